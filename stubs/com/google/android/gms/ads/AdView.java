/*
 * Stand-in for the Google Mobile Ads SDK's banner view. There is no ad server here: a request is
 * taken and never filled, so the listener's onAdLoaded is never called and the banner stays hidden.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        // No ad is ever served, so the listener hears nothing.
    }
}
