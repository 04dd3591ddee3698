package com.a10155.study.brandcomponent.itemview.infer;

import com.a10155.study.brandcomponent.bean.ChildItem;
import com.a10155.study.brandcomponent.bean.RecommendResult;

/**
 * Clicks from the rows of a home tab page (the page API).
 */
public interface ItemViewClickListener2 {

    void onBannerClick(RecommendResult.BannerBean.ItemsBean bannerItem);

    void onCardItemClick(RecommendResult.CardBean.ViewCardItemsBean viewCardItemsBean);

    void onCardTitleClick(RecommendResult.CardBean.ClickBeanXX clickBean);

    void onChildItemClick(ChildItem.ListBean listBean);

    void onButtonItemClick(RecommendResult.ButtonBean.ItemsBeanX itemsBeanX);
}
