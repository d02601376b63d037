package com.zenrivel.email.data.entity;

public class BlackContact {
}
