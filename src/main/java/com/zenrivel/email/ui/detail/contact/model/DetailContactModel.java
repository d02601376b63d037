/*
 * Empty model type held by the presenter; it carries no state or behavior.
 */
package com.zenrivel.email.ui.detail.contact.model;

public class DetailContactModel {
}
