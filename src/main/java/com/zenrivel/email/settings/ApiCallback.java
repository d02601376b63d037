package com.zenrivel.email.settings;

/**
 * Result callback of the mail, sign-in and storage calls. Subclasses override the forms they
 * need; each failure form passes on to the next by default (onFailure(T,String) -> onError(T,String)
 * -> onItemError -> onError(String) -> onFailure(String)), so a failure reaches whichever form a
 * subclass overrides.
 */
public abstract class ApiCallback<T> {
    public abstract void onSuccess(T result);

    /**
     * Success with a message; by default the plain form.
     */
    public void onSuccess(T result, String message) {
        onSuccess(result);
    }

    public void onFailure(T item, String message) {
        onError(item, message);
    }

    public void onError(T item, String message) {
        onItemError(item, message);
    }

    /**
     * The item is dropped here; from this form on only the message is passed.
     */
    public void onItemError(T item, String message) {
        onError(message);
    }

    public void onError(String message) {
        onFailure(message);
    }

    /**
     * End of the chain and empty, so errors vanish unless some form is overridden. An override
     * must not call an earlier form, or the calls recurse.
     */
    public void onFailure(String message) {
    }
}
