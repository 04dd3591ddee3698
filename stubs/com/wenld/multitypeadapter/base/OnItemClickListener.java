// Stand-in for LidongWen's MultiTypeAdapter OnItemClickListener (not served by any registry): the
// row click and long-click callbacks of MultiTypeAdapter.
package com.wenld.multitypeadapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);

    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position);
}
