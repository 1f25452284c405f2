/*
 * Drives the duo accounts tab: a strip of account tabs over a WebView on the mobile site at URL,
 * with each account's cookies kept in shared preferences under KEY_COOKIES_ACCOUNT followed by the
 * zero-based tab index. The tests cover the starting two tabs and the cap of four, and restoring
 * an account's cookies on a tab switch. They also cover saving or dropping cookies when a page
 * starts, removal that shifts later cookies down, and tabs rebuilt from stored cookies.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

import static belsarex.multimessengerapp.duoaccountsdiip.Screens.idle;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.item;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.launch;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.resource;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DuoAccountsTest {

    private static final String URL = "https://m.facebook.com/";

    /**
     * Entries put in this store are what a tab switch or a launch finds.
     */
    private final SharedPreferences cookies = RuntimeEnvironment.getApplication()
            .getSharedPreferences(Constants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    private final CookieManager cookieManager = CookieManager.getInstance();
    private MainActivity activity;

    /**
     * Each call launches a fresh MainActivity and keeps it in activity for later lookups.
     */
    private RecyclerView openDuoAccounts() {
        activity = launch();
        tap(activity, R.id.nav_duo);
        return activity.findViewById(R.id.recycler_tabs);
    }

    @Test
    public void duoAccountsShowTwoTabsAndAddUpToFour() {
        RecyclerView tabs = openDuoAccounts();
        assertEquals(URL, shadowOf((WebView) activity.findViewById(R.id.webView_duo)).getLastLoadedUrl());
        assertEquals(2, tabs.getAdapter().getItemCount());
        // Each tab row is itself a TextView holding its label.
        assertEquals("Account 1", ((TextView) item(tabs, 0)).getText().toString());
        assertEquals("Account 2", ((TextView) item(tabs, 1)).getText().toString());
        assertEquals(R.drawable.background_account_selected, resource(item(tabs, 0).getBackground()));
        assertEquals(R.drawable.background_account_unselected, resource(item(tabs, 1).getBackground()));

        View fab = activity.findViewById(R.id.fab_new_account);
        // A third tab is added and selected while the button stays shown; adding the fourth hides
        // it.
        tap(activity, R.id.fab_new_account);
        assertEquals("Account 3", ((TextView) item(tabs, 2)).getText().toString());
        assertEquals(R.drawable.background_account_selected, resource(item(tabs, 2).getBackground()));
        assertEquals(View.VISIBLE, fab.getVisibility());
        tap(activity, R.id.fab_new_account);
        assertEquals(4, tabs.getAdapter().getItemCount());
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void aTabSwitchPutsThatAccountsSavedCookiesBack() {
        RecyclerView tabs = openDuoAccounts();
        // A stray cookie is set so the switch must replace rather than merge: only tab 1's stored
        // pair remains, and CookieManager returns it joined by "; ".
        cookieManager.setCookie(URL, "other=0");
        cookies.edit().putString(Constants.KEY_COOKIES_ACCOUNT + 1, "c_user=2;xs=3").apply();
        item(tabs, 1).performClick();
        idle();
        assertEquals("c_user=2; xs=3", cookieManager.getCookie(URL));
        assertEquals(R.drawable.background_account_selected, resource(item(tabs, 1).getBackground()));
        item(tabs, 0).performClick();
        idle();
        // Tab 0 has nothing stored, so switching back clears all cookies for URL.
        assertNull(cookieManager.getCookie(URL));
    }

    @Test
    public void aPageStartSavesALoggedInPageAndLeavesALoginPageLoading() {
        openDuoAccounts();
        WebView webView = activity.findViewById(R.id.webView_duo);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        webView.loadUrl("about:blank");
        // onPageStarted is called directly. Without cookies it loads nothing new, so the last URL
        // stays about:blank, and a start with only datr, lacking c_user, leaves that cookie in
        // place.
        client.onPageStarted(webView, URL, null);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        cookieManager.setCookie(URL, "datr=1");
        client.onPageStarted(webView, URL, null);
        assertEquals("datr=1", cookieManager.getCookie(URL));

        cookieManager.setCookie(URL, "c_user=100");
        cookieManager.setCookie(URL, "xs=" + repeat(400));
        // With c_user present, the whole cookie string, including a 400-character xs value, is
        // saved under account 0 unchanged.
        client.onPageStarted(webView, URL, null);
        assertEquals(cookieManager.getCookie(URL), cookies.getString(Constants.KEY_COOKIES_ACCOUNT + 0, null));

        cookieManager.removeAllCookies(null);
        cookieManager.setCookie(URL, "datr=1");
        // Once account 0 has saved cookies, a start without c_user drops the saved entry and
        // clears the WebView's cookies, unlike the earlier datr-only start.
        client.onPageStarted(webView, URL, null);
        assertNull(cookies.getString(Constants.KEY_COOKIES_ACCOUNT + 0, null));
        assertNull(cookieManager.getCookie(URL));
    }

    @Test
    public void removeIsOfferedAboveTwoAccountsAndShiftsTheLaterCookiesDown() {
        RecyclerView tabs = openDuoAccounts();
        // With only two tabs a long click opens no dialog, so removal is not offered.
        item(tabs, 1).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        for (int account = 0; account < 3; account++) {
            cookies.edit().putString(Constants.KEY_COOKIES_ACCOUNT + account, "c" + account + "=1").apply();
        }
        // Cookies for accounts 0 to 2 exist; the button adds the third tab before tab 1 is
        // removed.
        tap(activity, R.id.fab_new_account);
        View removed = item(tabs, 1);
        removed.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        idle();
        removed.performClick();
        idle();

        // Removing tab 1 of three moves account 2's cookies to key 1 and clears key 2. It drops
        // the count below four, so the button shows again, and leaves tab 1 selected.
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals("c0=1", cookies.getString(Constants.KEY_COOKIES_ACCOUNT + 0, null));
        assertEquals("c2=1", cookies.getString(Constants.KEY_COOKIES_ACCOUNT + 1, null));
        assertNull(cookies.getString(Constants.KEY_COOKIES_ACCOUNT + 2, null));
        assertEquals("Account was removed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_new_account).getVisibility());
        assertEquals(R.drawable.background_account_selected, resource(item(tabs, 1).getBackground()));
    }

    @Test
    public void savedCookiesOfTheThirdAndFourthAccountsBringTheirTabsBack() {
        // A stored entry at index 2 alone brings a third tab back on launch; one at index 3 brings
        // a fourth and hides the button.
        cookies.edit().putString(Constants.KEY_COOKIES_ACCOUNT + 2, "c2=1").apply();
        assertEquals(3, openDuoAccounts().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_new_account).getVisibility());
        cookies.edit().putString(Constants.KEY_COOKIES_ACCOUNT + 3, "c3=1").apply();
        assertEquals(4, openDuoAccounts().getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.fab_new_account).getVisibility());
    }

    /**
     * A new char array is filled with '\0', so replacing that character yields length copies of
     * 'x'; repeat(400) gives 400 x's.
     */
    private static String repeat(int length) {
        return new String(new char[length]).replace('\0', 'x');
    }
}
