package com.zenrivel.email.settings;

public abstract class ApiCallback<T> {
    public abstract void onSuccess(T result);

    public void onItemError(T item, String message) {
    }

    public void onError(String message) {
    }
}
