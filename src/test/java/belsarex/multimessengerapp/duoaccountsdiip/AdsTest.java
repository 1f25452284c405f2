/*
 * Walks from the main activity through its tabs and the screens they open under Robolectric,
 * checking the ad views on each. The dashboard and web apps tabs must hold a my_template view,
 * while the duo tab and each opened screen hold a banner that is already loading. Each opened
 * screen is left by a back press that must finish it and raise the shared "number" counter by one,
 * so the visit order fixes the expected counts 1 to 4.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

import static belsarex.multimessengerapp.duoaccountsdiip.PostsTest.bigCard;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.item;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.launch;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.next;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.ui.AppsManagerActivity;
import belsarex.multimessengerapp.duoaccountsdiip.ui.FavouriteActivity;
import belsarex.multimessengerapp.duoaccountsdiip.ui.PostPageActivity;
import belsarex.multimessengerapp.duoaccountsdiip.ui.WebViewActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void screensRequestTheirAdsAndBackPressesAdvanceTheCounter() {
        MainActivity activity = launch();
        assertNotNull(activity.findViewById(R.id.my_template));
        tap(activity, R.id.nav_duo);
        assertBanner(activity);
        tap(activity, R.id.nav_apps);
        assertNotNull(activity.findViewById(R.id.my_template));
        item((RecyclerView) activity.findViewById(R.id.recyclerViewWebApps), 0).performClick();
        pressBack(next(activity, WebViewActivity.class), 1);
        tap(activity, R.id.btn_favourite);
        pressBack(next(activity, FavouriteActivity.class), 2);
        tap(activity, R.id.btn_apps_manager);
        pressBack(next(activity, AppsManagerActivity.class), 3);
        tap(activity, R.id.nav_dashboard);
        bigCard(activity, 0).findViewById(R.id.big_card_image).performClick();
        pressBack(next(activity, PostPageActivity.class), 4);

        // A second launch must not reset the counter, since MainActivity seeds it only when it is
        // absent.
        launch();
        assertEquals("4", counter().getString("number", null));
    }

    /**
     * The counter is compared as the decimal string MainActivity stores; for example, 2 becomes
     * "2".
     */
    private static void pressBack(Activity screen, int expected) {
        assertBanner(screen);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(String.valueOf(expected), counter().getString("number", null));
    }

    private static void assertBanner(Activity screen) {
        PublisherAdView banner = screen.findViewById(R.id.publisherAdView);
        assertEquals(AdSize.BANNER, banner.getAdSize());
        assertEquals(screen.getString(R.string.banner_ad), banner.getAdUnitId());
        // isLoading shows that a request was made for this banner, not that an ad arrived.
        assertTrue(banner.isLoading());
    }

    private static SharedPreferences counter() {
        // Mode 0 is MODE_PRIVATE, which opens the same "prefs" file that MainActivity writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }
}
