package com.luojilab.componentservice.mine;

/**
 * Posted after the play history was synchronised with the server at sign-in; the mine page
 * reloads it when isSuccess is true.
 */
public class HistoryUpdateCallBackEvent {

    private final boolean success;

    public HistoryUpdateCallBackEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
