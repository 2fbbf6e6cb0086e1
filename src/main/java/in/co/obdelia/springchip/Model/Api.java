/*
 * Retrofit service for one form-encoded POST to emailresponce.php that carries a message, a name,
 * an email and a phone number.
 */
package in.co.obdelia.springchip.Model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {

    @FormUrlEncoded
    @POST("emailresponce.php")
    Call<FeedBackApi> feedback(@Field("MailContent") String mailContent, @Field("Name") String name, @Field("emailsender") String sender, @Field("phone") String phone);


}
