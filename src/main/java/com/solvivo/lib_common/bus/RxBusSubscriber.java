package com.solvivo.lib_common.bus;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Subscriber;

/**
 * onNext catches exceptions from onEvent, so they never reach onError and later events still
 * arrive.
 */
public abstract class RxBusSubscriber<T> extends Subscriber<T> {

  @Override
  public void onCompleted() {

  }

  @Override
  public void onError(Throwable e) {
    ThrowableExtension.a(e);
  }

  @Override
  public void onNext(T t) {
    try {
      onEvent(t);
    } catch (Exception e) {
      ThrowableExtension.a(e);
    }
  }

  protected abstract void onEvent(T t);
}
