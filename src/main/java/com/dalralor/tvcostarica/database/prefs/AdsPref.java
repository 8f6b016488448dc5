package com.dalralor.tvcostarica.database.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings, kept as the app's remote settings give them: strings. Ads are off ("0") unless the
 * status is "1".
 */
public class AdsPref {

    private final SharedPreferences sharedPreferences;

    public AdsPref(Context context) {
        this.sharedPreferences = context.getSharedPreferences("ads_setting", Context.MODE_PRIVATE);
    }

    public String getAdStatus() {
        return sharedPreferences.getString("ad_status", "0");
    }

    public String getAdType() {
        return sharedPreferences.getString("ad_type", "");
    }

    /**
     * The values are kept as strings, so a value that is not a whole number makes parseInt throw
     * NumberFormatException. The defaults put the first native ad at 3 and then one every 5.
     */
    public int getNativeAdIndex() {
        return Integer.parseInt(sharedPreferences.getString("native_ad_index", "3"));
    }

    public int getNativeAdInterval() {
        return Integer.parseInt(sharedPreferences.getString("native_ad_interval", "5"));
    }
}
