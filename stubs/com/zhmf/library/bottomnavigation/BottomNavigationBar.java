// Stand-in for the zhmf bottom-navigation library's BottomNavigationBar (not served by any
// registry): a bar of tabs, each an icon over a label, with an optional divider line on top.
// Tapping a tab or calling selectTab switches the selected tab and tells the OnTabSelectedListener.
package com.zhmf.library.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends LinearLayout {

    private final View lineView;
    private final LinearLayout tabContainer;
    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> labels = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int selectedPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        lineView = new View(context);
        lineView.setBackgroundColor(Color.parseColor("#E5E5E5"));
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds one tab per added item and selects the first, without telling the listener. */
    public void initialise() {
        tabContainer.removeAllViews();
        icons.clear();
        labels.clear();
        for (int i = 0; i < items.size(); i++) {
            BottomNavigationItem item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int padding = dp(5);
            tab.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = dp(item.iconWidthDp);
            tab.addView(icon, new LayoutParams(size, size));

            TextView label = new TextView(getContext());
            label.setText(item.title);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            label.setGravity(Gravity.CENTER);
            tab.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            tabContainer.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            icons.add(icon);
            labels.add(label);
        }
        selectedPosition = items.isEmpty() ? -1 : 0;
        for (int i = 0; i < items.size(); i++) {
            showState(i, i == selectedPosition);
        }
    }

    /**
     * Selects the tab at position: the listener hears onTabUnselected for the old tab and
     * onTabSelected for the new one, or onTabReselected when it already was selected.
     */
    public void selectTab(int position) {
        if (position < 0 || position >= icons.size()) {
            return;
        }
        int old = selectedPosition;
        if (old == position) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        selectedPosition = position;
        if (old >= 0) {
            showState(old, false);
        }
        showState(position, true);
        if (listener != null) {
            if (old >= 0) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(position);
        }
    }

    private void showState(int position, boolean active) {
        BottomNavigationItem item = items.get(position);
        icons.get(position).setImageDrawable(active || item.iconInactive == null
                ? item.iconActive : item.iconInactive);
        labels.get(position).setTextColor(active ? item.labelActiveColor : item.labelInactiveColor);
        labels.get(position).setSelected(active);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
