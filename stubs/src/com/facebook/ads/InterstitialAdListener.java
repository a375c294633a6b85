// Stand-in for the Facebook Audience Network ad SDK, which no registry here serves: it loads no ad and shows nothing.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
