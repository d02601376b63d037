/*
 * Groups the five resource ids that make up one theme with a selection flag. idPreview has no
 * setter, so it is set only by the five-argument constructor and stays 0 after the no-argument
 * one.
 */
package com.zenrivel.email.data.entity;

/**
 * One app theme: its colour, menu background, sign-out button background, preview image and style
 * resource ids, and whether it is chosen in the theme store.
 */
public class ThemeObj {
    private int idColor;
    private int idDrawable;
    private int idDrawableSignOutButton;
    private int idPreview;
    private int idStyle;
    /**
     * Changed only through setSelect; nothing in this class makes sure that just one theme is
     * selected.
     */
    private boolean isSelect;

    public ThemeObj() {
    }

    /**
     * Arguments come in order: colour, menu drawable, sign-out button drawable, preview, style.
     * isSelect starts false.
     */
    public ThemeObj(int idColor, int idDrawable, int idDrawableSignOutButton, int idPreview, int idStyle) {
        this.idColor = idColor;
        this.idDrawable = idDrawable;
        this.idDrawableSignOutButton = idDrawableSignOutButton;
        this.idPreview = idPreview;
        this.idStyle = idStyle;
    }

    public int getIdColor() {
        return idColor;
    }

    public void setIdColor(int idColor) {
        this.idColor = idColor;
    }

    public int getIdDrawable() {
        return idDrawable;
    }

    public void setIdDrawable(int idDrawable) {
        this.idDrawable = idDrawable;
    }

    public int getIdDrawableSignOutButton() {
        return idDrawableSignOutButton;
    }

    public void setIdDrawableSignOutButton(int idDrawableSignOutButton) {
        this.idDrawableSignOutButton = idDrawableSignOutButton;
    }

    public int getIdPreview() {
        return idPreview;
    }

    public int getIdStyle() {
        return idStyle;
    }

    public void setIdStyle(int idStyle) {
        this.idStyle = idStyle;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
