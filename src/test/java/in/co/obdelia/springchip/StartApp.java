/*
 * Runs one test that resolves the launcher activity through the package manager, not by naming a
 * class. It builds that activity with the launch intent and writes its title, slide count and the
 * text of each view beside the slider to standard output.
 */
package in.co.obdelia.springchip;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on its host, Robolectric: launches the manifest's launcher screen and prints what
 * it shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // the next line would then throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("in.co.obdelia.springchip");
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // The launch intent is passed in so the activity sees the same intent it would get from a
        // real launch.
        Activity home = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ": " + home.getTitle());
        ViewPagerEx pager = home.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        System.out.println("  slider: " + ((InfinitePagerAdapter) pager.getAdapter()).getRealCount() + " slides");
        ViewGroup views = (ViewGroup) home.findViewById(R.id.slider).getParent();
        // Index 0 is the slider and is skipped. Each later child is cast to TextView, so any other
        // kind of view there would throw ClassCastException.
        for (int i = 1; i < views.getChildCount(); i++) {
            System.out.println("  [" + ((TextView) views.getChildAt(i)).getText() + "]");
        }
    }
}
