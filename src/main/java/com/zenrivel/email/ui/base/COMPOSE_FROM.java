/*
 * Two constants, each carrying a fixed integer code, 0 and 1, read through getType.
 */
package com.zenrivel.email.ui.base;

public enum COMPOSE_FROM {
    MAIL_DETAIL(0), LIST_MAIL(1);

    private int type;

    COMPOSE_FROM(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
