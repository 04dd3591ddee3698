package com.a10155.study.playercomponent.mediaplayer.video.scale;

import android.support.annotation.NonNull;

/**
 * Enumeration of the supported scale values.
 *
 */

public enum ScaleType {

	/**
	 * The video will be center in the parent view at its original size.
	 */
	CENTER,
	/**
	 * The video will fill the parent view, cropping (not stretching) to maintain aspect ratio, with
	 * the video centered.
	 */
	CENTER_CROP,
	/**
	 * The video will center into the view and only scaled down to fit smaller than the view while
	 * maintaining aspect ratio.
	 */
	CENTER_INSIDE,
	/**
	 * The video will fit into the parent view and the aspect ratio will be preserved. If this view
	 * presents a different aspect ratio the video will be center on the cross axis.
	 */
	FIT_CENTER,
	/**
	 * The video will fill the parent view.
	 */
	FIT_XY,
	/**
	 * No scaling will be applied to the video and it will be center in the parent view.
	 */
	NONE;

	/**
	 * Maps a stored ordinal back to a constant, for example 4 to FIT_XY and 0 to CENTER.
	 * Reordering the constants changes what stored ordinals mean.
	 */
	@NonNull
	public static ScaleType fromOrdinal(final int ordinal) {
		// Negative or too-large values, such as -1 or 6, give NONE instead of throwing. This
		// relies on NONE being the last constant.
		if (ordinal < 0 || ordinal > NONE.ordinal()) {
			return NONE;
		}
		return ScaleType.values()[ordinal];
	}
}
