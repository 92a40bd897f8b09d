/*
 * Replaces the stored schedulers with a new list taken from either of two source models. Both
 * methods first delete every scheduler row, then flatten each scheduler's days, objects and
 * msisdns into strings, with every value followed by "$$". They apply one insert per scheduler as
 * a single batch and then notify observers. Batch failures are printed, not thrown.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.BaseColumns;

import com.melvanor.newsecurecall.model.addscheduler.AddSchedulerRequest;
import com.melvanor.newsecurecall.model.getschedulesnew.Scheduler;

import java.util.ArrayList;
import java.util.List;

public class SchedulersTable {

    public void clearSchedulers(Context context) {
        context.getContentResolver().delete(SchedulersContract.contentUri, null, null);
    }

    public void insertSchedulers(Context context, List<AddSchedulerRequest> schedulers) {
        // The clear is applied on its own before the batch, so if the batch fails the table is
        // left empty.
        clearSchedulers(context);
        ArrayList<ContentProviderOperation> ops;
        ops = new ArrayList<>();

        for (int k = 0; k < schedulers.size(); k++) {
            AddSchedulerRequest scheduler = schedulers.get(k);
            //insert days
            String dayString = "";
            // getDays() and getMsisdn() must not be null here, while a null getObjects() list is
            // stored as "".
            for (int j = 0; j < scheduler.getDays().size(); j++) {
                // The separator follows every value, including the last. For example, days 1 and 3
                // give "1$$3$$", and an empty list gives "".
                dayString += scheduler.getDays().get(j).getDay() + "$$";
            }
            //insert objects
            String objectString = "";
            if (scheduler.getObjects() != null) {
                for (int j = 0; j < scheduler.getObjects().size(); j++) {
                    objectString += scheduler.getObjects().get(j).getIdObject() + "$$";
                }
            }
            //insert msisdns
            String msisdnString = "";
            for (int j = 0; j < scheduler.getMsisdn().size(); j++) {
                msisdnString += scheduler.getMsisdn().get(j).getMsisdn() + "$$";
            }
            //build scheduler content provider operation
            ops.add(ContentProviderOperation.newInsert(SchedulersContract.contentUri)
                    .withValue("scheduler_id", scheduler.getIdScheduler())
                    .withValue("idObjectType", scheduler.getIdObjectType())
                    .withValue("scheduler_name", scheduler.getSchedulerName())
                    .withValue("idUserCategory", scheduler.getIdUserCategory())
                    .withValue("applicableAllDay", scheduler.getApplicableAllDay())
                    .withValue("scheduler_start_time", scheduler.getStartTime())
                    .withValue("scheduler_end_time", scheduler.getEndTime())
                    .withValue("pincode", scheduler.getPinCode())
                    .withValue("days", dayString)
                    .withValue("objects", objectString)
                    .withValue("msisdn", msisdnString)
                    .build());
        }
        try {
            context.getContentResolver().applyBatch(ProviderConstants.authority, ops);
            context.getContentResolver().notifyChange(SchedulersContract.contentUri, null, false);
        } catch (RemoteException e) {
            // notifyChange follows applyBatch inside the try, so observers are not notified when
            // the batch fails.
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as insertSchedulers, but every list is null-checked and a null list is stored as
     * "".
     */
    public void insertFetchedSchedulers(Context context, List<Scheduler> schedulers) {
        clearSchedulers(context);
        ArrayList<ContentProviderOperation> ops;
        ops = new ArrayList<>();

        for (int k = 0; k < schedulers.size(); k++) {
            Scheduler scheduler = schedulers.get(k);
            //insert days
            String dayString = "";
            if (scheduler.getDays() != null) {
                for (int j = 0; j < scheduler.getDays().size(); j++) {
                    // This model stores getIdDay() for each day.
                    dayString += scheduler.getDays().get(j).getIdDay() + "$$";
                }
            }

            //insert objects
            String objectString = "";
            if (scheduler.getObjects() != null) {
                for (int j = 0; j < scheduler.getObjects().size(); j++) {
                    objectString += scheduler.getObjects().get(j).getObject() + "$$";
                }
            }
            //insert msisdns
            String msisdnString = "";
            if (scheduler.getMsisdn() != null) {
                for (int j = 0; j < scheduler.getMsisdn().size(); j++) {
                    // Both objects and msisdns read getObject() from their items.
                    msisdnString += scheduler.getMsisdn().get(j).getObject() + "$$";
                }
            }
            //build scheduler content provider operation
            ops.add(ContentProviderOperation.newInsert(SchedulersContract.contentUri)
                    .withValue("scheduler_id", scheduler.getIdScheduler())
                    .withValue("idObjectType", scheduler.getIdObjectType())
                    .withValue("scheduler_name", scheduler.getSchedulerName())
                    .withValue("idUserCategory", scheduler.getIdUserCatagory())
                    .withValue("applicableAllDay", scheduler.getApplicableAllDay())
                    .withValue("scheduler_start_time", scheduler.getStartTime())
                    .withValue("scheduler_end_time", scheduler.getEndTime())
                    .withValue("pincode", scheduler.getPinCode())
                    .withValue("days", dayString)
                    .withValue("objects", objectString)
                    .withValue("msisdn", msisdnString)
                    .build());
        }
        try {
            context.getContentResolver().applyBatch(ProviderConstants.authority, ops);
            context.getContentResolver().notifyChange(SchedulersContract.contentUri, null, false);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Constants for the schedulers table.
     */
    public static class SchedulersContract implements BaseColumns {
        /**
         * Unique URI for this table.
         */
        public static final Uri contentUri =
                ProviderConstants.contentUri.buildUpon().appendPath("schedules_contract").build();
    }
}
