/*
 * Checks under Robolectric that the launcher intent opens MainActivity on the dashboard, and that
 * taps reach each other screen. The test switches fragments with the navigation ids, then follows
 * two buttons into their activities, reading each started intent with next.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

import static belsarex.multimessengerapp.duoaccountsdiip.Screens.launch;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.next;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.apps.AppsFragment;
import belsarex.multimessengerapp.duoaccountsdiip.dashboard.DashboardFragment;
import belsarex.multimessengerapp.duoaccountsdiip.duo.DuoFragment;
import belsarex.multimessengerapp.duoaccountsdiip.ui.AppsManagerActivity;
import belsarex.multimessengerapp.duoaccountsdiip.ui.FavouriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensDashboardAndReachesEveryScreen() {
        MainActivity activity = launch();
        assertTrue(fragment(activity) instanceof DashboardFragment);
        // getChildCount counts only laid-out rows, so the big list is only required to be
        // non-empty, while all four small cards must be laid out at once.
        assertTrue(((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() > 0);
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recyclerViewSmallCard)).getChildCount());

        tap(activity, R.id.nav_duo);
        assertTrue(fragment(activity) instanceof DuoFragment);
        tap(activity, R.id.nav_apps);
        assertTrue(fragment(activity) instanceof AppsFragment);

        tap(activity, R.id.btn_favourite);
        next(activity, FavouriteActivity.class);
        // This tap goes to MainActivity again, not to the FavouriteActivity built above, so both
        // buttons sit in the main window and next reads MainActivity's second started intent.
        tap(activity, R.id.btn_apps_manager);
        next(activity, AppsManagerActivity.class);
    }

    /**
     * Returns whatever fragment sits in the container; the test checks only its type.
     */
    private static Object fragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
