/*
 * Collects a phone number and a country, checks them with the server and registers them, then
 * moves on to PIN entry. The country comes back from CountriesActivity through onActivityResult,
 * which sets countryIso and dialCode. The continue button formats and validates the number into
 * msisdn and then queues a pre-registration check. Every reply arrives in onResult: the check may
 * show a price dialog before register() queues the registration, and a successful registration
 * saves the details and opens EnterPinActivity. The order matters because register() sends the
 * msisdn and countryIso set by the earlier steps.
 */
package com.melvanor.newsecurecall.registration;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.connectivity.APIService;
import com.melvanor.newsecurecall.model.CheckBeforeRegRsp;
import com.melvanor.newsecurecall.model.RegistrationInitRequest;
import com.melvanor.newsecurecall.model.StatusCode;

import org.parceler.Parcels;

import unnamed.AppHelper;
import unnamed.LocaleHelper;
import unnamed.ResultDispatcher;

/**
 * Registration: choose a country, type the number, pre-registration check, then registration and
 * the PIN screen.
 */
public class EnterNumberActivity extends BasicActivity implements ResultDispatcher.ResultListener {
    // Countries that libphonenumber knows, by English name (CountriesActivity has 232 flag slots).
    public static final String[] countryNames = {
            "Afghanistan", "Albania", "Algeria", "American Samoa", "Andorra", "Angola", "Anguilla",
            "Antigua & Barbuda", "Argentina", "Armenia", "Aruba", "Australia", "Austria", "Azerbaijan",
            "Bahamas", "Bahrain", "Bangladesh", "Barbados", "Belarus", "Belgium", "Belize", "Benin", "Bermuda",
            "Bhutan", "Bolivia", "Bosnia & Herzegovina", "Botswana", "Brazil", "British Indian Ocean Territory",
            "British Virgin Islands", "Brunei", "Bulgaria", "Burkina Faso", "Burundi", "Cambodia", "Cameroon",
            "Canada", "Cape Verde", "Cayman Islands", "Central African Republic", "Chad", "Chile", "China",
            "Colombia", "Comoros", "Congo - Brazzaville", "Congo - Kinshasa", "Cook Islands", "Costa Rica",
            "Côte d’Ivoire", "Croatia", "Cuba", "Curaçao", "Cyprus", "Czechia", "Denmark", "Djibouti",
            "Dominica", "Dominican Republic", "Ecuador", "Egypt", "El Salvador", "Equatorial Guinea", "Eritrea",
            "Estonia", "Eswatini", "Ethiopia", "Falkland Islands", "Faroe Islands", "Fiji", "Finland", "France",
            "French Guiana", "French Polynesia", "Gabon", "Gambia", "Georgia", "Germany", "Ghana", "Gibraltar",
            "Greece", "Greenland", "Grenada", "Guadeloupe", "Guam", "Guatemala", "Guinea", "Guinea-Bissau",
            "Guyana", "Haiti", "Honduras", "Hong Kong SAR China", "Hungary", "Iceland", "India", "Indonesia",
            "Iran", "Iraq", "Ireland", "Israel", "Italy", "Jamaica", "Japan", "Jordan", "Kazakhstan", "Kenya",
            "Kiribati", "Kuwait", "Kyrgyzstan", "Laos", "Latvia", "Lebanon", "Lesotho", "Liberia", "Libya",
            "Liechtenstein", "Lithuania", "Luxembourg", "Macao SAR China", "Madagascar", "Malawi", "Malaysia",
            "Maldives", "Mali", "Malta", "Marshall Islands", "Martinique", "Mauritania", "Mauritius", "Mexico",
            "Micronesia", "Moldova", "Monaco", "Mongolia", "Montenegro", "Montserrat", "Morocco", "Mozambique",
            "Myanmar (Burma)", "Namibia", "Nauru", "Nepal", "Netherlands", "New Caledonia", "New Zealand",
            "Nicaragua", "Niger", "Nigeria", "Niue", "Norfolk Island", "Northern Mariana Islands",
            "North Korea", "North Macedonia", "Norway", "Oman", "Pakistan", "Palau", "Palestinian Territories",
            "Panama", "Papua New Guinea", "Paraguay", "Peru", "Philippines", "Poland", "Portugal",
            "Puerto Rico", "Qatar", "Réunion", "Romania", "Russia", "Rwanda", "Samoa", "San Marino",
            "São Tomé & Príncipe", "Saudi Arabia", "Senegal", "Serbia", "Seychelles", "Sierra Leone",
            "Singapore", "Sint Maarten", "Slovakia", "Slovenia", "Solomon Islands", "Somalia", "South Africa",
            "South Korea", "South Sudan", "Spain", "Sri Lanka", "St. Helena", "St. Kitts & Nevis", "St. Lucia",
            "St. Pierre & Miquelon", "St. Vincent & Grenadines", "Sudan", "Suriname", "Sweden", "Switzerland",
            "Syria", "Taiwan", "Tajikistan", "Tanzania", "Thailand", "Timor-Leste", "Togo", "Tokelau", "Tonga",
            "Trinidad & Tobago", "Tunisia", "Turkey", "Turkmenistan", "Turks & Caicos Islands", "Tuvalu",
            "U.S. Virgin Islands", "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom",
            "United States", "Uruguay", "Uzbekistan", "Vanuatu", "Vatican City", "Venezuela", "Vietnam",
            "Wallis & Futuna", "Yemen", "Zambia", "Zimbabwe"};
    /**
     * Kept in the same order as countryNames and countryIsos, so one index describes one country:
     * index 0 gives Afghanistan, 93, AF, and index 3 gives American Samoa, 1, AS. Several
     * countries share the code 1.
     */
    public static final String[] dialCodes = {
            "93", "355", "213", "1", "376", "244", "1", "1", "54", "374", "297", "61", "43", "994", "1", "973",
            "880", "1", "375", "32", "501", "229", "1", "975", "591", "387", "267", "55", "246", "1", "673",
            "359", "226", "257", "855", "237", "1", "238", "1", "236", "235", "56", "86", "57", "269", "242",
            "243", "682", "506", "225", "385", "53", "599", "357", "420", "45", "253", "1", "1", "593", "20",
            "503", "240", "291", "372", "268", "251", "500", "298", "679", "358", "33", "594", "689", "241",
            "220", "995", "49", "233", "350", "30", "299", "1", "590", "1", "502", "224", "245", "592", "509",
            "504", "852", "36", "354", "91", "62", "98", "964", "353", "972", "39", "1", "81", "962", "7",
            "254", "686", "965", "996", "856", "371", "961", "266", "231", "218", "423", "370", "352", "853",
            "261", "265", "60", "960", "223", "356", "692", "596", "222", "230", "52", "691", "373", "377",
            "976", "382", "1", "212", "258", "95", "264", "674", "977", "31", "687", "64", "505", "227", "234",
            "683", "672", "1", "850", "389", "47", "968", "92", "680", "970", "507", "675", "595", "51", "63",
            "48", "351", "1", "974", "262", "40", "7", "250", "685", "378", "239", "966", "221", "381", "248",
            "232", "65", "1", "421", "386", "677", "252", "27", "82", "211", "34", "94", "290", "1", "1", "508",
            "1", "249", "597", "46", "41", "963", "886", "992", "255", "66", "670", "228", "690", "676", "1",
            "216", "90", "993", "1", "688", "1", "256", "380", "971", "44", "1", "598", "998", "678", "39",
            "58", "84", "681", "967", "260", "263"};
    /**
     * Two-letter region codes, the form that PhoneNumberUtil.getCountryCodeForRegion accepts, so
     * AF maps to 93.
     */
    public static final String[] countryIsos = {
            "AF", "AL", "DZ", "AS", "AD", "AO", "AI", "AG", "AR", "AM", "AW", "AU", "AT", "AZ", "BS", "BH",
            "BD", "BB", "BY", "BE", "BZ", "BJ", "BM", "BT", "BO", "BA", "BW", "BR", "IO", "VG", "BN", "BG",
            "BF", "BI", "KH", "CM", "CA", "CV", "KY", "CF", "TD", "CL", "CN", "CO", "KM", "CG", "CD", "CK",
            "CR", "CI", "HR", "CU", "CW", "CY", "CZ", "DK", "DJ", "DM", "DO", "EC", "EG", "SV", "GQ", "ER",
            "EE", "SZ", "ET", "FK", "FO", "FJ", "FI", "FR", "GF", "PF", "GA", "GM", "GE", "DE", "GH", "GI",
            "GR", "GL", "GD", "GP", "GU", "GT", "GN", "GW", "GY", "HT", "HN", "HK", "HU", "IS", "IN", "ID",
            "IR", "IQ", "IE", "IL", "IT", "JM", "JP", "JO", "KZ", "KE", "KI", "KW", "KG", "LA", "LV", "LB",
            "LS", "LR", "LY", "LI", "LT", "LU", "MO", "MG", "MW", "MY", "MV", "ML", "MT", "MH", "MQ", "MR",
            "MU", "MX", "FM", "MD", "MC", "MN", "ME", "MS", "MA", "MZ", "MM", "NA", "NR", "NP", "NL", "NC",
            "NZ", "NI", "NE", "NG", "NU", "NF", "MP", "KP", "MK", "NO", "OM", "PK", "PW", "PS", "PA", "PG",
            "PY", "PE", "PH", "PL", "PT", "PR", "QA", "RE", "RO", "RU", "RW", "WS", "SM", "ST", "SA", "SN",
            "RS", "SC", "SL", "SG", "SX", "SK", "SI", "SB", "SO", "ZA", "KR", "SS", "ES", "LK", "SH", "KN",
            "LC", "PM", "VC", "SD", "SR", "SE", "CH", "SY", "TW", "TJ", "TZ", "TH", "TL", "TG", "TK", "TO",
            "TT", "TN", "TR", "TM", "TC", "TV", "VI", "UG", "UA", "AE", "GB", "US", "UY", "UZ", "VU", "VA",
            "VE", "VN", "WF", "YE", "ZM", "ZW"};

