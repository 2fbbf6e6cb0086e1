/*
 * Shows the contact screen from its layout and offers a handler that opens Main2Activity.
 */
package in.co.obdelia.springchip.items;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import in.co.obdelia.springchip.Main2Activity;
import in.co.obdelia.springchip.R;

public class ContactUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }

    /**
     * Starts Main2Activity without finishing this screen, so Back can return here.
     */
    public void home(View view) {
        startActivity(new Intent(this, Main2Activity.class));

    }
}
