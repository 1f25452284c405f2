/*
 * Opens the URL from the "url" extra in an in-app WebView, puts the "name" extra in the heading
 * text, loads a banner and requests an interstitial. Back presses, including goBack, close the
 * screen and advance the shared preference counter that PostPageActivity also uses, showing the
 * interstitial on even counts once it has loaded.
 */
package belsarex.multimessengerapp.duoaccountsdiip.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import belsarex.multimessengerapp.duoaccountsdiip.Ads;
import belsarex.multimessengerapp.duoaccountsdiip.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class WebViewActivity extends AppCompatActivity  {
    private TextView textView;
    private PublisherAdView mPublisherAdView;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mPublisherAdView = findViewById(R.id.publisherAdView);
        Ads.loadAdBanner(mPublisherAdView);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        Bundle bundle = getIntent().getExtras();

        // Without extras no page is loaded and textView stays null, but the ads are still
        // requested.
        if (bundle != null) {
            String url = bundle.getString("url");
            String name = bundle.getString("name");
            WebView webView = findViewById(R.id.simpleWebView);
            textView = findViewById(R.id.txt_toolbar);
            textView.setText(name);


            // With a WebViewClient set, links open inside this WebView rather than being handed to
            // another app. JavaScript and DOM storage are turned on for pages that need them.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("prefs", MODE_PRIVATE);
        String numberofClick = prefs.getString("number", null);
        // As in PostPageActivity, the stored value must be a decimal integer string, or parseInt
        // throws.
        int check = Integer.parseInt(numberofClick);
        // Displays the ad on every second back press if it is loaded
        boolean loaded = mInterstitialAd.isLoaded();
        if (check % 2 == 0 & loaded) {
            mInterstitialAd.show();
        } else {

            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        // The counter rises on every press and is saved as a string, so the next press on either
        // screen continues from this value.
        check++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("number", String.valueOf(check));
        editor.apply();
    }

    /**
     * Lets a view click take the same path as the system back key, counter and ad logic included.
     */
    public void goBack(View view) {
        this.onBackPressed();
    }
}
