/*
 * Shows a two-row rotating headline: two ViewSwitchers each flip between two prebuilt rows, so one
 * row is visible while the hidden one is filled with the next item. Nothing appears until setData
 * runs. setData inflates the layout, binds each row through a ViewHolder tag, and starts a
 * runnable that reposts itself every 4000 ms. The runnable and both row click listeners share
 * currentPosition: the top row uses item currentPosition and the bottom row the item after it,
 * both modulo the list size. Clicks on rows and on the more view go to the optional
 * HeadlineClickListener.
 */
package com.ixvaza.xtraditionpos.uikit.widget.Headline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixvaza.xtraditionpos.uikit.R;
import com.ixvaza.xtraditionpos.uikit.widget.Headline.bean.NotifyListBean;

import java.util.List;

public class TaobaoHeadline extends LinearLayout {
    private ViewSwitcher viewSwitcher1;
    private ViewSwitcher viewSwitcher2;
    private LinearLayout subView1;
    private LinearLayout subView2;
    private LinearLayout subView21;
    private LinearLayout subView22;
    private List<NotifyListBean> data;
    /**
     * Counts rotation ticks; setData does not reset it.
     */
    private int currentPosition = 0;
    private HeadlineClickListener listener;
    /**
     * Fills the hidden row of each switcher, then flips to it. With three items, at
     * currentPosition 1 the top fills subView2 with item 1 and shows child 1, while the bottom
     * fills subView21 with item 2 and shows child 0. At 2 the top fills subView1 with item 2, and
     * the bottom fills subView22 with item 0 (3 % 3).
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            currentPosition++;//轮播参数自增
            ViewHolder holder1 = (ViewHolder) ((currentPosition % 2 == 0) ? subView1.getTag() : subView2.getTag());//获取要被插入第一条新闻的视图
            holder1.contentView.setText(data.get(currentPosition % data.size()).getContent());//设置第一条新闻的内容
            ViewHolder holder2 = (ViewHolder) (((currentPosition + 1) % 2 == 0) ? subView21.getTag() : subView22.getTag());//获取要被插入第二条新闻的视图
            holder2.contentView.setText(data.get((currentPosition + 1) % data.size()).getContent());//设置第二条新闻的内容
            viewSwitcher1.setDisplayedChild((currentPosition % 2));//显示并插入第一条数据
            viewSwitcher2.setDisplayedChild(((currentPosition + 1) % 2));//显示并插入第二条数据
            // Reposting from inside run keeps the rotation going until setData calls
            // removeCallbacks.
            postDelayed(runnable, 4000);//轮播间隔为4秒
        }
    };

    public TaobaoHeadline(Context context) {
        this(context, null);
    }

    /**
     * Builds no child views; the layout is only inflated later by setData through initView.
     */
    public TaobaoHeadline(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置容器宽度铺满、高度自适应
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
    }

