/*
 * Mutable wrapper around one boolean flag that the constructor sets and setIntercept can later
 * overwrite.
 */
package com.a10155.study.brandcomponent.bean;

public class InterceptEvent {
    private boolean isIntercept;

    public InterceptEvent(boolean isIntercept){
        this.isIntercept = isIntercept;
    }
    public boolean isIntercept() {
        return isIntercept;
    }

    public void setIntercept(boolean intercept) {
        this.isIntercept = intercept;
    }
}
