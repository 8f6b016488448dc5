package com.dalralor.tvcostarica.fragments;

import androidx.fragment.app.Fragment;

/**
 * A page of the bottom-navigation pager, with nothing to show yet.
 */
public class FragmentPlaylistM3U extends Fragment {
}
