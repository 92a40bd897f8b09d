/*
 * Home screen that shows the schedule saved during the splash flow and links to the settings,
 * groups and schedule screens. On creation it wires the click handlers, loads the stored Scheduler
 * object and formats its start and end times for display. On first visit it then shows a two-step
 * guide over the schedule and group panels. As a ResultDispatcher listener, it stores fetched
 * schedules in the local table when a GET_SCHEDULE result arrives.
 */
package com.melvanor.newsecurecall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse;
import com.melvanor.newsecurecall.model.userdata.Scheduler;
import com.melvanor.newsecurecall.ui.GroupsActivity;
import com.melvanor.newsecurecall.ui.ScheduleActivity;
import com.melvanor.newsecurecall.ui.SettingsActivity;

import org.parceler.Parcels;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import unnamed.AppHelper;
import unnamed.ResultDispatcher;
import unnamed.SchedulersTable;

public class MainActivity extends BasicActivity implements ResultDispatcher.ResultListener {
    ImageView settingsView, notificationView;
    LinearLayout groupLayout, scheduleLayout;
    ResultDispatcher resultReceiver;
    /**
     * Bound to the main thread's looper, because field initializers run when the activity is
     * constructed on that thread; it is handed to the ResultDispatcher.
     */
    Handler handler=new Handler();
    Scheduler scheduler;
    AppCompatTextView dayText, timeText, groupText, individualText;
    private GuideView guideView;
    private GuideView.Builder guideBuilder;
    /**
     * Set once the group guide has been shown, so dismissing that second guide does not start it
     * again.
     */
    boolean groupGuideShown=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        resultReceiver=new ResultDispatcher(handler);
        resultReceiver.setListener(this);

        settingsView=findViewById(R.id.settings_iv);
        notificationView=findViewById(R.id.notification_iv);
        groupLayout=findViewById(R.id.group_rl);
        scheduleLayout=findViewById(R.id.schedule_rl);

        dayText=findViewById(R.id.main_day_setting);
        timeText=findViewById(R.id.main_time_setting);
        groupText=findViewById(R.id.main_group_setting);
        individualText=findViewById(R.id.main_individual_setting);

        settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });

        notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this, GroupsActivity.class);
                startActivity(intent);
            }
        });

        scheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this, ScheduleActivity.class);
                startActivity(intent);
            }
        });

        // The Scheduler is read from the same preference key that SplashActivity writes; when
        // nothing is stored, the four summary texts keep their layout values.
        scheduler=(Scheduler)AppHelper.loadObject("pksi456123", this, Scheduler.class);
        if(scheduler!=null){
            dayText.setText(scheduler.getName());
            timeText.setText(formatTime(scheduler.getStartTime())+" - "+formatTime(scheduler.getEndTime()));
            groupText.setText(scheduler.getTypeName());
            individualText.setText(scheduler.getUserCategory()+"list");
        }

        // Any stored value other than "1" under SHOWCASE_1 triggers the guide, and showShowcase
        // writes "1" before showing anything, so it appears only on the first visit.
        if( !AppHelper.getStoredString(this, "SHOWCASE_1").equals("1")){
            showShowcase();
        }


    }

    public void showShowcase(){
        AppHelper.savePref(this, "1", "SHOWCASE_1");


        // The first guide targets the schedule panel, and its dismiss listener reuses the same
        // builder, retargets it to the group panel and shows a second guide. The builder still
        // carries that listener, so the second dismissal reaches onDismiss again, and
        // groupGuideShown is what stops a third guide.
        guideBuilder=new GuideView.Builder(this).
                setTitle(getString(R.string.showcase_schedule))
                .setGravity(Gravity.center)
                .setTitleTextSize(20)
                .setDismissType(DismissType.anywhere)
                .setTargetView(scheduleLayout)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        if(!groupGuideShown){
                        guideBuilder.setTitle(getString(R.string.showcase_group));
                        guideBuilder.setGravity(Gravity.center);
                        guideBuilder.setDismissType(DismissType.anywhere);
                        guideBuilder.setTargetView(groupLayout).build();
                        guideView=guideBuilder.build();
                        guideView.show();
                        groupGuideShown=true;
                        }

                    }
                });
                guideView=guideBuilder.build();

        guideView.show();



    }



    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int resultCode, Bundle bundle) {
        // Only result code 1 with action GET_SCHEDULE is handled: the unwrapped response's
        // schedulers are inserted into the local schedulers table. Every other code and action is
        // ignored.
        switch (resultCode){
            case 1:
                switch (bundle.getString("action")) {
                    case "action.GET_SCHEDULE":
                        GetSchedulerResponse response= Parcels.unwrap(bundle.getParcelable("object"));
                        SchedulersTable schedulersTable=new SchedulersTable();
                        schedulersTable.insertFetchedSchedulers(this,response.getScheduler() );

                        break;

                }


                break;
            default:

                break;
        }
    }

    //input will be in format HH:mm
    private String formatTime(String in){
        // Converts a 24-hour time to 12-hour text with AM or PM and a two-digit minute. For
        // example, "13:05" gives "1:05 PM", "00:30" gives "12:30 AM", and "12:00" gives "12:00
        // PM". "09:07" gives "9:07 AM" because hour 9 passes every branch unchanged with period
        // AM. A string without a colon, or with non-numeric parts, throws.
        String period="AM";
        int hour=Integer.parseInt(in.split(":")[0]);
       int min=Integer.parseInt(in.split(":")[1]);

        if(hour>12){
            hour= hour-12;
            period="PM";

        }else if(hour ==0) {
            hour=hour+12;
            period="AM";

        }else if(hour==12){
            period="PM";

        }

        return hour+":"+ ((min<10) ? "0"+min : String.valueOf(min))+ " "+period;

    }


}
