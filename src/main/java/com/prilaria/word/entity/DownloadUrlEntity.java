/*
 * Response holder for a download request: a state code string that starts empty, and a
 * DownloadUrlSingleEntity payload that stays null until set.
 */
package com.prilaria.word.entity;

public final class DownloadUrlEntity {
    private String stateCode = "";
    private DownloadUrlSingleEntity data;

    public final String getStateCode() {
        return this.stateCode;
    }

    public final void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public final DownloadUrlSingleEntity getData() {
        return this.data;
    }

    public final void setData(DownloadUrlSingleEntity data) {
        this.data = data;
    }
}
