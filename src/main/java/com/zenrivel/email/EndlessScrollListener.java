package com.zenrivel.email;

public class EndlessScrollListener {
}
