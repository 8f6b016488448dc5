/*
 * Reads two strings from the setting_update preferences file: whether the custom HTML banner goes
 * in the home list, and the banner's HTML itself.
 */
package com.dalralor.tvcostarica.database.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings that the app's remote settings update: the custom HTML banner.
 */
public class SharedPrefUpdate {

    private final SharedPreferences sharedPreferences;

    public SharedPrefUpdate(Context context) {
        this.sharedPreferences = context.getSharedPreferences("setting_update", Context.MODE_PRIVATE);
    }

    public String getCustomBannerHomeMediumList() {
        // Defaults to "off"; the adapter tests store "on" here to make the banner appear.
        return sharedPreferences.getString("custom_banner_home_medium_list", "off");
    }

    public String getCustomBannerHomeImageMedium() {
        return sharedPreferences.getString("custom_banner_home_image_medium", "");
    }
}
