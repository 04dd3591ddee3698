/*
 * Hands out the portrait or landscape search dialog, both typed as the shared abstract base.
 */
package com.a10155.study.playercomponent.videoplayer.cast.search

class SearchCastDeviceDialogFactory {
    companion object {
        fun newPortraitDialog(): SearchCastDeviceDialog {
            return SearchCastDeviceDialogPortrait()
        }
        fun newLandscapeDialog(): SearchCastDeviceDialog {
            return SearchCastDeviceDialogLandscape()
        }
    }
}
