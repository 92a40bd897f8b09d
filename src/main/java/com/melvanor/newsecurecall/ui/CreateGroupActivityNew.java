/*
 * Screen for creating a new group or editing an existing one: it collects a group name, an
 * optional photo and a member list, sends an add or update request through APIService, and writes
 * the outcome to local tables. The group id from the launching intent picks the mode. 0 creates; a
 * positive id loads the name and members from the GroupsTable and ContactsTable providers and
 * records them as a baseline. Members come back from ContactsActivity with request 17, and the
 * photo from the gallery (1) or the camera (2). Both photo paths are staged in a temp file,
 * renamed into the app directory and stored in a per-group preference. On save, selected numbers
 * already stored with contact_group_id 0 are listed in a dialog and left out of the request, and
 * for edits the selection is diffed against the baseline into added and deleted numbers. Server
 * replies arrive in onResult, which updates the local tables and finishes on success, or shows the
 * returned message on failure.
 */
package com.melvanor.newsecurecall.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.melvanor.newsecurecall.ApplicationContext;
import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.connectivity.APIService;
import com.melvanor.newsecurecall.model.AddGroupRequest;
import com.melvanor.newsecurecall.model.AddGroupRsp;
import com.melvanor.newsecurecall.model.ContactModel;
import com.melvanor.newsecurecall.model.DeletedMSISDN;
import com.melvanor.newsecurecall.model.GetGroupContactRsp;
import com.melvanor.newsecurecall.model.MSISDN;
import com.melvanor.newsecurecall.model.StatusCode;
import com.melvanor.newsecurecall.model.UpdateGroupRequest;
import com.melvanor.newsecurecall.model.UpdatedMSISDN;
import com.melvanor.newsecurecall.model.userdata.Contact;
import com.melvanor.newsecurecall.model.userdata.Group;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import unnamed.ApiHelper;
import unnamed.ApiService;
import unnamed.AppHelper;
import unnamed.ConnectivityChecker;
import unnamed.ContactsTable;
import unnamed.GroupsTable;
import unnamed.ImageUris;
import unnamed.MemberListAdapter;
import unnamed.ResultDispatcher;
import unnamed.SnackbarHelper;

/**
 * Receives service replies through ResultDispatcher and taps on member tiles through
 * MemberListAdapter; both callbacks act on the same selection list and loading overlay.
 */
