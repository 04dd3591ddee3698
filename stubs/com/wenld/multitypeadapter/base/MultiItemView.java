// Stand-in for LidongWen's MultiTypeAdapter MultiItemView (not served by any registry): one kind of
// row. MultiTypeAdapter inflates getLayoutId() for the item class it was registered with and calls
// onBindViewHolder for each such item.
package com.wenld.multitypeadapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

public abstract class MultiItemView<T> {

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void onBindViewHolder(@NonNull ViewHolder holder, @NonNull T item, int position);
}
