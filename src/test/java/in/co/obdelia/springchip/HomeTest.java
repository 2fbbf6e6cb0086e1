/*
 * Robolectric tests for the home screen, Main2Activity, and the screens it opens. Each test builds
 * real activities through startHome or Robolectric, then clicks views or presses back. It checks
 * the results through shadows: the next started intent, the latest toast and isFinishing.
 * Picasso's shared static instance would otherwise outlive a test, so it is cleared after every
 * test.
 */
package in.co.obdelia.springchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import in.co.obdelia.springchip.items.AboutUs;
import in.co.obdelia.springchip.items.Candy;
import in.co.obdelia.springchip.items.ContactUs;
import in.co.obdelia.springchip.items.Feedback;
import in.co.obdelia.springchip.items.Popbusters;
import in.co.obdelia.springchip.items.SpringChip;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The slides load through Picasso's one shared instance: each test gets its own, with fresh threads. */
    @After
    public void dropPicasso() throws Exception {
        // Picasso keeps its shared instance in this private static field, so reflection is the
        // only way to reset it; the next use of Picasso then builds a new one.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    private static Main2Activity startHome() {
        // setup() drives the activity through create, start and resume. Auto-cycling is stopped so
        // the slider posts no timed page changes while tests advance the main looper, as in the
        // 2000 ms idle below.
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ((SliderLayout) home.findViewById(R.id.slider)).stopAutoCycle();
        return home;
    }

    @Test
    public void startShowsFourSlides() {
        Main2Activity home = startHome();
        // The pager's id belongs to the slider library's R, not the app's.
        ViewPagerEx pager = home.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // An InfinitePagerAdapter wraps the real adapter and reports a virtual count, so
        // getRealCount is what gives the number of slides added.
        assertEquals(4, ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
    }

    @Test
    public void eachHomeViewOpensItsScreen() {
        Main2Activity home = startHome();
        // The clickable views share one parent with the slider, which sits at index 0, hence the i
        // + 1 below. The test needs children 1 to 6 to be in the order of screens.
        ViewGroup views = (ViewGroup) home.findViewById(R.id.slider).getParent();
        Class<?>[] screens = {SpringChip.class, AboutUs.class, Popbusters.class, Candy.class, Feedback.class, ContactUs.class};
        for (int i = 0; i < screens.length; i++) {
            views.getChildAt(i + 1).performClick();
            // getNextStartedActivity takes the oldest intent not yet read, so each pass checks the
            // intent its own click produced.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        Main2Activity home = startHome();
        // The first press only warns with a toast and starts the two-second window.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // After exactly 2000 ms the window has closed, so the next press counts as a first press
        // again and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertFalse(home.isFinishing());

        // This press falls inside the window opened by the previous one, so the activity finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachInfoScreenGoesHome() {
        Class<?>[] screens = {SpringChip.class, AboutUs.class, Popbusters.class, Candy.class, ContactUs.class, Feedback.class};
        for (Class<?> screen : screens) {
            // Each screen is built on its own, so the order of this list is free.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, "Home", View.FIND_VIEWS_WITH_TEXT);
            // The first view whose text matches "Home" is clicked. A screen without one makes
            // get(0) throw.
            found.get(0).performClick();
            assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
