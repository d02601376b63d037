package com.zenrivel.email.data.entity;

public enum ActionEmailEnum {
}
