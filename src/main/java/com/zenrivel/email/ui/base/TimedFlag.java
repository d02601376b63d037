/*
 * Mutable pair of a dirty flag and a timestamp, without behavior.
 */
package com.zenrivel.email.ui.base;

public class TimedFlag {
    public boolean isDirty;
    public long timestamp;
}
