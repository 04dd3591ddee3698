package com.luojilab.componentservice.mine;

/**
 * Posted after the favourites were synchronised with the server at sign-in; the mine page reloads
 * them when isSuccess is true.
 */
public class FavUpdateCallBackEvent {

    private final boolean success;

    public FavUpdateCallBackEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
