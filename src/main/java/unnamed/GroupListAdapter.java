/*
 * Lists groups from a database cursor, one row per cursor row, each with the group's name and
 * member count; a row can open the group editor or ask to delete the group. In "EXTRA_SCHEDULE"
 * mode the edit and delete buttons are hidden, and a checkbox writes the group's group_selected
 * flag through the content resolver instead. Deletion runs in order: a confirmation dialog
 * captures the group id, and deleteGroup encrypts a request and sends it with Retrofit under a
 * progress dialog. When the decrypted reply passes the status check, removeGroup deletes the group
 * row and clearGroupMembers detaches its contacts. Every row shares the one cursor, so each
 * callback moves it back to its own position before reading.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.melvanor.newsecurecall.ApplicationContext;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.model.DeleteGroupRequest;
import com.melvanor.newsecurecall.model.DeleteGroupRsp;
import com.melvanor.newsecurecall.ui.CreateGroupActivityNew;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupListAdapter extends BaseAdapter {

    /**
     * Created anew by each showProgress call; hideProgress dismisses the one made last.
     */
    ProgressDialog progressDialog;
    Context context;
    LayoutInflater inflater;
    /**
     * Shared by getView and every row's callbacks. Its position changes as rows are drawn, so code
     * must move it to the wanted row before reading.
     */
    Cursor cursor;
    /**
     * Holder of the row most recently bound; each getView call overwrites it.
     */
    GroupViewHolder holder;
    ApiService apiService;
    /**
     * The delete call most recently enqueued by deleteGroup.
     */
    Call<String> pendingCall;
    /**
     * Compared with "EXTRA_SCHEDULE" in getView, so it must not be null.
     */
    String screenMode;

    public GroupListAdapter(Context context, Cursor cursor, String mode) {
        this.context = context;
        this.cursor = cursor;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenMode = mode;
    }

    @Override
    public int getCount() {
        // One list row per cursor row.
        return cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item; rows are read straight from the cursor in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the row id; it is not the database group_id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Points the shared cursor at this row before the name and count are read below.
        cursor.moveToPosition(position);
        // No recycled view: inflate the row and cache its child views in a holder stored on the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_group_layout, parent, false);
            holder = new GroupViewHolder();

            // group name TV
            holder.nameText = convertView.findViewById(R.id.group_name_tv);

            // group member count tv
            holder.memberCountText = convertView.findViewById(R.id.group_member_tv);

            // group delete button
            holder.deleteButton = convertView.findViewById(R.id.delete_iv);

            // group edit button
            holder.editButton = convertView.findViewById(R.id.edit_iv);

            // group delete group progress wheel
            holder.deleteProgress = convertView.findViewById(R.id.progress_wheel_delete_group);

            // select check box
            holder.selectCheckBox = convertView.findViewById(R.id.groupCB);

            // row_group layout
            holder.rowLayout = convertView.findViewById(R.id.row_group);


            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Columns are looked up by name on each bind. The cursor must therefore include
        // group_name, group_count and group_id, plus group_selected in schedule mode.
        holder.nameText.setText(cursor.getString(cursor.getColumnIndex("group_name")));
        holder.memberCountText.setText(cursor.getInt(cursor.getColumnIndex("group_count")) + "");

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can come long after binding, when other rows have moved the cursor, so
                // it returns to the captured position before reading group_id.
                cursor.moveToPosition(position);
                Intent intent = new Intent(context, CreateGroupActivityNew.class);
                intent.putExtra("group_id", cursor.getInt(cursor.getColumnIndex("group_id")));
                context.startActivity(intent);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cursor.moveToPosition(position);
                // The dialog reads group_id from the cursor as it opens, while the cursor is at this
                // row.
                showDeleteConfirmation(context, cursor);
            }
        });

        // Only this mode changes visibility; other modes keep what the layout sets.
        if (screenMode.equals("EXTRA_SCHEDULE")) {
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            // set group selected values
            cursor.moveToPosition(position);
            // The old listener is detached before setChecked, so restoring a recycled row's state
            // does not write to the database for another group.
            holder.selectCheckBox.setOnCheckedChangeListener(null);
            // A stored value of 1 shows checked; any other value shows unchecked.
            if (cursor.getInt(cursor.getColumnIndex("group_selected")) == 1) {
                holder.selectCheckBox.setChecked(true);

            } else {
                holder.selectCheckBox.setChecked(false);

            }
            holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    cursor.moveToPosition(position);
                    // Checked stores 1, unchecked stores 0.
                    setGroupSelected(cursor.getInt(cursor.getColumnIndex("group_id")), isChecked ? 1 : 0);
                }
            });
        }

        return convertView;
    }

    public void showDeleteConfirmation(Context context, final Cursor cursor) {
        // group_id is read once here, while the caller has the cursor on the clicked row. The OK
        // handler uses this copy, so later cursor moves cannot change which group is deleted.
        final int groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be cancelled by tapping outside it, so the user has to choose OK or
        // Cancel; Cancel only closes it.
        builder.setMessage(context.getResources().getString(R.string.delete_group))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // delete calls
                        deleteGroup(groupId);
                    }
                })
                .setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sets a group's group_selected value in the database depending on the passed selected int
     *
     * @param groupId
     * @param selected
     */
    public void setGroupSelected(int groupId, int selected)
    {
        ContentResolver cr = context.getContentResolver();
        Uri uri = GroupsTable.GroupsContract.contentUri;

        ContentValues cv = new ContentValues();
        cv.put("group_selected", selected);

        // Matches rows by numeric id, e.g. id 7 gives "group_id = 7"; no selection arguments are
        // passed.
        String where = "group_id = " + groupId;
        cr.update(uri, cv, where, null);
    }

    public void deleteGroup(final int groupId) {


        // A new API service is built for each delete.
        apiService = ApiHelper.createApiService();
        // generate delete group request object
        DeleteGroupRequest request = new DeleteGroupRequest();
        request.setIdGroup(groupId);
        // The same key encrypts the request and decrypts the reply, so it is final to be usable
        // inside the callback.
        final String key = AppHelper.buildSecureKey(ApplicationContext.getInstance());
        final Gson gson = new Gson();
        // The request is serialized with Gson and passed through AppHelper.stripQuotes before AES
        // encryption.
        String jsonBody = AppHelper.stripQuotes(gson.toJson(request));
        try {
            final String encryptedReq = AesCrypto.encrypt(key, jsonBody);

            // The progress dialog is shown only after encryption succeeds; an encryption failure
            // goes to the outer catch and no request is sent.
            showProgress();
            pendingCall = apiService.deleteGroup(encryptedReq);
            pendingCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only HTTP 200 is decoded. Any other code just hides the progress, with no
                    // message.
                    if (response.code() == 200) {

                        // decrypt the response body
                        String encryptedRsp = response.body();
                        try {
                            String strippedRsp = AppHelper.stripQuotes(encryptedRsp);
                            // The body is passed through stripQuotes, decrypted with the request
                            // key, and then parsed as DeleteGroupRsp.
                            String decryptedRsp = AesCrypto.decrypt(key, strippedRsp);

                            // access decrypted response
                            DeleteGroupRsp groupRsp = gson.fromJson(decryptedRsp, DeleteGroupRsp.class);
                            // The local group and its members are removed only when
                            // ApiHelper.handleContextStatus accepts the status code.
                            if (ApiHelper.handleContextStatus(context, groupRsp.getStatusCode())) {
                                removeGroup(groupId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideProgress();
                        }
                    }
                    //hide the progress
                    hideProgress();

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failure: a short toast is shown and the spinner is closed.
                    Toast.makeText(context, context.getString(R.string.internet_cnx_error), Toast.LENGTH_SHORT).show();
                    hideProgress();

                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request is only logged.
            e.printStackTrace();
        }

    }

    /**
     * Removes a group from the database and clears its members
     *
     * @param groupId
     */
    public void removeGroup(int groupId) {
        // remove group from group table
        ApplicationContext.getInstance().getContentResolver().delete(GroupsTable.GroupsContract.contentUri, "group_id = " + groupId, null);
        // clear group members
        clearGroupMembers(groupId);

    }

    /**
     * Clears a group's members. Used when deleting a group
     *
     * @param groupId
     */
    public void clearGroupMembers(int groupId) {
        // Uses the application context's resolver, as removeGroup does, not the adapter's context.
        ContentResolver cr = ApplicationContext.getInstance().getContentResolver();
        Uri uri = ContactSync.Contacts.contactsUri;

        ContentValues cv = new ContentValues();
        // Members leave the group: contact_is_member becomes 0 and contact_group_id becomes -1.
        cv.put("contact_is_member", 0);
        cv.put("contact_group_id", -1);

        // Every contact that pointed at the deleted group is updated in one statement.
        String where = "contact_group_id = " + groupId;
        cr.update(uri, cv, where, null);

    }

    // progress methods
    void showProgress() {
        // Each call creates and shows a new spinner dialog on the adapter's context that cannot be
        // cancelled.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing if showProgress has never run.
     */
    void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Caches a row's child views so getView does not repeat findViewById on recycled rows.
     */
    class GroupViewHolder {
        AppCompatTextView nameText;
        AppCompatTextView memberCountText;
        ImageView editButton;
        ImageView deleteButton;
        ProgressWheel deleteProgress;
        AppCompatCheckBox selectCheckBox;
        RelativeLayout rowLayout;
    }
}
