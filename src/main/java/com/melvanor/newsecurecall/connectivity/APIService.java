/*
 * Runs the app's server requests one at a time on the IntentService worker thread. Callers start
 * it through enqueueRequest with an action string, a Parceler-wrapped request and a
 * ResultReceiver. onHandleIntent reports code 0, builds the Retrofit call for the action, and
 * encrypts the request's JSON with the key from AppHelper.buildSecureKey. executeCall then runs
 * that call synchronously and decrypts a 200 body with the same key. dispatchResponse parses the
 * plain text into the action's response type and sends code 1, unless checkStatus has already sent
 * code 2. A single Bundle carries the action name, the raw text and the result object through all
 * of these steps.
 */
package com.melvanor.newsecurecall.connectivity;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import com.google.gson.Gson;
import com.melvanor.newsecurecall.ApplicationContext;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.model.AddGroupRsp;
import com.melvanor.newsecurecall.model.CheckBeforeRegRsp;
import com.melvanor.newsecurecall.model.DeleteGroupRsp;
import com.melvanor.newsecurecall.model.GetGroupContactRsp;
import com.melvanor.newsecurecall.model.RegistrationInitRsp;
import com.melvanor.newsecurecall.model.ResendPincodeRsp;
import com.melvanor.newsecurecall.model.SetAccountSettingsRsp;
import com.melvanor.newsecurecall.model.StatusCode;
import com.melvanor.newsecurecall.model.StatusCodeObject;
import com.melvanor.newsecurecall.model.UpdateGroupRsp;
import com.melvanor.newsecurecall.model.ValidatePincodeRsp;
import com.melvanor.newsecurecall.model.addscheduler.AddSchedulerResponse;
import com.melvanor.newsecurecall.model.getschedulesnew.GetSchedulerResponse;
import com.melvanor.newsecurecall.model.updatecontacts.UpdateContactsResponse;
import com.melvanor.newsecurecall.model.userdata.GetUserDataRsp;

import java.io.IOException;

import org.json.JSONException;
import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AesCrypto;
import unnamed.ApiHelper;
import unnamed.ApiService;
import unnamed.AppHelper;
import unnamed.DebugLog;

public class APIService extends IntentService {

    /**
     * Built once in onCreate and reused for every intent this service instance handles.
     */
    ApiService apiClient;
    /**
     * Holds the Retrofit call that onHandleIntent built for the current intent, which executeCall
     * then runs.
     */
    Call<String> pendingCall;

