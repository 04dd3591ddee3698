/*
 * A grid of tabs whose order changes by dragging. An ItemTouchHelper carries out the moves.
 * Because long-press drag is off, a drag starts only when the DragAdapter calls its
 * DragItemStartListener. Rows before keepItemCount cannot be dragged. The chained setters only
 * configure the adapter; build() must follow to install the four-column grid, the adapter and the
 * touch helper.
 */
package com.a10155.study.brandcomponent.widget.draglayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.luojilab.component.basiclib.dao.TabTitle;

import java.util.List;

import draglayout.interfaces.DragItemStartListener;
import draglayout.interfaces.OnItemClickListener;
import draglayout.interfaces.OnItemRemovedListener;
import draglayout.interfaces.OnLongPressListener;

/**
 * The shown tabs of the tab editor: a grid whose rows are dragged into a new order after a long
 * press, and which hands a tapped row to onItemRemoved in edit mode. Set up with the chained
 * calls, then build().
 */
public class DragRecyclerView extends RecyclerView {

    private final DragAdapter adapter;
    private final ItemTouchHelper itemTouchHelper;

    public DragRecyclerView(Context context) {
        this(context, null);
    }

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The listener reads itemTouchHelper only when it is called. The field is assigned in the
        // next statement, so it is set before any drag can start.
        adapter = new DragAdapter(new DragItemStartListener() {
            @Override
            public void onDragStart(ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }
        });
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                // Rows before keepItemCount get no movement flags, so they cannot be picked up.
                // With keepItemCount 2, positions 0 and 1 stay put.
                if (viewHolder.getAdapterPosition() < adapter.getKeepItemCount()) {
                    return 0;
                }
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // The swipe flags are 0, so rows cannot be swiped away and onSwiped is never
                // reached.
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                // Returns the adapter's answer; true tells the helper that the move was applied.
                return adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Turning this off leaves the adapter's own trigger as the only way a drag begins.
                return false;
            }
        });
    }

    public DragRecyclerView datas(List<TabTitle> datas) {
        adapter.setDatas(datas);
        return this;
    }

    public DragRecyclerView onItemClick(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
        return this;
    }

    public DragRecyclerView onLongPress(OnLongPressListener listener) {
        adapter.setOnLongPressListener(listener);
        return this;
    }

    public DragRecyclerView onItemRemoved(OnItemRemovedListener<Object> listener) {
        adapter.setOnItemRemovedListener(listener);
        return this;
    }

    /**
     * The first count tabs are fixed.
     */
    public DragRecyclerView keepItemCount(int count) {
        adapter.setKeepItemCount(count);
        return this;
    }

    public void build() {
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        setAdapter(adapter);
        // The helper is attached after the adapter is set. Until build() runs, nothing can be
        // dragged.
        itemTouchHelper.attachToRecyclerView(this);
    }

    public void addItem(TabTitle item) {
        adapter.addItem(item);
    }

    public List<TabTitle> getDatas() {
        return adapter.getDatas();
    }

    /**
     * The return type is narrowed, so callers get the DragAdapter without a cast.
     */
    @NonNull
    @Override
    public DragAdapter getAdapter() {
        return adapter;
    }
}
