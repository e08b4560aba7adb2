/*
 * Immutable request parameters for one page of one category, built only through getInstance, which
 * takes page first and categoryItemId second.
 */
package com.prilaria.word.entity;

public class MubanReqMsg {
    public final String categoryItemId;
    public final String page;

    private MubanReqMsg(String page, String categoryItemId) {
        this.page = page;
        this.categoryItemId = categoryItemId;
    }

    public static MubanReqMsg getInstance(String page, String categoryItemId) {
        return new MubanReqMsg(page, categoryItemId);
    }
}
