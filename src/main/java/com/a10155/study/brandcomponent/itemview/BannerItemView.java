/*
 * Binds one banner row in a multi-type list: it picks the indicator style, collects each item's
 * image URL in order and starts the Banner with a Glide-based loader. A click maps the banner's
 * page position back to the same index in item.getItems(), so the URL list and the item list must
 * stay in the same order.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;

import banner.Banner;
import banner.listener.OnBannerListener;
import banner.view.BannerViewPager;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.RecommendResult;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener2;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BannerItemView extends MultiItemView<RecommendResult.BannerBean> {
    private Context context;
    private ItemViewClickListener2 onBannerClickListener;

    public BannerItemView(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public int getLayoutId() {
        return R.layout.brand_item_view_banner;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final RecommendResult.BannerBean item, int position) {
        Banner banner = (Banner) holder.getView(R.id.banner);
        BannerViewPager bannerViewPager = (BannerViewPager) holder.getView(R.id.common_bannerViewPager);
        // Only style id 2 changes the banner, switching it to the number indicator. Every other id
        // keeps the layout's default style.
        switch (item.getBannerStyleId()) {
            case 2:
                banner.updateBannerStyle(Banner.NUM_INDICATOR);
                break;
        }
        // Up to three pages on each side of the current one are kept in the pager, so nearby
        // banner images are not rebuilt while swiping.
        bannerViewPager.setOffscreenPageLimit(3);
        // A new listener is attached on every bind and captures this item. onBannerClickListener
        // must be set through the setter before the first click.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                onBannerClickListener.onBannerClick(item.getItems().get(position));
            }
        });
        List<String> imgUrls = new ArrayList<>();
        for (RecommendResult.BannerBean.ItemsBean itemsBean : item.getItems()) {
            imgUrls.add(itemsBean.getImgUrl());
        }
        // start is called last, after the style, the click listener, the images and the loader are
        // all set. Position 0 of the URL list corresponds to item 0.
        banner.setImages(imgUrls).setImageLoader(new GlideImageLoader()).start();
    }

    public void setOnBannerClickListener(ItemViewClickListener2 onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }
}
