/*
 * Lists the countries held in EnterNumberActivity's parallel arrays, each with a flag drawable,
 * and filters them as the user types. The tapped country is returned to the caller through
 * setResult. onCreate must fill flagResIds before loadCountries reads it, because both index the
 * same arrays with i. The static countries list and adapter are shared with that static method,
 * and the old_new extra is passed back unchanged in the result.
 */
package com.melvanor.newsecurecall.registration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Country;
import unnamed.CountryListAdapter;

@SuppressLint("DefaultLocale")
public class CountriesActivity extends BasicActivity {
    ListView countriesListView;
    AppCompatEditText filterEditText;
    TextWatcher filterWatcher;
    int oldNewFlag = 0; //indicates wether you're trying to register new or old number for switching from old one

    static List<Country> countries;
    static CountryListAdapter adapter;
    static int[] flagResIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries);
        Intent mIntent = getIntent();


        oldNewFlag = mIntent.getIntExtra("old_new", 0);
        countriesListView = findViewById(R.id.countriesListView);

        // Index i lines up with countryNames, dialCodes and countryIsos. The name is lower-cased
        // and its spaces become underscores to match a drawable name, so "United Kingdom" would
        // look up united_kingdom. getIdentifier returns 0 when no drawable matches.
        flagResIds = new int[232];
        for (int i = 0; i < EnterNumberActivity.countryIsos.length; i++) {
            String name = EnterNumberActivity.countryNames[i].toLowerCase();
            if (name.contains(" "))
                name = name.replace(" ", "_");
            flagResIds[i] = getResources().getIdentifier(name, "drawable", getPackageName());

        }

        // The static list is replaced on every create, because loadCountries only appends to it.
        countries = new ArrayList<>();
        loadCountries();
        adapter = new CountryListAdapter(this, countries);
        countriesListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        countriesListView.setTextFilterEnabled(true);
        filterWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the whole current text to the adapter's filter, which
                // narrows the rows shown.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        filterEditText = findViewById(R.id.filter);
        filterEditText.addTextChangedListener(filterWatcher);

        countriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result carries the name, the upper-cased ISO code, the flag resource id and
                // the echoed old_new value; RESULT_OK followed by finish delivers it to the
                // caller's onActivityResult.
                Country countryClicked = countries.get(position);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("country_name", countryClicked.getName());
                returnIntent.putExtra("country_iso", countryClicked.getIso().toUpperCase());
                returnIntent.putExtra("country_flag", countryClicked.getFlagResId());

                returnIntent.putExtra("old_new", oldNewFlag);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the watcher that onCreate added to the filter field.
        filterEditText.removeTextChangedListener(filterWatcher);
    }

    public static void loadCountries() {
        for (int i = 0; i < EnterNumberActivity.countryNames.length; i++) {
            String name = EnterNumberActivity.countryNames[i];
            String dialCode = EnterNumberActivity.dialCodes[i];
            String iso = EnterNumberActivity.countryIsos[i];
            int resId = flagResIds[i];
            Country country = new Country(name, dialCode, resId, iso);
            // List.contains compares with Country.equals, so a country equal to one already added
            // is skipped.
            if (!countries.contains(country))
                countries.add(country);
        }
    }

}
