/*
 * Callbacks that input views fire on text input, length changes and clearing.
 */
package com.zenrivel.lock.themes.custom;

public interface IndicatorCallback {
    void onInput(String text);
    void onLengthChanged(int length);
    void onClear();
}
