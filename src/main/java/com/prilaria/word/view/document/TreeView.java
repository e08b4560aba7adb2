/*
 * Shows a mind map as one NodeView per node, rebuilt from the model by refresh after every edit or
 * focus change. onMeasure sizes each view naturally and asks the TreeLayoutManager for frames from
 * the root. onLayout places those frames with padding and vertical centring, and dispatchDraw
 * draws connector lines beneath the nodes. Edits change the model's child lists directly and are
 * placed relative to the focused node.
 */
package com.prilaria.word.view.document;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prilaria.word.view.document.model.DocumentModels;
import com.prilaria.word.view.document.model.TreeModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Draws a mind map as one NodeView per node, placed by the TreeLayoutManager, with a line from each
 * node to each of its children. A tap focuses a node (the root at first); inserts go relative to it.
 */
public class TreeView extends ViewGroup {
    /**
     * Filled depth-first from the root by addNodeViews, so a parent always comes before its
     * children; cleared and refilled on each refresh.
     */
    private final Map<DocumentModels<String>, NodeView> views = new LinkedHashMap<>();
    private final Map<View, Rect> frames = new HashMap<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TreeModel<String> treeModel;
    private TreeLayoutManager layoutManager;
    private NodeLongClickListener longClickListener;
    private DocumentModels<String> focusNode;
    private int contentHeight;

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF3D7BF7);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setTreeLayoutManager(TreeLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setTreeViewItemLongClick(NodeLongClickListener listener) {
        this.longClickListener = listener;
    }

    public TreeModel<String> getTreeModel() {
        return treeModel;
    }

    public void setTreeModel(TreeModel<String> treeModel) {
        this.treeModel = treeModel;
        // No views are built here; refresh() must follow for anything to show.
        focusNode = treeModel.root();
    }

    public DocumentModels<String> getCurrentFocusNode() {
        return focusNode;
    }

    /** Adds a node after the focused one, under the same parent (the caller keeps this off the root). */
    public DocumentModels<String> addSibling(String text) {
        DocumentModels<String> parent = focusNode.getParent();
        DocumentModels<String> node = new DocumentModels<>(text);
        node.setParent(parent);
        // The new node is inserted directly after the focused node; focus itself does not move to
        // the new node.
        parent.getChildren().add(parent.getChildren().indexOf(focusNode) + 1, node);
        refresh();
        return node;
    }

    public DocumentModels<String> addChild(String text) {
        DocumentModels<String> node = new DocumentModels<>(text);
        node.setParent(focusNode);
        focusNode.getChildren().add(node);
        refresh();
        return node;
    }

    /** Detaches a node (the root stays); it keeps its parent so restoreNode can put it back. */
    public void removeNode(DocumentModels<String> node) {
        DocumentModels<String> parent = node.getParent();
        if (parent == null) return;
        parent.getChildren().remove(node);
        // Walks from the focus up to the root. If the removed node is the focus or one of its
        // ancestors, focus falls back to the removed node's parent, since the focused node is no
        // longer in the tree.
        for (DocumentModels<String> n = focusNode; n != null; n = n.getParent()) {
            if (n == node) focusNode = parent;
        }
        refresh();
    }

    /** Attaches a node as the last child of its parent. */
    public void restoreNode(DocumentModels<String> node) {
        DocumentModels<String> parent = node.getParent();
        if (parent == null) return;
        // Appends the node last, so one taken from the middle comes back at the end: [A, B, C]
        // with B removed and then restored becomes [A, C, B].
        parent.getChildren().add(node);
        refresh();
    }

    public DocumentModels<String> updateNode(DocumentModels<String> node, String value) {
        node.setValue(value);
        refresh();
        return node;
    }

    /** Rebuilds the node views from the model. */
    public void refresh() {
        // Every view is discarded and recreated, so views held from before a refresh are no longer
        // in the layout.
        removeAllViews();
        views.clear();
        if (treeModel != null) addNodeViews(treeModel.root());
        requestLayout();
        invalidate();
    }

    private void addNodeViews(DocumentModels<String> node) {
        NodeView v = new NodeView(getContext(), node, node == focusNode);
        v.setOnClickListener(view -> {
            // Rebuilds all views, including a replacement for the tapped one, so the highlight
            // moves.
            focusNode = node;
            refresh();
        });
        v.setOnLongClickListener(view -> {
            if (longClickListener != null) longClickListener.onLongClick(view);
            return true;
        });
        views.put(node, v);
        addView(v);
        for (DocumentModels<String> c : node.getChildren()) addNodeViews(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        frames.clear();
        int width = 0;
        contentHeight = 0;
        if (treeModel != null && layoutManager != null) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (View v : views.values()) v.measure(unspecified, unspecified);
            contentHeight = layoutManager.layout(treeModel.root(), views, frames, 0, 0);
            for (Rect r : frames.values()) width = Math.max(width, r.right);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Splits any height beyond the content evenly above and below. A 1000 px view with no
        // padding and 600 px of content starts its nodes at 200; width is not centred.
        int dy = getPaddingTop() + Math.max(0, (b - t - getPaddingTop() - getPaddingBottom() - contentHeight) / 2);
        for (Map.Entry<View, Rect> e : frames.entrySet()) {
            Rect f = e.getValue();
            e.getKey().layout(f.left + getPaddingLeft(), f.top + dy, f.right + getPaddingLeft(), f.bottom + dy);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (NodeView v : views.values()) {
            // The root's parent is null, which finds no view, so the root gets no incoming line.
            NodeView p = views.get(v.getTreeNode().getParent());
            if (p != null) {
                canvas.drawLine(p.getRight(), (p.getTop() + p.getBottom()) / 2f, v.getLeft(), (v.getTop() + v.getBottom()) / 2f, linePaint);
            }
        }
        // Lines run from the parent's right-centre to the child's left-centre and are drawn before
        // the children, so the nodes cover the line ends.
        super.dispatchDraw(canvas);
    }
}
