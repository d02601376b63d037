/*
 * Narrows MvpView for screens; BaseActivity returns itself as the context.
 */
package com.zenrivel.email.ui.base;

import android.content.Context;

public interface BaseView extends MvpView {
    @Override
    Context getContext();
}
