/*
 * RxJava Observer that hands a request's outcome to a ResultCallback. Every reply that arrives and
 * decodes goes to onSuccess unchanged, whatever its Result, errCode or errMsg say: the callbacks
 * judge those themselves (errCode "100" = invalid session, a non-empty errMsg = failure, Result
 * "false" = failure). Only a request that fails, such as no connection, a non-2xx status or a
 * body that cannot be decoded, goes to onFailure and then onError, both with the same fixed text.
 * Disposal is left to the AutoDispose scope the callers subscribe through.
 */
package com.gartalor.online.net;

import com.gartalor.online.base.ResultCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResponseObserver<T> implements Observer<T> {

    private final ResultCallback<T> callback;

    public ResponseObserver(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String msg = "网络请求失败，请稍后重试";
        callback.onFailure(msg);
        callback.onError(msg);
    }

    @Override
    public void onComplete() {
    }
}
