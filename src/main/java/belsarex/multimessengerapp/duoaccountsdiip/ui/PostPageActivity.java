/*
 * Shows one article screen. The title, subtitle and image come from the launching intent's extras,
 * and the body is HTML read from one of fourteen raw resources picked by the "contentFull" extra.
 * onCreate starts an interstitial request, binds the views and then fills them through loadContent
 * and three loader methods that all read the same extras; a banner is loaded last. Back presses,
 * including goBack, close the screen and advance a counter kept in shared preferences, showing the
 * interstitial on even counts once it has loaded. share hands a fixed text to the system chooser.
 */
package belsarex.multimessengerapp.duoaccountsdiip.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import belsarex.multimessengerapp.duoaccountsdiip.Ads;
import belsarex.multimessengerapp.duoaccountsdiip.Constants;
import belsarex.multimessengerapp.duoaccountsdiip.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.InputStream;

/**
 * Implements Constants so that share can use URL_PACKAGE_NAME without a prefix.
 */
public class PostPageActivity extends AppCompatActivity implements Constants {

    /**
     * These views are bound in onCreate and must be set before any loader method writes to them.
     */
    ImageView mImage;
    TextView mNamesPost, mSubNamesPost,mContentPost;
    private PublisherAdView mPublisherAdView;
    /**
     * Created and requested in onCreate and read again in onBackPressed, which relies on onCreate
     * having run first.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_page);

        // The request starts before anything else so it has the whole visit to finish, because the
        // ad is shown only if isLoaded is true at the moment of a back press.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Binding has to come before loadContent and the loaders, since they call setText and
        // setImageResource on these fields.
        mNamesPost = findViewById(R.id.txt_post_name);
        mSubNamesPost = findViewById(R.id.txt_post_subname);
        mContentPost = findViewById(R.id.txt_post_content);
        mImage = findViewById(R.id.img_post);

        // The field is passed in as the argument, so inside loadContent the parameter shadows the
        // field but refers to the same view.
        loadContent(mContentPost);

        // All three loaders read the same keys from the same extras and set the same three views.
        // The screen therefore ends up showing the values written by the last call, and they match
        // those written by the earlier calls.
        loadData();
        loadDataFromFav();
        loadDataFromSmallCard();

        mPublisherAdView = findViewById(R.id.publisherAdView);
        Ads.loadAdBanner(mPublisherAdView);

    }


    /**
     * Fills the title, subtitle and image from the extras. getInt returns 0 when "image" is
     * absent, and that 0 is passed to setImageResource unchanged.
     */
    private void loadData(){
        Bundle bundle = getIntent().getExtras();

        // With no extras at all the views keep whatever the layout gave them.
        if (bundle != null) {
            String name = bundle.getString("name");
            String subname = bundle.getString("subname");
            String content = bundle.getString("content");
            String id = bundle.getString("id");
            String fav__status = bundle.getString("fav_status");
            int imageId = bundle.getInt("image");

            mNamesPost.setText(name);
            mSubNamesPost.setText(subname);
            mImage.setImageResource(imageId);
        }
    }

