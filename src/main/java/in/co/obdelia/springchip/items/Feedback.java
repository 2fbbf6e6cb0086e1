/*
 * Feedback form: a submit tap checks four text fields and, when none is empty, posts them through
 * Api.feedback with Retrofit. The views change at once: the form and submit button hide, and the
 * success panel and submitted button appear while the request is still queued. On success the
 * callback only shows a toast. On an error status or a network failure it brings back the form and
 * clears the Handler, whose 2000 ms runnable would otherwise switch the wait and submitted
 * buttons. home returns to Main2Activity.
 */
package in.co.obdelia.springchip.items;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import in.co.obdelia.springchip.Main2Activity;
import in.co.obdelia.springchip.Model.Api;
import in.co.obdelia.springchip.Model.FeedBackApi;
import in.co.obdelia.springchip.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Feedback extends AppCompatActivity {

    String placename;


    /**
     * Starts GONE, appears as soon as a request is queued, and is hidden again by onFailure.
     */
    RelativeLayout layoutsucess;
    LinearLayout contactForm;

    EditText name, phone, message, email;

    Button btnsubmit, btnsubmited, btnwait, contatok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        layoutsucess = findViewById(R.id.layoutsucess);
        contactForm = findViewById(R.id.contactlayout);
        // At start only the form and btnsubmit are visible; the success panel and the submitted
        // and wait buttons are hidden here and below.
        layoutsucess.setVisibility(View.GONE);

        btnsubmit = findViewById(R.id.btnsubmit);
        btnsubmited = findViewById(R.id.btnsubmited);
        btnwait = findViewById(R.id.btnwait);
        contatok = findViewById(R.id.btncontactok);
        name = findViewById(R.id.edittxtName);

        phone = findViewById(R.id.edittxtPhone);
        message = findViewById(R.id.edittxtMessage);
        email = findViewById(R.id.edtEmail);
        btnsubmited.setVisibility(View.GONE);
        btnwait.setVisibility(View.GONE);

        contatok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves through the usual back handling instead of starting a new activity.
                onBackPressed();
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in the order name, phone, message, email, and only the first
                // empty one gets an error. With name and email both blank, only name is flagged.
                // TextUtils.isEmpty counts whitespace as text, so a field holding only spaces
                // passes.
                if (TextUtils.isEmpty(name.getText())) {
                    name.setError("name must not be empty");
                } else if (TextUtils.isEmpty(phone.getText())) {
                    phone.setError("phone must not be empty");
                } else if (TextUtils.isEmpty(message.getText())) {
                    message.setError("message must not be empty");
                } else if (TextUtils.isEmpty(email.getText())) {
                    email.setError("email must not be empty");
                } else {
                    // A new Retrofit client is built on every valid tap, using the base URL from
                    // the BaseUrl string resource. Retrofit rejects a base URL whose path does not
                    // end in a slash.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(getResources().getString(R.string.BaseUrl))
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    Api api = retrofit.create(Api.class);
                    // The arguments follow the order of Api.feedback (message, name, email, phone)
                    // and are sent as the MailContent, Name, emailsender and phone form fields.
                    Call<FeedBackApi> call = api.feedback(message.getText().toString(), name.getText().toString(), email.getText().toString(), phone.getText().toString());
                    // Created on the main thread, so its delayed runnable runs there. onFailure
                    // clears it, so that runnable cannot show the submitted button after a
                    // failure.
                    final Handler handler = new Handler();
                    // enqueue returns at once, and on Android Retrofit delivers the result later
                    // on the main thread, so the view changes below run before either callback.
                    call.enqueue(new Callback<FeedBackApi>() {
                        @Override
                        public void onResponse(Call<FeedBackApi> call, Response<FeedBackApi> response) {
                            // A response that is not successful is a failure.
                            if (response.isSuccessful()) {
                                Toast.makeText(Feedback.this, "Feedback has been Sent", Toast.LENGTH_SHORT).show();
                            } else {
                                // Passes a null Throwable, which onFailure never reads.
                                onFailure(call, null);
                            }
                        }

                        @Override
                        public void onFailure(Call<FeedBackApi> call, Throwable t) {
                            // The form comes back with what was typed, so it can be sent again.
                            handler.removeCallbacksAndMessages(null);
                            Toast.makeText(Feedback.this, "Feedback could not be sent", Toast.LENGTH_SHORT).show();
                            contactForm.setVisibility(View.VISIBLE);
                            btnsubmit.setVisibility(View.VISIBLE);
                            btnsubmited.setVisibility(View.GONE);
                            layoutsucess.setVisibility(View.GONE);
                        }
                    });
                    // The form and submit button are hidden at once, so the same form cannot be
                    // sent twice from this screen unless the request fails.
                    contactForm.setVisibility(View.GONE);
                    btnsubmit.setVisibility(View.GONE);
                    btnwait.setVisibility(View.VISIBLE);


                    // After 2000 ms this swaps the wait button for the submitted one, unless
                    // onFailure has cleared the handler first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnwait.setVisibility(View.GONE);
                            btnsubmited.setVisibility(View.VISIBLE);
                        }
                    }, 2000);


                    // These run right after the request is queued, so the success panel and the
                    // submitted button show before any reply arrives; onFailure hides them again.
                    btnwait.setVisibility(View.GONE);
                    btnsubmited.setVisibility(View.VISIBLE);
                    layoutsucess.setVisibility(View.VISIBLE);
                }


            }
        });

    }

    /**
     * Returns home by starting Main2Activity with a plain Intent; this screen is not finished.
     */
    public void home(View view) {
        startActivity(new Intent(this, Main2Activity.class));

    }
}
