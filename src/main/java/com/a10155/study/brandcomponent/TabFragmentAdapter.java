package com.a10155.study.brandcomponent;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The home pager's adapter over two parallel lists: page i shows fragments[i] under titles[i].
 * The lists are rebuilt in place when the tabs change. A page is known by its fragment, so on
 * notifyDataSetChanged a fragment still in the list keeps its page (and its view and requests),
 * one that moved follows, and one no longer in the list is taken down.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<? extends Fragment> fragments;
    private ArrayList<String> titles;
    private Activity activity;
    private final Map<Fragment, Long> itemIds = new WeakHashMap<>();
    private long nextItemId;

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
    public long getItemId(int position) {
        Fragment fragment = fragments.get(position);
        Long id = itemIds.get(fragment);
        if (id == null) {
            id = nextItemId++;
            itemIds.put(fragment, id);
        }
        return id;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
