/*
 * Keeps the view between attachView and detachView, and getView returns null while detached.
 * getString resolves a string resource through the attached view's context and returns an empty
 * string when no view or context is available.
 */
package com.zenrivel.email.ui.base;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    public String tag = getClass().getSimpleName();
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public String getString(int id) {
        if (view != null && view.getContext() != null) {
            return view.getContext().getString(id);
        }
        return "";
    }

    private static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before" + " requesting data to presenter");
        }
    }
}
