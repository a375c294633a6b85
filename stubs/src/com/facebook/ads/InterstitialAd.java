// Stand-in for the Facebook Audience Network ad SDK, which no registry here serves: it loads no ad and shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The listener is ignored here, so it is never called back, unlike the SDK.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public void show() {
    }
}
