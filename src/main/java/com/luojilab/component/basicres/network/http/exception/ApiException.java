package com.luojilab.component.basicres.network.http.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * The one error type callbacks receive. A server answer whose code is not 0 carries that code and
 * the server's message; a failure on the way (no network, time-out, HTTP status, unreadable body)
 * carries one of the negative codes below and a message fit to show the user.
 */
public class ApiException extends Exception {

    /** No connection to the server could be made or it broke off. */
    public static final int NETWORK_ERROR = -1;
    /** The server did not answer in time. */
    public static final int TIMEOUT_ERROR = -2;
    /** The server answered with an HTTP status other than 2xx. */
    public static final int HTTP_ERROR = -3;
    /** The answer could not be read as the expected JSON. */
    public static final int PARSE_ERROR = -4;
    /** Anything else. */
    public static final int UNKNOWN_ERROR = -5;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Turns any failure of a request into an ApiException; an ApiException is returned as it is.
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            int status = ((HttpException) e).code();
            return new ApiException(HTTP_ERROR, "服务器错误(" + status + ")", e);
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(TIMEOUT_ERROR, "网络连接超时，请稍后重试", e);
        }
        if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败，请检查网络", e);
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ApiException(PARSE_ERROR, "数据解析错误", e);
        }
        return new ApiException(UNKNOWN_ERROR, e.getMessage() == null ? "未知错误" : e.getMessage(), e);
    }
}
