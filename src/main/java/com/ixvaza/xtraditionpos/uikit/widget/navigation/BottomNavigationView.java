/*
 * Horizontal bar of equally weighted tabs. addTab only records items, and initTabs rebuilds every
 * tab view from them, routes each click to select and selects the first tab. select keeps at most
 * one tab selected and reports to the listener, in order: reselection, or else unselection of the
 * old tab followed by selection of the new one.
 */
package com.ixvaza.xtraditionpos.uikit.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Tabs are added as TabItems, built by initTabs (which selects the first one);
 * the listener gets the TabItem id.
 */
public class BottomNavigationView extends LinearLayout {

  private final List<TabItem> items = new ArrayList<>();
  private final List<BottomNavigationTab> tabs = new ArrayList<>();
  private BottomNavigationTab selectedTab;
  private OnTabChangeListener listener;

  public BottomNavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  public BottomNavigationView addTab(TabItem item) {
    items.add(item);
    return this;
  }

  public BottomNavigationView setOnTabChangeListener(OnTabChangeListener listener) {
    this.listener = listener;
    return this;
  }

  public BottomNavigationView initTabs() {
    // Clearing the views, the tab list and the selection lets initTabs run again after more addTab
    // calls without leaving stale tabs.
    removeAllViews();
    tabs.clear();
    selectedTab = null;
    for (TabItem item : items) {
      BottomNavigationTab tab = new BottomNavigationTab(getContext(), item);
      tab.setOnTabClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          select(v);
        }
      });
      tabs.add(tab);
      // A width of 0 with weight 1 splits the bar evenly: four tabs on 1080 px get 270 px each.
      addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
    if (!tabs.isEmpty()) {
      // This already fires onTabSelected, so the listener must be set before initTabs if it needs
      // to hear the first selection.
      select(tabs.get(0));
    }
    return this;
  }

  public BottomNavigationTab getTab(int position) {
    // Positions follow addTab order; a call before initTabs or past the end throws
    // IndexOutOfBoundsException.
    return tabs.get(position);
  }

  public void select(View view) {
    BottomNavigationTab tab = (BottomNavigationTab) view;
    // A second tap on the current tab only reports reselection and changes no state.
    if (tab == selectedTab) {
      if (listener != null) listener.onTabReselected(tab.getTabId());
      return;
    }
    // The old tab is unselected and reported before the new tab is selected.
    if (selectedTab != null) {
      selectedTab.setSelected(false);
      if (listener != null) listener.onTabUnselected(selectedTab.getTabId());
    }
    selectedTab = tab;
    tab.setSelected(true);
    if (listener != null) listener.onTabSelected(tab.getTabId());
  }

  public interface OnTabChangeListener {
    void onTabSelected(int id);

    void onTabReselected(int id);

    void onTabUnselected(int id);
  }
}
