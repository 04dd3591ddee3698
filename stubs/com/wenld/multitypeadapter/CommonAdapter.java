// Stand-in for LidongWen's MultiTypeAdapter CommonAdapter (not served by any registry): a
// MultiTypeAdapter that registers one row layout for the given item class and binds those rows
// through convert. More item classes can still be registered.
package com.wenld.multitypeadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

public abstract class CommonAdapter<T> extends MultiTypeAdapter {

    public CommonAdapter(Context context, Class<? extends T> clazz, @LayoutRes final int layoutId) {
        register(clazz, new MultiItemView<T>() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull T item, int position) {
                convert(holder, item, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
