package com.a10155.study.playercomponent.mediaplayer.ui.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Shows or hides a view by sliding it out by (dx, dy) while fading; the view is VISIBLE while showing and GONE
 * once hidden. The Top, Bottom, Left and Right animations each give their side.
 */
class ViewHideShowAnimation extends AnimationSet {

    ViewHideShowAnimation(final View view, final boolean toVisible, long duration, float dx, float dy) {
        super(false);
        float from = toVisible ? 0f : 1f;
        float to = toVisible ? 1f : 0f;
        addAnimation(new AlphaAnimation(from, to));
        TranslateAnimation translate = new TranslateAnimation(toVisible ? dx : 0, toVisible ? 0 : dx, toVisible ? dy : 0, toVisible ? 0 : dy);
        addAnimation(translate);
        setDuration(duration);
        setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(toVisible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
