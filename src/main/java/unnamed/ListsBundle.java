/*
 * Holds three contact lists from ContactSync, for new, updated and deleted contacts. The
 * constructor starts each list empty, so the getters return non-null lists until a setter stores
 * another reference. The getters hand back the held list itself, so callers can add to it in
 * place.
 */
package unnamed;

import java.util.ArrayList;

public class ListsBundle {
    private ArrayList<ContactSync.ContactInfo> newContacts;
    private ArrayList<ContactSync.ContactInfo> updatedContacts;
    private ArrayList<ContactSync.ContactInfo> deletedContacts;

    public ListsBundle() {
        newContacts = new ArrayList<>();
        updatedContacts = new ArrayList<>();
        deletedContacts = new ArrayList<>();
    }

    public ArrayList<ContactSync.ContactInfo> getNewContacts() {
        return newContacts;
    }

    public void setNewContacts(ArrayList<ContactSync.ContactInfo> newContacts) {
        this.newContacts = newContacts;
    }

    public ArrayList<ContactSync.ContactInfo> getUpdatedContacts() {
        return updatedContacts;
    }

    public void setUpdatedContacts(ArrayList<ContactSync.ContactInfo> updatedContacts) {
        this.updatedContacts = updatedContacts;
    }

    public ArrayList<ContactSync.ContactInfo> getDeletedContacts() {
        return deletedContacts;
    }

    public void setDeletedContacts(ArrayList<ContactSync.ContactInfo> deletedContacts) {
        this.deletedContacts = deletedContacts;
    }
}
