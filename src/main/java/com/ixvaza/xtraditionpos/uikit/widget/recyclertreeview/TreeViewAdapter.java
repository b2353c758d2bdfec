/*
 * Flattens a forest of TreeNodes into one RecyclerView list held in displayNodes, where each node
 * is followed by its visible descendants in depth-first order. Each row's view type is its
 * content's layout id, which picks both the layout to inflate and the TreeViewBinder with the same
 * id. A row click either goes to the listener or toggles the node: the toggle splices the node's
 * visible subtree into or out of displayNodes and reports the exact range that changed.
 */
package com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree as a list: the roots and the children of every expanded node. A tap on a row goes
 * to the listener first; unless it returns true, a tap on a node with children expands or
 * collapses it.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Invariant: this list is the depth-first walk of the roots through expanded nodes, and the
     * toggle code relies on a node's visible subtree sitting directly after it.
     */
    private final List<TreeNode> displayNodes = new ArrayList<>();
    private final List<? extends TreeViewBinder> viewBinders;
    private OnTreeNodeListener onTreeNodeListener;

    /**
     * Expanded flags set before construction are honoured, so an expanded root is listed with its
     * visible children at once.
     */
    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
        for (TreeNode node : nodes) {
            displayNodes.add(node);
            displayNodes.addAll(visibleDescendants(node));
        }
    }

    /**
     * Recursion descends only through expanded nodes. For an expanded A with children B (expanded,
     * with child D) and C, the result is B, D, C.
     */
    private List<TreeNode> visibleDescendants(TreeNode node) {
        List<TreeNode> result = new ArrayList<>();
        if (node.isExpanded()) {
            for (Object child : node.getChildList()) {
                result.add((TreeNode) child);
                result.addAll(visibleDescendants((TreeNode) child));
            }
        }
        return result;
    }

    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == layoutId) return binder;
        }
        // A content layout id with no matching binder fails here, at view creation or at binding.
        throw new IllegalStateException("no TreeViewBinder for layout " + layoutId);
    }

    public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so rows with the same layout share recycled
        // holders.
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return binderFor(viewType).createViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TreeNode node = displayNodes.get(position);
        binderFor(node.getContent().getLayoutId()).bindNode(holder, position, node);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because expanding or collapsing rows above
                // shifts this row; NO_POSITION means the holder is being removed.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                TreeNode selected = displayNodes.get(index);
                // A listener that returns true stops the toggle, and leaves never toggle.
                if (onTreeNodeListener != null && onTreeNodeListener.onClick(selected, holder)) return;
                if (selected.isLeaf()) return;
                if (selected.isExpanded()) {
                    // The descendants are counted while the node is still expanded, so the count
                    // matches the rows to remove: collapsing A at index 0 with B, D and C shown
                    // clears indices 1 to 3. Children keep their own flags, so expanding A again
                    // brings back B's subtree.
                    List<TreeNode> shown = visibleDescendants(selected);
                    displayNodes.subList(index + 1, index + 1 + shown.size()).clear();
                    selected.collapse();
                    notifyItemRangeRemoved(index + 1, shown.size());
                } else {
                    // The node is expanded first so that visibleDescendants sees it open;
                    // grandchildren that are already expanded reappear with it.
                    selected.expand();
                    List<TreeNode> shown = visibleDescendants(selected);
                    displayNodes.addAll(index + 1, shown);
                    notifyItemRangeInserted(index + 1, shown.size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    public interface OnTreeNodeListener {
        /** @return true when the click is handled and the node must not expand or collapse */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }
}
