/*
 * Builds the app's main screen. It seeds the shared back press counter in the "prefs" store, then
 * shows one fragment at a time in fragment_container, chosen by the bottom navigation. A fresh
 * start opens the dashboard, and two handlers that take a View start the favourites and apps
 * manager screens.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import belsarex.multimessengerapp.duoaccountsdiip.apps.AppsFragment;
import belsarex.multimessengerapp.duoaccountsdiip.dashboard.DashboardFragment;
import belsarex.multimessengerapp.duoaccountsdiip.duo.DuoFragment;
import belsarex.multimessengerapp.duoaccountsdiip.ui.AppsManagerActivity;
import belsarex.multimessengerapp.duoaccountsdiip.ui.FavouriteActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts the dashboard, duo accounts and web apps fragments behind a bottom navigation. Each switch
 * makes a new fragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The back press counter of the other screens is read as a decimal string.
        SharedPreferences sharedPref = getSharedPreferences("prefs", MODE_PRIVATE);
        // Seeding only when the key is absent keeps the count across starts; AdsTest relaunches
        // after four back presses and still reads "4".
        if (!sharedPref.contains("number")) {
            sharedPref.edit().putString("number", "0").apply();
        }

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The default branch serves nav_dashboard and any other item, so an unknown id
                // also lands on the dashboard.
                switch (item.getItemId()) {
                    case R.id.nav_duo:
                        loadFragment(new DuoFragment());
                        break;
                    case R.id.nav_apps:
                        loadFragment(new AppsFragment());
                        break;
                    default:
                        loadFragment(DashboardFragment.newInstance());
                }
                // Returning true lets the navigation view mark the tapped item as selected.
                return true;
            }
        });
        // After recreation the fragment manager restores the shown fragment itself, so loading
        // only on a fresh start avoids replacing it with the dashboard.
        if (savedInstanceState == null) {
            loadFragment(DashboardFragment.newInstance());
        }
    }

    private void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    /**
     * Both openers take a View so they fit the signature that a layout's android:onClick attribute
     * requires; the View itself is unused.
     */
    public void openFavourites(View view) {
        startActivity(new Intent(this, FavouriteActivity.class));
    }

    public void openAppsManager(View view) {
        startActivity(new Intent(this, AppsManagerActivity.class));
    }
}