    /**
     * Uses the same keys and views as loadData and sets the title twice with the same name.
     */
    private void loadDataFromFav(){
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String name = bundle.getString("name");
            String subname = bundle.getString("subname");
            String content = bundle.getString("content");
            String id = bundle.getString("id");
            int imageId = bundle.getInt("image");

            mNamesPost.setText(name);
            mSubNamesPost.setText(subname);
            mNamesPost.setText(name);
            mImage.setImageResource(imageId);
        }
    }

    /**
     * Uses the same keys and views as the other two loaders and is the last of them to run in
     * onCreate.
     */
    private void loadDataFromSmallCard(){
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String name = bundle.getString("name");
            String subname = bundle.getString("subname");
            String id = bundle.getString("id");
            int imageId = bundle.getInt("image");

            mNamesPost.setText(name);
            mSubNamesPost.setText(subname);
            mNamesPost.setText(name);
            mImage.setImageResource(imageId);

        }
    }

    @Override
    public void onBackPressed() {

        // super runs first, so the activity is already finishing when the interstitial is shown on
        // top of the closing screen.
        super.onBackPressed();

        // WebViewActivity uses the same file and key, so both screens advance one shared counter.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("prefs", MODE_PRIVATE);
        String numberofClick = prefs.getString("number", null);
        // parseInt needs the stored value to be a decimal integer string. A missing key yields
        // null here, and parseInt then throws NumberFormatException.
        int check = Integer.parseInt(numberofClick);
        // Displays the ad on every second back press if it is loaded
        boolean loaded = mInterstitialAd.isLoaded();
        // Worked example: a stored "4" gives check 4, and 4 % 2 == 0, so a loaded ad is shown and
        // "5" is saved; on the next press 5 is odd, nothing is shown and "6" is saved. The single
        // & evaluates both operands, which gives the same result as && here.
        if (check % 2 == 0 & loaded) {
            mInterstitialAd.show();
        } else {

            // This branch runs on odd counts as well as when the ad has not loaded, so the message
            // appears in both cases.
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        // The counter rises on every press, whether or not an ad was shown. It is written back as
        // a string so that the next parseInt here or in WebViewActivity can read it, and apply
        // saves it asynchronously.
        check++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("number", String.valueOf(check));
        editor.apply();
    }



    /**
     * Takes a View so it can act as a click handler. It routes through onBackPressed so the
     * counter and ad logic run exactly as they do for the system back key.
     */
    public void goBack(View view) {

        this.onBackPressed();
    }

    /**
     * Sends the URL_PACKAGE_NAME constant as plain text through the system chooser. The null title
     * leaves the chooser with its default heading.
     */
    public void share(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, URL_PACKAGE_NAME);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * Maps the "contentFull" extra to a raw HTML resource and renders it into the given view. Only
     * the strings "1" to "14" are mapped, each to the raw resource with the matching number.
     */
    private void loadContent(TextView mContentPost) {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String contentFull = bundle.getString("contentFull");

            // A String switch compares with equals, so a value outside "1" to "14", such as "15"
            // or " 1", matches no case and the body view keeps its layout text.
            switch (contentFull){
                case "1":
                    try (InputStream stream = getResources().openRawResource(R.raw.post1)) {
                        // Every case repeats this block with only the raw resource changed. It
                        // reads the resource into a buffer sized by available(), decodes it,
                        // renders it as HTML and closes the stream.
                        byte[] buffer = new byte[stream.available()];
                        // new String(byte[]) decodes the bytes with the platform default charset.
                        stream.read(buffer);
                        // From API 24 the two-argument fromHtml is used in legacy mode, which puts
                        // blank lines between block elements; older releases only offer the
                        // one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }


                    } catch (Exception e) {

                        // Any exception, including a failure to open the resource, replaces the
                        // body with the error_message string instead of ending the activity.
                        mContentPost.setText(R.string.error_message);
                    }
                    break;
                case "2":
                    try (InputStream stream = getResources().openRawResource(R.raw.post2)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;

                case "3":
                    try (InputStream stream = getResources().openRawResource(R.raw.post3)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }
                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;

                case "4":
                    try (InputStream stream = getResources().openRawResource(R.raw.post4)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;

                case "5":
                    try (InputStream stream = getResources().openRawResource(R.raw.post5)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;

                case "6":
                    try (InputStream stream = getResources().openRawResource(R.raw.post6)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;

                case "7":
                    try (InputStream stream = getResources().openRawResource(R.raw.post7)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                     break;

                case "8":
                    try (InputStream stream = getResources().openRawResource(R.raw.post8)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;

                case "9":
                    try (InputStream stream = getResources().openRawResource(R.raw.post9)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;

                case "10":
                    try (InputStream stream = getResources().openRawResource(R.raw.post10)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;

                case "11":
                    try (InputStream stream = getResources().openRawResource(R.raw.post11)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;

                case "12":
                    try (InputStream stream = getResources().openRawResource(R.raw.post12)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;

                case "13":
                    try (InputStream stream = getResources().openRawResource(R.raw.post13)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;

                // "14" is the highest mapped value, so a new article needs both a raw resource and
                // a new case here.
                case "14":
                    try (InputStream stream = getResources().openRawResource(R.raw.post14)) {
                        byte[] buffer = new byte[stream.available()];
                        stream.read(buffer);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mContentPost.setText(Html.fromHtml(new String(buffer), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            mContentPost.setText(Html.fromHtml(new String(buffer)));
                        }

                    } catch (Exception e) {

                        mContentPost.setText(R.string.error_message);
                    }
                    break;
            }
        }
    }
}
