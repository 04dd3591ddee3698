// Stand-in for TwinklingRefreshLayout's IHeaderView (not served by any registry): the view shown
// above the content while it is pulled down and while refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    /** The content is being pulled down; fraction is the pull over the header height. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** The pull was let go before reaching the header height; the header closes. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** Refreshing has started. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** Refreshing is over; call the listener when done so the header closes. */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
