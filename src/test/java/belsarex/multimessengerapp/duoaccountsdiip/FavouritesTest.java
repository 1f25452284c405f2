/*
 * Covers the favourites screen opened from the main activity. It checks the empty state when
 * nothing is marked, the listing of cards marked on the dashboard, and that each entry opens its
 * own post. It also removes one entry so the dashboard shows that card unmarked again.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

import static belsarex.multimessengerapp.duoaccountsdiip.PostsTest.TITLES;
import static belsarex.multimessengerapp.duoaccountsdiip.PostsTest.bigCard;
import static belsarex.multimessengerapp.duoaccountsdiip.PostsTest.storedStatus;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.idle;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.item;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.launch;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.next;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.resource;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.tap;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.ui.FavouriteActivity;
import belsarex.multimessengerapp.duoaccountsdiip.ui.PostPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void withoutFavouritesTheEmptyStateShows() {
        MainActivity activity = launch();
        tap(activity, R.id.btn_favourite);
        FavouriteActivity favourites = next(activity, FavouriteActivity.class);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.when_layout_empty).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.recyclerViewFavourite).getVisibility());
    }

    @Test
    public void favouritesOpenTheirOwnPostsAndCanBeRemoved() {
        MainActivity activity = launch();
        // Cards at indices 2 and 4 are marked, so the list should hold their titles in that order.
        bigCard(activity, 2).findViewById(R.id.btn_big_card).performClick();
        bigCard(activity, 4).findViewById(R.id.btn_big_card).performClick();
        tap(activity, R.id.btn_favourite);
        FavouriteActivity favourites = next(activity, FavouriteActivity.class);
        RecyclerView list = favourites.findViewById(R.id.recyclerViewFavourite);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());

        for (int position = 0; position < 2; position++) {
            // Position 0 maps to TITLES[2] and position 1 to TITLES[4].
            String title = TITLES[2 + 2 * position];
            assertEquals(title, text(item(list, position), R.id.fav_text));
            item(list, position).findViewById(R.id.fav_image).performClick();
            PostPageActivity page = next(favourites, PostPageActivity.class);
            // The post text must begin with the tapped favourite's own title.
            assertTrue(text(page.getWindow().getDecorView(), R.id.txt_post_content).startsWith(title));
        }

        // The same remove button is clicked twice before idling; only one entry may go, leaving
        // TITLES[4].
        View remove = item(list, 0).findViewById(R.id.fav_btn);
        remove.performClick();
        remove.performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(TITLES[4], text(item(list, 0), R.id.fav_text));
        // The removed card was index 2, whose stored id is "3", and its status is back to "0".
        assertEquals("0", storedStatus("3"));
        // Leaving and reopening the dashboard makes a new fragment, so card 2's button is drawn
        // from stored state and must show ic_fav.
        tap(activity, R.id.nav_duo);
        tap(activity, R.id.nav_dashboard);
        assertEquals(R.drawable.ic_fav,
                resource(bigCard(activity, 2).findViewById(R.id.btn_big_card).getBackground()));
    }
}
