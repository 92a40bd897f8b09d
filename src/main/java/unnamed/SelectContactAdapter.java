package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.model.ContactModel;

import java.util.List;

/**
 * The list passed in is edited in place by updateContacts and the insert, remove and move methods,
 * with per-item notifications.
 */
public class SelectContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    SelectContactViewHolder boundHolder;
    private Activity activity;
    private List<ContactModel> contacts;

    public SelectContactAdapter(Activity activity, List<ContactModel> contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }


    @Override
    public int getItemCount() {
        return contactCount();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SelectContactViewHolder contactHolder = (SelectContactViewHolder) holder;
        // Only the most recently bound holder is kept here.
        boundHolder = contactHolder;

        // An empty name falls back to the number. contactName must not be null.
        if (!contacts.get(position).contactName.equals("")) {
            boundHolder.nameView.setText(contacts.get(position).contactName);
        } else {
            boundHolder.nameView.setText(contacts.get(position).contactNbr);
        }
        boundHolder.numberView.setText(contacts.get(position).contactNbr);
        // The listener is cleared first, so restoring a recycled row's checked state does not
        // write it into the model of the row it showed before.
        boundHolder.checkBox.setOnCheckedChangeListener(null);
        boundHolder.checkBox.setChecked(contacts.get(position).isSelected);

        //if true, your checkbox will be selected, else unselected
        boundHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //set your object's last status
                contacts.get(contactHolder.getAdapterPosition()).setSelected(isChecked);
            }
        });
        boundHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contacts.get(contactHolder.getAdapterPosition()).setSelected(!contacts.get(contactHolder.getAdapterPosition()).isSelected);
                // Rebinding all rows lets the checkbox pick up the toggled state.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_select_contact_layout,
                viewGroup, false);
        return SelectContactViewHolder.bind(view);
    }


    public int contactCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 reports type 2 and all others type 1. onCreateViewHolder ignores the type, so both
        // inflate the same layout.
        if (isFirstPosition(position)) {
            return 2;
        }
        return 1;
    }



    /**
     * The order matters: removals first, so insert indexes line up with the new list, then
     * insertions, then moves. Matching uses ContactModel.equals.
     */
    public void updateContacts(final List<ContactModel> newContacts) {
        removeMissing(newContacts);
        addMissing(newContacts);
        reorder(newContacts);
        notifyDataSetChanged();
    }

    /**
     * Traverses the list of contacts, removing any that don't exist in the new filtered list.
     *
     * @param newMembers the filtered list to search for not-missing contacts
     */
    private void removeMissing(List<ContactModel> newMembers) {
        //iterating backwards because removal shifts the indices of the following items down
        for (int backwardsIndex = contacts.size() - 1; backwardsIndex >= 0; backwardsIndex--) {
            ContactModel contact = contacts.get(backwardsIndex);
            // Each check scans the whole new list, so the cost grows with both list sizes.
            if (!newMembers.contains(contact)) {
                removeContact(backwardsIndex);
            }
        }
    }

    /**
     * Traverses the list of contacts to add, adding any that currently don't exist in the displayed
     * contact list.
     *
     * @param newMembers the filtered list to search for currently unstored contacts
     */
    private void addMissing(List<ContactModel> newMembers) {
        int newListSize = newMembers.size();
        for (int index = 0; index < newListSize; index++) {
            ContactModel contact = newMembers.get(index);
            if (!contacts.contains(contact)) {
                // Every earlier entry of newMembers is already in contacts here, so index never
                // exceeds contacts.size().
                insertContact(index, contact);
            }
        }
    }

    /**
     * Traverses the list of contacts to add, reordering any that still maintained existence.
     * This is used to make sure the list remains consistently ordered according to the filtered list.
     *
     * @param newMembers the filtered list whose ordering to look for
     */
    private void reorder(List<ContactModel> newMembers) {
        // Walks from the end. contacts now holds the same items as newMembers, so each move comes
        // from a lower index and leaves the already placed tail alone. E.g. old [A,B,C], new
        // [C,D,A]: remove gives [A,C], add gives [A,D,C], reorder gives [C,D,A].
        for (int toPosition = newMembers.size() - 1; toPosition >= 0; toPosition--) {
            ContactModel contact = newMembers.get(toPosition);
            int fromPosition = contacts.indexOf(contact);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveContact(fromPosition, toPosition);
            }
        }
    }

    /**
     * Removes a contact from the backing data store at the specified position and notifies the
     * RecyclerView adapter of the change.
     *
     * @param position the position of the contact in the data store to delete
     *
     * @return the contact that was deleted from the specified position
     */
    public ContactModel removeContact(int position) {
        final ContactModel contact = contacts.remove(position);
        // Notified after the list change, so the item count already matches.
        notifyItemRemoved(position);
        return contact;
    }

    /**
     * Adds a contact to the backing data store, at the specified position, and notifies the
     * RecyclerView adapter of the change.
     *
     * @param position the position of the contact in the data store to add
     * @param contact  the contact to insert
     */
    public void insertContact(int position, ContactModel contact) {
        contacts.add(position, contact);
        notifyItemInserted(position);
    }

    /**
     * Moves a contact in the backing data store, moving it from the specified original position to
     * the specified target position, and notifies the RecyclerView adapter of the change.
     *
     * @param fromPosition the starting position of the contact in the data store to move
     * @param toPosition   the target position of the contact in the data store to move to
     */
    public void moveContact(int fromPosition, int toPosition) {
        // Removing and then adding at toPosition gives the layout that notifyItemMoved describes.
        final ContactModel contact = contacts.remove(fromPosition);
        contacts.add(toPosition, contact);
        notifyItemMoved(fromPosition, toPosition);
    }


    private boolean isFirstPosition(int pos) {
        return pos == 0;
    }


}
