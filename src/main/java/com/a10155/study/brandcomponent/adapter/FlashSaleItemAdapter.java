/*
 * Fills a flash-sale row from a FlashSale.ListBean: the cover by URL, the name, the remaining
 * count, and the state button, whose text is the description of the item's FlashSaleState.
 */
package com.a10155.study.brandcomponent.adapter;

import android.content.Context;
import android.widget.TextView;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.FlashSale;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 * One flash-sale course: cover, name, what is left, and the state button (tv_refresh_data), which
 * is blue only while the course can be claimed.
 */
public class FlashSaleItemAdapter extends CommonAdapter<FlashSale.ListBean> {

    public FlashSaleItemAdapter(Context context, Class<? extends FlashSale.ListBean> tClass, int layoutId) {
        super(context, tClass, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, FlashSale.ListBean item, int position) {
        holder.setImageByUrl(R.id.iv_flash_sale, item.getOc_vertical_img());
        holder.setText(R.id.tv_flash_sale_name, item.getOc_name());
        // Wraps the remaining number, e.g. 5 gives "剩余5份".
        holder.setText(R.id.tv_flash_sale_remain, "剩余" + item.getFsc_remain_num() + "份");
        TextView state = holder.getView(R.id.tv_refresh_data);
        state.setText(item.getFlashSaleState().getDesc());
        // Every state other than ONE_CLICK_COLLECTION gets the gray background; it is set on each
        // bind so a reused row does not keep the blue one.
        state.setBackgroundResource(item.getFlashSaleState() == FlashSale.FlashSaleState.ONE_CLICK_COLLECTION
                ? R.drawable.brand_flash_sale_btn_bg : R.drawable.common_gray_btn_bg);
    }
}
