/*
 * Pairs a screen with its presenter: the presenter is created and attached in onCreate and
 * detached in onDestroy, and showLoading and hideLoading map onto BaseActivity's dialog.
 */
package com.ap.astronomy.base;

import android.os.Bundle;

/**
 * An activity that is the view of its presenter, attached before the layout's views are used.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate so the presenter exists when BaseActivity calls
        // initViews and initData.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showLoading() {
        showBaseLoading();
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first, before BaseActivity clears requests and bindings.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
