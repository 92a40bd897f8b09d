/*
 * Gson model for the "StatusCode" field of a JSON object; statusCode stays null when the key is
 * absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvanor.newsecurecall.model.StatusCode;

public class StatusResponse {

    @SerializedName("StatusCode")
    @Expose
    private StatusCode statusCode;

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
