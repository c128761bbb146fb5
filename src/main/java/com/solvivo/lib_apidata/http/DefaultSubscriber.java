/*
 * Adapts an RxJava Subscriber to two callbacks; onCompleted does nothing, and onFailure is empty
 * unless overridden.
 */
package com.solvivo.lib_apidata.http;

import rx.Subscriber;

/**
 * Subscriber of one API reply: each value goes to onResponse, an error to onFailure (as an
 * Exception, the original one when it is one).
 */
public abstract class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A Throwable that is not an Exception, such as an Error, is wrapped, so onFailure always
        // receives an Exception.
        onFailure(e instanceof Exception ? (Exception) e : new Exception(e));
    }

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    protected abstract void onResponse(T response);

    protected void onFailure(Exception e) {
    }
}
