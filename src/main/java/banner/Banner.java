/*
 * Shows a list of images as ViewPager pages and turns them on a timer, using a Runnable that
 * reposts itself on the view's own message queue. setImages copies the list, and setImageLoader
 * and setOnBannerListener store the collaborators. start() then builds a fresh adapter, resets to
 * page 0, redraws the indicator and arms the timer. The banner listens to its own pager, so each
 * page selection rebuilds the indicator. The playing flag stops startAutoPlay from posting a
 * second copy, and attaching to or detaching from the window starts and stops the timer.
 */
package banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a10155.study.brand.R;

import java.util.ArrayList;
import java.util.List;

import banner.listener.OnBannerListener;
import banner.loader.ImageLoader;
import banner.view.BannerViewPager;

/**
 * A picture carousel: one page per image, turned every few seconds while shown, with an
 * indicator at the bottom. Built with setImages(..).setImageLoader(..).start(); a tap on a page
 * reports its position to the OnBannerListener.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /** Dots, one per page, the current one filled. */
    public static final int CIRCLE_INDICATOR = 1;
    /** The page number as text, e.g. "2/5". */
    public static final int NUM_INDICATOR = 6;

    /**
     * Milliseconds between page turns; the first turn after startAutoPlay also waits this long.
     */
    private static final long DELAY_TIME = 3000;

    private final BannerViewPager viewPager;
    /**
     * Holds one dot view per image, emptied and refilled on every indicator update.
     */
    private final LinearLayout dotIndicator;
    private final TextView numIndicator;
    /**
     * The banner's own copy of the image list, so later changes to the caller's list do not reach
     * the pages.
     */
    private final List<Object> imageUrls = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener onBannerListener;
    private int bannerStyle = CIRCLE_INDICATOR;
    /**
     * True from a posting startAutoPlay until stopAutoPlay; keeps turnPage from being posted
     * twice.
     */
    private boolean playing;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one image there is nothing to turn to, and returning without reposting
            // ends the chain.
            if (imageUrls.size() > 1) {
                // Wraps to the first page after the last: with 3 images, item 2 becomes (2 + 1) %
                // 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.size());
                // Reposts itself, so the pages keep turning until stopAutoPlay removes the
                // callback.
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Added first so that the indicators added after it draw on top of the pages.
        viewPager = new BannerViewPager(context);
        viewPager.setId(R.id.common_bannerViewPager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 8dp in pixels, used as padding and margin by both indicators.
        int pad = dp(8);
        dotIndicator = new LinearLayout(context);
        dotIndicator.setOrientation(LinearLayout.HORIZONTAL);
        dotIndicator.setPadding(pad, pad, pad, pad);
        addView(dotIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setBackgroundColor(0x66000000);
        numIndicator.setPadding(pad, dp(2), pad, dp(2));
        numIndicator.setVisibility(GONE);
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        numParams.setMargins(pad, pad, pad, pad);
        addView(numIndicator, numParams);
        // The banner listens to its own pager so that onPageSelected can refresh the indicator.
        viewPager.addOnPageChangeListener(this);
    }

    public void updateBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        updateIndicator();
    }

    /**
     * Clears first, so a null list leaves the banner empty instead of keeping the old images; only
     * start() builds a new adapter over the list.
     */
    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
        return this;
    }

    /**
     * Shows the images from the first one and starts turning the pages when there are several.
     */
    public Banner start() {
        // Cancels any pending turn and clears playing, so the startAutoPlay below can post a new
        // timer instead of running beside the old one.
        stopAutoPlay();
        // A fresh adapter makes the pager drop the old pages and read the current image list.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0);
        // Draws the indicator for the new list directly rather than waiting for a page change.
        updateIndicator();
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Does nothing when already playing or with fewer than two images, so a single picture
        // never moves.
        if (!playing && imageUrls.size() > 1) {
            playing = true;
            postDelayed(turnPage, DELAY_TIME);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer while off screen so the posted Runnable does not keep turning pages on a
        // detached view.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning when shown again; detaching cleared playing, so this posts anew.
        startAutoPlay();
    }

    private void updateIndicator() {
        int count = imageUrls.size();
        // With no images the pager's item is ignored and 0 is used.
        int current = count == 0 ? 0 : viewPager.getCurrentItem();
        // Dots are rebuilt from scratch on each call, so the filled one follows the current page.
        dotIndicator.removeAllViews();
        if (bannerStyle == NUM_INDICATOR) {
            dotIndicator.setVisibility(GONE);
            // One page or none hides the indicator; the text is current + 1 over count, e.g. item
            // 1 of 5 gives "2/5".
            numIndicator.setVisibility(count > 1 ? VISIBLE : GONE);
            numIndicator.setText((current + 1) + "/" + count);
            return;
        }
        numIndicator.setVisibility(GONE);
        // Any style other than NUM_INDICATOR falls through to dots.
        dotIndicator.setVisibility(count > 1 ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            dotIndicator.addView(dot, params);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(3) is 3 * 1.5 + 0.5 = 5.0, giving 5; at
        // density 2, dp(6) is 12.5, cut to 12.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each page change, whether by swipe or by timer, redraws the indicator.
        updateIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Reads the outer banner's list, loader and listener live and keeps no state of its own.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its ImageView itself, as returned from instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Without a loader the page is a bare ImageView and no picture is drawn into it.
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageUrls.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerListener != null) {
                        // Reports the position this page was created for.
                        onBannerListener.OnBannerClick(position);
                    } else {
                        // With no page listener a tap counts as a tap on the whole banner.
                        Banner.this.performClick();
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
