/*
 * Checks the apps tab under Robolectric. The test reads the grid of web apps before and after its
 * view is rebuilt, then opens the last app's page. The page's WebView, toolbar and back control
 * are checked on the activity built from the intent that the tap started.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

import static belsarex.multimessengerapp.duoaccountsdiip.Screens.item;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.launch;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.next;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.recreateFragmentView;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.resource;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.tap;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.tapText;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebAppsTest {

    @Test
    public void webAppsShowThirteenAppsAndOpenTheirPages() {
        MainActivity activity = launch();
        tap(activity, R.id.nav_apps);
        RecyclerView apps = activity.findViewById(R.id.recyclerViewWebApps);
        assertEquals(13, apps.getAdapter().getItemCount());
        // The grid lays the thirteen apps out four to a row.
        assertEquals(4, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());
        // The count is checked again on the rebuilt view, so a second build of the view must still
        // hold thirteen apps.
        recreateFragmentView(activity);
        apps = activity.findViewById(R.id.recyclerViewWebApps);
        assertEquals(13, apps.getAdapter().getItemCount());
        // Position 12 is the last of the thirteen items, so item scrolls the grid before reading
        // it.
        View slack = item(apps, 12);
        assertEquals("Slack", text(slack, R.id.txt_app_name));
        assertEquals(R.drawable.ic_slack, resource(((ImageView) slack.findViewById(R.id.app_icon)).getDrawable()));

        slack.performClick();
        WebViewActivity page = next(activity, WebViewActivity.class);
        WebView webView = page.findViewById(R.id.simpleWebView);
        // Robolectric's WebView shadow records the last URL passed to it rather than fetching it.
        // The page must also turn on JavaScript and DOM storage.
        assertEquals("https://www.slack.com/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertEquals("Slack", text(page.getWindow().getDecorView(), R.id.txt_toolbar));

        tapText(page, page.getString(R.string.back));
        // Tapping the back text finishes the page rather than starting another activity.
        assertTrue(page.isFinishing());
    }
}
