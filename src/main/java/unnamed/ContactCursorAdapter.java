/*
 * Shows contacts from a database cursor as checkable rows and records the user's choices in the
 * shared static map ContactsActivity.selectedContacts, keyed by international phone number.
 * onBindViewHolder moves the cursor to a row, fills the name and number, and sets the checkbox
 * from whether that number is in the map. Tapping the checkbox or the whole row adds or removes
 * the contact in the map. It then rebinds every row so all checkboxes match the map again.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.model.ContactModel;
import com.melvanor.newsecurecall.ui.ContactsActivity;

public class ContactCursorAdapter extends RecyclerView.Adapter {
    Cursor cursor;
    Context context;
    /**
     * Reassigned on every bind, so it only refers to the most recently bound row, not to any
     * particular position.
     */
    SelectContactViewHolder holder;

    public ContactCursorAdapter(Context context,Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);

    }

    public SelectContactViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout parameters apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_contact_layout, parent, false);
        return SelectContactViewHolder.bind(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (SelectContactViewHolder) holder;
        // One cursor serves every row, so it must be moved to this position before any column is
        // read.
        cursor.moveToPosition(position);
        AppCompatTextView nameView = this.holder.nameView;
        nameView.setText(cursor.getString(cursor.getColumnIndex("contact_name")));
        AppCompatTextView numberView = this.holder.numberView;
        numberView.setText(cursor.getString(cursor.getColumnIndex("contact_phonenumber_international")));

        // Detach the listener so restoring the checked state does not toggle the selection
        this.holder.checkBox.setOnCheckedChangeListener(null);
        // A number present in the map means checked and an absent one means unchecked; rows
        // sharing the same international number therefore share one selection state.
        if (ContactsActivity.selectedContacts.get(cursor.getString(cursor.getColumnIndex("contact_phonenumber_international"))) == null) {
            this.holder.checkBox.setChecked(false);
        } else {
            this.holder.checkBox.setChecked(true);
        }

        this.holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener runs later, after other binds have moved the shared cursor, so it
                // moves the cursor back before reading.
                cursor.moveToPosition(position);
                // Toggles membership: an absent number is added as a ContactModel built from the
                // name, the number and false, and a present one is removed.
                if (ContactsActivity.selectedContacts.get(cursor.getString(cursor.getColumnIndex("contact_phonenumber_international"))) == null) {
                    ContactsActivity.selectedContacts.put(cursor.getString(cursor.getColumnIndex("contact_phonenumber_international")), new ContactModel(cursor.getString(cursor.getColumnIndex("contact_name")), cursor.getString(cursor.getColumnIndex("contact_phonenumber_international")), false));
                } else {
                    ContactsActivity.selectedContacts.remove(cursor.getString(cursor.getColumnIndex("contact_phonenumber_international")));
                }
                // A full rebind refreshes every checkbox from the map, including rows sharing this
                // number.
                notifyDataSetChanged();
            }
        });

        // Tapping anywhere on the row toggles the selection as the checkbox does; the checkbox
        // itself is only updated by the rebind that follows.
        this.holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cursor.moveToPosition(position);
                if (ContactsActivity.selectedContacts.get(cursor.getString(cursor.getColumnIndex("contact_phonenumber_international"))) == null) {
                    ContactsActivity.selectedContacts.put(cursor.getString(cursor.getColumnIndex("contact_phonenumber_international")), new ContactModel(cursor.getString(cursor.getColumnIndex("contact_name")), cursor.getString(cursor.getColumnIndex("contact_phonenumber_international")), false));
                } else {
                    ContactsActivity.selectedContacts.remove(cursor.getString(cursor.getColumnIndex("contact_phonenumber_international")));
                }
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the cursor, so it must be non-null for the list to be
        // shown.
        return cursor.getCount();
    }

}
