package com.luojilab.component.basicres.network.http.model;

/**
 * Answer of the newer signed service calls, filled field by field by the caller:
 * code, success, message, timestamp and the result (the result's JSON text for String).
 */
public class NewCommonResult<T> {
    private int code;
    private boolean success;
    private String message;
    private long timestamp;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
