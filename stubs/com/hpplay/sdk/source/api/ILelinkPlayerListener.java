// Stand-in for the hpplay (Lelink) TV-cast SDK's ILelinkPlayerListener: what the receiver reports.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onSeekComplete(int positionInSec);

    void onInfo(int what, int extra);

    void onVolumeChanged(float volume);

    /** Duration and position in seconds. */
    void onPositionUpdate(long durationInSec, long positionInSec);

    void onError(int what, int extra);
}
