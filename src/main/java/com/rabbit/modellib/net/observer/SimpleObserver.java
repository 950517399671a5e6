/*
 * Subscriber that requests every item at once and turns errors into text through ApiErrorParser
 * before calling onError(String). Every hook does nothing unless overridden.
 */
package com.rabbit.modellib.net.observer;

import com.rabbit.modellib.net.ApiErrorParser;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SimpleObserver<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription subscription) {
        subscription.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable throwable) {
        onError(ApiErrorParser.getMessage(throwable));
    }

    public void onError(String errMsg) {
    }

    @Override
    public void onComplete() {
    }
}
