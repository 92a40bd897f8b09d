package unnamed;

import android.net.Uri;

import com.melvanor.newsecurecall.ApplicationContext;

import java.io.File;

/** Where a photo taken for a group goes when there is no external storage: the app's cache. */
public class ImageUris {
    public static Uri defaultUri = Uri.fromFile(new File(ApplicationContext.getInstance().getCacheDir(), "temp_photo.jpg"));
}
