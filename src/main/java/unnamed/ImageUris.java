/*
 * Builds the photo location once, when the class is first used, from the app's files directory and
 * the directory prefix defined by CreateGroupActivityNew; Uri.fromFile gives a file-scheme URI.
 */
package unnamed;

import android.net.Uri;

import com.melvanor.newsecurecall.ApplicationContext;
import com.melvanor.newsecurecall.ui.CreateGroupActivityNew;

import java.io.File;

/** Where a photo taken for a group goes when there is no external storage: the app's files, where CreateGroupActivityNew reads it. */
public class ImageUris {
    public static Uri defaultUri = Uri.fromFile(new File(ApplicationContext.getInstance().getFilesDir(), CreateGroupActivityNew.appDirName + "temp_photo.jpg"));
}
