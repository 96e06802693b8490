/*
 * Process-wide publish/subscribe bus built on RxJava 1. post pushes any object into one shared
 * PublishSubject, wrapped in a SerializedSubject so posts from several threads reach subscribers
 * one at a time. observe filters that stream down to a single type. Subscribers receive only
 * events posted after they subscribe.
 */
package com.dorbevan.common;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {

    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    private static volatile EventBus instance = null;

    private EventBus(){

    }

    /**
     * Lazily creates the single instance with double-checked locking on the volatile field.
     */
    public static EventBus getInstance(){
        EventBus result = instance;
        if (result == null) {
            synchronized (EventBus.class) {
                result = instance;
                if (instance == null) {
                    result = new EventBus();
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * 投递消息
     *
     * @param obj 任意对象数据
     */
    public void post(Object obj) {
        subject.onNext(obj);
    }

    /**
     * 订阅消息
     *
     * @param eventType 消息的类型
     */
    public <T> Observable<T> observe(Class<T> eventType) {
        return subject.ofType(eventType);
    }
}
