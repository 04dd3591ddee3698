package com.a10155.study.brandcomponent.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The home tab strip. Its indicator follows the pager as the pager reports each scroll step.
 */
public class HomeTabLayout extends TabLayout {

    public HomeTabLayout(Context context) {
        super(context);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves the indicator to position plus the fraction positionOffset toward the next tab.
     */
    public void redrawIndicator(int position, float positionOffset) {
        setScrollPosition(position, positionOffset, false);
    }
}
