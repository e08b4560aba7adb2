/*
 * Wraps a response of MubanEntityVo items with a message and a state code, and fills derived
 * fields on the items when the list is read.
 */
package com.prilaria.word.entity;

import java.util.List;

public class MubanEntityRsp {
    private List<MubanEntityVo> data;
    private String msg;
    private int stateCode;

    /**
     * On each call, copies every item's id into entityId and its cover's getImgUrl() into imgUrl,
     * then returns the same list. Null or empty data is returned unchanged. Every item needs a
     * non-null cover, because getCover() is dereferenced.
     */
    public List<MubanEntityVo> getData() {
        if (data != null && data.size() > 0) {
            for (MubanEntityVo vo : data) {
                vo.setEntityId(vo.getId());
                vo.setImgUrl(vo.getCover().getImgUrl());
            }
        }
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setData(List<MubanEntityVo> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
