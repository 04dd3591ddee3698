// Stand-in for TwinklingRefreshLayout's OnAnimEndListener (not served by any registry): a header
// calls it when its finishing animation is over, and the layout then closes the header.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {

    void onAnimEnd();
}
