// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (not served by any registry): the
// callbacks TwinklingRefreshLayout makes when a refresh or a load-more starts.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
