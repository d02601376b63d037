/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenrivel.email.ui.customview;

class EmptyMarker {
}
