package com.melvanor.newsecurecall.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.Launcher;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.WebviewActivity;
import com.melvanor.newsecurecall.connectivity.APIService;
import com.melvanor.newsecurecall.model.SetAccountSettingsRequest;
import com.melvanor.newsecurecall.model.StatusCode;
import com.melvanor.newsecurecall.model.userdata.AppInfo;
import com.melvanor.newsecurecall.model.userdata.Settings;
import com.melvanor.newsecurecall.registration.PackagesActivity;

import org.parceler.Parcels;

import unnamed.AppHelper;
import unnamed.ConnectivityChecker;
import unnamed.ContactSync;
import unnamed.LocaleHelper;
import unnamed.ResultDispatcher;
import unnamed.SnackbarHelper;

public class SettingsActivity extends BasicActivity implements ResultDispatcher.ResultListener {
    @BindView(R.id.service_state_switch)
    SwitchCompat serviceStateSwitch;
    @BindView(R.id.notification_switch)
    SwitchCompat notificationSwitch;
    @BindView(R.id.legal_tv)
    AppCompatTextView legalTV;
    @BindView(R.id.privacy_policy_tv)
    AppCompatTextView privacyTV;
    @BindView(R.id.terms_and_conditions)
    AppCompatTextView termsTV;
    @BindView(R.id.faq_btn)
    AppCompatTextView faq_btn;
    @BindView(R.id.version)
    AppCompatTextView version;
    @BindView(R.id.rights)
    AppCompatTextView rights;
    @BindView(R.id.tell_friend)
    AppCompatButton tell_friend_TV;
    @BindView(R.id.language_layout)
    RelativeLayout language_layout;
    @BindView(R.id.language_txt)
    AppCompatTextView languageTxt;

    @BindView(R.id.packages_tv)
    AppCompatTextView mPackages;
    @BindView(R.id.registered_phone_number)
    AppCompatTextView registeredPhoneNumber;

    /**
     * Built in onCreate around handler and pointed at this activity, so request progress from
     * saveSettings reaches onResult.
     */
    ResultDispatcher resultReceiver;
    /**
     * Replaced on each showProgressDialog call, so hideProgressDialog dismisses only the most
     * recent dialog and does nothing if none was ever shown.
     */
    public ProgressDialog progressDialog;
    /**
     * Filled by loadSettings; the privacy and terms handlers read their URLs from it, so they rely
     * on loadSettings having run in onCreate.
     */
    AppInfo appInfo;
    Dialog languageDialog;
    /**
     * Created in the constructor, so it uses the looper of the thread that builds the activity; it
     * is handed to the ResultDispatcher.
     */
    Handler handler;
    /**
     * Settings as read by loadSettings; it stays null when nothing is stored under that key, and
     * onResult reads its own copy.
     */
    Settings settings;
    public SettingsActivity() {
        super();
        handler = new Handler();
    }

