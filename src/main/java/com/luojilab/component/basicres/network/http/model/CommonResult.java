package com.luojilab.component.basicres.network.http.model;

/**
 * Answer of the signed service calls (push token, update check), read with Gson:
 * {"success": true, "result": ..., "timestamp": 1600000000000, "message": "..."}.
 * A numeric result arrives as a Double (the update check sends 1 or 2).
 */
public class CommonResult {
    private boolean success;
    private Object result;
    private long timestamp;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public Object getResult() {
        return result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }
}
