package com.prilaria.word.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A stored rich-text document: title, HTML content, and dbId = its creation time in ms.
 */
public class DocumentEntityVo extends LitePalSupport {
    private String title;
    private String content;
    private long dbId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }
}
