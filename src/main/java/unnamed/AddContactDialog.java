/*
 * Shows a dialog where the user types a phone number and picks a country, then hands the formatted
 * number to the host screen as a new member. onCreateDialog loads a stored dial code and country
 * ISO, builds the view and, on a tap on the country row, opens a country picker for a result.
 * onActivityResult replaces both values with the picked country. The OK handler reads those fields
 * when it is clicked, so it uses whichever country was set last.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.model.ContactModel;
import com.melvanor.newsecurecall.registration.CountriesActivity;
import com.melvanor.newsecurecall.ui.CreateSchedualActivity;

/**
 * ValidFragment is suppressed for the constructor that takes the host Activity. The system
 * recreates the fragment through the public no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class AddContactDialog extends AppCompatDialogFragment {
    /**
     * Set only by the one-argument constructor; an instance made through the no-argument
     * constructor, as on recreation, holds null here.
     */
    Activity hostActivity;

    AppCompatEditText phoneNumberField;
    AppCompatTextView countryCodeView;
    RelativeLayout countryLayout;

    private String countryName = "";
    /**
     * Checked by the OK button, where an empty value or "0" means no country is chosen; loaded
     * from storage in onCreateDialog and replaced by a picker result.
     */
    private String countryIso = "";
    private int countryFlag;
    /**
     * Dial code digits with no plus sign, prefixed to the typed number on OK; empty until
     * onCreateDialog loads it.
     */
    private String countryCode = "";
    /**
     * Dial code with a leading plus, built only for display after a pick.
     */
    private String dialCode;
    String selectedIso;

    public final int dialogMode = 1;

    public AddContactDialog() {
    }

    public AddContactDialog(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * An empty arguments bundle is attached so that getArguments() in onCreateDialog returns a
     * bundle rather than null.
     */
    public static AddContactDialog newInstance(Activity activity) {
        AddContactDialog frag = new AddContactDialog(activity);
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_launcher)


                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The country is checked before the number. AlertDialog buttons dismiss
                        // the dialog after onClick, so a failed check shows a snackbar on the host
                        // and the dialog still closes.
                        if (countryIso.equals("") || countryIso.equals("0")) {
                            SnackbarHelper.showErrorSnackbar(getActivity(), getString(R.string.add_countrycode));

                        } else if (phoneNumberField.getText().toString().equals("")) {
                            SnackbarHelper.showSnackbar(getActivity(), getString(R.string.add_number));

                        } else {
                            // The host must be a CreateSchedualActivity, or the cast below throws
                            // ClassCastException; only the number is filled in, and the name is
                            // left empty.
                            ContactModel model = new ContactModel();
                            model.setContactName("");
                            // countryCode (stored, or the chosen country's) is prefixed to the
                            // trimmed input, formatted for countryIso, then given a leading "+".
                            // For example, "44" and " 7700900123 " pass "447700900123" to
                            // formatNumber.
                            model.setContactNbr("+" + AppHelper.formatNumber(getActivity(),
                                    countryCode + (phoneNumberField.getText().toString().trim()), countryIso));
                            ((CreateSchedualActivity) getActivity()).addMember(model);
                        }

                    }
                })

                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel adds nothing; the dialog only dismisses.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });


        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_add_custom_contact, null, false);
        // Fixes the width of the dialog
        view.setMinimumWidth(1000);

        alertDialogBuilder.setView(view);


        // Stored values replace the empty defaults each time the dialog is built. The code view
        // shows the stored digits without a plus, while after a pick it shows them with one.
        countryCode = AppHelper.getStoredString(getActivity(), "pkckc1000");
        countryIso = AppHelper.getStoredString(getActivity(), "pkci0301");
        phoneNumberField = view.findViewById(R.id.enternumber_phone_number);
        countryCodeView = view.findViewById(R.id.countryCode);
        countryCodeView.setText(countryCode);

        countryLayout = view.findViewById(R.id.CountryRelativeLayout);
        countryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("location", "REGISTRATION");

                Intent intent = new Intent(getContext(),
                        CountriesActivity.class);
                intent.putExtras(bundle);

                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with request code 1.
                startActivityForResult(intent, 1);
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        // Button colours are set in onShow because getButton gives the buttons only once the
        // dialog is shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        return alertDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK changes state; a cancelled picker keeps the stored
        // country.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                countryName = data.getStringExtra("country_name");
                countryIso = data.getStringExtra("country_iso");
                countryFlag = data.getIntExtra("country_flag", 1);

                // getCountryCodeForRegion returns 0 for an unknown region. For example, "gb"
                // becomes "GB" and gives 44, so dialCode is "+44" and countryCode is "44". A 0
                // hides the code view and sets countryCode to "0".
                int dialCodeInt = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryIso.toUpperCase());
                if (dialCodeInt != 0) {
                    countryCodeView.setVisibility(View.VISIBLE);
                } else {
                    countryCodeView.setVisibility(View.GONE);
                }
                dialCode = "+" + dialCodeInt;
                // The OK button prefixes countryCode, so it follows the chosen country.
                countryCode = String.valueOf(dialCodeInt);
                selectedIso = countryIso;
                countryCodeView.setText(dialCode);
            }
        }

    }

}
