/*
 * Shows countries as a multiple-choice list that can be narrowed by name. filteredItems is the
 * very list handed to ArrayAdapter, so each filter result is written into it in place and the
 * adapter's count follows. getFilter first copies the full list into items; performFiltering
 * matches against that copy, and publishResults refills the shown list. Each row's check mark
 * comes from the Country's own selected flag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.melvanor.newsecurecall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * toLowerCase in the filter uses the device default locale.
 */
@SuppressLint("DefaultLocale")
public class ScheduleCountryListAdapter extends ArrayAdapter<Country>
{
	
	public List<String> selectedNumbers;
	/**
	 * After the first getFilter call, this is the unfiltered copy that every search runs against;
	 * before it, this is the same list object as filteredItems.
	 */
	private List<Country> items;
	/**
	 * Shared with ArrayAdapter, so clearing it or adding to it changes what the list shows.
	 */
	private final List<Country> filteredItems;
	private final Activity activity;

	
    public ScheduleCountryListAdapter(Activity activity, List<Country> items)
    {
        super(activity, R.layout.countries_row, items);
        this.items = items;
        selectedNumbers = new ArrayList<String>();
        filteredItems = items;
        this.activity = activity;
    }
    
    class CountryHolder
    {
        /**
         * Cached in the row's tag so a recycled row skips findViewById.
         */
        CheckedTextView checkedText;

        private CountryHolder() {}
    }
    
    @SuppressLint("DefaultLocale")
	@Override
    public View getView(final int pos, View inView, ViewGroup parent)
    {
    	View view = inView; 
        CountryHolder holder;
        if (view == null) 
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            // The platform's multiple-choice row supplies a CheckedTextView with the id text1.
            view = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, null);
            holder = new CountryHolder();
            holder.checkedText = view.findViewById(android.R.id.text1);
            // Padding is in pixels, 30 on every side.
            holder.checkedText.setPadding(30, 30, 30, 30);
            view.setTag(holder);
        }
        holder = (CountryHolder) view.getTag();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        // The name goes on the first line, and on the second line "+" and the calling code for the
        // region. For example, region "US" gives 1, and libphonenumber returns 0 for an unknown
        // region.
        holder.checkedText.setText(filteredItems.get(pos).getName()+"\n +"+ util.getCountryCodeForRegion(filteredItems.get(pos).getIso()));        
        
        // Both states are set, because a recycled row keeps its old check mark.
        if(filteredItems.get(pos).isSelected())
        	holder.checkedText.setChecked(true);
        else
        	holder.checkedText.setChecked(false);
        
        return view;
    }

	@Override
	public Filter getFilter() 
	{
		// The shown list is the one the filter refills, so the full list is kept apart before the first filtering.
		if(items == filteredItems)
		{
			// The copy is made only once: on later calls items is no longer the same object as
			// filteredItems, so a filtered list never overwrites the full one.
			items = new ArrayList<Country>(filteredItems);
		}
		return new Filter()			
		{
			// Filter runs performFiltering on a worker thread and publishResults on the UI thread.
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{	
				// When a query has no matches, the list is cleared. Otherwise its contents are
				// replaced by the matches, in the same order.
				if(results.count>0)
				{
					// values is always an ArrayList here: a new one for a query with matches, or
					// the copy in items for an empty query.
					ArrayList<Country> matches = (ArrayList<Country>) results.values;
					// Clearing and then adding keeps the same list object that ArrayAdapter holds,
					// instead of swapping in a new one.
					ScheduleCountryListAdapter.this.filteredItems.clear();
					for(int i=0; i<matches.size(); i++)
						ScheduleCountryListAdapter.this.filteredItems.add(matches.get(i));					
					notifyDataSetChanged();
				}
				else
				{
					ScheduleCountryListAdapter.this.filteredItems.clear();
					notifyDataSetChanged();
				}
				
			}		
			
			@Override
			protected FilterResults performFiltering(CharSequence constraint) 
			{
				FilterResults results = new FilterResults();
				List<Country> filteredCountries = new ArrayList<Country>();
					
				// A null or empty query returns every item.
				if(constraint != null && constraint.length() != 0)
				{
					// Pattern.quote makes the typed text match literally, so characters such as
					// "." or "(" match only themselves.
					for(int i=0; i<items.size(); i++)
					{
						// Case-insensitive substring match on the country name
						if(items.get(i).getName().toLowerCase().matches("^.*("+Pattern.quote(constraint.toString().toLowerCase())+").*$"))
							filteredCountries.add(items.get(i));							
					}
					// For example, the query an keeps France and Japan but not Peru.
					results.count = filteredCountries.size();
					results.values = filteredCountries;
				}
				else
				{
					results.count = items.size();
					// An empty query hands back the full copy, so publishResults restores every
					// country.
					results.values = items;
				}
				
				return results;
			}
		};		
	}
}
