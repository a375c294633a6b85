/*
 * Backs a two-page ViewPager. Position 0 creates a new James_Ackley_FrameAlbum and every other
 * position creates a James_Ackley_FrameFragment. The pager calls getItem when it has no fragment
 * for a position.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/* THE START SCREEN'S TWO PAGES: THE FRAMES ALBUM AND THE SAVED PICTURES */
public class James_Ackley_TabPagerAdapter extends FragmentPagerAdapter {

    public James_Ackley_TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new James_Ackley_FrameAlbum();
        }
        return new James_Ackley_FrameFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
