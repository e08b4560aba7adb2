/*
 * Plain holder for a course entry: title, type and video address as strings, plus an image
 * resource id.
 */
package com.prilaria.word.entity;

public final class CourseItemVO {
    /**
     * The string fields start empty, so the getters return non-null values until a setter passes
     * null; imgId starts at 0.
     */
    private String title = "";
    private String type = "";
    private String videoUrl = "";
    private int imgId;

    public final int getImgId() {
        return this.imgId;
    }

    public final void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
