/*
 * Drives the apps manager screen against a Robolectric package manager filled with fake apps. One
 * test lets the list load on its background thread and checks the entries, icons, a toast and
 * launching. The other holds the background work in a queue, runs it only after the screen has set
 * up its list, and checks that the late result is still drawn.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

import static belsarex.multimessengerapp.duoaccountsdiip.Screens.idle;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.item;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.launch;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.next;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.tap;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.ui.AppsManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsManagerTest {

    /**
     * A shadow of the app's own package manager, so the packages installed here are what the
     * screen queries.
     */
    private final ShadowPackageManager packageManager =
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    @Test
    public void appsManagerListsEachLaunchablePackageOnceAndLaunchesIt() throws Exception {
        install("com.example.notes", "Notes", "Main", "Widgets");
        install("com.example.radio", "Radio", "Main");
        // A launcher entry whose package is never installed.
        ResolveInfo gone = new ResolveInfo();
        gone.activityInfo = new ActivityInfo();
        gone.activityInfo.packageName = "com.example.gone";
        gone.activityInfo.name = "com.example.gone.Main";
        packageManager.addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), gone);

        MainActivity activity = launch();
        tap(activity, R.id.btn_apps_manager);
        AppsManagerActivity apps = next(activity, AppsManagerActivity.class);
        View progressBar = apps.findViewById(R.id.progress_bar);
        // The progress bar shows while the load runs and must be hidden once it ends.
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        // Polls up to 100 times at 20 ms, about two seconds, since the load runs off the main
        // thread; idle() between sleeps lets results posted back be handled.
        for (int wait = 0; wait < 100 && progressBar.getVisibility() == View.VISIBLE; wait++) {
            Thread.sleep(20);
            idle();
        }
        // Advances the paused main looper clock by one second so delayed tasks due in that time
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals("Don't load", ShadowToast.getTextOfLatestToast());

        RecyclerView list = apps.findViewById(R.id.recyclerViewApps);
        // With only radio installed the list has two entries, as the next test shows. Three here
        // therefore means notes appears once despite two launcher activities, and the uninstalled
        // gone package adds none.
        assertEquals(3, list.getAdapter().getItemCount());
        View notes = null;
        for (int position = 0; position < 3; position++) {
            View entry = item(list, position);
            assertNotNull(((ImageView) entry.findViewById(R.id.app_icon)).getDrawable());
            if (text(entry, R.id.txt_app_name).equals("Notes")) {
                notes = entry;
            }
        }
        notes.performClick();
        // The test expects notes to start its Main activity rather than Widgets.
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"),
                shadowOf(apps).getNextStartedActivity().getComponent());
    }

    @Test
    public void anAppListLoadedAfterTheAdapterIsAttachedStillShows() {
        install("com.example.radio", "Radio", "Main");
        List<Runnable> queued = new ArrayList<>();
        // AsyncTask work is added to the list instead of being run, so the load can finish only
        // after the adapter is attached and the looper has idled.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        MainActivity activity = launch();
        tap(activity, R.id.btn_apps_manager);
        AppsManagerActivity apps = next(activity, AppsManagerActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Index 0 assumes the list load is the first task queued.
        queued.get(0).run();
        idle();

        RecyclerView list = apps.findViewById(R.id.recyclerViewApps);
        assertEquals(View.GONE, apps.findViewById(R.id.progress_bar).getVisibility());
        // Equal counts show the RecyclerView laid out every loaded entry, which requires it to
        // have been told of the new data.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        assertEquals(2, list.getChildCount());
    }

    /**
     * Installs a package with a label, then gives each named launcher an activity with a
     * MAIN/LAUNCHER filter; naming none installs a package with no launcher.
     */
    private void install(String packageName, String label, String... launchers) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        for (String launcher : launchers) {
            ComponentName component = new ComponentName(packageName, packageName + "." + launcher);
            packageManager.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(component, filter);
        }
    }
}
