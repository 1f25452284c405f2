/*
 * Static helpers that the test classes share to drive the app under Robolectric. Each helper that
 * causes work ends by idling the main looper, so fragment transactions, layout passes and adapter
 * binds have run before the caller asserts. launch and next build activities from real intents.
 * next takes intents off the queue of the activity passed to it, one per call and in start order.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Reaches the app's screens as a user does: from the launcher, by taps, and through the intents
 * that the taps start.
 */
final class Screens {

    static void idle() {
        // Runs the tasks already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity launch() {
        // Asking the package manager for the launch intent proves that the manifest makes
        // MainActivity the launcher; without one the intent is null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible before any view is
        // looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Opens the activity that from started last, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so two calls on one activity read
        // two successive starts; with none left it returns null and the assert throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Destroys and recreates the shown fragment's view, as a return from the back stack does. */
    static void recreateFragmentView(MainActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.fragment_container);
        // Detaching and attaching with commitNow keeps the same fragment instance but destroys and
        // rebuilds its view synchronously.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static View item(RecyclerView list, int position) {
        // Off-screen positions have no view holder, so the list is scrolled and laid out first;
        // otherwise findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text matches, or
     * null. contentEquals also matches styled CharSequence text.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void tapText(Activity activity, String text) {
        // Throws if no view in the window shows the text.
        withText(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }

    static int resource(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