    /**
     * Builds a new spinner dialog with the loading text on every call and keeps it for
     * hideProgressDialog.
     */
    void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
    }

    void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick
    void openPackages(){
        // The packages screen always receives EXTRA_IS_SUBSCRIBED as true when opened from here.
        startActivity(new Intent(this, PackagesActivity.class).putExtra("EXTRA_IS_SUBSCRIBED",true));
    }

    @OnClick
    void openLanguageDialog() {
        showLanguageDialog();
    }

    @OnClick
    void openPrivacyPage() {
        Intent intent = new Intent(this, WebviewActivity.class);
        // The URL comes from the stored AppInfo rather than from resources, unlike openFAQ.
        intent.putExtra(WebviewActivity.EXTRA_URL, appInfo.getPrivacyPolicy());
        intent.putExtra(WebviewActivity.EXTRA_TITLE, getString(R.string.privacy_policy));
        startActivity(intent);
    }

    @OnClick
    void openTermsPage() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra(WebviewActivity.EXTRA_URL, appInfo.getTermsAndConditions());
        intent.putExtra(WebviewActivity.EXTRA_TITLE, getString(R.string.terms_and_conditions));
        startActivity(intent);
    }

    @OnClick
    void openFAQ() {
        Intent intent = new Intent(this, WebviewActivity.class);
        // Both the FAQ address and its title come from string resources, so they follow the
        // resource set of the current locale.
        intent.putExtra(WebviewActivity.EXTRA_URL, getString(R.string.faq_link));
        intent.putExtra(WebviewActivity.EXTRA_TITLE, getString(R.string.faq_str));
        startActivity(intent);
    }

    @OnClick
    void OnClickLogout(){
       showLogoutDialog();
    }


    /**
     * Not cancelable, so the user must answer; "no" only closes the dialog and keeps all stored
     * data.
     */
    public void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.logout_message));
        builder.setCancelable(false).setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Clear stored data and restart the app from the launcher
                        AppHelper.clearPrefs(SettingsActivity.this);
                        // Stored contacts are cleared after the preferences and before the
                        // restart.
                        new ContactSync().clearContacts(SettingsActivity.this);

                        // CLEAR_TASK together with NEW_TASK drops every activity in the current
                        // task, so the app starts again at Launcher with nothing under it, this
                        // screen included.
                        startActivity(new Intent(SettingsActivity.this, Launcher.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @OnClick
    void openShareIntent(){
        String shareText = getString(R.string.share_text);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        // Wraps the plain-text send intent in a chooser titled with the app name, so the user
        // picks the receiving app each time.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
    }

    /**
     * Called once from onCreate after ButterKnife.bind, because it writes to the bound views.
     */
    void loadSettings() {
        settings = (Settings) AppHelper.loadObject("pkso409510", this, Settings.class);
        // With no stored Settings, the switches keep their states from the layout.
        if (settings != null) {
            serviceStateSwitch.setChecked(settings.getIsServiceEnabled());
            notificationSwitch.setChecked(settings.getIsPushEnabled());
        }
        String phoneNumber = AppHelper.getStoredString(this, "pkumo963822");
        // A null or empty stored number hides the row instead of showing the label with nothing
        // after it.
        if(phoneNumber!=null && !phoneNumber.isEmpty()) {
            registeredPhoneNumber.setText(getString(R.string.phone_number) + ": " + phoneNumber);
        } else{
            registeredPhoneNumber.setVisibility(View.GONE);
        }

        // An empty stored value shows EN; any other value is read a second time and shown
        // unchanged.
        languageTxt.setText(AppHelper.getStoredString(this, "pklc3460").equals("") ? "EN" : AppHelper.getStoredString(this, "pklc3460"));

        // The loaded AppInfo stays in the field for the privacy and terms links.
        appInfo = (AppInfo) AppHelper.loadObject("pkaio301020", this, AppInfo.class);
        rights.setText(appInfo.getCopyRights());
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        // Looks up this app's own package; if the lookup throws, the version label keeps its text
        // from the layout.
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            version.setText(getString(R.string.version) + " " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When the language is "ar", the share button text is set to size 20, which setTextSize
        // reads as scaled pixels.
        if(LocaleHelper.getLanguage(this).equals("ar")) {
            tell_friend_TV.setTextSize(20);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionback);
        // Binding must follow setContentView so the views exist, and precede loadSettings, which
        // fills them.
        ButterKnife.bind(this);
        loadSettings();
        // saveSettings passes this dispatcher to APIService, and the save item can only be tapped
        // after onCreate has built it.
        resultReceiver = new ResultDispatcher(handler);
        resultReceiver.setListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Offline, only an error snackbar appears and the switch states stay unsaved.
            case R.id.action_save:
                if (new ConnectivityChecker(this).isConnected()) {
                    saveSettings();
                } else {
                    SnackbarHelper.showErrorSnackbar(this, getString(R.string.no_connection));
                }
                return true;
            case android.R.id.home:
                // The toolbar's navigation icon arrives as android.R.id.home and acts like the
                // back button.
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    /**
     * Sends only the two switch states; nothing is stored locally until onResult sees code 1 for
     * this action.
     */
    public void saveSettings() {
        SetAccountSettingsRequest request = new SetAccountSettingsRequest();
        request.setIsPushEnabled(notificationSwitch.isChecked());
        request.setIsServiceEnabled(serviceStateSwitch.isChecked());

        // This action string must match the case labels in onResult, which reads it back from the
        // result bundle under "action".
        APIService.enqueueRequest(this, Parcels.wrap(request), resultReceiver, "action.SET_ACCOUNT_SETTINGS");
    }

    // Result codes: 0 = request started, 1 = finished, 2 = error
    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Codes other than 0, 1 and 2 are ignored.
        switch (resultCode) {
            case 0:
                showProgressDialog();
                break;
            case 1:
                hideProgressDialog();
                // Results for any other action only hide the dialog.
                String action = resultData.getString("action");
                switch (action) {
                    case "action.SET_ACCOUNT_SETTINGS":
                        // The stored Settings are reloaded rather than taken from the field (a new
                        // one when none is stored). They are overwritten with the switch states and
                        // then the screen closes.
                        Settings settings = (Settings) AppHelper.loadObject("pkso409510", this, Settings.class);
                        if (settings == null) {
                            settings = new Settings();
                        }
                        settings.setIsServiceEnabled(serviceStateSwitch.isChecked());
                        settings.setIsPushEnabled(notificationSwitch.isChecked());
                        AppHelper.saveObject(settings, "pkso409510", this);

                        // The screen closes only after a successful save; on an error it stays
                        // open with the switches as the user set them.
                        finish();

                        break;
                }

                break;
            case 2:
                hideProgressDialog();
                action = resultData.getString("action");
                switch (action) {
                    case "action.SET_ACCOUNT_SETTINGS":
                        // On error the bundle carries a parceled StatusCode under "object", and
                        // its message is shown in a snackbar.
                        SnackbarHelper.showErrorSnackbar(this, Parcels.<StatusCode>unwrap(resultData.getParcelable("object")).getMessage());
                        break;
                }
                String error = resultData.getString(Intent.EXTRA_TEXT);
                break;
        }
    }

    /**
     * Builds a new untitled dialog from the language_dialog layout on every call; the back button
     * can close it.
     */
    public void showLanguageDialog() {
        languageDialog = new Dialog(SettingsActivity.this, R.style.ThemeDialogCustom);
        View languageDialogView = getLayoutInflater().inflate(R.layout.language_dialog, null);

        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setCancelable(true);

        languageDialog.setContentView(languageDialogView);

        AppCompatTextView english_lang = languageDialogView.findViewById(R.id.english_lang);
        AppCompatTextView french_lang = languageDialogView.findViewById(R.id.french_lang);
        AppCompatTextView arabic_lang = languageDialogView.findViewById(R.id.arabic_lang);

        english_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each language row stores its code, restarts the app at Launcher in a fresh task
                // and finishes this screen.
                AppHelper.saveLanguage(SettingsActivity.this, "en");
                startActivity(new Intent(SettingsActivity.this, Launcher.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });

        french_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               /* french is PASHTO Activity*/
                AppHelper.saveLanguage(SettingsActivity.this, "ps");
                startActivity(new Intent(SettingsActivity.this, Launcher.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });

        arabic_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.saveLanguage(SettingsActivity.this, "ar");
                startActivity(new Intent(SettingsActivity.this, Launcher.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });

        languageDialog.show();
    }
}
