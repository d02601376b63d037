package com.zenrivel.email;

public class AppStyleables {
}
