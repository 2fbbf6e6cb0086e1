/*
 * Robolectric tests for the Feedback form. fill types values into the fields and
 * submitAndAwaitAnswer clicks submit, then waits for the reply to reach the main looper.
 * startServer answers the single request with a chosen status on the port taken from the BaseUrl
 * string. Tests check the validation order, the posted form fields, and how the screen looks after
 * success and after failure.
 */
package in.co.obdelia.springchip.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import in.co.obdelia.springchip.R;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * FIELDS and VALUES are parallel: VALUES[i] goes into FIELDS[i], and this order is also the
     * order in which validation is checked.
     */
    private static final int[] FIELDS = {R.id.edittxtName, R.id.edittxtPhone, R.id.edittxtMessage, R.id.edtEmail};
    /**
     * The message holds an '&', so it only comes back intact if the app encodes the form body.
     */
    private static final String[] VALUES = {"Asha Rao", "9876543210", "Loved the chips & the candy", "asha@example.com"};

    /**
     * JUnit makes a new test instance per test, so each test starts with a fresh activity.
     */
    private Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
    private MockWebServer server;

    @After
    public void stopServer() throws Exception {
        // server stays null in tests that never start one.
        if (server != null) server.shutdown();
    }

    private void startServer(int status) throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(status).setBody("{}"));
        // Only the port of BaseUrl is used, so the screen's request arrives here without changing
        // the URL string.
        server.start(HttpUrl.get(feedback.getString(R.string.BaseUrl)).port());
    }

    private void fill(int count) {
        for (int i = 0; i < count; i++) ((EditText) feedback.findViewById(FIELDS[i])).setText(VALUES[i]);
    }

    private void submitAndAwaitAnswer() throws Exception {
        feedback.findViewById(R.id.btnsubmit).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The first idle runs the work the click posted. The loop then waits up to 250 × 20 ms = 5
        // s while the looper stays idle, that is, until the network reply posts to it. The last
        // idle runs that reply.
        looper.idle();
        for (int i = 0; i < 250 && looper.isIdle(); i++) Thread.sleep(20);
        looper.idle();
    }

    private int visibility(int id) {
        return feedback.findViewById(id).getVisibility();
    }

    @Test
    public void firstEmptyFieldGetsItsErrorAndNothingIsSent() {
        String[] errors = {"name must not be empty", "phone must not be empty", "message must not be empty", "email must not be empty"};
        for (int empty = 0; empty < FIELDS.length; empty++) {
            feedback = Robolectric.buildActivity(Feedback.class).setup().get();
            // fill(empty) fills only the fields before index empty. For example, empty = 2 fills
            // name and phone, so only the message field may carry an error.
            fill(empty);
            feedback.findViewById(R.id.btnsubmit).performClick();
            for (int i = 0; i < FIELDS.length; i++) {
                CharSequence error = ((EditText) feedback.findViewById(FIELDS[i])).getError();
                assertEquals(i == empty ? errors[i] : null, error == null ? null : error.toString());
            }
            assertEquals(View.VISIBLE, visibility(R.id.contactlayout));
            assertEquals(View.GONE, visibility(R.id.layoutsucess));
        }
    }

    @Test
    public void sendsFormAndShowsSuccess() throws Exception {
        startServer(200);
        fill(4);
        submitAndAwaitAnswer();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/emailresponce.php", request.getPath());
        // The body is read as a query string behind a dummy URL, so HttpUrl undoes the form
        // encoding.
        HttpUrl form = HttpUrl.get("http://form/?" + request.getBody().readUtf8());
        assertEquals(VALUES[2], form.queryParameter("MailContent"));
        assertEquals(VALUES[0], form.queryParameter("Name"));
        assertEquals(VALUES[3], form.queryParameter("emailsender"));
        assertEquals(VALUES[1], form.queryParameter("phone"));

        assertEquals(View.GONE, visibility(R.id.contactlayout));
        assertEquals(View.GONE, visibility(R.id.btnsubmit));
        assertEquals(View.VISIBLE, visibility(R.id.btnsubmited));
        assertEquals(View.VISIBLE, visibility(R.id.layoutsucess));
        assertEquals("Feedback has been Sent", ShadowToast.getTextOfLatestToast());

        // The OK button on the success layout closes the screen.
        feedback.findViewById(R.id.btncontactok).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void failedSendBringsFormBack() throws Exception {
        fill(4);
        // No server is running yet, so this submission fails without reaching one. The request
        // count of 1 below shows that only the second submission got through.
        submitAndAwaitAnswer();
        startServer(500);
        submitAndAwaitAnswer();
        assertEquals(1, server.getRequestCount());
        // Two seconds of looper time let any delayed UI work run before the form's state is read.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("Feedback could not be sent", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, visibility(R.id.contactlayout));
        assertEquals(View.VISIBLE, visibility(R.id.btnsubmit));
        assertEquals(View.GONE, visibility(R.id.btnsubmited));
        assertEquals(View.GONE, visibility(R.id.layoutsucess));
    }
}
