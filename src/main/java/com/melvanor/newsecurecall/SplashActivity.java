/*
 * Startup screen that runs runtime permission prompts, uploads the device's contact changes, then
 * downloads the user's data before opening MainActivity. onCreate starts at the contacts step,
 * which ends in syncContacts or, if denied, directly in fetchUserData. Requests go through
 * APIService with a ResultDispatcher, and onResult drives the rest. A successful contact update
 * triggers fetchUserData. A successful user-data response clears the local groups and contacts
 * tables, inserts the server's groups, saves scheduler, app info, settings and packages, and opens
 * the main screen. Failures show a retry panel.
 */
package com.melvanor.newsecurecall;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.melvanor.newsecurecall.connectivity.APIService;
import com.melvanor.newsecurecall.model.GetUserDataRequest;
import com.melvanor.newsecurecall.model.updatecontacts.DeletedContact;
import com.melvanor.newsecurecall.model.updatecontacts.NewContact;
import com.melvanor.newsecurecall.model.updatecontacts.UpdateContactsRequest;
import com.melvanor.newsecurecall.model.updatecontacts.UpdatedContact;
import com.melvanor.newsecurecall.model.userdata.GetUserDataRsp;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import unnamed.ApiHelper;
import unnamed.ApiService;
import unnamed.AppHelper;
import unnamed.ContactSync;
import unnamed.ContactsTable;
import unnamed.GroupsTable;
import unnamed.ListsBundle;
import unnamed.PackageList;
import unnamed.ResultDispatcher;
import unnamed.SnackbarHelper;
import unnamed.SyncContact;

public class SplashActivity extends BasicActivity implements ResultDispatcher.ResultListener {
    ResultDispatcher resultReceiver;
    ApiService dataManager;
    ProgressWheel progressWheel;
    RelativeLayout retryLayout;
    Handler handler=new Handler();
    boolean dataLoaded=false;

    Button retryButton;
    /**
     * Values recorded under one preference key after the contacts prompt: TRUE_VALUE when granted,
     * FALSE_VALUE when denied.
     */
    public static String TRUE_VALUE="1";
    public static String FALSE_VALUE="0";