    /**
     * Needs data set and non-empty, because subView1 and subView22 are filled from it at once. The
     * null checks pass each time because setData clears the four row fields just before calling
     * this.
     */
    private void initView() {
        //填充头条布局
        View viewContainer = LayoutInflater.from(getContext()).inflate(R.layout.view_headline_layout, this, true);

        viewSwitcher1 = viewContainer.findViewById(R.id.taobao_headline_viewswitcher1);
        viewSwitcher2 = viewContainer.findViewById(R.id.taobao_headline_viewswitcher2);

        //如果viewSwitcher1的第一个子视图为空则进行实例化
        if (subView1 == null) {
            //获取viewSwitcher1的第一个子视图
            subView1 = viewSwitcher1.findViewById(R.id.subView1);
            //创建视图容器
            ViewHolder holder = new ViewHolder();
            //实例化视图容器引用
            holder.contentView = subView1.findViewById(R.id.headline_content_tv);
            // Nothing in this class writes text into timeView.
            holder.timeView = subView1.findViewById(R.id.headline_time_tv);
            //给视图容器引用赋值
            holder.contentView.setText(data.get(0).getContent());
            //将实例化后的容器放到视图中储存
            subView1.setTag(holder);
            //设置头条点击事件
            subView1.setOnClickListener(headlineItemClickListener1);
        }
        //如果viewSwitcher1的第二个子视图为空则进行实例化
        if (subView2 == null) {
            //获取viewSwitcher1的第二个子视图
            subView2 = viewSwitcher1.findViewById(R.id.subView2);
            //创建视图容器
            ViewHolder holder = new ViewHolder();
            //实例化视图容器引用
            holder.contentView = subView2.findViewById(R.id.headline_content_tv);
            holder.timeView = subView2.findViewById(R.id.headline_time_tv);
            //将实例化后的容器放到视图中储存
            subView2.setTag(holder);
            //设置头条点击事件
            subView2.setOnClickListener(headlineItemClickListener1);
        }
        //如果viewSwitcher2的第一个子视图为空则进行实例化
        if (subView21 == null) {
            //获取viewSwitcher2的第一个子视图
            subView21 = viewSwitcher2.findViewById(R.id.subView21);
            //创建视图容器
            ViewHolder holder = new ViewHolder();
            //实例化视图容器引用
            holder.contentView = subView21.findViewById(R.id.headline_content_tv);
            holder.timeView = subView21.findViewById(R.id.headline_time_tv);
            //将实例化后的容器放到视图中储存
            subView21.setTag(holder);
            //设置头条点击事件
            subView21.setOnClickListener(headlineItemClickListener2);
        }
        //如果viewSwitcher2的第二个子视图为空则进行实例化
        if (subView22 == null) {
            //获取viewSwitcher2的第二个子视图
            subView22 = viewSwitcher2.findViewById(R.id.subView22);
            //创建视图容器
            ViewHolder holder = new ViewHolder();
            //实例化视图容器引用
            holder.contentView = subView22.findViewById(R.id.headline_content_tv);
            holder.timeView = subView22.findViewById(R.id.headline_time_tv);
            //给视图容器引用赋值
            holder.contentView.setText(data.get(data.size() > 1 ? 1 : 0).getContent());
            //将实例化后的容器放到视图中储存
            subView22.setTag(holder);
            //设置头条点击事件
            subView22.setOnClickListener(headlineItemClickListener2);
        }
        //设置“更多”按钮的点击事件
        View moreView = viewContainer.findViewById(R.id.taobao_headline_more_tv);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {//可以进入更多页面
                    listener.onMoreClick();
                }
            }
        });
        //viewSwitcher1显示第一条数据
        viewSwitcher1.setDisplayedChild(0);
        //设置viewSwitcher1的插入样式
        viewSwitcher1.setInAnimation(getContext(), R.anim.headline_in);
        //设置viewSwitcher1的插出样式
        viewSwitcher1.setOutAnimation(getContext(), R.anim.headline_out);
        //viewSwitcher2显示第二条数据
        viewSwitcher2.setDisplayedChild(1);
        //设置viewSwitcher2的插入样式
        viewSwitcher2.setInAnimation(getContext(), R.anim.headline_in);
        //设置viewSwitcher2的插出样式
        viewSwitcher2.setOutAnimation(getContext(), R.anim.headline_out);
        // Starts the first tick; setData has already removed any earlier runnable.
        postDelayed(runnable, 4000);//轮播间隔为4秒
    }

    /**
     * Reports data[currentPosition % size], the index the runnable uses for the top row.
     */
    private OnClickListener headlineItemClickListener1 = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onHeadlineClick(data.get(currentPosition % data.size()));
            }
        }
    };

    /**
     * Same for the bottom row, one index ahead of the top row.
     */
    private OnClickListener headlineItemClickListener2 = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onHeadlineClick(data.get((currentPosition + 1) % data.size()));
            }
        }
    };

    /**
     * data must hold at least one item. An empty list makes data.get(0) throw, and the modulo by
     * data.size() throw too. A later call replaces the rows and the rotation of an earlier one.
     */
    public void setData(List<NotifyListBean> data) {
        this.data = data;
        // Stopping the old runnable first keeps two rotations from running at once on this view.
        removeCallbacks(runnable);
        // Clearing the earlier inflated layout keeps initView from adding a second copy of it.
        removeAllViews();
        // Nulling the rows makes initView look them up again in the new layout instead of keeping
        // holders tied to removed views.
        subView1 = subView2 = subView21 = subView22 = null;
        initView();
    }

    public void setHeadlineClickListener(HeadlineClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the item behind a clicked row, or a signal that the more view was clicked.
     */
    public interface HeadlineClickListener {
        void onHeadlineClick(NotifyListBean notifyListBean);

        void onMoreClick();
    }

    /**
     * Stored as each row's tag so the runnable can reach the row's TextViews without searching for
     * them again.
     */
    private class ViewHolder {
        TextView contentView;
        TextView timeView;
    }

}
