/*
 * Lets the user pick one package from a list stored on the device and sends the choice to the
 * server as an UPDATE_PACKAGE request. The list comes from an object that AppHelper loads under a
 * fixed key. The ListView tracks the selection in single-choice mode, and responses return through
 * ResultDispatcher to onResult. The EXTRA_IS_SUBSCRIBED flag decides both where a successful
 * update leads and what the back button does.
 */
package com.melvanor.newsecurecall.registration;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.MainActivity;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.connectivity.APIService;
import com.melvanor.newsecurecall.model.Package;
import com.melvanor.newsecurecall.model.StatusCode;
import com.melvanor.newsecurecall.model.UpdatePackageRequest;

import java.util.ArrayList;

import org.parceler.Parcels;

import unnamed.AppHelper;
import unnamed.LocaleHelper;
import unnamed.PackageList;
import unnamed.PackageListAdapter;
import unnamed.ResultDispatcher;
import unnamed.SnackbarHelper;

public class PackagesActivity extends BasicActivity implements ResultDispatcher.ResultListener {

    ArrayList<Package> packages;
    PackageListAdapter packagesAdapter;
    ListView packagesList;
    ResultDispatcher apiHandler;
    Handler handler = new Handler();
    Dialog progressDialog;
    boolean isSubscribed;

    AppCompatButton continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);

        // The loaded list's packages are added to a new ArrayList, which the adapter and the click
        // handler then share by index.
        PackageList packageList = (PackageList) AppHelper.loadObject("pkpk962010", this, PackageList.class);
        packages = new ArrayList<>();
        packages.addAll(packageList.getPackages());

        apiHandler = new ResultDispatcher(handler);
        apiHandler.setListener(this);

        // A missing extra defaults to false, so the screen then behaves as it does for a user who
        // is not subscribed.
        isSubscribed = getIntent().getBooleanExtra("EXTRA_IS_SUBSCRIBED", false);

        packagesAdapter = new PackageListAdapter(this, packages);

        packagesList = findViewById(R.id.packages_list);
        // In single-choice mode getCheckedItemPosition returns the one selected row, or -1 when
        // nothing is selected, which the click handler checks.
        packagesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        packagesList.setAdapter(packagesAdapter);

        continueButton = findViewById(R.id.continue_bt);
        if (LocaleHelper.getLanguage(this).equals("ar"))
            continueButton.setTextSize(20);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A position of -1 means no row is selected, so a toast is shown instead of a
                // request.
                if (packagesList.getCheckedItemPosition() >= 0) {
                    Package pack = packages.get(packagesList.getCheckedItemPosition());

                    UpdatePackageRequest updatePackageRequest = new UpdatePackageRequest();
                    // Only the package id is sent to the server.
                    updatePackageRequest.setIdPackage(pack.getIdPackage());

                    APIService.enqueueRequest(PackagesActivity.this, Parcels.wrap(updatePackageRequest), apiHandler, "action.UPDATE_PACKAGE");

                } else {
                    Toast.makeText(PackagesActivity.this, getString(R.string.didnot_choose_package), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 0: // request started
                showProgress();
                break;

            case 1: // request succeeded
                hideProgress();

                String action = resultData.getString("action");
                switch (action) {
                    case "action.UPDATE_PACKAGE":
                        // Users who are not subscribed go to MainActivity in a new, cleared task
                        // with the extra set to false. In both cases this screen finishes, so
                        // subscribed users return to the screen below.
                        if (!isSubscribed)
                            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("EXTRA_IS_SUBSCRIBED", false));
                        finish();
                        break;
                }
                break;
            case 2: // request failed
                hideProgress();

                String actionFailed = resultData.getString("action");
                switch (actionFailed) {
                    case "action.UPDATE_PACKAGE":
                        // On failure the server's StatusCode message is shown in a long snackbar.
                        Parcelable paramObj = resultData.getParcelable("object");
                        StatusCode statusCode = Parcels.unwrap(paramObj);
                        SnackbarHelper.showLongSnackbar(this, statusCode.getMessage());
                        break;
                }

                String failMsg = resultData.getString(Intent.EXTRA_TEXT);

                break;
        }
    }

    void showProgress() {
        // The dialog can be cancelled with back but not by touching outside it.
        progressDialog = new Dialog(PackagesActivity.this, R.style.ThemeDialogCustom);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.progressbar_view);
        progressDialog.show();
    }

    void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        // Users who are not subscribed end the whole process with System.exit(0) before the normal
        // back handling runs; subscribed users get ordinary back.
        if (!isSubscribed)
            System.exit(0);
        super.onBackPressed();
    }

}
