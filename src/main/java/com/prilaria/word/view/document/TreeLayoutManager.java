package com.prilaria.word.view.document;

import android.graphics.Rect;
import android.view.View;

import com.prilaria.word.view.document.model.DocumentModels;

import java.util.Map;

/**
 * Lays a map out from left to right: each level dx to the right of its parent, siblings stacked dy
 * apart, and each parent centred on its children.
 */
public class TreeLayoutManager {
    private final int dx;
    private final int dy;

    public TreeLayoutManager(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    /** Puts the frame of n and its subtree into frames, n's left edge at x; returns the subtree's bottom. */
    int layout(DocumentModels<String> n, Map<DocumentModels<String>, NodeView> views, Map<View, Rect> frames, int x, int top) {
        NodeView v = views.get(n);
        int w = v.getMeasuredWidth(), h = v.getMeasuredHeight(), bottom = top;
        for (DocumentModels<String> c : n.getChildren()) {
            bottom = layout(c, views, frames, x + w + dx, bottom) + dy;
        }
        bottom = Math.max(bottom - dy, top + h);
        int y = (top + bottom - h) / 2;
        frames.put(v, new Rect(x, y, x + w, y + h));
        return bottom;
    }
}
