/*
 * Entry activity that picks the first screen from a stored registration status. It reads optional
 * origin and tag extras and exits early when launched from the home icon on top of an existing
 * task. It asks Firebase for the instance-ID token in the background and saves it to preferences
 * when it arrives. It then starts one of three activities and finishes itself, without waiting for
 * the token request to complete.
 */
package com.melvanor.newsecurecall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.melvanor.newsecurecall.registration.ChooseLanguageActivity;
import com.melvanor.newsecurecall.registration.EnterNumberActivity;

import unnamed.AppConstants;
import unnamed.AppHelper;
import unnamed.LocaleHelper;

public class Launcher extends Activity {
    /**
     * Both values come from the launching intent's extras and are forwarded to SplashActivity;
     * fromWhere stays null and tagId stays 0 when there are no extras.
     */
    String fromWhere;
    int tagId = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyDeviceLanguage(newBase));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.keyMaterial.substring(5,8);

        if(getIntent().getExtras()!=null) {
            fromWhere = getIntent().getExtras().getString("EXTRA_FROM_WHERE");
            tagId = getIntent().getExtras().getInt("EXTRA_TAG_ID");
        }

        // Make sure this is the first activity
        if(!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            // Launching from the home icon while the task already holds activities would otherwise
            // stack a second Launcher on top; finishing returns the user to the existing task.
            finish();
            return;
        }

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure the exception is only logged, and no token is stored.
                        if (!task.isSuccessful()) {
                            Log.d("getInstanceId failed", task.getException() + "");
                            return;
                        }

                        // Get new Instance ID token
                        String mToken = task.getResult().getToken();
                        // The token is saved as a preference under a fixed key.
                        AppHelper.savePref(Launcher.this, mToken, "pkfpi7080910");
                        Log.d("getToken", mToken);
                    }
                });


        String status = AppHelper.getStoredString(this, "pkrs854796");
        // PAYMENT_SUCCESSFULL and completed both go to SplashActivity with the extras forwarded,
        // and already_have_pin opens number entry with that status attached. Any other stored
        // value shows language selection.
        switch (status) {
            case "PAYMENT_SUCCESSFULL":

                Intent mIntent = new Intent(this, SplashActivity.class);
                mIntent.putExtra("EXTRA_FROM_WHERE", fromWhere);
                mIntent.putExtra("EXTRA_TAG_ID", tagId);
                startActivity(mIntent);
                finish();
                break;
            case "already_have_pin":
                mIntent = new Intent(this, EnterNumberActivity.class);
                mIntent.putExtra("reg_status", "already_have_pin");
                startActivity(mIntent);
                finish();
                break;
            case "completed":
                mIntent = new Intent(this, SplashActivity.class);
                mIntent.putExtra("EXTRA_FROM_WHERE", fromWhere);
                mIntent.putExtra("EXTRA_TAG_ID", tagId);
                startActivity(mIntent);
                 finish();
                 break;
            default:
                startActivity(new Intent(this, ChooseLanguageActivity.class));
                finish();
                break;
        }



    }
}
