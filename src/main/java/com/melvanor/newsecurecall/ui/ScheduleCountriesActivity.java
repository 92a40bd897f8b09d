/*
 * Lets the user check several countries and returns their calling codes as the result. Rows are
 * built from EnterNumberActivity's parallel name, dial code and ISO arrays, with flag drawables
 * found by name. Calling codes passed in under "countrylist" are checked when the list is built. A
 * text watcher filters the list and uses selectedCodes to carry checks across filter changes.
 * Saving turns checked rows, plus remembered checks for hidden rows, into calling codes and
 * returns them as a Parcels-wrapped list.
 */
package com.melvanor.newsecurecall.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.ListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.registration.EnterNumberActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

import unnamed.Country;
import unnamed.ScheduleCountryListAdapter;

public class ScheduleCountriesActivity extends BasicActivity {

    /**
     * Shared by preselection, the text watcher and save, and its contents change with each step.
     * Save clears it and refills it with calling codes before returning it.
     */
    ArrayList<String> selectedCodes;
    ListView countriesListView;
    AppCompatEditText countryNameEdit;
    ScheduleCountryListAdapter countriesAdapter;
    List<Country> countries;
    List<Country> allCountries;
    TextWatcher textWatcher;
    /**
     * Used as a set of preselected calling codes; buildCountryList checks each country whose
     * region maps to one of these keys.
     */
    HashMap<Integer, Integer> selectedIds = new HashMap<>();
    int[] flagIds;
    String fromWhere = "";
    PhoneNumberUtil phoneUtil;
    ArrayList<com.melvanor.newsecurecall.model.addscheduler.Object> preselectedCountries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_countries);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionback);
        selectedCodes = new ArrayList<>();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        if (intent != null) {
            fromWhere = intent.getStringExtra("EXTRA_FROM_WHERE");
            // Preselection must run before buildCountryList, which reads selectedIds; it does here
            // because buildCountryList is called later in onCreate.
            preselectedCountries = Parcels.unwrap(intent.getParcelableExtra("countrylist"));
            if(preselectedCountries != null)
                preselectCountries();
        }
        countriesListView = findViewById(R.id.countriesListView);
        // flagIds shares its indexes with the country arrays. A name such as "United States"
        // becomes "united_states", and getIdentifier returns 0 when no drawable has that name.
        flagIds = new int[232];
        for (int i = 0; i < EnterNumberActivity.countryIsos.length; i++) {
            String drawableName = EnterNumberActivity.countryNames[i].toLowerCase();
            if (drawableName.contains(" ")) {
                drawableName = drawableName.replace(" ", "_");
            }
            flagIds[i] = getResources().getIdentifier(drawableName,
                    "drawable", getPackageName());
        }
        countries = new ArrayList<>();
        countriesAdapter = new ScheduleCountryListAdapter(this, countries);
        countriesListView.setAdapter(countriesAdapter);
        countriesListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        countriesListView.setTextFilterEnabled(true);
        buildCountryList();
        // Snapshot of the full list taken before any filtering; save compares it with countries to
        // find rows missing from the current list.
        allCountries = new ArrayList<>(countries);
        countriesAdapter.notifyDataSetChanged();
        countriesListView.setTextFilterEnabled(true);

        textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // Filtering changes row positions, so the shown rows' checks are saved by item
                // string before the text changes. Rows the filter hides keep what was saved for them.
                SparseBooleanArray checked = countriesListView.getCheckedItemPositions();
                for (int i = 0; i < countries.size(); i++) {
                    String item = countriesAdapter.getItem(i).toString();
                    if (checked.get(i)) {
                        if (!selectedCodes.contains(item)) {
                            selectedCodes.add(item);
                        }
                    } else {
                        selectedCodes.remove(item);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // clear selection
                for (int i = 0; i < countriesListView.getCount(); i++) {
                    countriesListView.setItemChecked(i, false);
                }

                // Filtering finishes asynchronously, so checks are restored only in the listener,
                // once the adapter holds the filtered rows.
                countriesAdapter.getFilter().filter(s, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        countriesAdapter.notifyDataSetChanged();
                        // restore checks for the items remembered before the change
                        for (int i = 0; i < countriesAdapter.getCount(); i++) {
                            String item = countriesAdapter.getItem(i).toString();
                            if (selectedCodes.contains(item)) {
                                countriesListView.setItemChecked(i, true);
                            } else {
                                countriesListView.setItemChecked(i, false);
                            }
                        }
                    }
                });
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        };

        countryNameEdit = findViewById(R.id.country_name_et);
        countryNameEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Each preselected object's idObject is stored both as a string in selectedCodes and as a key
     * in selectedIds.
     */
    public void preselectCountries(){
        for(int i = 0; i < preselectedCountries.size(); i++) {
            selectedCodes.add(preselectedCountries.get(i).getIdObject() + "");
            selectedIds.put(preselectedCountries.get(i).getIdObject(),
                    preselectedCountries.get(i).getIdObject());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so it no longer runs against the list after the activity is
        // destroyed.
        countryNameEdit.removeTextChangedListener(textWatcher);
    }

    /**
     * Builds one Country per name index, and a row is checked when its region's calling code is in
     * selectedIds. Several regions can share a code, so preselecting 1 checks both "US" and "CA".
     * A Country equal to one already in the list is not added again.
     */
    public void buildCountryList() {
        phoneUtil = PhoneNumberUtil.getInstance();
        for (int i = 0; i < EnterNumberActivity.countryNames.length; i++) {
            String name = EnterNumberActivity.countryNames[i];
            String country_code = EnterNumberActivity.dialCodes[i];
            String country_iso = EnterNumberActivity.countryIsos[i];
            int flag = flagIds[i];
            Country country = new Country(name, country_code, flag, country_iso);
            if (!selectedIds.containsKey(phoneUtil.getCountryCodeForRegion(country_iso))) {
                country.setSelected(false);
                countriesListView.setItemChecked(i, false);
            } else {
                country.setSelected(true);
                countriesListView.setItemChecked(i, true);
            }
            if (!countries.contains(country)) {
                countries.add(country);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This menu supplies the action_save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                // The list is rebuilt from checked positions, converting each ISO code to its
                // calling code. For example, "DE" becomes "49". Rows the search hides add the
                // checks saved for them before the text changed.
                ArrayList<String> hiddenChecked = new ArrayList<>(selectedCodes);
                selectedCodes.clear();
                SparseBooleanArray checked = countriesListView.getCheckedItemPositions();
                // The sparse array can hold positions that were checked and later unchecked, so
                // only entries whose value is true are taken, and each key is used as an index
                // into countries.
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        Country country = countries.get(checked.keyAt(i));
                        selectedCodes.add(phoneUtil.getCountryCodeForRegion(country.getIso()) + "");
                    }
                }
                // Countries missing from the current list add their calling code only if their
                // item string was remembered as checked.
                for (Country country : allCountries) {
                    if (!countries.contains(country) && hiddenChecked.contains(country.toString())) {
                        selectedCodes.add(phoneUtil.getCountryCodeForRegion(country.getIso()) + "");
                    }
                }
                if (selectedCodes != null) {
                    // The result carries the calling-code strings under "countrylist", the same
                    // key this activity reads its preselection from.
                    Bundle selectedCountries = new Bundle();
                    selectedCountries.putParcelable("countrylist", Parcels.wrap(selectedCodes));
                    Intent data = new Intent();
                    data.putExtras(selectedCountries);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                return true;
            default:
                return false;
        }
    }
}