public class CreateGroupActivityNew extends BasicActivity implements ResultDispatcher.ResultListener, MemberListAdapter.OnItemClickListener {
    AppCompatEditText groupNameInput;
    SimpleDraweeView groupImage;
    RecyclerView membersRecycler;
    AppCompatTextView emptyMembersText;
    AppCompatTextView membersTitleText;
    ImageView backButton;
    AppCompatTextView createButton;
    AppCompatTextView toolbarTitleText;
    RelativeLayout loadingLayout;
    ProgressWheel progressWheel;
    MemberListAdapter membersAdapter;
    GridLayoutManager gridLayoutManager;
    ResultDispatcher responseReceiver;
    ApiService apiClient;
    /**
     * Current member selection shown in the grid. Saving, removing a tile and the contacts-screen
     * result all read or rewrite this list, and each change is followed by notifyDataSetChanged.
     */
    List<ContactModel> selectedContacts = new ArrayList<>();
    Dialog profilePicDialog;
    public final int modeCreate = 0;
    public final int modeEdit = 1;
    /**
     * 0 while creating. A positive id, read from the group_id extra, switches to edit mode and
     * also picks the GROUP_IMAGE_ preference key.
     */
    public int groupId = 0;
    /**
     * Evaluated once at class load from the application singleton's app name, with a trailing
     * slash so file names can be appended directly.
     */
    public static final String appDirName = ApplicationContext.getInstance().getString(R.string.app_name) + "/";
    /**
     * Set by ensureGroupDirectory; onImageReady renames into it, so onActivityResult calls
     * ensureGroupDirectory before anything else.
     */
    public static File groupDirectory;
    /**
     * Staging file temp_photo.jpg: the camera writes into it and the gallery branch copies into
     * it, and onImageReady then renames it away.
     */
    private File tempPhotoFile;
    /**
     * Request code for the storage and camera permission prompt, matched in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode = 3;
    String pendingText = "";
    /**
     * Name and number of every selected member at the last save, including members blocked from
     * the request. onResult stores it locally after a successful add or update, and its size
     * becomes the member count on update.
     */
    List<Contact> contactsToUpload;
    /**
     * Created with the activity on the main thread and handed to ResultDispatcher.
     */
    Handler handler = new Handler();
    /**
     * Names of selected members whose number is already stored with contact_group_id 0; cleared at
     * the start of each save and listed in the dialog.
     */
    List<String> existingContactNames = new ArrayList<>();
    /**
     * Receives a copy of each member loaded from storage or the server (flag true) and of each
     * picked contact (flag false).
     */
    List<ContactModel> originalContacts = new ArrayList<ContactModel>();
    /**
     * Numbers the group had when it was loaded, normalized like the selection; filled by
     * loadGroupMembers or by the GET_GROUP_CONTACT reply.
     */
    HashMap<String, String> initialMsisdnMap;
    /**
     * Numbers being saved in edit mode, rebuilt at each save; updateGroup marks every baseline
     * number missing from its keys as deleted.
     */
    HashMap<String, String> editedMsisdnMap;
    /**
     * Lookup copy of the loaded baseline; updateGroup marks every number to send that is missing
     * from it as added.
     */
    HashMap<String, String> currentMsisdnMap;
    /**
     * Ordered baseline numbers that updateGroup walks to find deletions. They must be filled
     * before updateGroup runs, which onCreate does for any positive groupId.
     */
    List<String> initialMsisdnList;
    private GuideView mGuideView;
    /**
     * Kept as a field so the dismiss listener can retarget the same builder for the next guide
     * step.
     */
    private GuideView.Builder builder;
    /**
     * onClickSave shows the overlay, and each end of the save path hides it again: validation
     * errors, the dialog's edit or cancel, an empty upload list, and onResult codes 1 and 2.
     */
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds views, wires the member grid and the service listener, then picks create or edit mode
     * from the group_id extra. In edit mode the stored name and members are read synchronously
     * from the content providers, which also fills the baseline that updateGroup needs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_new);
        ButterKnife.bind(this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.actionback);
        // Replies to requests enqueued with responseReceiver reach onResult because this activity
        // is registered as its listener here.
        responseReceiver = new ResultDispatcher(handler);
        responseReceiver.setListener(this);
        apiClient = ApiHelper.createApiService();
        progressWheel = findViewById(R.id.progress_wheel);
        loadingLayout = findViewById(R.id.loadingLayout);
        toolbarTitleText = findViewById(R.id.toolbar_title_textView);
        groupNameInput = findViewById(R.id.group_name_et);
        groupImage = findViewById(R.id.group_image);
        membersRecycler = findViewById(R.id.membersRV);
        emptyMembersText = findViewById(R.id.empty_members);
        membersTitleText = findViewById(R.id.members_title);
        backButton = findViewById(R.id.back);
        createButton = findViewById(R.id.toolbar_create);
        // Four member tiles per row.
        gridLayoutManager = new GridLayoutManager(CreateGroupActivityNew.this, 4);
        membersRecycler.setHasFixedSize(true);
        membersRecycler.setLayoutManager(gridLayoutManager);
        // The adapter gets the selectedContacts list and the empty-state view; the activity
        // changes that list and then calls notifyDataSetChanged.
        membersAdapter = new MemberListAdapter(CreateGroupActivityNew.this, selectedContacts, emptyMembersText);
        membersRecycler.setLayoutManager(gridLayoutManager);
        membersRecycler.setAdapter(membersAdapter);
        membersAdapter.setListener(this);
        // The guide runs once: showShowcase stores SHOWCASE_4 as 1 before showing it, so later
        // launches skip it.
        if (!AppHelper.getStoredString(this, "SHOWCASE_4").equals("1")){

            showShowcase();
        }

        if (getIntent().getExtras() != null) {
            groupId = getIntent().getExtras().getInt("group_id", 0);
        }
        // A new group starts without a photo; tapping the photo asks for storage, then offers the chooser.
        if (groupId == 0) {
            // Creation always keeps its photo under GROUP_IMAGE_0; after the server assigns an id,
            // onResult copies the value to that id's key.
            AppHelper.savePref(this, "", "GROUP_IMAGE_0");
        }
        groupImage.setImageURI(Uri.parse(getGroupImage()));
        groupImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser opens only from onRequestPermissionsResult, once the first
                // permission (storage) is granted.
                ActivityCompat.requestPermissions(CreateGroupActivityNew.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, permissionRequestCode);
            }
        });
        // Both loads query local providers on the main thread before the screen is shown, so edit
        // mode starts with the stored name, members and baseline.
        if (groupId > 0){
            toolbarTitleText.setText(getString(R.string.edit_gtoup));
          createButton.setText(getString(R.string.save));
            loadGroupName(groupId);
            loadGroupMembers(groupId);
          updateEmptyView();
        }


    }

    /**
     * Shows a three-step guide over the save button, the members title and the name field; each
     * step is a new GuideView built from the same builder.
     */
    public void showShowcase(){

        AppHelper.savePref(this, "1", "SHOWCASE_4");
        builder = new GuideView.Builder(this)
                .setTitle(getString(R.string.showcase_save_group))
                .setGravity(Gravity.center)
                .setTitleTextSize(20)
                .setDismissType(DismissType.anywhere)
                .setTargetView(createButton)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View view) {
                        // Each step's dismissal shows the next: save, members, then the group
                        // name, whose dismissal ends the guide.
                        switch (view.getId()){
                            // Members step dismissed: point at the group name field next.
                            case (R.id.members_title):
                                builder.setTitle(getString(R.string.showcase_group_name));
                                builder.setTargetView(groupNameInput).build();
                                break;
                            // First step, the save button, dismissed: point at the members title
                            // next.
                            case (R.id.toolbar_create):
                                builder.setTitle(getString(R.string.showcase_add_members));
                                builder.setTargetView(membersTitleText).build();
                                break;
                            default:
                                return;
                        }
                        mGuideView = builder.build();
                        mGuideView.show();

                    }
                });
        mGuideView = builder.build();
        mGuideView.show();

    }
    /**
     * Opens ContactsActivity with request code 17, passing the group id, a from_group marker and,
     * when it is not empty, the current selection under membersListObject. The reply replaces the
     * whole selection in onActivityResult.
     */
    @OnClick
    public void onClickAddMembers() {

        Bundle bundle = new Bundle();
        if (selectedContacts.size() > 0) {
            bundle.putParcelable("membersListObject", Parcels.wrap(selectedContacts));
        }

        Intent i = new Intent(CreateGroupActivityNew.this, ContactsActivity.class);
        i.putExtra("EXTRA_GROUP_ID", groupId);
        i.putExtra("from_where", "from_group");
        i.putExtras(bundle);
        startActivityForResult(i, 17);

    }
    /**
     * Validates the name and members, converts the selection for upload, and routes to the dialog,
     * updateGroup or addGroup. Example: members A, already stored with contact_group_id 0, and B.
     * contactsToUpload gets A and B, msisdnList gets only B, and the dialog lists A.
     */
    @OnClick
    void onClickSave() {

        // Shown before validation; each failing branch below hides it again.
        showLoading();
        existingContactNames.clear();
        if (groupNameInput.getText().toString().trim().length() > 0){
            if (selectedContacts.size() > 0) {

                List<MSISDN> msisdnList = new ArrayList<>();
                // Holds every selected member, including those kept out of msisdnList, for
                // onResult to store locally.
                contactsToUpload = new ArrayList<>();


                for (int i = 0; i < selectedContacts.size(); i++) {
                    Contact contact = new Contact();
                    contact.setName(selectedContacts.get(i).getContactName());
                    contact.setMSISDN(selectedContacts.get(i).getContactNbr());
                    contactsToUpload.add(contact);

                    // A number already present with contact_group_id 0 is not sent; its name goes
                    // to the dialog instead.
                    if(isContactSaved(selectedContacts.get(i).contactNbr, selectedContacts.get(i).contactName))
                    {
                        existingContactNames.add(selectedContacts.get(i).contactName);

                    }else
                    {
                        MSISDN m = new MSISDN();
                        m.setMSISDN(selectedContacts.get(i).contactNbr);
                        msisdnList.add(m);
                        newContacts.add(selectedContacts.get(i));
                    }
                }

                // Any blocked member sends the flow through the dialog, whose OK button submits
                // only msisdnList.
                if(existingContactNames.size() > 0)
                {
                    showCannotAddDialog(existingContactNames, msisdnList);
                }else {
                    if (groupId > 0) {
                        // Edit path with nothing blocked: every selected number is sent,
                        // normalized the same way as the baseline so that unchanged members match
                        // it.
                        List<MSISDN> msisdnListForEdit = new ArrayList<>();
                        editedMsisdnMap = new HashMap<>();
                        for (int i = 0; i < selectedContacts.size(); i++) {
                            MSISDN m = new MSISDN();
                            // Each number passes through formatNumber with the pkci0301
                            // preference; when the result is not a valid number, the raw selection
                            // value is sent instead.
                            String formattedNumber = AppHelper.formatNumber(CreateGroupActivityNew.this, selectedContacts.get(i).getContactNbr(), AppHelper.getStoredString(this, "pkci0301"));
                            if (AppHelper.isValidPhoneNumber(formattedNumber)) {
                                m.setMSISDN(formattedNumber);
                            } else {
                                m.setMSISDN(selectedContacts.get(i).getContactNbr());
                            }

                            msisdnListForEdit.add(m);
                            // The map is keyed by the number that went into the request;
                            // updateGroup checks the initial numbers against these keys to find
                            // deletions.
                            editedMsisdnMap.put(m.getMSISDN(), m.getMSISDN());
                        }
                        // updateGroup reads editedMsisdnMap, so the map must be filled first.
                        updateGroup(groupId, groupNameInput.getText().toString().trim(), msisdnListForEdit);
                    } else {
                        // Create path: since nothing was blocked, msisdnList holds every selected
                        // number.
                        addGroup(groupNameInput.getText().toString().trim(), msisdnList);
                    }
                }
            } else {
                // An empty selection gets an error and no request.
                SnackbarHelper.showErrorSnackbar(CreateGroupActivityNew.this, getString(R.string.add_members_to_group));
                hideLoading();
            }
        }else {
            SnackbarHelper.showErrorSnackbar(CreateGroupActivityNew.this, getString(R.string.enter_name_group));
            hideLoading();
        }
    }
    /**
     * Adds no items; the toolbar's own buttons and its home arrow handle the actions.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);


        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon arrives as android.R.id.home and acts as back.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }
    /**
     * Reads group_name from the GroupsTable provider for this id into the name field. With several
     * rows the last one wins; with none the field is left unchanged.
     */
    public void loadGroupName(int groupId){
        Uri uri;
        Cursor cursor;
        uri = GroupsTable.GroupsContract.contentUri;
        // The id is an int, so concatenation builds a selection such as "group_id = 12".
        cursor = CreateGroupActivityNew.this.getContentResolver().query(uri, null, "group_id = " + groupId, null, null);
        if (cursor.moveToFirst()) {
            do {
                String groupName = cursor.getString(cursor.getColumnIndex("group_name"));

                groupNameInput.setText(groupName);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }
    /**
     * Fills the selection and the edit baseline from locally stored members. Each number is
     * normalized first so that the baseline and later saves compare equal forms: a formatted
     * result that passes isValidPhoneNumber is kept, otherwise the raw stored value is used.
     */
    public void loadGroupMembers(int groupId){
        initialMsisdnList = new ArrayList<>();
        initialMsisdnMap = new HashMap<>();
        currentMsisdnMap = new HashMap<>();
        List<Contact> contacts = fetchGroupContacts(groupId);
        for (int i = 0; i < contacts.size(); i++) {
            String formattedNumber = AppHelper.formatNumber(CreateGroupActivityNew.this, contacts.get(i).getMSISDN(), AppHelper.getStoredString(this, "pkci0301"));
            String newMsisdn;
            if (AppHelper.isValidPhoneNumber(formattedNumber)) {
                newMsisdn = formattedNumber;            }
            else {
                newMsisdn = contacts.get(i).getMSISDN();
            }

            // Loaded members use the four-argument constructor with true and 0; picked contacts
            // use the three-argument form with false.
            ContactModel c = new ContactModel(contacts.get(i).getName(), newMsisdn, true, 0);
            selectedContacts.add(c);
            // The same number goes into all three baseline structures, so the initial and current
            // maps start identical.
            initialMsisdnMap.put(newMsisdn, newMsisdn);
            currentMsisdnMap.put(newMsisdn, newMsisdn);
            initialMsisdnList.add(newMsisdn);
            originalContacts.add(new ContactModel(contacts.get(i).getName(), newMsisdn, true));


        }
        membersAdapter.notifyDataSetChanged();
        updateEmptyView();
    }
    /**
     * Returns one Contact per ContactsTable row whose contact_group_id equals the given id, in
     * cursor order, or an empty list when no rows match.
     */
    public List<Contact> fetchGroupContacts(int groupId) {
        List<Contact> contacts = new ArrayList<>();

        Uri uri;
        Cursor cursor;
        uri = ContactsTable.ContactsContract.contentUri;
        cursor = CreateGroupActivityNew.this.getContentResolver().query(uri, null, "contact_group_id = " + groupId, null, null);
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("contact_name"));
                String msisdn = cursor.getString(cursor.getColumnIndex("contact_msisdn"));
                Contact contact = new Contact();
                contact.setMSISDN(msisdn);
                contact.setName(name);
                contacts.add(contact);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return contacts;
    }


    /**
     * Collects the selected members that were not blocked during a save; onClickSave appends to
     * it.
     */
    List<ContactModel> newContacts = new ArrayList<>();
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
        /**
         * True when ContactsTable has at least one row with exactly this number and
         * contact_group_id 0; the number is bound as a selection argument.
         */
        public boolean isContactSaved(String msisdn, String name ){
        Uri uri;
        Cursor cursor;
        uri = ContactsTable.ContactsContract.contentUri;
        cursor = CreateGroupActivityNew.this.getContentResolver().query(uri, null, "contact_msisdn = ? AND contact_group_id = 0", new String[]{String.valueOf(msisdn)}, null);
            boolean isContactSaved = false;
            if(cursor.getCount()>0)
            {
                isContactSaved = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            return isContactSaved;
       }

    /**
     * Lists the blocked member names one per line. OK submits the remaining numbers (an update in
     * edit mode, an add otherwise); Edit and cancel only hide the overlay so the selection can be
     * changed.
     */
    public void showCannotAddDialog(List<String> existingContactNames, List<MSISDN> msisdnList){


        // Example: blocked names A and B give the message "A\nB\n".
        String message = "";
        for(int i = 0; i < existingContactNames.size(); i ++){
            message += existingContactNames.get(i) + "\n";
        }

        // Captured for the click listener; it refers to the same list object as msisdnList.
        final List<MSISDN> msisdnListWithoutExisting = msisdnList;
        AlertDialog.Builder builder = new AlertDialog.Builder(CreateGroupActivityNew.this);
        builder.setTitle(getResources().getString(R.string.members_cannot_be_added))
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.ok),  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if(groupId > 0){
                            // Keyed by every selected number, so only members taken out of the
                            // selection are reported deleted.
                            editedMsisdnMap = new HashMap<>();
                            for (int i = 0; i < selectedContacts.size(); i++) {
                                editedMsisdnMap.put(selectedContacts.get(i).getContactNbr(), selectedContacts.get(i).getContactNbr());
                            }
                            // The blocked numbers are absent from this list, so updateGroup counts
                            // them as neither added nor, since editedMsisdnMap still holds them,
                            // deleted.
                            updateGroup(groupId, groupNameInput.getText().toString().trim(), msisdnListWithoutExisting);

                        }else{
                            addGroup(groupNameInput.getText().toString().trim(), msisdnListWithoutExisting);

                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.edit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideLoading();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hideLoading();
                    }
                });




        AlertDialog alertDialog = builder.create();
        alertDialog.show();



    }
    /**
     * Sends ADD_GROUP with the name and numbers. An empty list, which happens when every member
     * was blocked, gets an error snackbar and no request.
     */
    public void addGroup(String name, List<MSISDN> contacts) {
        if(contacts.size() > 0){
            AddGroupRequest addGroupRequest = new AddGroupRequest();
            addGroupRequest.setGroupName(name);
            addGroupRequest.setMSISDNS(contacts);
            APIService.enqueueRequest(CreateGroupActivityNew.this, Parcels.wrap(addGroupRequest), responseReceiver, "action.ADD_GROUP");

        }else
        {
            SnackbarHelper.showErrorSnackbar(CreateGroupActivityNew.this, getString(R.string.no_member_to_upload));
            hideLoading();
        }
    }

    /**
     * Diffs against the baseline: deletions are baseline numbers missing from editedMsisdnMap, and
     * additions are numbers in contacts missing from currentMsisdnMap. Unchanged members appear in
     * neither list.
     */
    public void updateGroup(int groupID, String name, List<MSISDN> contacts) {

        List<UpdatedMSISDN> updatedMSISDNS = new ArrayList<>();
        List<DeletedMSISDN> deletedMSISDNS = new ArrayList<>();

        // Example: baseline [A, B] and saved numbers B and C. A is not a key of editedMsisdnMap,
        // so deleted is [A].
        for(int i = 0; i < initialMsisdnList.size(); i++)
        {
            if (editedMsisdnMap.get(initialMsisdnList.get(i)) == null)
            {
                DeletedMSISDN msisdn = new DeletedMSISDN();
                msisdn.setMSISDN(initialMsisdnList.get(i));
                deletedMSISDNS.add(msisdn);

            }

        }

        // Added numbers are the numbers to send that are not in the loaded baseline. With the same
        // example, updated is [C]; B appears in neither list.
        for(int a = 0; a < contacts.size(); a++)
        {
            if (currentMsisdnMap.get(contacts.get(a).getMSISDN()) == null)
            {
                UpdatedMSISDN msisdn = new UpdatedMSISDN();
                msisdn.setMSISDN(contacts.get(a).getMSISDN());
                updatedMSISDNS.add(msisdn);

            }

        }

        UpdateGroupRequest updateGroupRequest = new UpdateGroupRequest();
        updateGroupRequest.setIdGroup(groupID);
        updateGroupRequest.setName(name);
        // The name is flagged for validation only when it differs from the stored one, compared
        // after trimming the input. For example, stored "Team" and input "Team " give false.
        if(getGroupName().equals(groupNameInput.getText().toString().trim()))
        {
            updateGroupRequest.setToBeValidated(false);
        }else updateGroupRequest.setToBeValidated(true);
        updateGroupRequest.setUpdatedMSISDN(updatedMSISDNS);
        updateGroupRequest.setDeletedMSISDN(deletedMSISDNS);
        // The reply is handled in onResult under action.UPDATE_GROUP.
        APIService.enqueueRequest(CreateGroupActivityNew.this, Parcels.wrap(updateGroupRequest), responseReceiver, "action.UPDATE_GROUP");



    }

    /**
     * Returns the stored name for the current groupId, or an empty string when no row exists, as
     * for id 0.
     */
    public String getGroupName(){
        String groupName = "";
        Uri uri;
        Cursor cursor;
        uri = GroupsTable.GroupsContract.contentUri;
        cursor = CreateGroupActivityNew.this.getContentResolver().query(uri, null, "group_id = " + groupId, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                 groupName = cursor.getString(cursor.getColumnIndex("group_name"));
            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }
        return groupName;
    }

    // The group's photo path is kept in the preference GROUP_IMAGE_<group id> (0 while creating).
    public String getGroupImage(){
        return AppHelper.getStoredString(this, "GROUP_IMAGE_" + groupId);
    }


    /**
     * Custom dialog with gallery, camera and clear options; each option starts its action and then
     * dismisses the dialog.
     */
    public void showPhotoChooser() {
        profilePicDialog = new Dialog(CreateGroupActivityNew.this, R.style.ThemeDialogCustom);
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_profile_pic_chooser, null);

        profilePicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profilePicDialog.setContentView(v);
        TextView gallery = v.findViewById(R.id.Gallery);
        TextView camera = v.findViewById(R.id.Camera);
        TextView clear = v.findViewById(R.id.clearImage);
        // Clear is offered only when a photo path is stored, meaning it is not null, not empty and
        // not "0".
        if(getGroupImage() != null ){
            if(getGroupImage() != null && !getGroupImage().equals("") && !getGroupImage().equals("0")){
                clear.setVisibility(View.VISIBLE);
            }else{
                clear.setVisibility(View.GONE);
            }
        }else{
            clear.setVisibility(View.GONE);
        }

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickGalleryImage();
                profilePicDialog.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                capturePhoto();
                profilePicDialog.dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                // The clear runs in a task posted after this click returns, and only when
                // ConnectivityChecker reports a connection; otherwise an error snackbar is shown.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ConnectivityChecker connectivityChecker = new ConnectivityChecker(CreateGroupActivityNew.this);
                        boolean networkAvailable = connectivityChecker.isConnected();
                        if (networkAvailable) {
                            clearGroupImage();

                        } else {
                            SnackbarHelper.showErrorSnackbar(CreateGroupActivityNew.this, getString(R.string.no_connection));
                        }
                    }
                });

              profilePicDialog.dismiss();
            }
        });

        profilePicDialog.show();
    }

    /**
     * Deletes the file named by the stored file uri, then stores an empty path and clears the
     * view.
     */
    public void clearGroupImage(){
        new File(Uri.parse(getGroupImage()).getPath()).delete();
        updateGroupImage("");
    }

    /**
     * Saves the path under the current group's key and shows it; callers pass a file uri string or
     * an empty string.
     */
    public void updateGroupImage(String imagePath){
        AppHelper.savePref(this, imagePath, "GROUP_IMAGE_" + groupId);
        groupImage.setImageURI(Uri.parse(imagePath));
    }

    /**
     * Request code 1; onActivityResult copies the picked content uri into the temp file.
     */
    private void pickGalleryImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 1);
    }

    /**
     * Asks a camera app to write into temp_photo.jpg under the app directory, with request code 2.
     * When external storage is not mounted, ImageUris.defaultUri is passed instead. If no app
     * handles the intent, the error is only logged.
     */
    private void capturePhoto() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ensureGroupDirectory();
        try {
            Uri tempPhotoUri;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                tempPhotoFile = new File(Environment.getExternalStorageDirectory().toString() + "/" + appDirName + "temp_photo.jpg");
                tempPhotoUri = Uri.fromFile(tempPhotoFile);
            } else {
                tempPhotoUri = ImageUris.defaultUri;
            }

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoUri);
            captureIntent.putExtra("return-data", true);
            startActivityForResult(captureIntent, 2);
        } catch(ActivityNotFoundException e) {
            Log.d("crop", "cannot take picture", e);
        }
    }


    /**
     * Copies 1024 bytes at a time until read returns -1, writing only the bytes actually read.
     * Neither stream is closed here, so the caller must close them.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Opens the photo chooser when request 3 comes back with its first permission, storage,
     * granted; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Only the first requested permission is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoChooser();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Resets the directory and temp file before looking at the result, so the photo branches use
     * the same path the camera was given when storage is mounted. Codes: 1 gallery, 2 camera, 17
     * contacts, 3 does nothing; any result other than OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ensureGroupDirectory();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory().toString() + "/" + appDirName + "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(this.getFilesDir().toString() + "/" + appDirName + "temp_photo.jpg");
        }
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
                try {
                    // The streams are closed only when the copy succeeds; any failure is logged
                    // and the stored photo stays unchanged.
                    InputStream in = getContentResolver().openInputStream(data.getData());
                    // copy the picked image into the temp file
                    FileOutputStream out = new FileOutputStream(tempPhotoFile);
                    copyStream(in, out);
                    out.close();
                    in.close();
                    onImageReady();
                } catch (Exception e) {
                    Log.e("crop", "Error while creating temp file", e);
                }
                break;

            case 3:
                break;
            case 2:
                // The camera has already written the temp file, so only the rename remains.
                onImageReady();
                break;
            case 17:
                // The contacts screen returns the full selection, so the old one is discarded
                // first.
                selectedContacts.clear();
                List<ContactModel> contacts;
                contacts = Parcels.unwrap(data.getExtras().getParcelable("object"));
                for (int i = 0; i < contacts.size(); i++) {
                    // Picked numbers also lose every plus sign after formatting, so a formatted
                    // "+123" becomes "123". That value is kept only if isValidPhoneNumber accepts
                    // it, otherwise the raw picked number is used.
                    String formattedNumber = AppHelper.formatNumber(CreateGroupActivityNew.this, contacts.get(i).getContactNbr(), AppHelper.getStoredString(this, "pkci0301")).replace("+", "");

                    String newMsisdn;
                    if (AppHelper.isValidPhoneNumber(formattedNumber)) {
                        newMsisdn = formattedNumber;
                    }
                    else{
                        newMsisdn = contacts.get(i).getContactNbr();
                    }
                    selectedContacts.add(new ContactModel(contacts.get(i).getContactName(), newMsisdn, false));
                    originalContacts.add(new ContactModel(contacts.get(i).getContactName(), newMsisdn, false));

                }

                membersAdapter.notifyDataSetChanged();
                // The empty-state view is refreshed here through the adapter rather than through
                // updateEmptyView.
                membersAdapter.updateEmptyView(selectedContacts);

                break;
        }
    }
    /**
     * Points groupDirectory at the app-name folder on external storage when it is mounted,
     * otherwise under the app's files directory, and creates the folder if it is missing.
     */
    public void ensureGroupDirectory() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            groupDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/" + appDirName);
        } else {
            groupDirectory = new File(this.getFilesDir().toString() + "/" + appDirName);
        }

        if (!groupDirectory.isDirectory()) {
            groupDirectory.mkdirs();
        }
    }

    // Each photo gets its own file, so Fresco never shows an earlier one cached under the same uri.
    private void onImageReady(){
        // When renameTo returns false, for example because the temp file was never written, the
        // stored photo stays as it was.
        File image = new File(groupDirectory, System.currentTimeMillis() + ".jpg");
        if (tempPhotoFile.renameTo(image)) {
            updateGroupImage(Uri.fromFile(image).toString());
        }
    }

    /**
     * Tapping a member tile removes it from the selection; a later save reports it as deleted if
     * it was part of the baseline.
     */
    @Override
    public void onItemClick(View view, int position) {
        selectedContacts.remove(position);
        membersAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * The empty-state text is visible exactly when the selection has no members.
     */
    public void updateEmptyView(){
        if(selectedContacts.size() < 1){
            emptyMembersText.setVisibility(View.VISIBLE);
        }else emptyMembersText.setVisibility(View.GONE);

    }


    /**
     * Codes from the service: 0 shows the overlay, except for add and update, for which
     * onClickSave already showed it. 1 handles a successful reply for each action. 2 hides the
     * overlay and shows the StatusCode message for any action.
     */
    @Override
    public void onResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 0:
                if (!(resultData.getString("action").equals("action.ADD_GROUP")) && !(resultData.getString("action").equals("action.UPDATE_GROUP"))
                ) {

                    showLoading();
                }
                break;

            case 1:
                hideLoading();
                switch (resultData.getString("action")) {
                    case "action.ADD_GROUP":
                        // The new group is inserted locally with the server's id and member count,
                        // the entered name and every selected member, including the blocked ones.
                        AddGroupRsp addGroupRsp = Parcels.unwrap(resultData.getParcelable("object"));
                        Group group = new Group();
                        group.setIdGroup(addGroupRsp.getIdGroup());
                        group.setMemberCount(""+addGroupRsp.getGroupMember());
                        group.setName(groupNameInput.getText().toString());
                        group.setContacts(contactsToUpload);
                        List<Group> groups = new ArrayList<>();
                        groups.add(group);
                        GroupsTable groupsTable = new GroupsTable();
                        groupsTable.insertGroups(CreateGroupActivityNew.this, groups);
                        // groupId is still 0 here, so getGroupImage reads GROUP_IMAGE_0, and that
                        // path is copied to the new id's key.
                        AppHelper.savePref(this, getGroupImage(), "GROUP_IMAGE_" + addGroupRsp.getIdGroup());

                         finish();
                        break;
                    case "action.UPDATE_GROUP":
                        GroupsTable groupsTable2 = new GroupsTable();
                        // Local rows are rewritten with the trimmed name and the full selection,
                        // and the member count is the size of that selection.
                        groupsTable2.updateGroup(CreateGroupActivityNew.this, groupId, groupNameInput.getText().toString().trim(), contactsToUpload.size() );
                        ContactsTable contactsTable = new ContactsTable();
                        contactsTable.replaceContacts(CreateGroupActivityNew.this, groupId, contactsToUpload);
                         finish();

                        break;
                    case "action.GET_GROUP_CONTACT":
                        // Rebuilds the baseline from a member list sent by the server and appends
                        // those members to the selection.
                        initialMsisdnList = new ArrayList<>();
                        initialMsisdnMap = new HashMap<>();
                        currentMsisdnMap = new HashMap<>();
                        GetGroupContactRsp getGroupContactRsp =  Parcels.unwrap(resultData.getParcelable("object"));
                        for(int i = 0; i < getGroupContactRsp.getContacts().size(); i++){
                            String formattedNumber = AppHelper.formatNumber(CreateGroupActivityNew.this, getGroupContactRsp.getContacts().get(i).getmSISDN(), AppHelper.getStoredString(this, "pkci0301"));
                            String newMsisdn;
                            if (AppHelper.isValidPhoneNumber(formattedNumber)) {
                                newMsisdn = formattedNumber;            }
                            else {
                                newMsisdn = getGroupContactRsp.getContacts().get(i).getmSISDN();
                            }

                            ContactModel c = new ContactModel(getGroupContactRsp.getContacts().get(i).getName(), newMsisdn, true, 0);
                            selectedContacts.add(c);
                            initialMsisdnMap.put(formattedNumber, formattedNumber);
                            currentMsisdnMap.put(newMsisdn, newMsisdn);
                            initialMsisdnList.add(newMsisdn);
                            originalContacts.add(new ContactModel(getGroupContactRsp.getContacts().get(i).getName(), newMsisdn, true));


                        }
                        membersAdapter.notifyDataSetChanged();
                        updateEmptyView();
                        break;

                }
                break;
            case 2:
                hideLoading();
                switch (resultData.getString("action")) {
                    case "action.ADD_GROUP":
                        StatusCode statusCode = Parcels.unwrap(resultData.getParcelable("object"));
                        SnackbarHelper.showLongSnackbar(CreateGroupActivityNew.this, statusCode.getMessage());

                        break;
                    // Failures of any other action show their message the same way.
                    default:
                        StatusCode statusCode2 = Parcels.unwrap(resultData.getParcelable("object"));
                        SnackbarHelper.showLongSnackbar(CreateGroupActivityNew.this, statusCode2.getMessage());
                        break;
                }
                break;

        }
    }
}
