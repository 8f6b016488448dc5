/*
 * Holds two bottom-navigation pager adapters that map a page index to a newly created fragment:
 * the full one has four pages with home sections first, the simple one three pages starting at the
 * channel list. Each getCount returns a constant that must match the cases in its getItem, since
 * an index outside them returns null.
 */
package com.dalralor.tvcostarica.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalralor.tvcostarica.fragments.FragmentAllFavorite;
import com.dalralor.tvcostarica.fragments.FragmentChannel;
import com.dalralor.tvcostarica.fragments.FragmentHomeSections;
import com.dalralor.tvcostarica.fragments.FragmentPlaylistM3U;

public class AdapterNavigation {
    public static final int PAGER_NUMBER = 4;
    public static final int PAGER_NUMBER_SIMPLE = 3;


    public static class BottomNavigationAdapterChannel extends FragmentPagerAdapter {

        /**
         * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed
         * state; the others stay started.
         */
        public BottomNavigationAdapterChannel(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that index, so
            // a new instance is created here each time.
            switch (i) {
                case 0:
                    return new FragmentHomeSections();
                case 1:
                    return new FragmentChannel();
                case 2:
                    return new FragmentPlaylistM3U();
                case 3:
                    return new FragmentAllFavorite();
            }
            return null;
        }

        @Override
        public int getCount() {
            return PAGER_NUMBER;
        }
    }

    public static class BottomNavigationAdapterSimpleChannel extends FragmentPagerAdapter {

        public BottomNavigationAdapterSimpleChannel(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    return new FragmentChannel();
                case 1:
                    return new FragmentPlaylistM3U();
                case 2:
                    return new FragmentAllFavorite();
            }
            return null;
        }

        @Override
        public int getCount() {
            return PAGER_NUMBER_SIMPLE;
        }
    }

}
