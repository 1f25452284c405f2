package belsarex.multimessengerapp.duoaccountsdiip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.apps.AppsFragment;
import belsarex.multimessengerapp.duoaccountsdiip.dashboard.DashboardFragment;
import belsarex.multimessengerapp.duoaccountsdiip.duo.DuoFragment;
import belsarex.multimessengerapp.duoaccountsdiip.ui.AppsManagerActivity;
import belsarex.multimessengerapp.duoaccountsdiip.ui.FavouriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensDashboardAndReachesEveryScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment(activity) instanceof DashboardFragment);
        RecyclerView bigCards = activity.findViewById(R.id.recyclerView);
        RecyclerView smallCards = activity.findViewById(R.id.recyclerViewSmallCard);
        assertTrue(bigCards.getChildCount() > 0);
        assertEquals(4, smallCards.getChildCount());

        activity.findViewById(R.id.nav_duo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(activity) instanceof DuoFragment);
        activity.findViewById(R.id.nav_apps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(activity) instanceof AppsFragment);

        activity.findViewById(R.id.btn_favourite).performClick();
        assertEquals(FavouriteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_apps_manager).performClick();
        assertEquals(AppsManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Object fragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
