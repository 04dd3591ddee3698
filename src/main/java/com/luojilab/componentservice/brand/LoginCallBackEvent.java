package com.luojilab.componentservice.brand;

/**
 * Posted when a sign-in finishes (and by UserData.logout); subscribers reload their data when
 * isSuccess is true.
 */
public class LoginCallBackEvent {

    private final boolean success;

    public LoginCallBackEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
