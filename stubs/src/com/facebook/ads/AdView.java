// Stand-in for the Facebook Audience Network ad SDK, which no registry here serves: it loads no ad and shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/* An empty view where the banner would be. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /* No ad, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * The listener is ignored here, so it is never called back, unlike the SDK.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd() {
    }
}
