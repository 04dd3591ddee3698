package com.a10155.study.playercomponent.mediaplayer.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.a10155.study.playercomponent.mediaplayer.video.scale.ScaleType;

/**
 * A SurfaceView that sizes itself to the video: with FIT_XY it fills what its parent gives it,
 * otherwise it keeps the video's aspect ratio (CENTER_CROP fills and crops, the others fit inside).
 */
public class ResizingSurfaceView extends SurfaceView implements ClearableSurface {

    private int mVideoWidth;
    private int mVideoHeight;
    private ScaleType mScaleType = ScaleType.FIT_XY;

    public ResizingSurfaceView(Context context) {
        super(context);
    }

    public ResizingSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizingSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ResizingSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @return true when the size differs from the one already known, so a new layout is needed
     */
    public boolean updateVideoSize(int width, int height) {
        if (width == mVideoWidth && height == mVideoHeight) {
            return false;
        }
        mVideoWidth = width;
        mVideoHeight = height;
        return true;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mScaleType == ScaleType.FIT_XY || mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0) {
            setMeasuredDimension(width, height);
            return;
        }
        float viewRatio = (float) width / height;
        float videoRatio = (float) mVideoWidth / mVideoHeight;
        boolean fitWidth = mScaleType == ScaleType.CENTER_CROP ? videoRatio < viewRatio : videoRatio > viewRatio;
        if (fitWidth) {
            height = (int) (width / videoRatio);
        } else {
            width = (int) (height * videoRatio);
        }
        setMeasuredDimension(width, height);
    }
}
