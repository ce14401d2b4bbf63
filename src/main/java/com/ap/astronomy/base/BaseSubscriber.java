package com.ap.astronomy.base;

import com.ap.astronomy.base.retrofit.HttpResult;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Splits a reply into onSuccess (HttpResult code 1) and onFail (any other code, with its info,
 * or a network error).
 */
public abstract class BaseSubscriber<T> extends ResourceSubscriber<T> {

    @Override
    public void onNext(T t) {
        if (t instanceof HttpResult) {
            HttpResult result = (HttpResult) t;
            if (result.code != 1) {
                onFail(result.info, result.code, result.data);
                return;
            }
            onSuccess(t, result.code);
        } else {
            onSuccess(t, 1);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail("网络异常，请稍后再试", -1, null);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t, int code);

    protected abstract void onFail(String msg, int code, Object data);
}
