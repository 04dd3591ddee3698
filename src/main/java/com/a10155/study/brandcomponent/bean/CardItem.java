/*
 * Pairs a card style id with the list of view-card items from a RecommendResult card; the
 * constructor stores the list reference as given, without copying it.
 */
package com.a10155.study.brandcomponent.bean;

import java.util.List;

public class CardItem {
    private int cardStyleId;

    /**
     * Stays null if null was passed in; getViewCardItems returns it unchanged.
     */
    private List<RecommendResult.CardBean.ViewCardItemsBean> viewCardItems;

    public CardItem(int cardStyleId, List<RecommendResult.CardBean.ViewCardItemsBean> viewCardItems) {
        this.cardStyleId = cardStyleId;
        this.viewCardItems = viewCardItems;
    }

    public List<RecommendResult.CardBean.ViewCardItemsBean> getViewCardItems() {
        return viewCardItems;
    }

    public void setViewCardItems(List<RecommendResult.CardBean.ViewCardItemsBean> viewCardItems) {
        this.viewCardItems = viewCardItems;
    }

    public int getCardStyleId() {
        return cardStyleId;
    }

    public void setCardStyleId(int cardStyleId) {
        this.cardStyleId = cardStyleId;
    }
}