    public APIService() {
        // IntentService uses this name for its worker thread.
        super("APIService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per service instance, so the client is not rebuilt for each queued
        // intent.
        if (apiClient == null)
            apiClient = ApiHelper.createApiService();
    }

    /**
     * obj must come from Parcels.wrap, because onHandleIntent unwraps it. Actions without a
     * request body (CHECK_BEFORE_REG, RESEND_PIN, GET_SCHEDULE) ignore obj. If the service is
     * already running, startService queues the intent behind earlier ones.
     */
    public static void enqueueRequest(Context context, Parcelable obj, ResultReceiver rr, String action) {
        Intent requestIntent = new Intent(context, APIService.class);
        requestIntent.setAction(action);
        requestIntent.putExtra("receiver", rr);
        requestIntent.putExtra("object", obj);
        context.startService(requestIntent);
    }

    // Result codes sent to the receiver: 0 = started, 1 = success, 2 = error
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Bundle b = new Bundle();
            // If the intent has no receiver, rr.send below throws a NullPointerException. The
            // catch block then skips its own send because rr is null, so the caller hears nothing.
            ResultReceiver rr = intent.getParcelableExtra("receiver");

            try {
                String act = intent.getAction();
                // The action travels in the bundle so that dispatchResponse can pick the response
                // class after the call returns.
                b.putString("action", act);
                // Code 0 is sent before any network work starts.
                rr.send(0, b);

                // A null action makes the switch throw, which the catch turns into a code 2
                // no-connection result. Each string must match, character for character, both what
                // callers pass and the cases in dispatchResponse.
                switch (act) {
                    case "action.REGISRATION_INIT":
                        // encryptRequest returns null when encryption fails, and that null is
                        // passed on as the request body.
                        Object rqst = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        pendingCall = apiClient.initRegistration(encryptRequest(rqst));
                        break;
                    case "action.CHECK_BEFORE_REG":
                        pendingCall = apiClient.checkBeforeRegistration();
                        break;
                    case "action.VALIDATE_PINCODE":
                        Object rs = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        pendingCall = apiClient.validatePincode(encryptRequest(rs));
                        break;
                    case "action.RESEND_PIN":
                        pendingCall = apiClient.resendPincode();
                        break;
                    case "action.GET_USERDATA":
                        Object getUserDataRqst = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        pendingCall = apiClient.getUserData(encryptRequest(getUserDataRqst));
                        // encryptRequest runs a second time here just for this log line, so
                        // DebugLog also records the request JSON twice.
                        Log.i("ACTION_GET_USERDATA",encryptRequest(getUserDataRqst));
                        break;
                    case "action.ADD_GROUP":
                        Object addGroupRqt = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        pendingCall = apiClient.addGroup(encryptRequest(addGroupRqt));
                        break;
                    case "action.DELETE_GROUP":
                        Object deleteGroupRqt = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        pendingCall = apiClient.deleteGroup(encryptRequest(deleteGroupRqt));
                        break;
                    case "action.UPDATE_GROUP":
                        Object updateGroupRqt = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        pendingCall = apiClient.updateGroup(encryptRequest(updateGroupRqt));
                        break;
                    case "action.GET_GROUP_CONTACT":
                        Object getGroupContactsRqt = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        pendingCall = apiClient.getGroupContacts(encryptRequest(getGroupContactsRqt));
                        break;
                    case "action.SET_ACCOUNT_SETTINGS":
                        Object setAccountSettingsRqt = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        pendingCall = apiClient.setAccountSettings(encryptRequest(setAccountSettingsRqt));
                        break;
                    case "action.UPDATE_CONTACTS":
                        Object contactsRequest = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        pendingCall = apiClient.updateContacts(encryptRequest(contactsRequest));
                        break;
                    case "action.ADD_SCHEDULE":
                        Object addSchedulerRequest = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        pendingCall = apiClient.addScheduler(encryptRequest(addSchedulerRequest));
                        break;
                    case "action.GET_SCHEDULE":
                        pendingCall = apiClient.getScheduler();
                        break;
                    case "action.UPDATE_PACKAGE":
                        Object updatePackageRqst = Parcels.unwrap(intent.getExtras().getParcelable("object"));
                        pendingCall = apiClient.updatePackage(encryptRequest(updatePackageRqst));
                        break;
                }
                // If the action matches no case, no further result is sent after code 0.
                if (pendingCall != null) {
                    executeCall(rr, b, pendingCall);
                }
            } catch (Exception e) {
                // Every exception lands here, including network IOExceptions and parse failures in
                // dispatchResponse. In each case the receiver gets code 2 with StatusCode -1 and
                // the no_connection string, while the exception text goes in EXTRA_TEXT.
                b.putString(Intent.EXTRA_TEXT, e.toString());
                if (rr != null) {
                    StatusCode sc = new StatusCode();
                    sc.setCode(-1);
                    sc.setMessage(getString(R.string.no_connection));
                    b.putParcelable("object", Parcels.wrap(sc));
                    rr.send(2, b);
                }
            }
        }
    }

    /**
     * Runs on the worker thread, so the blocking execute is allowed. IOException from the network,
     * and anything thrown while decrypting or dispatching, propagates to the catch in
     * onHandleIntent.
     */
    private void executeCall(ResultReceiver resultReceiver, Bundle bundle, Call<String> call) throws IOException, JSONException {

        Response<String> response = call.execute();
        // Only exactly 200 counts as success. A 204 or 201, for example, takes the error branch.
        if (response.code() == 200) {
            // The body goes through AppHelper.stripQuotes before decryption, and the key is built
            // the same way as in encryptRequest.
            String encRet = AppHelper.stripQuotes(response.body());
            String retData = AesCrypto.decrypt(AppHelper.buildSecureKey(ApplicationContext.getInstance()), encRet);
            DebugLog.logError(">>>>RESP===" + retData);
            // Overwrites EXTRA_TEXT with the plain text that dispatchResponse parses.
            bundle.putString(Intent.EXTRA_TEXT, retData);
            dispatchResponse(resultReceiver, bundle);
        } else {
            // HTTP-level failures report code -1 with the HTTP reason phrase, unlike server-level
            // failures, which carry the server's own StatusCode through checkStatus.
            StatusCode sc = new StatusCode();
            sc.setCode(-1);
            sc.setMessage(response.message());
            bundle.putParcelable("object", Parcels.wrap(sc));
            resultReceiver.send(2, bundle);
        }
    }

    /**
     * Serialises etObj with Gson, passes the JSON through AppHelper.stripQuotes, then encrypts it
     * with the device key. Because the exception is swallowed, a failed encryption yields null
     * rather than an error.
     */
    private String encryptRequest(Object etObj) {
        String secureKey = AppHelper.buildSecureKey(ApplicationContext.getInstance());
        Gson gson = new Gson();
        String jsonReq = gson.toJson(etObj).toString();
        jsonReq = AppHelper.stripQuotes(jsonReq);
        DebugLog.logError(">>>>RQST===" + jsonReq);
        String encreq = null;
        try {
            encreq = AesCrypto.encrypt(secureKey, jsonReq);
        } catch (Exception e) {
        }

        return encreq;
    }

    /**
     * Parses the decrypted JSON in EXTRA_TEXT into the response class for the action stored in the
     * bundle. Each case sends code 1 with the wrapped response only when checkStatus accepts the
     * status; otherwise checkStatus has already sent code 2. An action without a case here sends
     * nothing further.
     */
    @SuppressLint("RestrictedApi")
    private void dispatchResponse(ResultReceiver rr, Bundle b) {
        Gson gson = new Gson();

        // The action is non-null here, because the switch in onHandleIntent already succeeded on
        // the same value.
        switch (b.getString("action")) {

            case "action.CHECK_BEFORE_REG":
                // If the text is empty or the JSON null, fromJson returns null and getStatusCode
                // throws. The catch in onHandleIntent turns that into code 2.
                CheckBeforeRegRsp checkBeforeRegRsp = gson.fromJson(b.getString(Intent.EXTRA_TEXT), CheckBeforeRegRsp.class);
                if (checkStatus(checkBeforeRegRsp.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(checkBeforeRegRsp));
                    rr.send(1, b);
                }
                break;

            case "action.REGISRATION_INIT":
                RegistrationInitRsp response = gson.fromJson(b.getString(Intent.EXTRA_TEXT), RegistrationInitRsp.class);
                if (checkStatus(response.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(response));
                    rr.send(1, b);
                }
                break;

            case "action.VALIDATE_PINCODE":
                ValidatePincodeRsp validatePincodeRsp = gson.fromJson(b.getString(Intent.EXTRA_TEXT), ValidatePincodeRsp.class);
                if (checkStatus(validatePincodeRsp.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(validatePincodeRsp));
                    rr.send(1, b);
                }
                break;

            case "action.RESEND_PIN":
                ResendPincodeRsp resendPincodeRsp = gson.fromJson(b.getString(Intent.EXTRA_TEXT), ResendPincodeRsp.class);
                if (checkStatus(resendPincodeRsp.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(resendPincodeRsp));
                    rr.send(1, b);
                }
                break;

            case "action.GET_USERDATA":
                GetUserDataRsp getUserDataRsp = gson.fromJson(b.getString(Intent.EXTRA_TEXT), GetUserDataRsp.class);
                // Status 106 is delivered as success with code 1, even though it is non-zero.
                // Every other code goes through checkStatus as in the other cases.
                if (getUserDataRsp.getStatusCode().getCode() == 106) {
                    b.putParcelable("object", Parcels.wrap(getUserDataRsp));
                    rr.send(1, b);
                } else {
                    if (checkStatus(getUserDataRsp.getStatusCode(), rr, b)) {
                        b.putParcelable("object", Parcels.wrap(getUserDataRsp));
                        rr.send(1, b);
                    }
                }

                break;

            case "action.ADD_GROUP":
                AddGroupRsp addGroupRsp = gson.fromJson(b.getString(Intent.EXTRA_TEXT), AddGroupRsp.class);
                if (checkStatus(addGroupRsp.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(addGroupRsp));
                    rr.send(1, b);
                }
                break;

            case "action.DELETE_GROUP":
                DeleteGroupRsp deleteGroupRsp = gson.fromJson(b.getString(Intent.EXTRA_TEXT), DeleteGroupRsp.class);
                if (checkStatus(deleteGroupRsp.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(deleteGroupRsp));
                    rr.send(1, b);
                }
                break;

            case "action.UPDATE_GROUP":
                UpdateGroupRsp updateGroupRsp = gson.fromJson(b.getString(Intent.EXTRA_TEXT), UpdateGroupRsp.class);
                if (checkStatus(updateGroupRsp.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(updateGroupRsp));
                    rr.send(1, b);
                }
                break;

            case "action.GET_GROUP_CONTACT":
                GetGroupContactRsp getGroupContactRsp = gson.fromJson(b.getString(Intent.EXTRA_TEXT), GetGroupContactRsp.class);
                if (checkStatus(getGroupContactRsp.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(getGroupContactRsp));
                    rr.send(1, b);
                }
                break;

            case "action.SET_ACCOUNT_SETTINGS":
                SetAccountSettingsRsp setAccountSettingsRsp = gson.fromJson(b.getString(Intent.EXTRA_TEXT), SetAccountSettingsRsp.class);
                if (checkStatus(setAccountSettingsRsp.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(setAccountSettingsRsp));
                    rr.send(1, b);
                }
                break;

            case "action.UPDATE_CONTACTS":
                UpdateContactsResponse updateContactsResponse = gson.fromJson(b.getString(Intent.EXTRA_TEXT), UpdateContactsResponse.class);
                if (checkStatus(updateContactsResponse.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(updateContactsResponse));
                    rr.send(1, b);
                }
                break;

            case "action.ADD_SCHEDULE":
                AddSchedulerResponse addSchedulerResponse = gson.fromJson(b.getString(Intent.EXTRA_TEXT), AddSchedulerResponse.class);
                if (checkStatus(addSchedulerResponse.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(addSchedulerResponse));
                    rr.send(1, b);
                }
                break;

            case "action.GET_SCHEDULE":
                GetSchedulerResponse getSchedulerResponse = gson.fromJson(b.getString(Intent.EXTRA_TEXT), GetSchedulerResponse.class);
                if (checkStatus(getSchedulerResponse.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(getSchedulerResponse));
                    rr.send(1, b);
                }
                break;

            case "action.UPDATE_PACKAGE":
                // Parsed into the generic StatusCodeObject rather than a dedicated response class.
                StatusCodeObject packageRsp = gson.fromJson(b.getString(Intent.EXTRA_TEXT), StatusCodeObject.class);
                if (checkStatus(packageRsp.getStatusCode(), rr, b)) {
                    b.putParcelable("object", Parcels.wrap(packageRsp));
                    rr.send(1, b);
                }
                break;
        }
    }

    /**
     * A code of 0 passes. Any other code, such as 3, is wrapped as the result object and sent with
     * code 2, and the method returns false so the caller sends nothing more. The receiver
     * therefore gets the server's own code and message rather than -1.
     */
    private boolean checkStatus(StatusCode statusCode, ResultReceiver rr, Bundle b) {
        if (statusCode.getCode() != 0) {
            b.putParcelable("object", Parcels.wrap(statusCode));
            rr.send(2, b);
            return false;
        } else
            return true;
    }
}
