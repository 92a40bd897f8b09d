/*
 * Shows a three-page intro pager, each page with an image, a title and a subtitle. The last page
 * has a continue button that opens EnterNumberActivity. onCreate binds the views and reads the
 * language before setupSlides builds three parallel lists and hands them to SlidePagerAdapter. The
 * TabLayout follows the pager as its page indicator.
 */
package com.melvanor.newsecurecall.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.booking.rtlviewpager.RtlViewPager;
import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocaleHelper;

public class StartTutorialActivity extends BasicActivity {

    @BindView(R.id.indicator)
    TabLayout indicator;
    @BindView(R.id.view_pager)
    RtlViewPager viewPager;
    Activity activity = this;
    List<Integer> slideImages;
    List<String> slideTitles, slideSubtitles;
    /**
     * Read once in onCreate before setupSlides, because instantiateItem uses it to enlarge the
     * button text for Arabic.
     */
    private String language;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tut_act);
        ButterKnife.bind(this);
        language= LocaleHelper.getLanguage(this);
        setupSlides();
    }

    /**
     * Index i in each of the three lists belongs to the same page. getCount takes the image count,
     * so titles and subtitles need at least as many entries.
     */
    private void setupSlides() {
        slideImages = new ArrayList<>();
        slideImages.add(R.drawable.intro_one);
        slideImages.add(R.drawable.intro_two);
        slideImages.add(R.drawable.intro_three);
        slideTitles = new ArrayList<>();
        slideTitles.add(getString(R.string.accept_restrict_title));
        slideTitles.add(getString(R.string.create_title));
        slideTitles.add(getString(R.string.click_start_title));

        slideSubtitles = new ArrayList<>();
        slideSubtitles.add(getString(R.string.accept_restrict_subtitle));
        slideSubtitles.add(getString(R.string.create_subtitle));
        slideSubtitles.add(getString(R.string.click_start_subtitle));
        viewPager.setAdapter(new SlidePagerAdapter(this, slideImages, slideTitles, slideSubtitles));
        // Passing true lets the TabLayout rebuild its dots whenever the adapter's data changes.
        indicator.setupWithViewPager(viewPager, true);
    }

    /**
     * An inner class, so it can reach language, viewPager and the activity's startActivity.
     */
    public class SlidePagerAdapter extends PagerAdapter {
        private Context context;
        private List<Integer> images;
        private List<String> titles, subtitles;

        public SlidePagerAdapter(Context context, List<Integer> images,
                                 List<String> titles, List<String> subtitles) {
            this.context = context;
            this.images = images;
            this.titles = titles;
            this.subtitles = subtitles;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            //  Inflate item_slider layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root leaves layout params to the pager when the view is added.
            View view = inflater.inflate(R.layout.item_slider, null);

            //  Get views references
            TextView title = view.findViewById(R.id.text1);
            TextView subTitle = view.findViewById(R.id.text2);
            RelativeLayout layout = view.findViewById(R.id.relativeLayout);

            Button continueBtn = view.findViewById(R.id.continueBtn);


            title.setText(titles.get(position));
            subTitle.setText(subtitles.get(position));
            layout.setBackgroundResource(images.get(position));

            // Position 2 is the last of the three pages, and only there is the button made
            // visible. The listener is still attached on every page.
            if (position == 2) {

                if (language.equals("ar"))
                    continueBtn.setTextSize(20);

                continueBtn.setVisibility(View.VISIBLE);
            }

            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(StartTutorialActivity.this, EnterNumberActivity.class));
                    // finishAffinity closes this activity and those below it in the task, so back
                    // from number entry does not lead to the tutorial or the language screen.
                    finishAffinity();

                }
            });

            // Adds the page to the viewPager field, which is the pager this adapter is set on;
            // destroyItem removes it from the container.
            viewPager.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key returned by instantiateItem is the View itself, so a page matches only
            // its own view.
            return view == o;
        }
    }
}
