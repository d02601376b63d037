package com.zenrivel.email.data.entity;

/**
 * Kinds of offline email actions: MASK changes the read/flagged flags, MOVE moves to another
 * folder.
 */
public enum ActionEmailEnum {
    /**
     * EmailAction keeps these codes as plain ints, so saved rows depend on them staying the same.
     */
    MASK(1), MOVE(2);

    private final int action;

    ActionEmailEnum(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
