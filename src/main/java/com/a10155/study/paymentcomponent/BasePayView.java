/*
 * Base view contract for payment screens, typed by the presenter it receives.
 */
package com.a10155.study.paymentcomponent;

public interface BasePayView<T> {
    void setPresenter(T presenter);
}