    /**
     * Built in onCreate over a Handler made on the main thread, with this activity as its
     * listener, so replies reach onResult.
     */
    ResultDispatcher apiHandler;
    ProgressDialog progressDialog;
    EditText phoneField;
    /**
     * Starts empty rather than null, so the isEmpty check in the continue button works before any
     * country is picked.
     */
    String countryIso = "";
    /**
     * The numeric calling code for countryIso, stored as text and set only once a country has been
     * picked.
     */
    String dialCode;
    /**
     * The formatted number from the continue button. register() and the saved preference read this
     * value, not the raw text in the field.
     */
    String msisdn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A caller that passes reg_status already_have_pin goes straight to PIN entry. The return
        // stops onCreate before the layout and listeners are set up on an activity that is
        // finishing.
        if ("already_have_pin".equals(getIntent().getStringExtra("reg_status"))) {
            startActivity(new Intent(this, EnterPinActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_enter_number);
        apiHandler = new ResultDispatcher(new Handler());
        apiHandler.setListener(this);
        phoneField = findViewById(R.id.enter_number_phone);
        findViewById(R.id.enter_number_country_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onActivityResult checks for the country pick.
                startActivityForResult(new Intent(EnterNumberActivity.this, CountriesActivity.class), 1);
            }
        });
        findViewById(R.id.enter_number_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = phoneField.getText().toString().trim();
                // The country is checked before the number, so when both are missing only the
                // country prompt is shown.
                if (countryIso.isEmpty()) {
                    Toast.makeText(EnterNumberActivity.this, R.string.add_countrycode, Toast.LENGTH_SHORT).show();
                } else if (number.isEmpty()) {
                    Toast.makeText(EnterNumberActivity.this, R.string.add_number, Toast.LENGTH_SHORT).show();
                } else {
                    // Formatting takes the picked country's ISO code, and validity is then tested
                    // on the formatted result, not on the typed text.
                    msisdn = AppHelper.formatNumber(EnterNumberActivity.this, number, countryIso);
                    if (AppHelper.isValidPhoneNumber(msisdn)) {
                        // The check request carries no payload (null), and its reply reaches
                        // onResult tagged action.CHECK_BEFORE_REG.
                        APIService.enqueueRequest(EnterNumberActivity.this, null, apiHandler, "action.CHECK_BEFORE_REG");
                    } else {
                        Toast.makeText(EnterNumberActivity.this, R.string.enter_number_invalid, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, leaves the current country unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            countryIso = data.getStringExtra("country_iso");
            // libphonenumber maps the region to its calling code, so GB gives 44, and the
            // empty-string concatenation turns that int into text. For a region the library does
            // not know it returns 0.
            dialCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryIso) + "";
            ((TextView) findViewById(R.id.enter_number_country)).setText(data.getStringExtra("country_name"));
            ((ImageView) findViewById(R.id.enter_number_flag)).setImageResource(data.getIntExtra("country_flag", 0));
            ((TextView) findViewById(R.id.enter_number_dial_code)).setText("+" + dialCode);
        }
    }

    /**
     * Sends whatever msisdn and countryIso hold at call time, so it is reached only from a
     * successful check. Its reply comes back under a different action from the check's.
     */
    void register() {
        RegistrationInitRequest request = new RegistrationInitRequest();
        request.setMsisdn(msisdn);
        request.setCountryIso(countryIso);
        APIService.enqueueRequest(this, Parcels.wrap(request), apiHandler, "action.REGISRATION_INIT");
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Codes 0, 1 and 2 mean started, succeeded and failed; any other code is ignored.
        switch (resultCode) {
            case 0: // request started
                // Each start builds a new dialog and stores it, and the success and failure cases
                // dismiss whichever one is stored.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
                break;
            case 1: // request succeeded
                progressDialog.dismiss();
                // Any successful action other than the check is handled as the registration reply.
                if (resultData.getString("action").equals("action.CHECK_BEFORE_REG")) {
                    CheckBeforeRegRsp rsp = Parcels.unwrap(resultData.getParcelable("object"));
                    // Boolean.TRUE.equals treats a null flag as false, so a missing isShowPrice
                    // registers at once without a dialog.
                    if (Boolean.TRUE.equals(rsp.getIsShowPrice())) {
                        // The package text is chosen by the app language: the Arabic text when it
                        // is ar, the English text otherwise. Continue registers, and Cancel only
                        // closes the dialog, leaving the number on screen.
                        new AlertDialog.Builder(this)
                                .setMessage(LocaleHelper.getLanguage(this).equals("ar") ? rsp.getPackageAr() : rsp.getPackageEn())
                                .setPositiveButton(R.string.enter_number_continue, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        register();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null).show();
                    } else {
                        register();
                    }
                } else {
                    // Saves the number, country ISO, dial code and registration status under these
                    // preference keys. The status value is the same string that onCreate looks for
                    // in the reg_status extra.
                    AppHelper.savePref(this, msisdn, "pkumo963822");
                    AppHelper.savePref(this, countryIso, "pkci0301");
                    AppHelper.savePref(this, dialCode, "pkckc1000");
                    AppHelper.savePref(this, "already_have_pin", "pkrs854796");
                    // finish removes this screen, so going back from PIN entry does not return
                    // here.
                    startActivity(new Intent(this, EnterPinActivity.class));
                    finish();
                }
                break;
            case 2: // request failed
                // On failure the bundle's object is a wrapped StatusCode, and its message is shown
                // in a dialog.
                progressDialog.dismiss();
                StatusCode statusCode = Parcels.unwrap(resultData.getParcelable("object"));
                AppHelper.showDialog(this, statusCode.getMessage(), false);
                break;
        }
    }
}
