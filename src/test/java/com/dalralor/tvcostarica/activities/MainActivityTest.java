/*
 * Launches MainActivity under Robolectric and checks that the home_sections setting picks the
 * pager's pages: four with the home sections page first by default, three with the channel page
 * first when the setting is off.
 */
package com.dalralor.tvcostarica.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalralor.tvcostarica.R;
import com.dalralor.tvcostarica.fragments.FragmentChannel;
import com.dalralor.tvcostarica.fragments.FragmentHomeSections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsFourPagesWithHomeSectionsFirst() {
        FragmentActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The first fragment in the manager's list is taken as the pager's first page.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof FragmentHomeSections);
    }

    @Test
    public void homeSectionsOffShowsThreePagesWithChannelsFirst() {
        // commit writes synchronously, so the value is stored before onCreate reads it inside
        // setupActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("home_sections", "off").commit();
        FragmentActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof FragmentChannel);
    }
}
