/*
 * A header for the tkrefreshlayout pull-to-refresh layout that wraps an inflated loading layout
 * and plays its frame animation while a refresh runs. Every constructor chains into init, which
 * must finish before startAnim or onFinish because both use the animation drawable it caches. The
 * library asks getView for the view to show, calls startAnim when refreshing begins and onFinish
 * when it ends. The pull, release and reset callbacks are empty, so the header does not change as
 * the user drags.
 */
package com.a10155.study.brandcomponent.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.a10155.study.brand.R;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class MyRefreshView extends FrameLayout implements IHeaderView {

    private ImageView ivLoading;
    private AnimationDrawable animationDrawable;

    public MyRefreshView(@NonNull Context context) {
        this(context,null);
    }

    public MyRefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyRefreshView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // With a null root the inflated view gets no layout params, so addView gives it
        // FrameLayout's default of MATCH_PARENT in both directions.
        View myRefreshView = View.inflate(getContext(), R.layout.brand_view_loading_header, null);
        ivLoading = (ImageView) myRefreshView.findViewById(R.id.iv_loading);
        ivLoading.setImageResource(R.drawable.brand_my_loading);
        // The cast works only if brand_my_loading is an animation-list drawable; any other
        // drawable type throws ClassCastException here.
        animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        addView(myRefreshView);
    }


    @Override
    public View getView() {
        // Returns the FrameLayout itself, so the library places the whole wrapper, not just the
        // inner layout, as the header.
        return this;
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        animationDrawable.start();
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // The listener is told the finish animation has ended before the frame animation is
        // stopped.
        animEndListener.onAnimEnd();
        animationDrawable.stop();
    }

    @Override
    public void reset() {

    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }
}
