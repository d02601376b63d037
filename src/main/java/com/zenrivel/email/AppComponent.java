package com.zenrivel.email;

public class AppComponent {
}
