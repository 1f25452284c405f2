/*
 * Checks the favourites database directly through FavDb: the rows seeded at start, and the
 * favourite list after a big card's button is toggled.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

import static belsarex.multimessengerapp.duoaccountsdiip.PostsTest.bigCard;
import static belsarex.multimessengerapp.duoaccountsdiip.Screens.launch;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;

import belsarex.multimessengerapp.duoaccountsdiip.contentProvider.FavDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavDbTest {

    private final FavDb favDb = new FavDb(RuntimeEnvironment.getApplication());

    @Test
    public void emptyRowsAreInsertedOnTheFirstStartOnly() {
        launch();
        launch();
        // After two launches, ids 1 and 19 each have exactly one row and 20 has none, so the
        // second start seeds nothing.
        for (String id : new String[]{"1", "19"}) {
            assertEquals(1, count(favDb.readAllData(id)));
        }
        assertEquals(0, count(favDb.readAllData("20")));
    }

    @Test
    public void aFavouriteAddedAgainAfterRemovalIsListedOnce() {
        View button = bigCard(launch(), 0).findViewById(R.id.btn_big_card);
        // Two clicks add and then remove the favourite; the third adds it back, and it must be
        // listed once, not twice.
        button.performClick();
        button.performClick();
        assertEquals(0, count(favDb.selectAllFavouriteList()));
        button.performClick();
        assertEquals(1, count(favDb.selectAllFavouriteList()));
    }

    private static int count(Cursor cursor) {
        // The cursor is closed after counting so repeated queries do not leave it open.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
