/*
 * Base presenter contract for payment screens: start() begins the presenter's work.
 */
package com.a10155.study.paymentcomponent;

public interface BasePayPresenter {
    void start();
}
