/*
 * Checks the home page as a user meets it after MainActivity launches with default settings: the
 * six rows bound from the raw lottery file, the results dialog on tapping a row, sharing from the
 * overflow button, search filtering, and scrolling to the end. The helpers read and click views of
 * rows that are already laid out, so they suit only positions on screen or just scrolled to.
 */
package com.dalralor.tvcostarica.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralor.tvcostarica.R;
import com.dalralor.tvcostarica.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeSectionsTest {

    private Activity activity;
    private RecyclerView recyclerView;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        recyclerView = activity.findViewById(R.id.recycler_view);
    }

    private String text(int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws for such rows.
        return ((TextView) recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private void click(int row, int id) {
        recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    @Test
    public void listsTheLotteryResults() {
        assertEquals(6, recyclerView.getAdapter().getItemCount());
        assertEquals("Lotería Nacional", text(0, R.id.txt_radio));
        assertEquals("\uD83D\uDDD3 Date: 06/12/2026", text(0, R.id.txt_category));
        assertEquals("\u2618\uFE0F Results: \u2618\uFE0FMediodía 14, Tarde 72, Noche 05", text(2, R.id.txt_results));
        assertNotNull(((ImageView) recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_radio)).getDrawable());
    }

    @Test
    public void clickShowsTheResultsAndIgnoresASecondTapWithinASecond() {
        click(1, R.id.lyt_parent);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Lotería Popular", dialog.getTitle().toString());
        assertEquals("08/12/2026\n\n1er premio 23 serie 845, 2º premio 60 serie 017, 3er premio 35 serie 399", dialog.getMessage().toString());
        click(2, R.id.lyt_parent);
        // The second tap at the same instant is dropped, so there is still one dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Advancing the looper clock by one second lets the next tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(2, R.id.lyt_parent);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void overflowSharesTheResults() {
        click(2, R.id.img_overflow);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is title, date and results joined by newlines, without the prefixes the
        // row shows.
        assertEquals("Nuevos Tiempos\n11/12/2026\nMediodía 14, Tarde 72, Noche 05", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void searchNarrowsTheRowsAndClearingRestoresThem() {
        EditText search = activity.findViewById(R.id.edt_search);
        // Upper-case LOTTO still matches because search lower-cases the query and both fields.
        search.setText("LOTTO");
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        // Each new text filters listed afresh rather than narrowing the previous result.
        search.setText("tarde 7-7");
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        search.setText("");
        assertEquals(6, recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndWithAllListedAddsNoRow() {
        recyclerView.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        // listed already holds all six entries, so reaching the end calls setLoaded and no
        // progress row is added.
        assertEquals(6, recyclerView.getAdapter().getItemCount());
        assertEquals("Lotto Revancha", text(5, R.id.txt_radio));
    }
}
