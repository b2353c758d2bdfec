/*
 * A vertical icon-over-title tab built from a TabItem, whose id, icons and title it reads
 * directly. setSelected is overridden so that the framework's selected state and the drawn icon
 * and colour always change together. The constructor calls it with false, so a new tab starts in
 * the unselected look.
 */
package com.ixvaza.xtraditionpos.uikit.widget.navigation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab view: icon above title; the selected state swaps icon and text colour.
 */
public class BottomNavigationTab extends LinearLayout {

  private final TabItem item;
  private final ImageView iconView;
  private final TextView titleView;

  public BottomNavigationTab(Context context, TabItem item) {
    super(context);
    this.item = item;
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    iconView = new ImageView(context);
    titleView = new TextView(context);
    titleView.setText(item.title);
    titleView.setTextSize(12);
    addView(iconView);
    addView(titleView);
    setSelected(false);
  }

  public int getTabId() {
    return item.id;
  }

  /** Replaces the tab's click handling (by default the bar selects the tab). */
  public void setOnTabClickListener(OnClickListener listener) {
    setOnClickListener(listener);
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // Both icons come from the TabItem, so each tab needs valid normalIcon and selectedIcon
    // resources.
    iconView.setImageResource(selected ? item.selectedIcon : item.normalIcon);
    titleView.setTextColor(selected ? Color.parseColor("#3F7FFC") : Color.parseColor("#999999"));
  }
}
