/*
 * Serializable holder for a title, an image and a content string.
 */
package com.prilaria.word.entity;

import java.io.Serializable;

public final class DataModel implements Serializable {
    /**
     * The fields start empty, so the getters return non-null values unless a setter is given null.
     */
    private String title = "";
    private String img = "";
    private String content = "";

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getImg() {
        return this.img;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }
}
