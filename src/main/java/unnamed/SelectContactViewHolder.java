/*
 * Keeps the views of one selectable contact row, found once by ID in bind. An adapter can then set
 * the name, the number and the checkbox state when a row is reused, without searching the layout
 * again. The references are final and set only in the constructor.
 */
package unnamed;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvanor.newsecurecall.R;

/**
 * Bound view for select contact layout
 */

public class SelectContactViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout layout;
    public final AppCompatTextView nameView;
    public final AppCompatCheckBox checkBox;
    public final AppCompatTextView numberView;

    public SelectContactViewHolder(View view, RelativeLayout layout, AppCompatTextView nameView, AppCompatCheckBox checkBox, AppCompatTextView numberView) {
        super(view);
        this.layout = layout;
        this.nameView = nameView;
        this.checkBox = checkBox;
        this.numberView = numberView;
    }

    /**
     * Searches only within the given row view; a child ID missing from that layout leaves its
     * field null.
     */
    public static SelectContactViewHolder bind(View view) {

        RelativeLayout layout = view.findViewById(R.id.select_contact_layout);

        //name view
        AppCompatTextView name = view.findViewById(R.id.contact_name);
        //checkbox
        AppCompatCheckBox checkBox = view.findViewById(R.id.contact_cb);
        //number view
        AppCompatTextView numberView = view.findViewById(R.id.contact_nbr);

        return new SelectContactViewHolder(view, layout, name, checkBox, numberView);
    }
}
