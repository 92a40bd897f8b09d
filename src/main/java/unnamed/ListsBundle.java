package unnamed;

import java.util.ArrayList;

/**
 * The constructor starts all three lists empty, so getters return null only after a setter passes
 * null. Setters keep the given list itself, and getters return the live list.
 */
public class ListsBundle {
    private ArrayList<ContactSync.ContactInfo> items;
    private ArrayList<ContactSync.ContactInfo> selected;
    private ArrayList<ContactSync.ContactInfo> pending;

    public ListsBundle() {
        items = new ArrayList<>();
        selected = new ArrayList<>();
        pending = new ArrayList<>();
    }

    public ArrayList<ContactSync.ContactInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<ContactSync.ContactInfo> items) {
        this.items = items;
    }

    public ArrayList<ContactSync.ContactInfo> getSelected() {
        return selected;
    }

    public void setSelected(ArrayList<ContactSync.ContactInfo> selected) {
        this.selected = selected;
    }

    public ArrayList<ContactSync.ContactInfo> getPending() {
        return pending;
    }

    public void setPending(ArrayList<ContactSync.ContactInfo> pending) {
        this.pending = pending;
    }
}
