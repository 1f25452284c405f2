/*
 * Shows the device's launchable apps in a four-column grid, with a banner ad and an interstitial
 * ad. onCreate starts the interstitial loading, schedules an adapter attach after 1000 ms and runs
 * AppsLoad. AppsLoad's onPostExecute queries the package manager for launcher activities, adds one
 * AppsItem per new package to the shared appsItems list and attaches the adapter again.
 * onBackPressed keeps a counter in the "prefs" shared preferences that FavouriteActivity also
 * uses, so the interstitial alternation runs across both screens.
 */
package belsarex.multimessengerapp.duoaccountsdiip.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belsarex.multimessengerapp.duoaccountsdiip.Ads;
import belsarex.multimessengerapp.duoaccountsdiip.R;
import belsarex.multimessengerapp.duoaccountsdiip.adapter.AppsAdapter;
import belsarex.multimessengerapp.duoaccountsdiip.item.AppsItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.List;

public class AppsManagerActivity extends AppCompatActivity {

    private static final String TAG = "AppsManagerActivity";

    private PublisherAdView mPublisherAdView;
    private InterstitialAd mInterstitialAd;

    private ProgressBar progressBar;
    /**
     * Built up by AppsLoad.onPostExecute and handed to each new AppsAdapter; it lives as long as
     * the activity, and onPostExecute adds a package only if it is not already listed.
     */
    private ArrayList<AppsItem> appsItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_manager);

        mPublisherAdView = findViewById(R.id.publisherAdView);
        Ads.loadAdBanner(mPublisherAdView);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        progressBar= findViewById(R.id.progress_bar);

        // Attach the adapter after the app list has had time to load

        new Handler().postDelayed(new Runnable() {
            @Override
            public synchronized void run() {
                loadAdapterLayoutApps();
            }
        }, 1000);

        // The task waits only 500 ms before filling the list, so the list is normally populated
        // before the 1000 ms adapter attach above. A later result attaches the adapter again in
        // onPostExecute. Both callbacks run on the main thread.
        new AppsLoad().execute();

    }


    /**
     * Each call makes a new AppsAdapter over the current appsItems and a fresh four-column
     * vertical grid, replacing whatever the RecyclerView showed, so calling it twice just shows
     * the list as it stands.
     */
    public void loadAdapterLayoutApps(){
        Log.d(TAG, "loadAdapterLayoutApps: loadApps");

        RecyclerView recyclerView = findViewById(R.id.recyclerViewApps);
        AppsAdapter appsAdapter = new AppsAdapter(AppsManagerActivity.this, appsItems);

        recyclerView.setAdapter(appsAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

    }

    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("prefs", MODE_PRIVATE);
        // The stored value must already be an integer string; parseInt throws on a missing or
        // non-numeric value.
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
        // The counter advances on every back press whether or not an ad showed; for example a
        // stored "4" shows the ad if loaded and saves "5", and the next press at 5 skips it and
        // saves "6".
        number = number + 1;
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("number",String.valueOf(number));
        editor.apply();
    }


    private class AppsLoad extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "onPreExecute: before task");

            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.d(TAG, "doInBackground: On Call");
            try {

                // The background step only waits; the package query itself runs later on the main
                // thread in onPostExecute.
                Thread.sleep(500);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            Log.d(TAG, "onPostExecute: after task");
            progressBar.setVisibility(View.GONE);

            PackageManager pm = getPackageManager();

            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Matches activities declared with MAIN and LAUNCHER, so an app with two launcher
            // entries yields two results here.
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo resolveInfo : resolveInfoList) {
                try {
                    String packageN = resolveInfo.activityInfo.packageName;

                    Drawable icon = resolveInfo.activityInfo.loadIcon(pm);
                    String name = (String) pm.getApplicationLabel(pm.getApplicationInfo(packageN, PackageManager.GET_META_DATA));

                    boolean isExists = false;
                    // Linear scan over the list so far; when a package repeats, the first entry's
                    // name and icon are kept.
                    for (int i = 0; i < appsItems.size(); i++) {
                        if (packageN.equals(appsItems.get(i).getPackageName())) {
                            isExists = true;
                        }
                    }
                    if (!isExists) {
                        AppsItem appsItem = new AppsItem(name, icon, packageN);
                        appsItems.add(appsItem);
                    }

                } catch (Exception e) {
                    // A failure for one entry, such as a package that getApplicationInfo cannot
                    // find, shows a toast and skips only that entry; the loop goes on.
                    Toast.makeText(AppsManagerActivity.this, "Don't load", Toast.LENGTH_SHORT).show();
                }

            }
            loadAdapterLayoutApps();

        }

    }

}
