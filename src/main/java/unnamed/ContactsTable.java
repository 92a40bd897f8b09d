package unnamed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;

import com.melvanor.newsecurecall.model.userdata.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactsTable {

    /**
     * This removes every contact row across all groups.
     */
    public void clearContacts(Context context) {
        context.getContentResolver().delete(ContactsContract.contentUri, null, null);
    }

    /**
     * The contacts go into one batch under groupId. The ContactSync updates run per contact after
     * the batch is applied, so only stored contacts are marked.
     */
    public void insertContacts(Context context, List<Contact> contacts, int groupId) {
        ArrayList<ContentProviderOperation> ops;
        ops = new ArrayList<>();

        for (int j = 0; j < contacts.size(); j++) {
            Contact data = contacts.get(j);
            ops.add(ContentProviderOperation.newInsert(ContactsContract.contentUri)
                    .withValue("contact_group_id", groupId)
                    .withValue("contact_msisdn", data.getMSISDN())
                    .withValue("contact_name", data.getName())
                    .build());
        }
        // A batch failure is thrown on to the caller.
        try {
            context.getContentResolver().applyBatch(ProviderConstants.authority, ops);
            // Observers are notified once, after the whole batch.
            context.getContentResolver().notifyChange(ContactsContract.contentUri, null, false);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } catch (OperationApplicationException e) {
            throw new RuntimeException(e);
        }
        for (int j = 0; j < contacts.size(); j++) {
            ContactSync.updateMembership(1, contacts.get(j).getMSISDN());
            ContactSync.updateGroupId(groupId, contacts.get(j).getMSISDN());
        }
    }

    public void replaceContacts(Context context, int groupId, List<Contact> contacts) {
        // The delete and the insert are separate calls. If the insert batch fails, the group is
        // left with no contacts and the failure reaches the caller.
        context.getContentResolver().delete(ContactsContract.contentUri,
                "contact_group_id = " + groupId, null);
        insertContacts(context, contacts, groupId);
    }

    /**
     * Constants for the contacts table.
     */
    public static class ContactsContract implements BaseColumns {
        /**
         * Unique URI for this table.
         */
        public static final Uri contentUri =
                ProviderConstants.contentUri.buildUpon().appendPath("contacts_contract").build();
    }
}
