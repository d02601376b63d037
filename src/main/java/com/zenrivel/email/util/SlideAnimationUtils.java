package com.zenrivel.email.util;

public class SlideAnimationUtils {
}
