/*
 * Drives AdapterLottery on the home page of a launched MainActivity: the progress row that
 * setLoading adds and insertData removes, and which ad layout an ad row shows for given ad
 * settings. Settings are committed to the preferences files before each launch so the launched
 * activity sees them.
 */
package com.dalralor.tvcostarica.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalralor.tvcostarica.R;
import com.dalralor.tvcostarica.activities.MainActivity;
import com.dalralor.tvcostarica.models.Lottery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdapterLotteryTest {

    private RecyclerView start() {
        return Robolectric.setupActivity(MainActivity.class).findViewById(R.id.recycler_view);
    }

    private View row(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        // Idling the main looper runs the layout pass, so the scrolled-to row has a view holder to
        // return.
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertNoProgressRow(AdapterLottery adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is taken as the progress row; the row and ad types checked in adRow are
            // 1 and 2.
            assertNotEquals(0, adapter.getItemViewType(i));
        }
    }

    @Test
    public void progressRowSpansTheWidthUntilInsertDataAppendsThePage() {
        RecyclerView recyclerView = start();
        AdapterLottery adapter = (AdapterLottery) recyclerView.getAdapter();
        adapter.setLoading();
        // Six bundled rows plus one progress row.
        assertEquals(7, adapter.getItemCount());
        View progress = row(recyclerView, 6);
        assertTrue(progress.findViewById(R.id.load_more).isShown());
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) progress.getLayoutParams()).isFullSpan());

        adapter.insertData(Arrays.asList(new Lottery("Next", "12/12/2026", "7", ""), new Lottery("Last", "12/12/2026", "8", "")));
        // 6 rows minus the progress row plus the 2 inserted gives 8, and the first new row lands
        // at position 6, where the progress row was.
        assertEquals(8, adapter.getItemCount());
        assertNoProgressRow(adapter);
        assertEquals("Next", ((TextView) row(recyclerView, 6).findViewById(R.id.txt_radio)).getText().toString());
    }

    @Test
    public void twoProgressRowsAreBothRemoved() {
        AdapterLottery adapter = (AdapterLottery) start().getAdapter();
        adapter.setLoading();
        adapter.setLoading();
        adapter.insertData(Arrays.asList(new Lottery("Next", "12/12/2026", "7", "")));
        // 6 rows, two progress rows and one new entry end at 7 only if insertData drops both
        // progress rows.
        assertEquals(7, adapter.getItemCount());
        assertNoProgressRow(adapter);
    }

    /**
     * Starts with native ads at 1, 3, 5 and returns the ad row at 1.
     */
    private View adRow(String status, String type, String customBanner) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("ads_setting", Context.MODE_PRIVATE).edit().putString("ad_status", status)
                .putString("ad_type", type).putString("native_ad_index", "1").putString("native_ad_interval", "2").commit();
        context.getSharedPreferences("setting_update", Context.MODE_PRIVATE).edit()
                .putString("custom_banner_home_medium_list", customBanner)
                .putString("custom_banner_home_image_medium", "<p>Banner</p>").commit();
        RecyclerView recyclerView = start();
        for (int i = 0; i < 6; i++) {
            // This runs on every call, including ad_status "0", so ad slots keep view type 2 when
            // ads are off and only their contents are hidden.
            assertEquals(i % 2 == 1 ? 2 : 1, recyclerView.getAdapter().getItemViewType(i));
        }
        return row(recyclerView, 1);
    }

    @Test
    public void adSlotFollowsTheAdSettings() {
        View row = adRow("1", "matrexnet", "off");
        assertTrue(row.findViewById(R.id.matrexnet_native_container).isShown());
        // An ad_type of matrexnet shows its own container and hides the other native view; any
        // other type does the reverse.
        assertEquals(View.GONE, row.findViewById(R.id.mediumNativeAdView).getVisibility());

        row = adRow("1", "other", "off");
        assertTrue(row.findViewById(R.id.mediumNativeAdView).isShown());
        assertEquals(View.GONE, row.findViewById(R.id.matrexnet_native_container).getVisibility());

        row = adRow("1", "matrexnet", "on");
        assertTrue(row.findViewById(R.id.lyt_custom_banner).isShown());
        assertEquals("<p>Banner</p>", shadowOf((WebView) row.findViewById(R.id.custom_banner_web_view)).getLastLoadDataWithBaseURL().data);
        // With the banner on, it replaces the native ad rather than showing beside it.
        assertEquals(View.GONE, row.findViewById(R.id.lyt_native).getVisibility());

        row = adRow("0", "matrexnet", "on");
        assertEquals(View.GONE, row.findViewById(R.id.lyt_custom_banner).getVisibility());
        // ad_status "0" hides both layouts even with the banner setting on.
        assertEquals(View.GONE, row.findViewById(R.id.lyt_native).getVisibility());
    }
}
