/*
 * Builds the Retrofit client for the app server and turns server status codes into a success flag
 * or a toast. createApiService reads the server address once, while its interceptor calls clientId
 * on every request, so the header carries whatever id is stored when each request goes out. Both
 * handle methods follow one rule: code 0 passes, and any other code shows the status message and
 * fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.melvanor.newsecurecall.ApplicationContext;
import com.melvanor.newsecurecall.model.StatusCode;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the server client and shows status messages. Every request carries, in the header
 * X-Client-Id, the id that AppHelper.buildSecureKey builds its key from, so that the server can
 * find the key of the request.
 */
public class ApiHelper {

    public static ApiService createApiService() {
        final Context context = ApplicationContext.getInstance();
        String url = AppHelper.getServerUrl(context);
        // Retrofit rejects a base URL whose path does not end in a slash, so one is added; for
        // example, a base ending in api becomes api/.
        if (!url.endsWith("/"))
            url = url + "/";
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header replaces any X-Client-Id already on the request rather than adding a
                // second one.
                return chain.proceed(chain.request().newBuilder().header("X-Client-Id", clientId(context)).build());
            }
        }).build();
        return new Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(ApiService.class);
    }

    /** The id that buildSecureKey takes its characters from: the stored user id, else the device id. */
    public static String clientId(Context context) {
        String storedUserId = AppHelper.getStoredString(context, "pkfpi7080910");
        // An empty stored string counts as absent, so the device id is used in that case too.
        if (storedUserId != null && !storedUserId.equals(""))
            return storedUserId;
        return AppHelper.getDeviceId(context);
    }

    public static boolean handleContextStatus(Context context, StatusCode statusCode) {
        if (statusCode.getCode() == 0)
            return true;
        Toast.makeText(context, statusCode.getMessage(), Toast.LENGTH_LONG).show();
        return false;
    }

    public static boolean handleActivityStatus(Activity activity, StatusCode statusCode) {
        return handleContextStatus(activity, statusCode);
    }
}
