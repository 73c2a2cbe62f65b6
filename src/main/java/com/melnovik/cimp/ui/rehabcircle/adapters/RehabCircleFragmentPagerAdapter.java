/*
 * Supplies a fixed list of fragments to a ViewPager and treats a null list as having no pages.
 */
package com.melnovik.cimp.ui.rehabcircle.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class RehabCircleFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public RehabCircleFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // The base FragmentPagerAdapter returns POSITION_UNCHANGED, so notifyDataSetChanged keeps
        // existing fragment pages instead of recreating them.
        return super.getItemPosition(object);
    }

}
