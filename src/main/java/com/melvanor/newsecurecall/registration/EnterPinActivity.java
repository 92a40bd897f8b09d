/*
 * Takes the PIN code sent to the user, sends it for validation through APIService, and on success
 * opens the Launcher in a fresh task. Requests carry a ResultDispatcher bound to a Handler.
 * onResult receives code 0, 1 or 2 for started, succeeded or failed, and tells requests apart by
 * an action string. A receiver registered between onResume and onPause fills the PIN field from a
 * broadcast. A five-minute countdown keeps the resend control disabled until it ends.
 */
package com.melvanor.newsecurecall.registration;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvanor.newsecurecall.ApplicationContext;
import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.Launcher;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.TimeCounterView;
import com.melvanor.newsecurecall.connectivity.APIService;
import com.melvanor.newsecurecall.model.ResendPincodeRsp;
import com.melvanor.newsecurecall.model.StatusCode;
import com.melvanor.newsecurecall.model.ValidatePincodeRequest;
import com.melvanor.newsecurecall.model.ValidatePincodeRsp;

import org.parceler.Parcels;

import unnamed.ApiHelper;
import unnamed.ApiService;
import unnamed.AppHelper;
import unnamed.ResultDispatcher;

public class EnterPinActivity extends BasicActivity implements ResultDispatcher.ResultListener {
    ProgressDialog progressDialog;
    /**
     * The Handler is created with the activity on the UI thread, so results passed to
     * ResultDispatcher reach onResult on that thread and can touch views.
     */
    Handler handler = new Handler();
    ResultDispatcher apiHandler;
    ApiService apiService;

    private TimeCounterView timerView;
    private CountDownTimer countDownTimer;

