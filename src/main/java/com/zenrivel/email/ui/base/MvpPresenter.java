package com.zenrivel.email.ui.base;

/**
 * Base interface that any class that wants to act as a presenter in the MVP
 * (Model View Presenter) pattern must implement. V will be a {@link MvpView}
 * subclass or implementation
 *
 * @param <V> the view type that this presenter will handle
 */
public interface MvpPresenter<V extends MvpView> {

}
