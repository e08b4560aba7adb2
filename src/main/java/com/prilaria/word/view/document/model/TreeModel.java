package com.prilaria.word.view.document.model;

/**
 * A mind map, held by its root node.
 */
public class TreeModel<T> {
    private final DocumentModels<T> root;

    public TreeModel(DocumentModels<T> root) {
        this.root = root;
    }

    public DocumentModels<T> root() {
        return root;
    }
}
