/*
 * Lists the favourites stored in FavDb in a vertical list, with a banner and an interstitial ad.
 * onCreate opens the database helper, then checkVisibility chooses between the list and the
 * empty-state layout, and loadData turns each row into a FavItem and attaches a FavAdapter. Both
 * methods clear favItemList first and read the same query. onBackPressed shares the "prefs"
 * counter with AppsManagerActivity.
 */
package belsarex.multimessengerapp.duoaccountsdiip.ui;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.Ads;
import belsarex.multimessengerapp.duoaccountsdiip.R;
import belsarex.multimessengerapp.duoaccountsdiip.adapter.FavAdapter;
import belsarex.multimessengerapp.duoaccountsdiip.contentProvider.FavDb;
import belsarex.multimessengerapp.duoaccountsdiip.item.FavItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends AppCompatActivity {

    private PublisherAdView mPublisherAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Refilled from the database by loadData; checkVisibility also clears it, so only the rows
     * from loadData reach the adapter.
     */
    private List<FavItem> favItemList = new ArrayList<>();
    private RecyclerView recyclerView;
    private FavAdapter favAdapter;
    private FavDb favDB;
    private ConstraintLayout constraintLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        setSupportActionBar(findViewById(R.id.toolbar_favouritePage));

        mPublisherAdView = findViewById(R.id.publisherAdView);
        Ads.loadAdBanner(mPublisherAdView);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        favDB = new FavDb(this);

        recyclerView = findViewById(R.id.recyclerViewFavourite);
        constraintLayout = findViewById(R.id.when_layout_empty);

        //Recycler view
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // checkVisibility runs first so visibility is set before the adapter is attached; loadData
        // then refills the list that checkVisibility cleared.
        checkVisibility();
        loadData();


    }

    /**
     * Each row overwrites the visibility, so the last row's status decides: "1" shows the list and
     * anything else shows the empty layout. With no rows nothing is changed and the layout's own
     * defaults stay.
     */
    private void checkVisibility() {
        if (favItemList != null) {
            favItemList.clear();
        }
        SQLiteDatabase db = favDB.getReadableDatabase();

        Cursor cursor = favDB.selectAllFavouriteList();
        try {
            while (cursor.moveToNext()) {
                String fav_status = cursor.getString(cursor.getColumnIndex(FavDb.FAVOURITE_STATUS));
                Integer.parseInt(cursor.getString(cursor.getColumnIndex(FavDb.KEY_ID)));

                if (fav_status.equals("1")) {
                    recyclerView.setVisibility(View.VISIBLE);
                    constraintLayout.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    constraintLayout.setVisibility(View.VISIBLE);
                }
            }
        } finally {
            // Cursor and database are closed in finally, so an exception from a row still releases
            // them.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
    }

    private void loadData() {

        if (favItemList != null) {
            favItemList.clear();
        }

        SQLiteDatabase db = favDB.getReadableDatabase();

        Cursor cursor = favDB.selectAllFavouriteList();
        try {
            while (cursor.moveToNext()) {
                String item_name = cursor.getString(cursor.getColumnIndex(FavDb.ITEM_NAME));
                String id = cursor.getString(cursor.getColumnIndex(FavDb.KEY_ID));
                String subname = cursor.getString(cursor.getColumnIndex(FavDb.ITEM_SUBNAME));
                String item_content = cursor.getString(cursor.getColumnIndex(FavDb.ITEM_CONTENT));
                // The image column is stored as text and parsed to an int; a non-numeric value
                // throws out of the loop after the finally block closes the cursor.
                int image = Integer.parseInt(cursor.getString(cursor.getColumnIndex(FavDb.ITEM_IMAGE)));

                // Argument order is name, subname, content, key, image, matching FavItem's
                // constructor.
                FavItem favItem = new FavItem(item_name, subname, item_content, id, image);
                favItemList.add(favItem);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }

        // A new adapter is made on each call over the same list object.
        favAdapter = new FavAdapter(this, favItemList);
        recyclerView.setAdapter(favAdapter);

    }

    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("prefs", MODE_PRIVATE);
        // Same preferences file and key as AppsManagerActivity; a missing or non-numeric value
        // makes parseInt throw.
        int number = Integer.parseInt(sharedPref.getString("number",null));

        boolean ready = mInterstitialAd.isLoaded();

        /*Show the interstitial on every other back press once it is loaded*/

        if (number % 2==0 & ready)
        {

            mInterstitialAd.show();
        }
        else
        {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        // For example a stored "7" skips the ad and saves "8"; the next press at 8 shows it if
        // loaded.
        number = number + 1;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("number",String.valueOf(number));
        editor.apply();
    }

}