    /**
     * Each call creates a new dialog and overwrites the field, so hideProgress dismisses the most
     * recent one.
     */
    void showProgress() {
        progressDialog = new ProgressDialog(EnterPinActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
    }

    void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise update views
        // of this destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * The action name ends with the app_name string, read once through
     * ApplicationContext.getInstance() when the class is loaded; the receiver and its filter both
     * use this value.
     */
    public static final String pinBroadcastAction =
            "messenger_pincode_" + ApplicationContext.getInstance().getString(R.string.app_name);

    @Override
    public void onResume() {
        IntentFilter iff = new IntentFilter();
        iff.addAction(pinBroadcastAction);
        // Registering here and unregistering in onPause keeps the pair balanced, so a PIN is
        // received only while the screen is in the foreground.
        registerReceiver(pinReceiver, iff);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (pinReceiver != null)
            unregisterReceiver(pinReceiver);
        super.onPause();
    }

    private BroadcastReceiver pinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Expects a "DATA" bundle holding "pincodeStr" and writes it into the PIN field; the
            // user still presses continue to validate.
            if (action.equals(pinBroadcastAction)) {
                Bundle mBundle = intent.getBundleExtra("DATA");
                String pincodeStr = mBundle.getString("pincodeStr");
                getPinField().setText(pincodeStr);

                // Removing the sticky broadcast stops the same PIN from being delivered again the
                // next time the receiver is registered.
                removeStickyBroadcast(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin);

        apiHandler = new ResultDispatcher(handler);
        apiHandler.setListener(this);
        apiService = ApiHelper.createApiService();

        timerView = findViewById(R.id.timer_counter_view);

        setupClickListeners();
        // Starting the countdown at once means resending is disabled for the first five minutes.
        startCountdown(5);


    }

    public void setupClickListeners() {
        getContinueButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a field that holds only spaces count as empty, which shows a
                // toast instead of sending a request.
                if (getPinField().getText().toString().trim().length() < 1) {
                    Toast.makeText(EnterPinActivity.this,
                            getString(R.string.no_pincode), Toast.LENGTH_SHORT).show();
                } else {
                    validatePin();
                }
            }
        });

        getRegistrationLink().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing this screen returns the user to number entry without leaving the PIN
                // screen behind it.
                Intent registrationIntent = new Intent(EnterPinActivity.this, EnterNumberActivity.class);
                startActivity(registrationIntent);
                finish();
            }
        });


        getResendLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarting the countdown disables the resend control again before the new
                // request goes out.
                startCountdown(5);
                resendPin();
            }
        });
    }

    public void validatePin() {
        ValidatePincodeRequest validatePincodeRequest = new ValidatePincodeRequest();
        // The request carries the IMSI from AppHelper and the typed PIN. It is wrapped with
        // Parcels so it can be queued, and the answer comes back to onResult tagged
        // "action.VALIDATE_PINCODE".
        validatePincodeRequest.setIMSI(AppHelper.getImsi(this));
        validatePincodeRequest.setPinCode(getPinField().getText().toString());
        APIService.enqueueRequest(EnterPinActivity.this,
                Parcels.wrap(validatePincodeRequest), apiHandler, "action.VALIDATE_PINCODE");
    }

    public void resendPin() {
        // Resend takes no payload; only the action string tells APIService what to do.
        APIService.enqueueRequest(EnterPinActivity.this, null, apiHandler, "action.RESEND_PIN");
    }

    /**
     * These getters call findViewById on each call instead of caching the view.
     */
    private AppCompatEditText getPinField() {
        return findViewById(R.id.enter_pincode);
    }

    private AppCompatButton getContinueButton() {
        return findViewById(R.id.enterpin_continue);
    }

    private AppCompatTextView getRegistrationLink() {
        return findViewById(R.id.go_to_registration);
    }

    private RelativeLayout getResendLayout() {
        return findViewById(R.id.resend_pin_layout);
    }

    private AppCompatTextView getCallMeText() {
        return findViewById(R.id.call_me);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide animations to the transition back to the previous screen.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Code 0 shows the spinner; codes 1 and 2 hide it before acting on the action string that
        // comes with the result.
        switch (resultCode) {
            case 0: // request started
                showProgress();
                break;
            case 1: // request succeeded
                hideProgress();
                String action = resultData.getString("action");
                switch (action) {
                    case "action.VALIDATE_PINCODE":
                        Parcelable paramObj = resultData.getParcelable("object");
                        ValidatePincodeRsp validatePincodeRsp = Parcels.unwrap(paramObj);

                        // An isCorrect value of 0 keeps the user here with an invalid-PIN dialog.
                        // Any other value stores the preference and restarts at Launcher.
                        if (validatePincodeRsp.getisCorrect() == 0) {
                            AppHelper.showDialog(this, getString(R.string.invalid_pin), false);
                        } else {
                            AppHelper.savePref(this, "PAYMENT_SUCCESSFULL", "pkrs854796");
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so back
                            // from Launcher cannot return to the registration screens.
                            startActivity(new Intent(EnterPinActivity.this, Launcher.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();

                        }
                        break;

                    case "action.RESEND_PIN":
                        paramObj = resultData.getParcelable("object");
                        ResendPincodeRsp resResendPincode = Parcels.unwrap(paramObj);

                        break;
                }


                break;
            case 2: // request failed
                hideProgress();
                action = resultData.getString("action");
                switch (action) {
                    // Only validation failures show the server's StatusCode message; a failed
                    // resend just hides the spinner.
                    case "action.VALIDATE_PINCODE":
                        Parcelable paramObj = resultData.getParcelable("object");
                        StatusCode statusCode = Parcels.unwrap(paramObj);
                        AppHelper.showDialog(this, statusCode.getMessage(), false);

                        break;
                }

                String failMsg = resultData.getString(Intent.EXTRA_TEXT);

                break;
        }

    }


    /**
     * The bar maximum is fixed at 300 seconds, matching the 5 minutes both callers pass. Ticks
     * come once a second, and progress counts the seconds left. For example, 125000 ms left gives
     * 125 s and the text "02:05".
     */
    private void startCountdown(int minutes) {
        timerView.setVisibility(View.VISIBLE);
        getResendLayout().setEnabled(false);
        getResendLayout().setBackground(ContextCompat.getDrawable(this, R.drawable.stroke_rect_disabled));
        getCallMeText().setTextColor(ContextCompat.getColor(this, R.color.background_grey));
        timerView.setMax(300);
        countDownTimer = new CountDownTimer(minutes * 60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                long time_remaining = millisUntilFinished / 1000;

                timerView.setProgress((int) time_remaining);

                timerView.setText((String.format("%02d", time_remaining / 60)) + ":" +
                        (String.format("%02d", time_remaining % 60)));
            }

            // When time runs out, the timer is hidden and the resend control is enabled and
            // restyled.
            public void onFinish() {
                timerView.setVisibility(View.GONE);
                getResendLayout().setEnabled(true);
                getResendLayout().setBackground(ContextCompat.getDrawable(EnterPinActivity.this, R.drawable.selector_rect_with_stroke));
                getCallMeText().setTextColor(ContextCompat.getColor(EnterPinActivity.this, R.color.text_color));
            }
        }.start();
    }


}
