/*
 * Creates the three cast controller variants behind the common CastControlsFragment type, so
 * callers choose only by orientation and media kind.
 */
package com.a10155.study.playercomponent.videoplayer.cast.controls

class CastControlsFactory {
    companion object {
        fun newVideoControlsPortrait(): CastControlsFragment = CastVideoControlsFragmentPortrait()

        fun newVideoControlsLandscape(): CastControlsFragment = CastVideoControlsFragmentLandscape()

        fun newAudioControlsPortrait(): CastControlsFragment = CastAudioControlsFragmentPortrait()
    }
}
