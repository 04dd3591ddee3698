/*
 * Binds a BannerList to a carousel. It collects each entry's image in list order, starts the
 * banner with GlideImageLoader, and maps a tapped page back to the entry at the same index for the
 * click listener.
 */
package com.a10155.study.brandcomponent.itemview;

import android.content.Context;
import android.support.annotation.NonNull;

import banner.Banner;
import banner.listener.OnBannerListener;
import banner.view.BannerViewPager;

import com.a10155.study.brand.R;
import com.a10155.study.brandcomponent.bean.BannerList;
import com.a10155.study.brandcomponent.itemview.infer.ItemViewClickListener;
import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @函数功能: 首页ItemView的Banner图
 */

public class HomeBannerItemView extends MultiItemView<BannerList> {

    private Context context;

    private ItemViewClickListener onBannerClickListener;

    public HomeBannerItemView(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.brand_item_view_banner;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final BannerList item, int position) {
        final Banner banner = holder.getView(R.id.banner);
        BannerViewPager viewPager = holder.getView(R.id.common_bannerViewPager);
        // Keeps three pages alive on each side of the current one, so nearby pages are not rebuilt
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        List<String> images = new ArrayList<>();
        // Images are added in list order, so a banner position is also an index into
        // item.getList().
        for (BannerList.ListBean bean : item.getList()) {
            images.add(bean.getBn_img());
        }
        banner.setImages(images).setImageLoader(new GlideImageLoader()).start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The listener must be set through setOnBannerClickListener before a tap. The
                // position selects the entry whose image was shown.
                onBannerClickListener.onBannerClick(banner, item.getList().get(position), position);
            }
        });
    }

    public void setOnBannerClickListener(ItemViewClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

}
