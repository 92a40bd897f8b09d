/*
 * Declares the server's endpoints for Retrofit: every call is a POST relative to the base URL set
 * in ApiHelper.createApiService, and each returns a Call<String> that the caller must execute or
 * enqueue. With the scalars converter, String bodies go out as plain text and the answer is read
 * as a single string. Methods without a @Body parameter, such as checkBeforeRegistration,
 * resendPincode and getScheduler, send a POST with an empty body.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's API. Each body is the AES-encrypted, Base64 JSON request, and each answer an
 * encrypted JSON string.
 */
public interface ApiService {

    @POST("registration/init")
    Call<String> initRegistration(@Body String body);

    @POST("registration/check")
    Call<String> checkBeforeRegistration();

    @POST("registration/validatePincode")
    Call<String> validatePincode(@Body String body);

    @POST("registration/resendPincode")
    Call<String> resendPincode();

    @POST("user/data")
    Call<String> getUserData(@Body String body);

    @POST("group/add")
    Call<String> addGroup(@Body String body);

    @POST("group/delete")
    Call<String> deleteGroup(@Body String body);

    @POST("group/update")
    Call<String> updateGroup(@Body String body);

    @POST("group/contacts")
    Call<String> getGroupContacts(@Body String body);

    @POST("user/settings")
    Call<String> setAccountSettings(@Body String body);

    @POST("user/contacts")
    Call<String> updateContacts(@Body String body);

    @POST("scheduler/add")
    Call<String> addScheduler(@Body String body);

    @POST("scheduler/list")
    Call<String> getScheduler();

    @POST("user/package")
    Call<String> updatePackage(@Body String body);

    @POST("scheduler/delete")
    Call<String> deleteScheduler(@Body String body);
}
