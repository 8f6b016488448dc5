package com.dalralor.tvcostarica;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalralor.tvcostarica.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: {@code mvn test -Dtest=Start}. Settings are given as
 * {@code -D<preferences file>.<key>=<value>} (e.g. {@code -Dads_setting.ad_status=1}), as the app's
 * remote settings would write them. Prints the views and texts that MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : System.getProperties().stringPropertyNames()) {
            // The name is split at the first dot only, so "ads_setting.ad_status" gives the file
            // "ads_setting" and the key "ad_status".
            String[] key = name.split("\\.", 2);
            // matches needs the whole name, so only the app's three preference files are written.
            // Other system properties, such as java.version, are skipped.
            if (key[0].matches("setting|setting_update|ads_setting")) {
                // commit writes at once, so the values are in place before MainActivity reads
                // them.
                context.getSharedPreferences(key[0], Context.MODE_PRIVATE).edit().putString(key[1], System.getProperty(name)).commit();
            }
        }
        View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        print(screen, "");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getSimpleName() + name
                + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
