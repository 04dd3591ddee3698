// Stand-in for lcodecore's TwinklingRefreshLayout (not served by any registry): a FrameLayout
// around one scrolling content view. Pulling the content down past the header height starts a
// refresh (RefreshListenerAdapter.onRefresh), pulling it up at its end starts a load-more
// (onLoadMore, also reached by calling onLoadMore(layout) or, with auto load-more on, by
// scrolling to the end). finishRefreshing/finishLoadmore end them.
package com.lcodecore.tkrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

public class TwinklingRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;

    private RefreshListenerAdapter refreshListener;
    private IHeaderView headerView;
    private final ProgressBar footerView;
    private View targetView;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /** In dp, as set by setHeaderHeight. */
    private float headerHeight = 60;

    private final int touchSlop;
    private float downY;
    private boolean dragging = false;
    /** How far the content is moved: down (> 0) for a refresh pull, up (< 0) for load-more. */
    private float offset = 0;
    private ValueAnimator animator;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View target = getScrollTarget();
                    if (autoLoadMore && enableLoadmore && !loadingMore && !refreshing && isShown()
                            && target != null
                            && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                        onLoadMore(TwinklingRefreshLayout.this);
                    }
                }
            };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The footer here is a fixed spinner that cannot be replaced, while the library takes a
        // custom bottom view through setBottomView.
        footerView = new ProgressBar(context);
        footerView.setIndeterminate(true);
        footerView.setVisibility(GONE);
        int footerSize = DensityUtil.dp2px(context, 32);
        LayoutParams footerParams = new LayoutParams(footerSize, footerSize,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        footerParams.bottomMargin = DensityUtil.dp2px(context, 8);
        addView(footerView, footerParams);
        setHeaderView(new DefaultHeader(context));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /** When on, reaching the end of the content starts a load-more without a pull. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Replaces the header shown above the content while pulling and refreshing. */
    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        View view = header.getView();
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeightPx(), Gravity.TOP));
        view.setTranslationY(offset - headerHeightPx());
    }

    /** The view whose scroll position decides when a pull may start (default: the content). */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /** Header height in dp. */
    public void setHeaderHeight(float headerHeight) {
        this.headerHeight = headerHeight;
        View view = headerView.getView();
        view.getLayoutParams().height = headerHeightPx();
        view.setLayoutParams(view.getLayoutParams());
        view.setTranslationY(offset - headerHeightPx());
    }

    /** Header height in dp. */
    public float getHeaderHeight() {
        return headerHeight;
    }

    /** Starts a load-more: shows the footer and calls the listener's onLoadMore. */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        loadingMore = true;
        footerView.setVisibility(VISIBLE);
        footerView.bringToFront();
        if (refreshListener != null) {
            refreshListener.onLoadMore(refreshLayout);
        }
    }

    public void finishLoadmore() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    /** Lets the header finish, then closes it. */
    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                animateOffset(0, new Runnable() {
                    @Override
                    public void run() {
                        headerView.reset();
                    }
                });
            }
        });
    }

    private void startRefresh() {
        refreshing = true;
        animateOffset(headerHeightPx(), null);
        headerView.startAnim(maxHeadHeightPx(), headerHeightPx());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private int headerHeightPx() {
        return DensityUtil.dp2px(getContext(), headerHeight);
    }

    /**
     * The maximum pull is fixed at twice the header height here, while the library lets
     * setMaxHeadHeight set it.
     */
    private int maxHeadHeightPx() {
        return headerHeightPx() * 2;
    }

    private int loadMorePullPx() {
        return DensityUtil.dp2px(getContext(), 48);
    }

    /** The direct child holding the content (the first one that is not header or footer). */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView.getView() && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private View getScrollTarget() {
        return targetView != null ? targetView : getContent();
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        headerView.getView().setTranslationY(Math.max(offset, 0) - headerHeightPx());
    }

    private void animateOffset(float to, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    /**
     * Only plain vertical drags on the content are caught here, with no overscroll bounce and no
     * nested scrolling, both of which the library supports.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View target = getScrollTarget();
                if (target == null) {
                    break;
                }
                if (dy > touchSlop && enableRefresh && !target.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && enableLoadmore && !target.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return enableRefresh || enableLoadmore;
            case MotionEvent.ACTION_MOVE: {
                float pull = (ev.getY() - downY) * DRAG_RATE;
                if (pull > 0) {
                    pull = enableRefresh ? Math.min(pull, maxHeadHeightPx()) : 0;
                } else {
                    pull = enableLoadmore ? Math.max(pull, -loadMorePullPx()) : 0;
                }
                dragging = true;
                setOffset(pull);
                if (pull > 0) {
                    headerView.onPullingDown(pull / headerHeightPx(), maxHeadHeightPx(),
                            headerHeightPx());
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasDragging = dragging;
                dragging = false;
                if (!wasDragging) {
                    return super.onTouchEvent(ev);
                }
                if (offset > 0) {
                    if (offset >= headerHeightPx() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        headerView.onPullReleasing(offset / headerHeightPx(), maxHeadHeightPx(),
                                headerHeightPx());
                        animateOffset(0, null);
                    }
                } else if (offset < 0) {
                    boolean load = offset <= -loadMorePullPx()
                            && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    animateOffset(0, null);
                    if (load) {
                        onLoadMore(this);
                    }
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** The header used until setHeaderView: a line of text telling the pull state. */
    private static class DefaultHeader extends FrameLayout implements IHeaderView {

        private final TextView text;

        DefaultHeader(Context context) {
            super(context);
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            reset();
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
            text.setText(fraction >= 1 ? "释放刷新" : "下拉刷新");
        }

        @Override
        public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
            text.setText("下拉刷新");
        }

        @Override
        public void startAnim(float maxHeadHeight, float headHeight) {
            text.setText("正在刷新...");
        }

        @Override
        public void onFinish(OnAnimEndListener animEndListener) {
            text.setText("刷新完成");
            animEndListener.onAnimEnd();
        }

        @Override
        public void reset() {
            text.setText("下拉刷新");
        }
    }
}
