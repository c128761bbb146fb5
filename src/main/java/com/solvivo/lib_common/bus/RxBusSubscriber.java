/*
 * Base subscriber for bus streams that passes each item to onEvent and logs errors instead of
 * rethrowing them.
 */
package com.solvivo.lib_common.bus;

import rx.Subscriber;

public abstract class RxBusSubscriber<T> extends Subscriber<T> {

  @Override
  public void onCompleted() {

  }

  @Override
  public void onError(Throwable e) {
    e.printStackTrace();
  }

  @Override
  public void onNext(T t) {
    // Catching here keeps an exception in onEvent from reaching RxJava, which would end the
    // subscription and stop all later events.
    try {
      onEvent(t);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected abstract void onEvent(T t);
}
