package com.ixvaza.xtraditionpos.uikit.widget.navigation;

import android.support.annotation.DrawableRes;

/**
 * One tab of the bottom navigation: its icons, title and id.
 */
public class TabItem {
  @DrawableRes
  int normalIcon;
  @DrawableRes
  int selectedIcon;
  String title;
  int id;

  public TabItem(@DrawableRes int normalIcon, @DrawableRes int selectedIcon, String title, int id) {
    this.normalIcon = normalIcon;
    this.selectedIcon = selectedIcon;
    this.title = title;
    this.id = id;
  }
}
