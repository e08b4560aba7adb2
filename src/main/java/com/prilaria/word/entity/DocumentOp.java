package com.prilaria.word.entity;

import com.prilaria.word.view.document.model.DocumentModels;

/**
 * Bundles a models target with an optional new value and two integer flags.
 */
public class DocumentOp {
    private DocumentModels<String> models;
    private String updateValue;
    private int flag1;
    private int flag2;

    public DocumentOp(DocumentModels<String> models, String updateValue, int flag1, int flag2) {
        this.models = models;
        this.updateValue = updateValue;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }

    /**
     * This constructor leaves updateValue null, so readers of getUpdateValue() must allow for
     * null.
     */
    public DocumentOp(DocumentModels<String> models, int flag1, int flag2) {
        this.models = models;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }

    public int getFlag1() {
        return flag1;
    }

    public void setFlag1(int flag1) {
        this.flag1 = flag1;
    }

    public int getFlag2() {
        return flag2;
    }

    public void setFlag2(int flag2) {
        this.flag2 = flag2;
    }

    public DocumentModels<String> getModels() {
        return models;
    }

    public void setModels(DocumentModels<String> models) {
        this.models = models;
    }

    public String getUpdateValue() {
        return updateValue;
    }

    public void setUpdateValue(String updateValue) {
        this.updateValue = updateValue;
    }

}
