/*
 * Requests business information for the "merNo" extra of the launching intent and shows the answer
 * as a two-level expandable list. initData creates a UserPresenter that holds this activity only
 * weakly and asks it to load. The result comes back through onBusinessInfo, which turns each
 * container into an expanded parent node with one child per name/value row and installs a
 * TreeViewAdapter. That callback uses the RecyclerView found in initToolbar, so initToolbar has to
 * have run first.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity;
import com.ixvaza.xtraditionpos.component.util.EmptyUtils;
import com.ixvaza.xtraditionpos.mine.adapter.BusinessInfoItemNodeBinder;
import com.ixvaza.xtraditionpos.mine.adapter.BusinessLableInfoNodeBinder;
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter;
import com.ixvaza.xtraditionpos.mine.repository.bean.BusinesssLableInfoTree;
import com.ixvaza.xtraditionpos.mine.repository.bean.BusinesssLableTree;
import com.ixvaza.xtraditionpos.mine.repository.bean.Container;
import com.ixvaza.xtraditionpos.mine.repository.bean.ListChild;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BusinessInfoResult;
import com.ixvaza.xtraditionpos.mine.view.BusinessInfoCallback;
import com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview.TreeNode;
import com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview.TreeViewAdapter;
import com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview.TreeViewBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BusinessInfoActivity extends BaseActivity implements BusinessInfoCallback{
    UserPresenter presenter = null;

    private RecyclerView mRvDropdownList;
    TreeViewAdapter adapter = null;//用于创建树形结构

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_info;
    }

    @Override
    public void initToolbar() {
        setCenterTitle(R.string.text_business_query);
        setLeftIcon(R.drawable.icon_nav_back);

        mRvDropdownList = (RecyclerView) findViewById(R.id.id_activity_business_info_recycler_view);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The weak reference keeps the presenter from holding this activity in memory. The load
        // request is sent before the presenter is added as a lifecycle observer.
        presenter = new UserPresenter(this,new WeakReference<BusinessInfoCallback>(this));
        presenter.loadBusinessInfo(getIntent().getStringExtra("merNo"));
        getLifecycle().addObserver(presenter);
    }

    //处理接口返回树状结构数据
    private List<TreeNode> buildTreeNodes(BusinessInfoResult businessInfoResult){
        List<TreeNode> list = new ArrayList<>();
        List<Container> containers = businessInfoResult.getGetDataList();
        if(EmptyUtils.isEmpty(containers)){
            containers = new ArrayList<>();
        }
        for(Container container : containers){
            TreeNode<BusinesssLableTree>  treeOne = new TreeNode<BusinesssLableTree>(new BusinesssLableTree(container.getName()));
            for (ListChild listChild : container.getList()){
                // A row whose value is a web link (the signature) shows as a link that opens it.
                TreeNode<BusinesssLableInfoTree>  treeTwo = new TreeNode<BusinesssLableInfoTree>(new BusinesssLableInfoTree(listChild.getName(), listChild.getValue(), URLUtil.isNetworkUrl(listChild.getValue())));
                treeOne.addChild(treeTwo);
            }
            treeOne.expand();
            list.add(treeOne);
        }
        return list;
    }

    @Override
    public void onBusinessInfo(BusinessInfoResult businessInfoResult) {
        //绑定子View
        mRvDropdownList.setLayoutManager(new LinearLayoutManager(this));
        List<TreeViewBinder> treeViewBinderList = new ArrayList<>();
        treeViewBinderList.add(new BusinessLableInfoNodeBinder());//构造第一级数据的布局
        treeViewBinderList.add(new BusinessInfoItemNodeBinder());//构造第二级数据的布局
        adapter = new TreeViewAdapter(buildTreeNodes(businessInfoResult),treeViewBinderList);
        //设置收缩/展开回调展开图标动画
        adapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder viewHolder) {
                //获取第一级数据收缩展开小箭头View
                ImageView arrowView = ((BusinessLableInfoNodeBinder.ViewHolder) viewHolder).getArrowView();
                // Expanding turns the arrow by +180 degrees and collapsing by -180, so two toggles
                // bring it back to its starting angle.
                int rotate = isExpand ? 180 : -180;//旋转角度判断
                arrowView.animate().rotationBy(rotate).start();//动画开始
            }

            //点击非叶子节点时同步箭头动画
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder viewHolder) {
                if (!node.isLeaf()) {
                    onToggle(!node.isExpanded(), viewHolder);
                }
                return false;
            }
        });
        mRvDropdownList.setAdapter(adapter);

    }
}
