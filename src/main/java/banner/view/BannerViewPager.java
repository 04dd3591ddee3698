/*
 * A ViewPager that adds no behaviour of its own; Banner builds it with the Context constructor,
 * and the second constructor serves layout inflation.
 */
package banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager inside a Banner (id common_bannerViewPager).
 */
public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
