/*
 * Adapter for a payment-scheme list: its count and items come straight from the list given to the
 * constructor, and each row is inflated from the recommend-card layout. A ViewHolder is stored as
 * the row's tag on first inflation and read back when Android hands in a recycled row.
 */
package com.a10155.study.paymentcomponent.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a10155.study.paymentcomponent.R;
import com.a10155.study.paymentcomponent.bean.PaymentScheme;

import java.util.List;

/**
 * Description: 订单支付方式适配器
 */
public class PaymentSchemeAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The caller's list is stored directly, so later changes to it show up after
     * notifyDataSetChanged; getItem throws for a position outside 0..size-1.
     */
    private List<PaymentScheme> mPaymentSchemes;

    public PaymentSchemeAdapter(@NonNull Context context,
                                @NonNull List<PaymentScheme> paymentSchemes) {
        this.mContext = context;
        this.mPaymentSchemes = paymentSchemes;
    }

    @Override
    public int getCount() {
        return mPaymentSchemes.size();
    }

    @Override
    public Object getItem(int position) {
        return mPaymentSchemes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and
        // tagged; otherwise the tag set here is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.payment_scheme_card_recommend, null);
            convertView.setTag(new ViewHolder());
        } else { viewHolder = (ViewHolder) convertView.getTag(); }
        return convertView;
    }

    private class ViewHolder {

        /** 支付方式卡片 */
        private ViewGroup mSchemeCard;
        /** 推荐图标 */
        private TextView  mRecommendTv;
        /** 支付方式类型 */
        private TextView  mSchemeTypeTv;
        /** 支付方式价格 */
        private TextView  mSchemePriceTv;
        /** 支付方式价格单位 */
        private TextView  mSchemePriceUnitTv;

    }
}
