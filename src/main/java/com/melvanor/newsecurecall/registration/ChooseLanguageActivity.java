/*
 * Shows two check boxes that act as a single language choice and stores the picked code through
 * AppHelper as soon as a box is ticked. It moves on to the tutorial only once a choice has been
 * made. onCreate binds the views, then applyLanguageLayout pads the boxes for the current locale
 * and attaches the continue listener and the check listeners. onClick reads the selectedLanguage
 * field that those listeners fill.
 */
package com.melvanor.newsecurecall.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.R;

import unnamed.AppHelper;
import unnamed.LocaleHelper;

public class ChooseLanguageActivity extends BasicActivity implements View.OnClickListener {

    @BindView(R.id.englishCheckBox)
    AppCompatCheckBox englishCheckBox;
    @BindView(R.id.arabicCheckBox)
    AppCompatCheckBox arabicCheckBox;
    @BindView(R.id.continueBtn)
    Button continueBtn;
    /**
     * Keeps a reference to this activity so the anonymous listeners can pass it as a context
     * without writing ChooseLanguageActivity.this.
     */
    Activity activity = this;


    /**
     * Stays empty until a box is ticked; onClick treats the empty string as no choice yet and
     * shows a dialog instead of moving on.
     */
    String selectedLanguage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_lang);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it uses the bound check boxes and button.
        applyLanguageLayout();


    }

    private void applyLanguageLayout() {

        // Density converts dp to pixels, and adding 0.5f before the int cast rounds to the nearest
        // pixel: at density 2.0, 10dp gives (int)(20.5) = 20 pixels.
        float dp = getResources().getDisplayMetrics().density;

        // In English the extra 10dp goes on the left padding of both boxes; otherwise it goes on
        // the right (10dp for English, 5dp for Arabic), and the continue text grows to size 20.
        if (LocaleHelper.getLanguage(activity).equals("en")) {
            englishCheckBox.setPadding(englishCheckBox.getPaddingLeft() + (int) (dp * 10 + 0.5f), englishCheckBox.getPaddingTop(), englishCheckBox.getPaddingRight(), englishCheckBox.getPaddingBottom());
            arabicCheckBox.setPadding(arabicCheckBox.getPaddingLeft() + (int) (dp * 10 + 0.5f), arabicCheckBox.getPaddingTop(), arabicCheckBox.getPaddingRight(), arabicCheckBox.getPaddingBottom());
        } else {
            continueBtn.setTextSize(20);
            englishCheckBox.setPadding(englishCheckBox.getPaddingLeft(), englishCheckBox.getPaddingTop(), englishCheckBox.getPaddingRight() + (int) (dp * 10 + 0.5f), englishCheckBox.getPaddingBottom());
            arabicCheckBox.setPadding(arabicCheckBox.getPaddingLeft(), arabicCheckBox.getPaddingTop(), arabicCheckBox.getPaddingRight() + (int) (dp * 5 + 0.5f), arabicCheckBox.getPaddingBottom());
        }
        continueBtn.setOnClickListener(this);

        setupLanguageListeners();
    }

    private void setupLanguageListeners() {
        // Only ticking acts: the other box is unticked, so at most one stays checked. The other
        // box's listener then fires with false and does nothing.
        englishCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedLanguage = "en";
                    arabicCheckBox.setChecked(false);
                    AppHelper.saveLanguage(activity, "en");

                }
            }


        });

        arabicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedLanguage = "ar";
                    englishCheckBox.setChecked(false);
                    AppHelper.saveLanguage(activity, "ar");

                }

            }

        });
    }


    @Override
    public void onClick(View v) {
        // The listener is attached only to continueBtn, but the id is checked anyway so other
        // views cannot trigger navigation.
        if (v.getId() == R.id.continueBtn) {
            if (!selectedLanguage.equals("")) {
                startActivity(new Intent(activity, StartTutorialActivity.class));
            }else {
                AppHelper.showDialog(this,getString(R.string.choose_your_language),false);
            }
        }

    }
}
