package com.dalralor.tvcostarica.ads.matrexnet.format;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the matrexnet ad network's native ad, which is not part of this project: it shows a
 * plain "Ad" placeholder in its container.
 */
public class NativeAd {

    private final Context context;
    private final FrameLayout container;

    public NativeAd(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Every call appends a new placeholder to the container. Earlier children stay, so two calls
     * show two placeholders.
     */
    public void loadNativeAd() {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        container.addView(placeholder);
    }
}
