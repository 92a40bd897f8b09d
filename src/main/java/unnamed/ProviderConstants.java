package unnamed;

import android.net.Uri;

import com.melvanor.newsecurecall.ApplicationContext;

public class ProviderConstants {
    /**
     * The provider authority is the app package name, read once at class load. ApplicationContext
     * must already exist when this class is first touched.
     */
    public static final String authority = ApplicationContext.getInstance().getPackageName();
    public static final Uri contentUri = Uri.parse("content://" + authority);
}
