package com.luojilab.component.basicres.network.http.body;

/**
 * Reports how much of an uploaded file body has been written. Called on the network thread.
 */
public interface ProgressResponseCallBack {

    /**
     * @param bytesWritten  bytes of the body written so far
     * @param contentLength the body's total length, -1 when unknown
     * @param done          true once the whole body has been written
     */
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
