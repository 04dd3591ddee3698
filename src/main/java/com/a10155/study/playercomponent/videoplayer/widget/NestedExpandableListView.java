/*
 * Expandable list that measures itself at the height of all its rows, for placement inside another
 * scrolling container.
 */
package com.a10155.study.playercomponent.videoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public  class NestedExpandableListView extends ExpandableListView {
    public NestedExpandableListView(Context context) {
        super(context);
    }

    public NestedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedExpandableListView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The parent's height spec is ignored; MAX_VALUE >> 2 fits in the 30 size bits a MeasureSpec
     * leaves beside its two mode bits, while the width spec passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measure with the largest possible height so all items are laid out when nested
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
