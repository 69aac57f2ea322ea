/*
 * Common view callbacks that the contracts' views extend for toasts, loading state and errors.
 */
package com.gartalor.online.net;

public interface BaseView {
    void showToast(String msg);

    void showLoading();

    void hideLoading();

    void showError(String msg);
}
