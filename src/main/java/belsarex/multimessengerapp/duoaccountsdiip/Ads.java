/*
 * Requests Google Mobile Ads: loadAdNative fetches a native ad whose unit id comes from a string
 * resource and shows it in a template view inside the given view, and loadAdBanner starts a
 * request on a publisher banner view. The native ad reaches the template only through an
 * asynchronous callback that is registered before the load starts. Load failures are swallowed.
 * The two methods share no state.
 */
package belsarex.multimessengerapp.duoaccountsdiip;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class Ads {

    /**
     * The given view must contain a TemplateView with id my_template, which is looked up only when
     * the ad arrives, not when this method is called.
     */
    public static void loadAdNative(final Context context, final View view, final Activity activity) {

        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.native_ad));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // getDrawable on a color resource yields a ColorDrawable, which is what
                        // the cast and the template style expect.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor((ColorDrawable) context.getDrawable(R.color.browser_actions_bg_grey)).build();

                        TemplateView template = view.findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                        // The ad is no longer needed once the hosting activity is gone
                        if (activity.isDestroyed()) {
                            unifiedNativeAd.destroy();
                        }
                    }

                });

        // The failure handler is empty, so a failed load leaves the template as it was and nothing
        // retries.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    public static void loadAdBanner(PublisherAdView view) {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        view.loadAd(adRequest);
    }
}
