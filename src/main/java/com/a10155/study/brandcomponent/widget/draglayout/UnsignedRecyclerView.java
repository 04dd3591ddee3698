/*
 * A grid of the tabs that are not shown. Its DragAdapter is created with no drag-start listener,
 * and no ItemTouchHelper is attached, so nothing here reorders rows. Set the data and the removal
 * listener with the chained calls, then call build() to install the four-column grid and the
 * adapter.
 */
package com.a10155.study.brandcomponent.widget.draglayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.luojilab.component.basiclib.dao.TabTitle;

import java.util.List;

import draglayout.interfaces.OnItemRemovedListener;

/**
 * The other tabs of the tab editor: a grid that hands a tapped tab to onItemRemoved in edit mode.
 * Its rows are not dragged.
 */
public class UnsignedRecyclerView extends RecyclerView {

    /**
     * The adapter exists as soon as the view is constructed, so the chained setters can run before
     * build().
     */
    private final DragAdapter adapter = new DragAdapter(null);

    public UnsignedRecyclerView(Context context) {
        super(context);
    }

    public UnsignedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnsignedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UnsignedRecyclerView unSignedDatas(List<TabTitle> datas) {
        adapter.setDatas(datas);
        return this;
    }

    public UnsignedRecyclerView onItemRemoved(OnItemRemovedListener<Object> listener) {
        adapter.setOnItemRemovedListener(listener);
        return this;
    }

    public void build() {
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        setAdapter(adapter);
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
