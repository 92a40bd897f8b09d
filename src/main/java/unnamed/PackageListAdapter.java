/*
 * Lists packages as single-choice rows showing the name and price, checked when the package's
 * subscribed value is 1. Recycled row views are reused through a PackageHolder kept in each view's
 * tag, so the text view is looked up only once per inflated row.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.model.Package;

import java.util.List;

@SuppressLint("DefaultLocale")
public class PackageListAdapter extends ArrayAdapter<Package>
{
	
	private final List<Package> packages;
	private final Activity activity;

	
    public PackageListAdapter(Activity activity, List<Package> packages)
    {
        // getView inflates its own row layout, so this layout id is only passed to the superclass
        // along with the list.
        super(activity, R.layout.countries_row, packages);
        this.packages = packages;
        this.activity = activity;
    }
    
    class PackageHolder
    {
        AppCompatCheckedTextView checkedText;

        private PackageHolder() {}
    }
    
    @SuppressLint("DefaultLocale")
	@Override
    public View getView(final int pos, View inView, ViewGroup parent)
    {
    	View view = inView; 
        PackageHolder holder;
        if (view == null) 
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with no parent, so the framework single-choice row's own attributes are
            // used as they stand.
            view = inflater.inflate(android.R.layout.simple_list_item_single_choice, null);
            holder = new PackageHolder();
            holder.checkedText = view.findViewById(android.R.id.text1);
            holder.checkedText.setPadding(30, 30, 30, 30);
            holder.checkedText.setTextColor(activity.getResources().getColor(R.color.green_new));
            view.setTag(holder);
        }
        // Reading the tag back covers both a freshly inflated view and a recycled one.
        holder = (PackageHolder) view.getTag();
        holder.checkedText.setText(packages.get(pos).getName()+ " "+packages.get(pos).getPrice());        
        
        // Only the value 1 counts as subscribed. The check is set in both branches because a
        // recycled view still holds the previous row's state.
        if(packages.get(pos).getIsSubscribed().intValue()==1)
        	holder.checkedText.setChecked(true);
        else
        	holder.checkedText.setChecked(false);

        return view;
    }
}
