/*
 * Contract for screens to show an error and show or hide loading.
 */
package com.luojilab.component.basicres;

public interface BaseView {

    void showError();

    void showLoading();

    void hideLoading();
}
