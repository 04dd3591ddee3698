package com.a10155.study.brandcomponent.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.ChildItem;
import com.wenld.multitypeadapter.CommonAdapter;
import com.wenld.multitypeadapter.base.ViewHolder;

/**
 * Binds the paged courses of a child page or card, as detail rows (layout_card_item_detail) or
 * as grid cells (common_layout_card_item_grid).
 */
public class ChildItemAdapter extends CommonAdapter<ChildItem.ListBean> {

    private int layoutId;

    public ChildItemAdapter(Context context, Class<? extends ChildItem.ListBean> tClass, int layoutId) {
        super(context, tClass, layoutId);
        this.layoutId = layoutId;
    }

    @Override
    protected void convert(ViewHolder holder, ChildItem.ListBean item, int position) {
        holder.setImageByUrl(R.id.iv_card, item.getResourceLogoUrl());
        holder.setText(R.id.tv_card_title, item.getResourceName());
        holder.setText(R.id.tv_card_price, priceText(item.getResourcePrice()));
        if (layoutId == R.layout.layout_card_item_detail) {
            holder.setText(R.id.tv_card_author, item.getResourceAuthor());
            holder.setText(R.id.tv_card_learningNum, item.getLearningCount() + "人气");
        }
    }

    /**
     * An empty or zero price reads 免费, any other price is shown with the yuan sign.
     */
    static String priceText(String price) {
        if (TextUtils.isEmpty(price)) {
            return "免费";
        }
        try {
            if (Double.parseDouble(price) == 0) {
                return "免费";
            }
        } catch (NumberFormatException e) {
            return price;
        }
        return "¥" + price;
    }
}
