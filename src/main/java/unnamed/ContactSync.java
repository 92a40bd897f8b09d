/*
 * Mirrors the device's phone contacts into the app's own contacts table served by
 * MyContentProvider. readPhoneContacts reads the system phone list into ContactInfo objects, and
 * syncContacts compares them with the stored rows. Rows whose contact id is still present are
 * updated when the name, number or starred value changed, rows with no matching contact are
 * deleted, and contacts with no row are bulk-inserted. The three groups are returned in a
 * ListsBundle. Membership and group id are written separately by matching the stored international
 * number, and the sync leaves them untouched on existing rows.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.melvanor.newsecurecall.provider.contact.MyContentProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactSync {
    public static class Contacts implements BaseColumns {
        /**
         * Content URI of the stored contacts table; a single row is addressed by appending its
         * _ID.
         */
        public static final Uri contactsUri = Uri.withAppendedPath(MyContentProvider.contentUri, "contacts");
    }
    /**
     * Deletes every stored contact row, since no selection is passed.
     */
    public void clearContacts(Context context) {
        String where = null;
        String whereArgs[] = null;
        context.getContentResolver().delete(Contacts.contactsUri, where, whereArgs);
    }

    /**
     * One contact record; id holds the system contact id, stored as contact_id, and not the row's
     * _ID.
     */
    public static class ContactInfo {
        public String id;
        public String name;
        public String phoneNumber;
        public String internationalNumber;
        public int isMember;
        public int groupId;
        public int isFromContacts;
        public String starred;

        public ContactInfo(String id, String name, String phoneNumber, String internationalNumber, int isMember, int groupId, int isFromContacts, String starred) {
            this.id = id;
            this.name = name;
            this.phoneNumber = phoneNumber;
            this.internationalNumber = internationalNumber;
            this.isMember = isMember;
            this.groupId = groupId;
            this.isFromContacts = isFromContacts;
            this.starred = starred;
        }
    }

    /**
     * Updates or deletes the stored rows against the phone contacts and inserts the remaining phone contacts.
     */
    public static ListsBundle syncContacts(Context context) {
        // Phone contacts are read first; a system contact with several distinct numbers yields one
        // ContactInfo per number, and all of them share the same id.
        ArrayList<ContactInfo> contactInfoList = readPhoneContacts(context);

        ListsBundle listsBundle = new ListsBundle();
        ArrayList<ContactInfo> newContactsList = new ArrayList<>();
        ArrayList<ContactInfo> updatedContactsList = new ArrayList<>();
        ArrayList<ContactInfo> deletedContactsList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> listOperations = new ArrayList<>();

        // The map is keyed by system contact id, so when ids repeat only the last ContactInfo in
        // the list survives. For example, a contact with id 7 holding numbers A then B is
        // represented only by B. Entries still left in the map after the cursor loop are the
        // contacts to insert.
        HashMap<String, ContactInfo> contactInfoHashMap = new HashMap<>();
        for (ContactInfo info:contactInfoList) {
            contactInfoHashMap.put(info.id, info);
        }

        // Reads all columns of every stored row; a null cursor skips the update and delete pass,
        // so every phone contact ends up inserted.
        Cursor cursor = contentResolver.query(Contacts.contactsUri, new String[]{ "*" }, null, null, null);
        try {
            if (cursor != null) {
                int columnIndexId = cursor.getColumnIndex(Contacts._ID);
                int columnIndexName = cursor.getColumnIndex("contact_name");
                int columnIndexPhoneNumber = cursor.getColumnIndex("contact_phonenumber");
                int columnIndexInternationalPhoneNumber = cursor.getColumnIndex("contact_phonenumber_international");
                int columnIndexContactId = cursor.getColumnIndex("contact_id");
                int columnIndexContactGroupId = cursor.getColumnIndex("contact_group_id");
                int columnIndexIsMember = cursor.getColumnIndex("contact_is_member");
                int columnIndexIsFromContacts = cursor.getColumnIndex("contact_is_from_contacts");
                int columnIndexStarred = cursor.getColumnIndex("starred");

                while (cursor.moveToNext()) {
                    // The row _ID is used only to build the per-row URI for updates and deletes.
                    String id = Integer.toString(cursor.getInt(columnIndexId));
                    String contactId = cursor.getString(columnIndexContactId);
                    String phoneNumber = cursor.getString(columnIndexPhoneNumber);
                    String internationalPhoneNumber = cursor.getString(columnIndexInternationalPhoneNumber);
                    int isMember = cursor.getInt(columnIndexIsMember);
                    int contactGroupId = cursor.getInt(columnIndexContactGroupId);
                    int isFromContacts = cursor.getInt(columnIndexIsFromContacts);
                    String starred = cursor.getString(columnIndexStarred);
                    String storedContactName = cursor.getString(columnIndexName);

                    // Stored rows are matched to phone contacts by contact_id.
                    ContactInfo readContactInfo = contactInfoHashMap.get(contactId);
                    if (readContactInfo != null) {
                        // Removing the match marks this contact as already stored, so it is not
                        // inserted later; a second row with the same contact_id then finds no
                        // entry and is deleted.
                        contactInfoHashMap.remove(readContactInfo.id);
                        Uri contactUri = Contacts.contactsUri.buildUpon().appendPath(id).build();

                        // The international number is not compared, so a change in it alone causes
                        // no update; phoneNumber from readPhoneContacts is never null, so equals
                        // cannot throw here.
                        if (!(TextUtils.equals(readContactInfo.name, storedContactName) &&
                                readContactInfo.phoneNumber.equals(phoneNumber) && TextUtils.equals(readContactInfo.starred, starred))) {
                            ContentProviderOperation update = ContentProviderOperation.newUpdate(contactUri)
                                    .withValue("contact_name", readContactInfo.name)
                                    .withValue("contact_phonenumber", readContactInfo.phoneNumber)
                                    .withValue("contact_phonenumber_international", readContactInfo.internationalNumber)
                                    .withValue("starred", readContactInfo.starred).build();
                            listOperations.add(update);
                            updatedContactsList.add(readContactInfo);
                        }
                    } else {
                        // Stored rows whose contact is gone from the phone are queued for
                        // deletion.
                        ContentProviderOperation delete = ContentProviderOperation.newDelete(Contacts.contactsUri.buildUpon()
                                .appendPath(id).build()).build();
                        listOperations.add(delete);
                        contactInfoHashMap.remove(contactId);
                        // Rows lacking a name or number are still deleted but are not reported in
                        // the deleted list.
                        if (!(storedContactName == null || phoneNumber == null)) {
                            deletedContactsList.add(new ContactInfo(contactId, storedContactName, phoneNumber,
                                    internationalPhoneNumber, isMember, contactGroupId, isFromContacts, starred));
                        }
                    }
                }
            }

            // Whatever remains in the map has no stored row and becomes a new insert.
            ArrayList<ContentValues> listContentValues = new ArrayList<>();
            for (ContactInfo readContactInfo : contactInfoHashMap.values()) {
                // Contacts with a null name are still inserted but are left out of the reported
                // new list.
                if (!(readContactInfo.name == null || readContactInfo.phoneNumber == null)) {
                    newContactsList.add(readContactInfo);
                }
                ContentValues values = new ContentValues();
                values.put("contact_id", readContactInfo.id);
                values.put("contact_name", readContactInfo.name);
                values.put("contact_phonenumber", readContactInfo.phoneNumber);
                values.put("contact_phonenumber_international", readContactInfo.internationalNumber);
                values.put("contact_is_member", readContactInfo.isMember);
                values.put("contact_group_id", readContactInfo.groupId);
                // Rows created by the sync are always flagged as coming from the phone contacts.
                values.put("contact_is_from_contacts", 1);
                values.put("starred", readContactInfo.starred);
                listContentValues.add(values);
            }

            try {
                // Updates and deletes are applied as one batch before the inserts. If the batch
                // throws, the bulk insert and the change notification are skipped, yet the lists
                // built above are still returned as if the changes had happened.
                context.getContentResolver().applyBatch(MyContentProvider.authority, listOperations);

                ContentValues[] contentValuesList = new ContentValues[listContentValues.size()];
                listContentValues.toArray(contentValuesList);
                int insertedNumbers = context.getContentResolver().bulkInsert(Contacts.contactsUri, contentValuesList);
                SyncLog.logDebug("insertedNumbers :: " + insertedNumbers);

                // A single notification for the whole table is sent once, after both writes.
                context.getContentResolver().notifyChange(Contacts.contactsUri, null, false);
            } catch (RemoteException | OperationApplicationException e) {
                e.printStackTrace();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        SyncLog.logDebug("newContacts :: " + newContactsList.size() +
                ", updatedContacts :: " + updatedContactsList.size() +
                ", deletedContacts :: " + deletedContactsList.size());

        listsBundle.setDeletedContacts(deletedContactsList);
        listsBundle.setNewContacts(newContactsList);
        listsBundle.setUpdatedContacts(updatedContactsList);

        return listsBundle;
    }

    /**
     * Sets contact_is_member on every stored row whose international number equals phoneNumber. It
     * writes straight to MyContentProvider.database, so this code sends no change notification.
     */
    public static void updateMembership(int isMember, String phoneNumber) {
        ContentValues values = new ContentValues();
        values.put("contact_is_member", isMember);
        String whereArgs[] = new String[]{ phoneNumber };
        MyContentProvider.database.update("contacts", values, "contact_phonenumber_international= ?", whereArgs);
    }

    /**
     * Uses the same matching as updateMembership, but sets contact_group_id.
     */
    public static void updateGroupId(int groupId, String phoneNumber) {
        ContentValues values = new ContentValues();
        values.put("contact_group_id", groupId);
        String whereArgs[] = new String[]{ phoneNumber };
        MyContentProvider.database.update("contacts", values, "contact_phonenumber_international= ?", whereArgs);
    }

    /**
     * Returns one ContactInfo per distinct whitespace-free number, in display-name order, leaving
     * out rows whose account type and data set equal one of the two excluded values.
     */
    public static ArrayList<ContactInfo> readPhoneContacts(Context context) {
        HashMap<String, ContactInfo> contactInfoHashMap = new HashMap<>();
        ArrayList<ContactInfo> contactInfoList = new ArrayList<>();
        String projection[] = new String[]{ ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.STARRED };
        String order = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC";
        // Rows whose ACCOUNT_TYPE_AND_DATA_SET is NULL fail a <> comparison in SQL, so they are
        // excluded as well.
        String selection = ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET + "<>'com.whatsapp' AND " +
                ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET + "<>'com.viber'";

        Cursor contacts = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, selection, null, order);
        if (contacts != null) {
            SyncLog.logDebug("contacts:: " + contacts.getCount());
            try {
                contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.ACCOUNT_TYPE_AND_DATA_SET);
                int columnIndexContactId = contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                int columnIndexName = contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int columnIndexNumber = contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int columnIndexStarred = contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED);

                while (contacts.moveToNext()) {
                    String contactId = contacts.getString(columnIndexContactId);
                    String originalPhoneNumber = contacts.getString(columnIndexNumber);
                    String name = contacts.getString(columnIndexName);
                    String starred = contacts.getString(columnIndexStarred);
                    // Rows without a number are skipped, which keeps phoneNumber non-null for
                    // syncContacts.
                    if (originalPhoneNumber == null) {
                        continue;
                    }

                    // All whitespace is stripped, so for example "+1 555 0100" becomes
                    // "+15550100"; this stripped form is both the duplicate key and the stored
                    // phone number.
                    String phoneNumber = originalPhoneNumber.replaceAll("\\s+", "");
                    // When two rows share a number after stripping, the first one in name order
                    // wins and later ones are ignored.
                    ContactInfo contactInfo = contactInfoHashMap.get(phoneNumber);
                    if (contactInfo == null) {

                        // The country code stored under "pkci0301" is used to format the number,
                        // and it is read again for every new number.
                        String currentCountryCode = AppHelper.getStoredString(context, "pkci0301");
                        String internationalPhoneNumber = AppHelper.formatNumber(context, phoneNumber, currentCountryCode);
                        // If the formatted result fails validation, the stripped local number is
                        // also stored as the international number.
                        if (!AppHelper.isValidPhoneNumber(internationalPhoneNumber)) {
                            internationalPhoneNumber = phoneNumber;
                        }
                        // New phone contacts start as non-members with group id 0 and
                        // isFromContacts set to 1.
                        contactInfo = new ContactInfo(contactId, name, phoneNumber, internationalPhoneNumber, 0, 0, 1, starred);
                        contactInfoHashMap.put(phoneNumber, contactInfo);
                        contactInfoList.add(contactInfo);
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop, and the contacts collected so far are still
                // returned.
                SyncLog.logError(e.getMessage());
            } finally {
                contacts.close();
            }
        }
        SyncLog.logDebug("contacts:: finish");

        return contactInfoList;
    }
}
