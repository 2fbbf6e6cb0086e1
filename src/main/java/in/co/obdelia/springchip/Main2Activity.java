/*
 * Home screen: it fills an image slider with four drawable slides and sends button taps to six
 * other screens. onCreate builds each slide from a caption-to-drawable map, makes this activity
 * the slide click listener, then sets the transition, the indicator, the caption animation and a
 * 3000 ms slide duration. Back presses go through a flag that a Handler clears after 2000 ms, so
 * leaving takes two presses inside that window.
 */
package in.co.obdelia.springchip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import in.co.obdelia.springchip.items.AboutUs;
import in.co.obdelia.springchip.items.Candy;
import in.co.obdelia.springchip.items.ContactUs;
import in.co.obdelia.springchip.items.Feedback;
import in.co.obdelia.springchip.items.Popbusters;
import in.co.obdelia.springchip.items.SpringChip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class Main2Activity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Set by the first back press and cleared by a delayed Runnable; while it is true, the next
     * back press finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    SliderLayout sliderLayout;
    ImageView img;
    private SliderLayout mDemoSlider;

    List<Integer> imgList = new ArrayList<>();

    int i;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        imgList.add(R.drawable.slider1);
        imgList.add(R.drawable.slider2);
        imgList.add(R.drawable.slider3);
        imgList.add(R.drawable.slider4);

        mDemoSlider = findViewById(R.id.slider);

        // Each key is both the slide caption and the "extra" bundle value. A HashMap keeps no
        // insertion order, so the slides appear in its iteration order, which need not match the
        // order of the put calls.
        HashMap<String,Integer> file_maps = new HashMap<String, Integer>();

        file_maps.put("ef",R.drawable.slider1);
        file_maps.put("fef",R.drawable.slider2);
        file_maps.put("fefw",R.drawable.slider3);
        file_maps.put("feef",R.drawable.slider4);



        // One TextSliderView per map entry: four distinct keys give four slides, and a repeated
        // key would have replaced the earlier drawable.
        for(String name : file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            // initialize a slide
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",name);

            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // The duration is in milliseconds, so the slider advances about every three seconds.
        mDemoSlider.setDuration(3000);



    }
    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // A second press inside the 2000 ms window falls through to the default back handling,
        // which finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is bound to the main thread, where onBackPressed runs. After 2000 ms the
        // flag resets, so a second press 2.5 s after the first shows the toast again instead of
        // exiting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Each of these public methods takes a View, the signature an android:onClick layout attribute
     * needs. Each starts one screen with a plain Intent and does not call finish on this one.
     */
    public void springChip(View view) {
        startActivity(new Intent(this, SpringChip.class));
    }

    public void aboutus(View view) {
        startActivity(new Intent(this, AboutUs.class));
    }

    public void popbuster(View view) {
        startActivity(new Intent(this, Popbusters.class));
    }

    public void candy(View view) {
        startActivity(new Intent(this, Candy.class));
    }

    public void feedback(View view) {
        startActivity(new Intent(this, Feedback.class));
    }

    public void contactus(View view) {
        startActivity(new Intent(this, ContactUs.class));
    }
}
