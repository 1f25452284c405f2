/*
 * Checks the dashboard's posts: the fourteen cards' titles and images, the favourite flag kept in
 * FavDb, the post page a card image opens, its share chooser, and the page's fallback text. TITLES
 * and IMAGES hold one entry per card: ten big cards first, then four small ones. Each test
 * launches the app through Screens. Most then tap a card and build the PostPageActivity from the
 * intent that the tap started.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

import static belsarex.multimessengerapp.duoaccountsdiip.Screens.idle;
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

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.contentProvider.FavDb;
import belsarex.multimessengerapp.duoaccountsdiip.ui.PostPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    /**
     * Indexes 0 to 9 are the big cards in adapter order and 10 to 13 the small cards. The post
     * page's title and the start of its body are checked against the same entries.
     */
    static final String[] TITLES = {"Transfer Files", "Send Video Messages", "Create a Story",
            "Send Audio Messages", "Create a Poll", "Send Songs with Messenger", "Supersize Your Emoji",
            "Change Your Emoji Skin Tone", "Add Color Emoji, Nicknames", "Send and Receive Money",
            "Start Simple", "Drive Discovery", "Manage Expectations", "Be Responsive"};
    /**
     * Follows TITLES index for index; the fourteenth entry repeats pic_11, so the last small card
     * is expected to show the same drawable as the first small card.
     */
    private static final int[] IMAGES = {R.drawable.pic_1, R.drawable.pic_2, R.drawable.pic_3,
            R.drawable.pic_4, R.drawable.pic_5, R.drawable.pic_6, R.drawable.pic_7, R.drawable.pic_8,
            R.drawable.pic_9, R.drawable.pic_10, R.drawable.pic_11, R.drawable.pic_12, R.drawable.pic_13,
            R.drawable.pic_11};

    @Test
    public void dashboardShowsTenBigAndFourSmallCards() {
        MainActivity activity = launch();
        // Rebuilds the fragment's view before counting, so the counts and contents below are
        // checked on a view made a second time, not only on the first one.
        recreateFragmentView(activity);
        RecyclerView big = activity.findViewById(R.id.recyclerView);
        RecyclerView small = activity.findViewById(R.id.recyclerViewSmallCard);
        assertEquals(10, big.getAdapter().getItemCount());
        assertEquals(4, small.getAdapter().getItemCount());
        for (int i = 0; i < 14; i++) {
            // Maps one loop index onto two lists: for example, i = 13 reads small-card position 3
            // and expects "Be Responsive".
            View card = i < 10 ? item(big, i) : item(small, i - 10);
            assertEquals(TITLES[i], text(card, i < 10 ? R.id.txt_big_card : R.id.txt_small_card));
            ImageView image = card.findViewById(i < 10 ? R.id.big_card_image : R.id.small_card_image);
            // Compares resource ids rather than drawables, via the id Robolectric records when it
            // loads a drawable from resources.
            assertEquals(IMAGES[i], resource(image.getDrawable()));
        }
    }

    @Test
    public void favouriteButtonStoresStatusAndShowsItAgain() {
        MainActivity activity = launch();
        View button = bigCard(activity, 0).findViewById(R.id.btn_big_card);
        button.performClick();
        // The first card's row is read back with id "1", and the filled icon must appear at once
        // after the click.
        assertEquals("1", storedStatus("1"));
        assertEquals(R.drawable.ic_fav_fill, resource(button.getBackground()));

        tap(activity, R.id.nav_duo);
        // Leaving for the duo tab and returning rebuilds the dashboard, so the filled icon here
        // must come from the stored status, not from the old button.
        tap(activity, R.id.nav_dashboard);
        button = bigCard(activity, 0).findViewById(R.id.btn_big_card);
        assertEquals(R.drawable.ic_fav_fill, resource(button.getBackground()));
        button.performClick();
        // A second click flips the same row's last status back to "0" and the icon to the outline.
        assertEquals("0", storedStatus("1"));
        assertEquals(R.drawable.ic_fav, resource(button.getBackground()));
    }

    @Test
    public void cardImagesOpenTheirPostWithItsOwnBody() {
        MainActivity activity = launch();
        bigCard(activity, 1).findViewById(R.id.big_card_image).performClick();
        PostPageActivity page = next(activity, PostPageActivity.class);
        View screen = page.getWindow().getDecorView();
        assertEquals(TITLES[1], text(screen, R.id.txt_post_name));
        // Card position 1 expects the subname resource numbered 2, so subname resources are
        // numbered from one.
        assertEquals(page.getString(R.string.text_subname_2), text(screen, R.id.txt_post_subname));
        assertEquals(R.drawable.pic_2, resource(((ImageView) page.findViewById(R.id.img_post)).getDrawable()));
        assertTrue(text(screen, R.id.txt_post_content).startsWith(TITLES[1]));

        // The small list is scrolled to its last card, position 3, which expects TITLES[13] and
        // the subname numbered small 4.
        item((RecyclerView) activity.findViewById(R.id.recyclerViewSmallCard), 3)
                .findViewById(R.id.small_card_image).performClick();
        page = next(activity, PostPageActivity.class);
        screen = page.getWindow().getDecorView();
        assertEquals(TITLES[13], text(screen, R.id.txt_post_name));
        assertEquals(page.getString(R.string.text_subname_small_4), text(screen, R.id.txt_post_subname));
        assertTrue(text(screen, R.id.txt_post_content).startsWith(TITLES[13]));
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        MainActivity activity = launch();
        bigCard(activity, 0).findViewById(R.id.big_card_image).performClick();
        PostPageActivity page = next(activity, PostPageActivity.class);
        tapText(page, page.getString(R.string.share));

        // The share tap must start a chooser that wraps the real ACTION_SEND intent in
        // EXTRA_INTENT; the inner intent carries the store link as plain text.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(Constants.URL_PACKAGE_NAME, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contentOutsideTheRawBodiesLeavesTheLayoutText() {
        // Starts the page directly with its two extras, skipping the dashboard, so the test can
        // pass a contentFull value that names none of the post bodies.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostPageActivity.class)
                .putExtra("name", TITLES[0]).putExtra("contentFull", "15");
        PostPageActivity page = Robolectric.buildActivity(PostPageActivity.class, intent).setup().get();
        // Idles so that any posted work on the page has run before its text is read.
        idle();
        assertEquals(page.getString(R.string.no_content),
                text(page.getWindow().getDecorView(), R.id.txt_post_content));
    }

    static View bigCard(MainActivity activity, int position) {
        return item((RecyclerView) activity.findViewById(R.id.recyclerView), position);
    }

    /** The status of the last FavDb row of the post, the one that its card shows. */
    static String storedStatus(String id) {
        // If the cursor has no rows, moveToLast returns false and getString throws. Callers
        // therefore read a status only after a click has written one.
        Cursor cursor = new FavDb(RuntimeEnvironment.getApplication()).readAllData(id);
        cursor.moveToLast();
        String status = cursor.getString(cursor.getColumnIndex(FavDb.FAVOURITE_STATUS));
        cursor.close();
        return status;
    }
}
