/*
 * Binds rows of the schedule cursor to the schedule row layout. The msisdn and days columns each
 * store several values joined by $$, and the two static parsers split them into model objects.
 * bindView uses parseMsisdns and the contact lookup to build a short member list, and keeps the
 * row's scheduler_id for the click that opens the editor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.model.getschedulesnew.Day;
import com.melvanor.newsecurecall.model.getschedulesnew.Msisdn;
import com.melvanor.newsecurecall.ui.CreateSchedualActivity;

import java.util.ArrayList;
import java.util.List;

/** The stored schedules, a row each: name and members; a row opens the schedule for editing. */
public class ScheduleAdapter extends CursorAdapter {

    public ScheduleAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    /** The "$$"-joined msisdn column as numbers. */
    public static List<Msisdn> parseMsisdns(String value) {
        List<Msisdn> msisdns = new ArrayList<>();
        // The $ signs are escaped because a bare $ is an end anchor in a regex. Empty pieces are
        // skipped: $$111$$222 splits into an empty string, 111 and 222, which gives two numbers.
        for (String msisdn : value.split("\\$\\$"))
            if (!msisdn.equals(""))
                msisdns.add(new Msisdn(msisdn));
        return msisdns;
    }

    /** The "$$"-joined days column as day codes. */
    public static List<Day> parseDays(String value) {
        List<Day> days = new ArrayList<>();
        for (String day : value.split("\\$\\$"))
            if (!day.equals(""))
                days.add(new Day(Integer.valueOf(day)));
        return days;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view adds the returned row itself.
        return LayoutInflater.from(context).inflate(R.layout.row_schedule_layout, parent, false);
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.schedule_name_tv)).setText(cursor.getString(cursor.getColumnIndex("scheduler_name")));
        String members = "";
        List<Msisdn> msisdns = parseMsisdns(cursor.getString(cursor.getColumnIndex("msisdn")));
        // At most the first two members are named: numbers A, B and C show as the names of A and B
        // joined by a comma.
        for (int i = 0; i < msisdns.size() && i < 2; i++) {
            members += (i > 0 ? ", " : "") + AppHelper.lookupContactName(msisdns.get(i).getObject());
        }
        ((TextView) view.findViewById(R.id.schedule_member_tv)).setText(members);
        // The id is read now into a final local because the cursor will have moved on by the time
        // the click happens.
        final int scheduleId = cursor.getInt(cursor.getColumnIndex("scheduler_id"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateSchedualActivity.class);
                intent.putExtra("EXTRA_SCHEDULE_ID", scheduleId);
                context.startActivity(intent);
            }
        });
    }
}
