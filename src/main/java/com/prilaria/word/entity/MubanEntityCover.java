package com.prilaria.word.entity;

/**
 * The cover of a template in the list answer.
 */
public class MubanEntityCover {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
