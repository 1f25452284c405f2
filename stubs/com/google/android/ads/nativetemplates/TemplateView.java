/*
 * Stand-in for Google's native ads templates (com.google.android.ads.nativetemplates), which no
 * registry serves. Only what Ads calls: a view that takes the style's background and shows the
 * headline of the native ad it is given in a UnifiedNativeAdView.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class TemplateView extends FrameLayout {

    private final UnifiedNativeAdView nativeAdView;
    private final TextView headlineView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nativeAdView = new UnifiedNativeAdView(context);
        headlineView = new TextView(context);
        nativeAdView.addView(headlineView);
        nativeAdView.setHeadlineView(headlineView);
        addView(nativeAdView);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.getMainBackgroundColor());
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        nativeAdView.setNativeAd(nativeAd);
    }
}
