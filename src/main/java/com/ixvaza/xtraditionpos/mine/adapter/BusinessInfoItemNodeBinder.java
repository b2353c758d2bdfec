/*
 * Binds tree-view rows whose node content is a BusinesssLableInfoTree into the
 * item_business_info_item layout, showing each entry's label and either its text or a signature
 * link. TreeViewBinder builds a row through getLayoutId and createViewHolder, then calls bindNode
 * for each node, so bindNode must reset every view it touches because holders are reused. A tapped
 * signature link opens UrlActivity with the entry's text as the URL.
 */
package com.ixvaza.xtraditionpos.mine.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.component.AppContext;
import com.ixvaza.xtraditionpos.component.util.EmptyUtils;
import com.ixvaza.xtraditionpos.main.ui.activity.UrlActivity;
import com.ixvaza.xtraditionpos.mine.repository.bean.BusinesssLableInfoTree;
import com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview.TreeNode;
import com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview.TreeViewBinder;

public class BusinessInfoItemNodeBinder extends TreeViewBinder<BusinessInfoItemNodeBinder.ViewHolder> {

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_business_info_item;
    }

    @Override
    public void bindNode(ViewHolder holder, int position, TreeNode node) {
        // The cast assumes every node routed to this binder holds a BusinesssLableInfoTree; any
        // other content type throws ClassCastException here.
        BusinesssLableInfoTree tree=(BusinesssLableInfoTree)node.getContent();

        holder.lableView.setText(tree.getLable());
        // Signature entries keep their URL in the text field, so the URL is kept out of the text
        // column and offered through the link instead.
        if(tree.isSignature()){
            holder.signatureView.setVisibility(View.VISIBLE);
            // Clearing the text matters because a reused holder may still show the value of a
            // previous non-signature row.
            holder.textView.setText(null);
            // The listener is set on every bind so it captures the tree of the current node;
            // without this a reused holder would open the previous row's URL.
            holder.signatureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When EmptyUtils reports the text empty, the tap does nothing instead of
                    // opening UrlActivity without a URL.
                    if(EmptyUtils.isEmpty(tree.getText())){
                        return;
                    }
                    Intent intent =new Intent(AppContext.getContext(), UrlActivity.class);
                    intent.putExtra("url",tree.getText());
                    intent.putExtra("titleName",AppContext.getContext().getString(R.string.text_signature));
                    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                    // context that is not an Activity, and the intent is started from AppContext
                    // rather than from the row's view.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.getContext().startActivity(intent);
                }
            });
        }else{
            // The click listener from an earlier signature binding is not removed, but the link is
            // GONE, so it cannot be tapped.
            holder.signatureView.setVisibility(View.GONE);
            holder.textView.setText(tree.getText());
        }


    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {

        private TextView lableView;

        private TextView textView;

        private TextView signatureView;//查看签名

        public ViewHolder(View view) {
            super(view);
            lableView = (TextView) view.findViewById(R.id.id_item_business_info_lable);
            textView = (TextView) view.findViewById(R.id.id_item_business_info_text);
            signatureView=(TextView)view.findViewById(R.id.id_item_signature_text);
        }


    }

}
