package com.luojilab.component.basicres.network.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope: {"code": 0, "message": "...", "data": ...}. Code 0 is success.
 * The message is read from "msg" or "message", whichever the answer has.
 */
public class ApiResult<T> {
    private int code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiResult{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
