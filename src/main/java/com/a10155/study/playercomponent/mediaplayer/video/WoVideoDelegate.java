/*
 * Wraps a single IjkWoMediaPlayer and passes each call straight through, adding only the
 * application context and a released flag. The constructor keeps the application context for URI
 * data sources and wake mode, then creates the player. setListenerMux registers one ListenerMux
 * for all seven player events; until it is called, this class registers no listeners. The view
 * drives the surface through onSurfaceCreated and onSurfaceDestroyed. Release sets the released
 * flag, and onSurfaceDestroyed checks it so it does not touch a released player. The class checks
 * no call order itself, so any state rules come from the wrapped player.
 */
package com.a10155.study.playercomponent.mediaplayer.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.a10155.study.playercomponent.mediaplayer.ListenerMux;
import com.a10155.study.playercomponent.mediaplayer.media.IWoMediaPlayer;
import com.a10155.study.playercomponent.mediaplayer.media.IjkWoMediaPlayer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class WoVideoDelegate {
	/**
	 * Set to the application context, so holding it for the delegate's lifetime does not keep an
	 * Activity alive.
	 */
	protected Context context;
	protected ClearableSurface clearableSurface;

	/**
	 * Created in setup and not replaced by any method here. After release, every later call still
	 * goes to the released instance.
	 */
	protected IWoMediaPlayer mMediaPlayer;
	protected ListenerMux mListenerMux;

	protected boolean playRequested = false;
	/**
	 * Set only by release and read only by onSurfaceDestroyed.
	 */
	private boolean released = false;

	/**
	 * @param context           - the application context
	 * @param clearableSurface - the view managing the surface
	 */
	public WoVideoDelegate(@NonNull Context context, @NonNull ClearableSurface clearableSurface) {
		this.context = context.getApplicationContext();
		this.clearableSurface = clearableSurface;
		setup();
	}

	private void setup() {
		mMediaPlayer = new IjkWoMediaPlayer();
	}

	/**
	 * The field keeps the mux on this object, while the player receives it through seven separate
	 * setters. Events fire on the mux only for the kinds registered here.
	 */
	public void setListenerMux(ListenerMux lisMux) {
		this.mListenerMux = lisMux;
		// 那些播放模式（完成，进度，返回消息等）的处理
		mMediaPlayer.setOnPreparedListener(mListenerMux);
		mMediaPlayer.setOnBufferingUpdateListener(mListenerMux);
		mMediaPlayer.setOnCompletionListener(mListenerMux);
		mMediaPlayer.setOnInfoListener(mListenerMux);
		mMediaPlayer.setOnErrorListener(mListenerMux);
		// 跳转到某播放点
		mMediaPlayer.setOnSeekCompleteListener(mListenerMux);
		// 屏幕大小改变
		mMediaPlayer.setOnVideoSizeChangedListener(mListenerMux);
	}

	// === Simple Methods ===

	public void setDataSource(Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		mMediaPlayer.setDataSource(context, uri);
	}

	/**
	 * TargetApi only silences lint and adds no run-time version check. The headers map is passed
	 * to the player unchanged.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setDataSource(Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		mMediaPlayer.setDataSource(context, uri, headers);
	}

	/**
	 * Unlike the URI variants, this needs no context.
	 */
	public void setDataSource(final FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
		mMediaPlayer.setDataSource(fd);
	}

	public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
		mMediaPlayer.setDataSource(path);
	}

	public void setDisplay(final SurfaceHolder sh) {
		mMediaPlayer.setDisplay(sh);
	}

	public void seekTo(int msec) {
		mMediaPlayer.seekTo(msec);
	}

	/**
	 * 此方法可进行播放器资源分配，用于准备播放
	 */
	public void prepare() {
		mMediaPlayer.prepare();
	}

	/**
	 * 异步准备 网络资源情况
	 */
	public void prepareAsync() {
		mMediaPlayer.prepareAsync();
	}

	public void start() {
		mMediaPlayer.start();
	}

	public void pause() {
		mMediaPlayer.pause();
	}

	public void stop() {
		mMediaPlayer.stop();
	}

	public void reset() {
		mMediaPlayer.reset();
	}

	/**
	 * 释放播放器状态逻辑
	 */
	public void release() {
		// The flag is set after the player's release returns. If that call throws, released stays
		// false.
		mMediaPlayer.release();
		released = true;
	}

	/**
	 * 是否正在播放
	 */
	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	/**
	 * 目前的位置 毫秒
	 */
	public int getCurrentPosition() {
		return mMediaPlayer.getCurrentPosition();
	}

	/**
	 * 视频的总时长
	 */
	public int getDuration() {
		return mMediaPlayer.getDuration();
	}

	/**
	 * FloatRange marks 0.0 to 1.0 for lint only. Values outside that range reach the player
	 * unchecked.
	 */
	public void setVolume(@FloatRange(from = 0.0,to = 1.0) float left, @FloatRange(from = 0.0,to = 1.0) float right) {
		mMediaPlayer.setVolume(left, right);
	}

	public void setWakeMode(int mode) {
		// Wake mode uses the stored application context, not the view's.
		mMediaPlayer.setWakeMode(context, mode);
	}

	public void setSurface(Surface suf) {
		mMediaPlayer.setSurface(suf);
	}

	public void setScreenOnWhilePlaying(boolean isScreenOn) {
		mMediaPlayer.setScreenOnWhilePlaying(isScreenOn);
	}

	public int getVideoHeight() {
		return mMediaPlayer.getVideoHeight();
	}

	public int getVideoWidth() {
		return mMediaPlayer.getVideoWidth();
	}

	public void selectTrack(int index) {
		mMediaPlayer.selectTrack(index);
	}

	public void deselectTrack(int index) {
		mMediaPlayer.deselectTrack(index);
	}

	public void setAudioStreamType(int streamtype) {
		mMediaPlayer.setAudioStreamType(streamtype);
	}

	public void setLooping(boolean looping) {
		mMediaPlayer.setLooping(looping);
	}

	public boolean isLooping() {
		return mMediaPlayer.isLooping();
	}

	/**
	 * The 0.5 to 1.5 range is checked only by lint. For example, 2.0 still reaches setSpeed.
	 */
	public void setSpeed(@FloatRange(from = 0.5,to = 1.5)float speed) {
		mMediaPlayer.setSpeed(speed);
	}

	public float getSpeed() {
		return mMediaPlayer.getSpeed();
	}

	public void screenShot(String path) {
		mMediaPlayer.screenShot(path);
	}

	public void startRecord(String path) {
		mMediaPlayer.startRecord(path);
	}

	public void stopRecord() {
		mMediaPlayer.stopRecord();
	}

	// === Listeners ===

	/**
	 * 渲染纹理构建时
	 */
	public void onSurfaceCreated(Surface surface) {
		// Makes the same player call as setSurface. The view calls this on each new holder
		// surface.
		mMediaPlayer.setSurface(surface);
	}

	/**
	 * Detaches the surface from a player not yet released. The view releases the surface and drops its reference after this call.
	 */
	public void onSurfaceDestroyed() {
		// Without this guard, setSurface would be called on a player that release has already
		// freed.
		if (!released) {
			mMediaPlayer.setSurface(null);
		}
	}
}
