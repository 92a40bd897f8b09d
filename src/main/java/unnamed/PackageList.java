/*
 * Gson model for the "Packages" array of a JSON object. The list stays null when the key is
 * absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageList {

    @SerializedName("Packages")
    @Expose
    private List<com.melvanor.newsecurecall.model.Package> packages = null;

    public List<com.melvanor.newsecurecall.model.Package> getPackages() {
        return packages;
    }

    public void setPackages(List<com.melvanor.newsecurecall.model.Package> packages) {
        this.packages = packages;
    }

}
