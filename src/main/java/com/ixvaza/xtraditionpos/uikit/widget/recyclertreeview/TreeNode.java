/*
 * Mutable tree node that holds typed content, an ordered list of children and an expanded flag
 * that starts false. The flag only records state; TreeViewAdapter reads it to decide which
 * descendants it lists.
 */
package com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the tree shown by TreeViewAdapter: its content, its children and whether they show.
 */
public class TreeNode<T extends LayoutItemType> {
    private final T content;
    /**
     * The raw TreeNode type lets children carry any content type; addChild returns this node so
     * calls can be chained.
     */
    private final List<TreeNode> childList = new ArrayList<>();
    private boolean expanded;

    public TreeNode(T content) {
        this.content = content;
    }

    public TreeNode<T> addChild(TreeNode node) {
        childList.add(node);
        return this;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public T getContent() {
        return content;
    }

    /**
     * A node with no children counts as a leaf even when its expanded flag is set.
     */
    public boolean isLeaf() {
        return childList.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
    }

    public void collapse() {
        expanded = false;
    }
}
