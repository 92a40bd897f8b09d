/*
 * Shows a list of countries, each row with its name, its region code and the dialing prefix that
 * libphonenumber gives for that region, and filters the list by a case-insensitive substring of
 * the name. The constructor keeps the caller's list as the displayed list, which is also handed to
 * the ArrayAdapter superclass, and keeps a private copy as the full list. Each filter pass
 * searches the full copy. publishResults then clears and refills the displayed list in place and
 * notifies the adapter, so a wider search later can bring back countries that a narrower one
 * dropped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.melvanor.newsecurecall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class CountryListAdapter extends ArrayAdapter<Country> {

    /**
     * Used only to get the layout inflater for new rows.
     */
    private final Activity activity;
    private final List<Country> displayedCountries;
    /**
     * Private copy of the starting countries, separate from the displayed list, so clearing the
     * displayed list never loses entries.
     */
    private List<Country> allCountries;


    public CountryListAdapter(Activity activity, List<Country> countries) {
        super(activity, R.layout.countries_row, countries);
        allCountries = new ArrayList<>(countries);
        // Kept by reference, not copied: the filter clears and refills this same list object.
        this.displayedCountries = countries;
        this.activity = activity;
    }


    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View rowView = view;
        // A null view means there is no recycled row, so the row is inflated and its text views
        // are cached once in a holder on the view's tag.
        if (rowView == null) {
            rowView = activity.getLayoutInflater().inflate(R.layout.countries_row, null);

            CountryViewHolder viewHolder = new CountryViewHolder();
            viewHolder.nameText = rowView.findViewById(R.id.countryName);
            viewHolder.regionText = rowView.findViewById(R.id.countryRegion);
            viewHolder.dialCodeText = rowView.findViewById(R.id.countryISO);
            rowView.setTag(viewHolder);
        }

        // A reused row carries the holder that was attached when it was first inflated.
        CountryViewHolder holder = (CountryViewHolder) rowView.getTag();

        holder.nameText.setText(displayedCountries.get(position).getName());
        holder.regionText.setText(displayedCountries.get(position).getIso());
        // The dial code comes from the region code, e.g. region "FR" gives 33, shown as "+33".
        int dialCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(displayedCountries.get(position).getIso());
        holder.dialCodeText.setText("+" + dialCode);
        return rowView;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressLint("DefaultLocale")
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                List<Country> filterList = new ArrayList<>();
                FilterResults filterResults = new FilterResults();

                // A null or empty query restores the full list. Otherwise each lowercased name is
                // tested for the lowercased query, e.g. "an" keeps France and Japan.
                if (constraint != null && (constraint.length() != 0)) {

                    for (int i = 0; i < allCountries.size(); i++) {
                        String countryName = allCountries.get(i).getName().toLowerCase();
                        // Pattern.quote makes the query literal, so characters such as "." or "("
                        // match themselves instead of acting as regex syntax.
                        String pattern = "^.*(" + Pattern.quote(constraint.toString().toLowerCase()) + ").*$";
                        if (countryName.matches(pattern)) {
                            filterList.add(allCountries.get(i));
                        }
                    }
                    filterResults.count = filterList.size();
                    filterResults.values = filterList;
                } else {
                    filterResults.count = allCountries.size();
                    filterResults.values = allCountries;
                }

                return filterResults;
            }

            protected void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
                // Both branches clear the displayed list first, so a zero count leaves no rows
                // shown.
                if (filterResults.count > 0) {
                    // The cast holds because performFiltering sets values to an ArrayList in both
                    // branches.
                    @SuppressWarnings("unchecked")
                    ArrayList<Country> values = (ArrayList<Country>) filterResults.values;

                    displayedCountries.clear();
                    for (int i = 0; i < values.size(); i++) {
                        displayedCountries.add(values.get(i));
                    }
                    notifyDataSetChanged();
                } else {
                    displayedCountries.clear();
                    notifyDataSetChanged();
                }
            }
        };

    }

    class CountryViewHolder {
        TextView nameText;
        TextView regionText;
        TextView dialCodeText;

        private CountryViewHolder() {}
    }
}
