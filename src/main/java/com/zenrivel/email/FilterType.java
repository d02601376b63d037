/*
 * Four filter choices: all mail, unread, flagged, or with attachments.
 */
package com.zenrivel.email;

public enum FilterType {
    ALL, UN_READ, FLAGGED, WITH_ATTACHMENTS
}
