package com.dalralor.tvcostarica.database.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings.
 */
public class SharedPref {

    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        this.sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Whether the pager opens with the home sections page: "on" (the default) or "off".
     */
    public boolean getHomeSections() {
        // Only the exact string "on" counts as on. Any other value, including "On" or "true",
        // means off.
        return sharedPreferences.getString("home_sections", "on").equals("on");
    }
}
