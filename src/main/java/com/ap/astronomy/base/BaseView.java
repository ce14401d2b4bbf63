/*
 * Loading-indicator calls that every view of a BasePresenter must provide.
 */
package com.ap.astronomy.base;

public interface BaseView {
    void showLoading();

    void hideLoading();
}
