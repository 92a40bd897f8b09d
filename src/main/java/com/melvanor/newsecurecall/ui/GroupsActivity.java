/*
 * Lists the groups held by the groups content provider. When the screen is opened for a schedule,
 * the user can pick groups and their ids are returned as the result. onCreate reads the caller's
 * extras first: any incoming group list is marked selected in the provider, and the mode string
 * decides whether the add icon or the save button shows. A cursor loader then queries all groups
 * with the newest id first, and each result rebuilds the list adapter. Selection lives in the
 * provider's group_selected column, so onSave reads it back from there instead of from memory.
 */
package com.melvanor.newsecurecall.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.R;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

import unnamed.AppHelper;
import unnamed.GroupListAdapter;
import unnamed.GroupsTable;
import unnamed.LocaleHelper;

public class GroupsActivity extends BasicActivity implements LoaderManager.LoaderCallbacks {
    /**
     * These views are found with findViewById in onCreate; the ButterKnife binding only attaches
     * click handlers for this class.
     */
    ListView groupListView;
    ImageView addGroupIcon;
    RelativeLayout emptyLayout;
    AppCompatTextView saveButton;
    GroupListAdapter groupsAdapter;
    ArrayList<com.melvanor.newsecurecall.model.addscheduler.Object> groupList;
    /**
     * The mode, taken from the EXTRA_FROM_WHERE extra. It is never null after onCreate, and the
     * value EXTRA_SCHEDULE turns on selection mode.
     */
    String fromWhere = "";
    /**
     * Ids treated as chosen. The list is first filled from the incoming group list, then replaced
     * with the provider's state when saving.
     */
    List<Integer> selectedGroupIds = new ArrayList<>();
    AppCompatTextView titleTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);
        ButterKnife.bind(this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.actionback);

        Intent intent = this.getIntent();
        if (intent != null) {
            fromWhere = intent.getStringExtra("EXTRA_FROM_WHERE");
            if (fromWhere == null) fromWhere = "";
            // The incoming groupList holds model objects, while onSave returns plain Integer ids
            // under the same key.
            groupList = Parcels.unwrap(intent.getParcelableExtra("groupList"));
            if (groupList != null) {
                // Runs before the loader starts, so the first query already sees these groups
                // flagged as selected.
                selectGroupsFromList();
            }
        }

        groupListView = findViewById(R.id.groupRV);
        addGroupIcon = findViewById(R.id.add_group_icon);
        emptyLayout = findViewById(R.id.empty_layout);
        saveButton = findViewById(R.id.save_tb);
        titleTextView = findViewById(R.id.toolbar_title_textView);
        // Must come after fromWhere is read and saveButton is found, because it branches on the
        // first and repositions the second.
        configureButtons();
        // Loader id 1. Its results arrive in onLoadFinished, which rebinds the list.
        getSupportLoaderManager().initLoader(1, null, this);

        // Shows the add-group guide only while the SHOWCASE_3 preference is not "1".
        if (!AppHelper.getStoredString(this, "SHOWCASE_3").equals("1")) {
            showAddGroupShowcase();
        }
    }

    @OnClick
    void onAddGroup() {
        Intent intent = new Intent(this, CreateGroupActivityNew.class);
        startActivity(intent);
    }

    /**
     * Bound to save_tb. It reads the selected ids from the provider, wraps them with Parceler
     * under groupList, returns RESULT_OK and closes the screen.
     */
    @OnClick
    void onSave() {
        loadSelectedGroupIds();
        if (selectedGroupIds != null) {
            Bundle selectedGroups = new Bundle();
            selectedGroups.putParcelable("groupList", Parcels.wrap(selectedGroupIds));
            Intent resultIntent = new Intent();
            resultIntent.putExtras(selectedGroups);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }


    public void showAddGroupShowcase() {
        // The flag is saved before the guide shows, so the guide appears once even if the user
        // leaves without dismissing it.
        AppHelper.savePref(GroupsActivity.this, "1", "SHOWCASE_3");
        GuideView mGuideView = new GuideView.Builder(this)
                .setTitle(getString(R.string.showcase_add_group))
                .setGravity(smartdevelop.ir.eram.showcaseviewlib.config.Gravity.center)
                .setTitleTextSize(20)
                .setDismissType(DismissType.anywhere)
                .setTargetView(addGroupIcon)
                .build();
        mGuideView.show();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri baseUri = GroupsTable.GroupsContract.contentUri;
        // Requests all rows and columns, sorted by group_id descending: ids 3, 7 and 5 are listed
        // as 7, 5, 3.
        return new CursorLoader(this, baseUri, null, null, null, "group_id DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks type passes the data as Object, so it is cast to the Cursor that
        // the loader produces.
        bindGroups(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Builds a new adapter from each cursor. The empty layout shows when the cursor is null or has
     * no rows.
     */
    public void bindGroups(Loader<Cursor> loader, Cursor c) {
        if (c != null) {
            c.moveToFirst();
            groupsAdapter = new GroupListAdapter(GroupsActivity.this, c, fromWhere);
            groupListView.setAdapter(groupsAdapter);
            if (c.getCount() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    public void selectGroupsFromList() {
        for (int i = 0; i < groupList.size(); i++) {
            // getIdObject is unboxed for setGroupSelected, so every incoming item must carry an id.
            selectedGroupIds.add(groupList.get(i).getIdObject());
            setGroupSelected(groupList.get(i).getIdObject(), 1);
        }
    }

    /**
     * Writes selectedValue to group_selected for the row whose group_id equals id; for example, id
     * 12 gives the where clause group_id = 12.
     */
    public void setGroupSelected(int id, int selectedValue) {
        ContentResolver cr = getContentResolver();
        Uri uri = GroupsTable.GroupsContract.contentUri;

        ContentValues cv = new ContentValues();
        cv.put("group_selected", selectedValue);

        cr.update(uri, cv, "group_id = " + id, null);
    }

    /**
     * Needs only a Context, not an activity instance. With a null where clause the value is
     * written to every row the provider matches, for example 0 to clear all selections.
     */
    public static void setAllGroupsSelected(Context context, int selectedValue) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = GroupsTable.GroupsContract.contentUri;

        ContentValues cv = new ContentValues();
        cv.put("group_selected", selectedValue);

        cr.update(uri, cv, null, null);
    }

    public void configureButtons() {
        // In schedule mode the add icon is hidden and the save button sits beside the title. For
        // Arabic it goes left of the title with left gravity; otherwise it goes right of the title
        // with right gravity. In both cases it gets a 10-pixel margin toward the screen edge.
        if (fromWhere.equals("EXTRA_SCHEDULE")) {
            addGroupIcon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (LocaleHelper.getLanguage(GroupsActivity.this).equals("ar")) {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.LEFT_OF, R.id.toolbar_title_textView);
                params.leftMargin = 10;
                saveButton.setGravity(Gravity.LEFT);
            } else {
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.RIGHT_OF, R.id.toolbar_title_textView);
                params.rightMargin = 10;
                saveButton.setGravity(Gravity.RIGHT);
            }
            saveButton.setLayoutParams(params);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            addGroupIcon.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds selectedGroupIds from the rows where group_selected = 1, reading group_id from each
     * row. When no row matches, the list ends up empty, not null.
     */
    public void loadSelectedGroupIds() {
        selectedGroupIds.clear();
        Uri uri = GroupsTable.GroupsContract.contentUri;
        Cursor c = getContentResolver().query(uri, null, "group_selected = 1", null, null);
        if (c.moveToFirst()) {
            do {
                int groupId = c.getInt(c.getColumnIndex("group_id"));
                selectedGroupIds.add(groupId);
            } while (c.moveToNext());
        }

        if (c != null) {
            c.close();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own; returning true keeps the menu enabled.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        switch (item.getItemId()) {
            // The navigation icon set on the toolbar in onCreate arrives here as
            // android.R.id.home, so tapping it behaves like Back.
            case android.R.id.home:
// app icon in action bar clicked; go home
                onBackPressed();
                return true;

            // Any other item is left unhandled.
            default:
                return false;
        }
    }


}
