/*
 * Gson body that sends one scheduler id under the key "idScheduler"; it has only a setter.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchedulerIdBody {

    @SerializedName("idScheduler")
    @Expose
    private Integer schedulerId;

    public void setSchedulerId(Integer schedulerId) {
        this.schedulerId = schedulerId;
    }
}
