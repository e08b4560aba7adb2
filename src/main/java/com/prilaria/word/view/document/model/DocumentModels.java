package com.prilaria.word.view.document.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a mind map: its value, its parent (null for the root) and its children in order.
 */
public class DocumentModels<T> {
    private T value;
    private DocumentModels<T> parent;
    private final List<DocumentModels<T>> children = new ArrayList<>();

    public DocumentModels(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public DocumentModels<T> getParent() {
        return parent;
    }

    public void setParent(DocumentModels<T> parent) {
        this.parent = parent;
    }

    public List<DocumentModels<T>> getChildren() {
        return children;
    }
}
