package com.a10155.study.brandcomponent;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The home pager's adapter over two parallel lists: page i shows fragments[i] under titles[i].
 * The lists are rebuilt in place when the tabs change, so every page is handed out again on
 * notifyDataSetChanged.
 */
public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<? extends Fragment> fragments;
    private ArrayList<String> titles;
    private Activity activity;

    public TabFragmentAdapter(ArrayList<? extends Fragment> fragments, ArrayList<String> titles, FragmentManager fm, Activity activity) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
