package com.dalralor.tvcostarica.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalralor.tvcostarica.R;

/**
 * Loads the ads of a list row. The custom HTML banner is the app's own; loadNativeAdView is a
 * stand-in for the ad network, which is not part of this project: it shows a plain "Ad" placeholder.
 */
public class AdsManager {

    private final Activity activity;

    public AdsManager(Activity activity) {
        this.activity = activity;
    }

    public void loadCustomBannerHTML(View view, String html, String baseUrl) {
        WebView webView = view.findViewById(R.id.custom_banner_web_view);
        // The base URL resolves relative links in the HTML. A null history URL leaves the
        // webview's default.
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

    // Stand-in for the ad network's native ad.
    public void loadNativeAdView(View nativeAdView, int size) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        ((ViewGroup) nativeAdView).addView(placeholder);
    }
}
