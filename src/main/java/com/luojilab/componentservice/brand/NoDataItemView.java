/*
 * List item view for String items that always shows a fixed no-data layout. Binding is empty, so
 * the string's own content is never displayed.
 */
package com.luojilab.componentservice.brand;

import android.support.annotation.NonNull;

import com.luojilab.component.basicres.R;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

public class NoDataItemView extends MultiItemView<String> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String itemData, int position) {
    }

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.common_item_view_no_data;
    }
}
