/*
 * Renders one tree node as a padded, centred label whose colours and selected state come from the
 * focused flag. TreeView reads the node back through getTreeNode to draw the lines to parents.
 */
package com.prilaria.word.view.document;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.prilaria.word.view.document.model.DocumentModels;

/**
 * Shows one node's text; the focused node is drawn highlighted.
 */
public class NodeView extends TextView {
    private final DocumentModels<String> treeNode;

    public NodeView(Context context, DocumentModels<String> treeNode, boolean focused) {
        super(context);
        this.treeNode = treeNode;
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        // Uses 8dp vertical and 16dp horizontal padding, for example 24 and 48 px at density 3.
        setPadding(pad * 2, pad, pad * 2, pad);
        setGravity(Gravity.CENTER);
        setText(treeNode.getValue());
        setSelected(focused);
        setTextColor(focused ? Color.WHITE : Color.DKGRAY);
        setBackgroundColor(focused ? 0xFF3D7BF7 : 0xFFE8EEF9);
    }

    public DocumentModels<String> getTreeNode() {
        return treeNode;
    }
}
