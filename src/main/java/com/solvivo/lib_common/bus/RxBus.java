/*
 * Shared event bus: post pushes any object into one subject, and toObservable gives a stream of
 * only the posts of a given class.
 */
package com.solvivo.lib_common.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

  private static volatile RxBus instance;

  /**
   * Double-checked locking: volatile makes the instance visible to other threads once it is
   * published, and the local copy avoids a second volatile read.
   */
  public static RxBus getInstance() {
    RxBus result = instance;
    if (result == null) {
      synchronized (RxBus.class) {
        result = instance;
        if (result == null) {
          result = new RxBus();
          instance = result;
        }
      }
    }
    return result;
  }

  /**
   * SerializedSubject lets post be called from several threads at once. PublishSubject delivers
   * only events posted after a subscriber subscribes, with no replay.
   */
  private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

  public void post(Object obj) {
    subject.onNext(obj);
  }

  /**
   * ofType filters by instanceof and casts, so subclasses of eventType match too.
   */
  public <T> Observable<T> toObservable(Class<T> eventType) {
    return subject.ofType(eventType);
  }

}
