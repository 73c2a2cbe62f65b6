/*
 * Holds a single favorite title, set through either the constructor or the setter.
 */
package com.melnovik.cimp.ui.helphand.beans;

/**
 * 收藏
 */
public class FavoriteBean {

    private String favoriteTitle;

    public FavoriteBean(String favoriteTitle) {
        this.favoriteTitle = favoriteTitle;
    }

    /**
     * The no-arg constructor leaves the title null until setFavoriteTitle is called.
     */
    public FavoriteBean() {
    }

    public String getFavoriteTitle() {
        return this.favoriteTitle;
    }

    public void setFavoriteTitle(String favoriteTitle) {
        this.favoriteTitle = favoriteTitle;
    }
}
