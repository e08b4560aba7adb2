package com.prilaria.word.entity;

import com.prilaria.word.view.document.model.DocumentModels;

/**
 * One edit of the mind map for undo and redo: the node, the value a rename puts on it, how an
 * inserted node was added (1 sibling, 2 child) and the type (0 inserted, 1 renamed, 2 deleted).
 */
public class DocumentOp {
    private DocumentModels<String> node;
    private String updateValue;
    private int insertKind;
    private int type;

    public DocumentOp(DocumentModels<String> node, String updateValue, int insertKind, int type) {
        this.node = node;
        this.updateValue = updateValue;
        this.insertKind = insertKind;
        this.type = type;
    }

    /**
     * This constructor leaves updateValue null, so readers of getUpdateValue() must allow for
     * null.
     */
    public DocumentOp(DocumentModels<String> node, int insertKind, int type) {
        this.node = node;
        this.insertKind = insertKind;
        this.type = type;
    }

    public int getInsertKind() {
        return insertKind;
    }

    public void setInsertKind(int insertKind) {
        this.insertKind = insertKind;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DocumentModels<String> getNode() {
        return node;
    }

    public void setNode(DocumentModels<String> node) {
        this.node = node;
    }

    public String getUpdateValue() {
        return updateValue;
    }

    public void setUpdateValue(String updateValue) {
        this.updateValue = updateValue;
    }

}
