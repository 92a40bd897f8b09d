/*
 * Writes groups and their contacts into the app's content provider. insertGroups collects one
 * insert per group into a single batch, but inserts each group's contacts through ContactsTable
 * inside the loop. Those contact batches are applied before the group batch. updateGroup rewrites
 * the name and count of the rows that have a given group id.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;

import com.melvanor.newsecurecall.model.userdata.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupsTable {

    public void clearGroups(Context context) {
        context.getContentResolver().delete(GroupsContract.contentUri, null, null);
    }

    public void insertGroups(Context context, List<Group> dataList) {
        ArrayList<ContentProviderOperation> ops;
        ops = new ArrayList<>();

        for (int j = 0; j < dataList.size(); j++) {
            Group data = dataList.get(j);
            ops.add(ContentProviderOperation.newInsert(GroupsContract.contentUri)
                    .withValue("group_id", data.getIdGroup())
                    .withValue("group_name", data.getName())
                    .withValue("group_count", data.getMemberCount())
                    .withValue("group_selected", data.getSelected())
                    .build());
            // Each contact batch is applied here, so contacts already stored stay even if the
            // group batch below fails. getIdGroup() must not be null, or intValue() throws.
            ContactsTable contactsTable = new ContactsTable();
            contactsTable.insertContacts(context, data.getContacts(), data.getIdGroup().intValue());
        }
        try {
            // Errors from the group batch are thrown on to the caller.
            context.getContentResolver().applyBatch(ProviderConstants.authority, ops);
            // Observers hear of the change only after the batch succeeds.
            context.getContentResolver().notifyChange(GroupsContract.contentUri, null, false);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } catch (OperationApplicationException e) {
            throw new RuntimeException(e);
        }
    }

    public void updateGroup(Context context, int groupId, String groupName, int groupCount) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("group_id", groupId);
        cv.put("group_name", groupName);
        cv.put("group_count", groupCount);

        // The id is put into the where string. If no row matches, nothing changes, and update
        // returns 0.
        resolver.update(GroupsContract.contentUri, cv, "group_id = " + groupId, null);
    }
    /** Constants for the groups table. */
    public static class GroupsContract  implements BaseColumns {
        /** Unique URI for this table. */
        public static final Uri contentUri =
                ProviderConstants.contentUri.buildUpon().appendPath("groups_contract").build();
    }
}
