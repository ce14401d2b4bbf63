/*
 * Each time the fragment's view is created, it inflates createLayout without attaching it, binds
 * the views, and creates and attaches a fresh presenter. onDestroyView undoes all of this, so the
 * presenter, bindings and pending requests last only as long as one view. A fragment coming back
 * from the back stack gets new ones. Requests, toasts, navigation, double-tap and login checks
 * mirror BaseActivity, using getContext in place of the activity.
 */
package com.ap.astronomy.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ap.astronomy.utils.UserHelper;
import com.ap.astronomy.widgets.pop.LoadDialog;
import com.google.gson.Gson;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * A tab fragment that is the view of its presenter; it binds its checked-in ViewBinding, then
 * runs initViews and initData. Fragments register on EventBus themselves.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseView {
    /**
     * Replaced on every onCreateView and detached in onDestroyView.
     */
    protected P mPresenter;
    private Unbinder unbinder;
    /**
     * Cleared, not disposed, in onDestroyView, so the same container accepts requests again for
     * the next view.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Kept across views once created; onDestroyView only dismisses it.
     */
    private LoadDialog loadDialog;
    private long lastClick;

    protected abstract int createLayout();

    protected abstract P createPresenter();

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(createLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initViews runs here, after onCreateView has returned and bound the view, so the bound
        // fields are set.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Only answers: a guest is stored with id "0".
     */
    public boolean isLogin() {
        return !"0".equals(UserHelper.getUserInfo(getContext()).id);
    }

    public boolean isClickTwo() {
        long now = System.currentTimeMillis();
        boolean two = now - lastClick < 500;
        // Same rule as BaseActivity: a tap less than 500 ms after the last counted one returns
        // true and resets lastClick to 0.
        lastClick = two ? 0 : now;
        return two;
    }

    public <T> void addSubscriber(Flowable<T> flowable, BaseSubscriber<T> subscriber) {
        mDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    public String createAesBody(Map map) {
        return new Gson().toJson(map);
    }

    @Override
    public void showLoading() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(getContext());
        }
        loadDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed, requests dropped and the presenter detached before the views
        // are unbound, so no callback lands on a cleared binding.
        hideLoading();
        mDisposable.clear();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