    @Override
    public void onDestroy(){
        super.onDestroy();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        resultReceiver=new ResultDispatcher(handler);
        resultReceiver.setListener(this);
        dataManager=ApiHelper.createApiService();
        progressWheel=findViewById(R.id.progress_wheel);
        retryLayout=findViewById(R.id.retry_layout);
        retryButton=findViewById(R.id.retry_mbutton);
        // Retrying hides the panel and restarts from the contact upload, not from the user-data
        // request, so a failed GET_USERDATA also resends the contact changes.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLayout.setVisibility(View.GONE);
                syncContacts();
            }
        });

        // The flow begins at the contacts step, which itself never calls the SMS, storage or
        // location steps.
        requestContactsPermission();

    }

    //second permission
    @TargetApi(Build.VERSION_CODES.M)
    public void requestSmsPermission() {
        // The chain runs SMS (code 3), storage (1), location (4), then contacts (5). Below API 23
        // this method only calls getDeviceId and does not continue the chain.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // When SEND_SMS is already granted, the chain moves straight to storage; otherwise a
            // rationale snackbar appears first if the system asks for one, then the request is
            // made.
            if (checkSelfPermission(android.Manifest.permission.SEND_SMS)
                    == PackageManager.PERMISSION_GRANTED) {



                requestStoragePermission();

            } else {

                if (shouldShowRequestPermissionRationale(android.Manifest.permission.SEND_SMS)) {
                    SnackbarHelper.showLongSnackbar(this, getResources().getString(R.string.permission_send_sms));
                }
                requestPermissions(new String[]{android.Manifest.permission.SEND_SMS},
                        3);

            }
        }else{
            AppHelper.getDeviceId(this);
        }

    }

    //third permission
    @TargetApi(Build.VERSION_CODES.M)
    public void requestStoragePermission() {
        // Below API 23 this method only calls getDeviceId and does not go on to location.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Same pattern as the SMS step: an existing WRITE_EXTERNAL_STORAGE grant moves on to
            // location, otherwise the request's answer arrives in onRequestPermissionsResult.
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {



                requestLocationPermission();

            } else {

                if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    SnackbarHelper.showLongSnackbar(this, getResources().getString(R.string.permission_storage));
                }
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);

            }
        }else{
            AppHelper.getDeviceId(this);
        }

    }

    //fourth permission
    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocationPermission() {
        // Unlike the other steps, this one has no branch below API 23, so on those versions the
        // chain stops here without reaching contacts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {

                requestContactsPermission();


            } else {

                if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    SnackbarHelper.showLongSnackbar(this, getResources().getString(R.string.permission_location));
                }
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        4);

            }
        }

    }

    //fifth permission
    @TargetApi(Build.VERSION_CODES.M)
    void requestContactsPermission() {
        // Below API 23, permissions are granted at install time, so contacts sync at once. On
        // newer versions an existing grant syncs immediately; otherwise the request is made and
        // the answer continues in onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                syncContacts();

            } else {

                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);

                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                        5);
            }
        }else{
            syncContacts();

        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every step but contacts treats a denial, or the empty result array from an interrupted
        // prompt, as fatal and finishes the activity. Each grant starts the next step: 2 reads the
        // device id then asks for SMS, 3 moves to storage, 1 to location, and 4 to contacts.
        if(requestCode == 2) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                AppHelper.getDeviceId(this);
                requestSmsPermission();

            }else{
                finish();
            }
        }else if(requestCode == 3) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                requestStoragePermission();

            }else{
                finish();
            }
        }else if(requestCode == 1) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                requestLocationPermission();

            }else{
                finish();
            }
        }
        else if(requestCode == 4) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                requestContactsPermission();

            }else{
                finish();
            }
        }
        else if(requestCode == 5) {
            // A contacts grant uploads contact changes and records TRUE_VALUE. A denial records
            // FALSE_VALUE, skips the upload and requests user data directly, so the screen still
            // moves on.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                syncContacts();

                AppHelper.savePref(this, TRUE_VALUE, "pkcp75412");

            }else{
                AppHelper.savePref(this, FALSE_VALUE, "pkcp75412");
                fetchUserData();

            }
        }
        else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

        /**
         * Builds a user-data request carrying the device model and queues it with action
         * GET_USERDATA; its outcome comes back through onResult.
         */
        public void fetchUserData(){

            GetUserDataRequest request=new GetUserDataRequest();
            request.setDeviceModel(AppHelper.getDeviceName());
            APIService.enqueueRequest(this, Parcels.wrap(request), resultReceiver, "action.GET_USERDATA");

        }


    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int resultCode, Bundle bundle) {
        // Result code 0 shows the progress wheel. Code 1 hides it and handles the payload by
        // action, and code 2 hides it and shows the retry panel whatever the action was.
        switch (resultCode){
            case 1:
                hideProgress();

                    switch (bundle.getString("action")) {
                        case "action.GET_USERDATA":
                            final GetUserDataRsp userDataRsp= Parcels.unwrap(bundle.getParcelable("object"));

                            // Groups and their contacts are cleared before the server groups are
                            // inserted, so both tables hold only this response.
                            new GroupsTable().clearGroups(this);
                            new ContactsTable().clearContacts(this);

                            new GroupsTable().insertGroups(this, userDataRsp.getGroups());

                            // Only the first scheduler in the list is saved, and only when the
                            // list is non-empty; an empty list leaves any scheduler from an
                            // earlier run in place, which MainActivity then displays.
                            if(userDataRsp.getScheduler().size()>0)
                            { AppHelper.saveObject(userDataRsp.getScheduler().get(0), "pksi456123", this); }


                            // App info, settings and the package list are saved as objects under
                            // separate keys; the packages are wrapped in a PackageList first.
                            AppHelper.saveObject(userDataRsp.getAppInfo(), "pkaio301020", this);
                            AppHelper.saveObject(userDataRsp.getSettings(), "pkso409510", this);




                            PackageList packageList=new PackageList();
                            packageList.setPackages(userDataRsp.getPackages());
                            AppHelper.saveObject(packageList, "pkpk962010", this);

                            //status 106: show the server message, open the main screen after dismiss
                            if(userDataRsp.getStatusCode().getCode()==106){
                                // The dialog cannot be dismissed with back or an outside touch, so
                                // its OK button is the only way on to the main screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(userDataRsp.getStatusCode().getMessage());
                                builder.setNeutralButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openMainScreen(userDataRsp);
                                    }
                                });

                                AlertDialog dialog= builder.create();
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                dialog.show();

                            }else{
                                openMainScreen(userDataRsp);
                            }


                            break;

                        case "action.UPDATE_CONTACTS":
                            // A successful contact upload chains into the user-data request, so
                            // both calls complete before the main screen opens.
                            fetchUserData();

                            break;

                    }
                break;

            case 0:
                showProgress();

                break;
            case 2:
                hideProgress();
                switch(bundle.getString("action")){
                    case "action.GET_USERDATA":
                        break;
                }
                bundle.getString(Intent.EXTRA_TEXT);
                showRetry();
                break;
        }

    }




    /**
     * Showing progress also hides the retry panel, so a request started after a failure replaces
     * the panel with the wheel.
     */
    public void showProgress(){
        progressWheel.setVisibility(View.VISIBLE);
        hideRetry();
    }

    public void hideProgress(){
        progressWheel.setVisibility(View.GONE);

    }

    public void showRetry(){
        retryLayout.setVisibility(View.VISIBLE);
    }

    public void hideRetry(){
        retryLayout.setVisibility(View.GONE);
    }

    /**
     * MainActivity is started as the root of a fresh task through NEW_TASK with CLEAR_TASK, so
     * pressing back there does not return to the splash screen.
     */
    private void openMainScreen(GetUserDataRsp userDataRsp){
        if (userDataRsp.getSettings() != null && Boolean.TRUE.equals(userDataRsp.getSettings().getShowPackage())) {

            startActivity(new Intent(SplashActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));


        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        }

        finish();
    }


    public void syncContacts(){
        // ContactSync.syncContacts returns the new, updated and deleted contacts, and each list is
        // mapped to the request's own contact types using name and international number.
        ListsBundle contactChanges = ContactSync.syncContacts(this);
        List<ContactSync.ContactInfo> newItems = contactChanges.getNewContacts();
        List<ContactSync.ContactInfo> updatedItems = contactChanges.getUpdatedContacts();
        List<ContactSync.ContactInfo> deletedItems = contactChanges.getDeletedContacts();

        List<DeletedContact> deletedContacts=new ArrayList<>();
        List<UpdatedContact> updatedContacts=new ArrayList<>();
        List<NewContact> newContacts=new ArrayList<>();
        List<SyncContact> syncContacts=new ArrayList<>();

        for(int i=0;i<deletedItems.size();i++) {
            DeletedContact deletedContact=new DeletedContact(deletedItems.get(i).name, deletedItems.get(i).internationalNumber);
            deletedContacts.add(deletedContact);
        }

        for(int i=0;i<updatedItems.size();i++) {
            UpdatedContact updatedContact=new UpdatedContact(updatedItems.get(i).name, updatedItems.get(i).internationalNumber);
            updatedContacts.add(updatedContact);

        }

        // Each new contact's id goes through Integer.parseInt, so an id that is not a decimal int
        // throws NumberFormatException and aborts the sync.
        for(int i=0;i<newItems.size();i++) {
            newContacts.add(new NewContact(newItems.get(i).name, newItems.get(i).internationalNumber));
             syncContacts.add(new SyncContact(Integer.parseInt( newItems.get(i).id), newItems.get(i).name,  newItems.get(i).internationalNumber));

        }




        UpdateContactsRequest request=new UpdateContactsRequest();
        request.setDeletedContacts(deletedContacts);
        request.setNewContacts(newContacts);
        request.setUpdatedContacts(updatedContacts);
        // The country code is read from preferences and sent with the three lists; the request is
        // queued with action UPDATE_CONTACTS.
        request.setCountryCode(AppHelper.getStoredString(this, "pkckc1000"));

        APIService.enqueueRequest(this, Parcels.wrap(request), resultReceiver, "action.UPDATE_CONTACTS");

    }


}
