/*
 * Payload holding one download address string, empty until set.
 */
package com.prilaria.word.entity;

public final class DownloadUrlSingleEntity {

    private String downAddr = "";

    public final String getDownAddr() {
        return this.downAddr;
    }

    public final void setDownAddr(String downAddr) {
        this.downAddr = downAddr;
    }
}
