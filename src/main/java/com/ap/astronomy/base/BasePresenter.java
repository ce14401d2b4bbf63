/*
 * Holds a screen's view and its model; subscriptions added through addSubscriber live until
 * detachView, which disposes them and drops the view.
 */
package com.ap.astronomy.base;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected M mModel;
    private V mView;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    protected abstract M createModel();

    public void attachView(V view) {
        mView = view;
        mModel = createModel();
    }

    public void detachView() {
        mDisposable.clear();
        mView = null;
    }

    /**
     * Null before attachView and after detachView.
     */
    public V getView() {
        return mView;
    }

    public <T> void addSubscriber(Flowable<T> flowable, BaseSubscriber<T> subscriber) {
        // The work runs on an io thread, and the subscriber's callbacks run on the main thread.
        mDisposable.add(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }
}
