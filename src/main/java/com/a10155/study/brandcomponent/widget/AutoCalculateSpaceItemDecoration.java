package com.a10155.study.brandcomponent.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Spaces a horizontal row so that count items of the given layout fill the list's width evenly:
 * the width left over after count items is shared out around each item. edgeSpace (px) is added
 * before the first and after the last item.
 */
public class AutoCalculateSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int count;
    private final int edgeSpace;
    private final int itemWidth;

    public AutoCalculateSpaceItemDecoration(Context context, int count, int itemLayoutRes, int edgeSpace) {
        this.count = count;
        this.edgeSpace = edgeSpace;
        View item = LayoutInflater.from(context).inflate(itemLayoutRes, new FrameLayout(context), false);
        ViewGroup.LayoutParams params = item.getLayoutParams();
        if (params != null && params.width > 0) {
            itemWidth = params.width;
        } else {
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            itemWidth = item.getMeasuredWidth();
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - 2 * edgeSpace;
        int space = count > 0 ? Math.max(0, (width - count * itemWidth) / count) : 0;
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        outRect.left = space / 2 + (position == 0 ? edgeSpace : 0);
        outRect.right = space - space / 2 + (position == last ? edgeSpace : 0);
    }
}
