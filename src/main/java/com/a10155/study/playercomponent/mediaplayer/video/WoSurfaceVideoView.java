/*
 * A surface-backed video view that forwards playback, recording and query calls to a
 * WoVideoDelegate, which wraps an IjkWoMediaPlayer. Every constructor runs setup, which creates
 * the delegate, registers a SurfaceHolder callback, zeroes the known video size and selects FIT_XY
 * scaling. The callback hands each new surface to the delegate and keeps it in mSurface, so
 * suspend can reattach it after a reset. On destruction the delegate detaches the surface before
 * the surface is released. Video size reports reach updateVideoSizeChange, which requests a layout
 * only when the stored size changes.
 */
package com.a10155.study.playercomponent.mediaplayer.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.a10155.study.playercomponent.mediaplayer.ListenerMux;
import com.a10155.study.playercomponent.mediaplayer.api.VideoViewApi;
import com.a10155.study.playercomponent.mediaplayer.video.scale.ScaleType;

import java.io.IOException;

/**
 * 管理器
 *
 */

@TargetApi(16)
public class WoSurfaceVideoView extends ResizingSurfaceView implements VideoViewApi {
	/**
	 * Assigned in setup by each constructor; the playback methods dereference it, so it exists
	 * before any of them can run.
	 */
	protected WoVideoDelegate mDelegate;
	/**
	 * Holds the holder's surface between surfaceCreated and surfaceDestroyed, and is null
	 * otherwise; suspend reads it to rebind the player.
	 */
	private Surface mSurface;

	public WoSurfaceVideoView(final Context context) {
		super(context);
		setup();
	}

	public WoSurfaceVideoView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public WoSurfaceVideoView(final Context context, final AttributeSet attrs,
			final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setup();
	}

	public WoSurfaceVideoView(final Context context, final AttributeSet attrs,
			final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setup();
	}

	/**
	 * The delegate is created before the callback is registered because surfaceCreated
	 * dereferences mDelegate. Starting at size 0x0 means no video size is known until the player
	 * reports one.
	 */
	protected void setup() {
		mDelegate = new WoVideoDelegate(getContext(), this);
		getHolder().addCallback(new HolderCallback());
		updateVideoSize(0, 0);
		setScaleType(ScaleType.FIT_XY);
	}

	@Override
	public void setVideoUri(Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		mDelegate.setDataSource(uri);
	}

	@Override
	public void setVideoPath(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		mDelegate.setDataSource(path);
	}

	@Override
	public void prepare() {
		mDelegate.prepare();
	}

	@Override
	public void prepareAsync() {
		mDelegate.prepareAsync();
	}

	@Override
	public void start() {
		mDelegate.start();
	}

	/**
	 * Seeks to position 0 and then starts. It returns true without checking whether the player
	 * accepted either call.
	 */
	@Override
	public boolean restart() {
		mDelegate.seekTo(0);
		mDelegate.start();
		return true;
	}

	@Override
	public void pause() {
		mDelegate.pause();
	}

	@Override
	public void stop(boolean flag) {
		mDelegate.stop();
	}

	/**
	 * After the reset, the held surface is handed to the player again so the next source can draw
	 * into this view at once. If no surface exists yet, surfaceCreated will supply one later.
	 */
	@Override
	public void suspend() {
		mDelegate.reset();
		// 切换画面后 重置surface
		if(mSurface != null){
			mDelegate.setSurface(mSurface);
		}
	}

	@Override
	public void release() {
		mDelegate.release();
	}

	@Override
	public void reset() {
		mDelegate.reset();
	}

	@Override
	public boolean isPlaying() {
		return mDelegate.isPlaying();
	}

	@Override
	public void setLooping(boolean looping) {
		mDelegate.setLooping(looping);
	}

	@Override
	public boolean isLooping() {
		return mDelegate.isLooping();
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		mDelegate.setVolume(leftVolume, rightVolume);
	}

	@Override
	public void seekTo(int msec) {
		mDelegate.seekTo(msec);
	}

	@Override
	public int getDuration() {
		return mDelegate.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return mDelegate.getCurrentPosition();
	}

	@Override
	public void setScreenOnWhenDisplay(boolean on) {
		mDelegate.setScreenOnWhilePlaying(on);
	}

	@Override
	public void setWakeMode(int mode) {
		mDelegate.setWakeMode(mode);
	}

	@Override
	public void setAudioStreamType(int streamtype) {
		mDelegate.setAudioStreamType(streamtype);
	}

	@Override
	public void setListenerMux(ListenerMux lisMux) {
		mDelegate.setListenerMux(lisMux);
	}

	@Override
	public void setSpeed(float speed) {
		mDelegate.setSpeed(speed);
	}

	@Override
	public float getSpeed() {
		return mDelegate.getSpeed();
	}

	@Override
	public void screenShot(String path) {
		mDelegate.screenShot(path);
	}

	@Override
	public void startRecord(String path) {
		mDelegate.startRecord(path);
	}

	@Override
	public void stopRecord() {
		mDelegate.stopRecord();
	}

	@Override
	public boolean isBackgroundMode() {
		return false;
	}

	@Override
	public void setBackgroundMode(boolean isBackgroundMode) {
		
	}

	@Override
	public int getCachePosition() {
		return 0;
	}

	@Override
	public int getVideoHeight() {
		return mDelegate.getVideoHeight();
	}

	@Override
	public int getVideoWidth() {
		return mDelegate.getVideoWidth();
	}

	/**
	 * The aspect-ratio terms sarNum and sarDen are not used. Only width and height go to
	 * updateVideoSize, and a layout is requested only when it returns true. For example, if
	 * 1280x720 is reported twice, the second call can skip the relayout.
	 */
	@Override
	public void updateVideoSizeChange(int width, int height, int sarNum, int sarDen) {
		if (updateVideoSize(width, height)) {
			requestLayout();
		}
	}

	/**
	 * Links the holder's surface lifecycle to the delegate and to mSurface.
	 */
	protected class HolderCallback implements SurfaceHolder.Callback {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			mDelegate.onSurfaceCreated(holder.getSurface());
			// The surface is stored only after the delegate has received it.
			mSurface = holder.getSurface();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {			
			// The player is told first so it stops using the surface before the surface is
			// released. Clearing mSurface keeps suspend from rebinding a released surface.
			mDelegate.onSurfaceDestroyed();
			holder.getSurface().release();
			mSurface = null;
		}
	}
}
