/*
 * Builds a bottom sheet dialog entirely in code: a hidden title row, a ListView of the given
 * strings and a cancel row, stacked in a white vertical layout. Item taps pass through a wrapper
 * to whichever listener is current, so setOnItemClickListener can swap the listener after
 * construction. The sheet itself does not dismiss on an item tap. The title, title size and list
 * animation setters return the sheet, so they can be chained before show.
 */
package com.ixvaza.xtraditionpos.uikit.widget.iosdoalog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * iOS-style action sheet at the bottom of the screen: a title, the items and a cancel row.
 * A tap on an item goes to the item click listener; the listener dismisses the sheet.
 */
public class IosActionSheet extends Dialog {

  private final TextView titleView;
  private final ListView listView;
  private AdapterView.OnItemClickListener itemClickListener;

  public IosActionSheet(Context context, String[] items, AdapterView.OnItemClickListener listener) {
    super(context);
    this.itemClickListener = listener;
    // 12 dp in pixels, shared by the title and cancel rows: 36 px at density 3.0.
    int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setBackgroundColor(Color.WHITE);

    titleView = new TextView(context);
    titleView.setGravity(Gravity.CENTER);
    titleView.setPadding(padding, padding, padding, padding);
    titleView.setTextColor(Color.parseColor("#888888"));
    // The title row stays hidden until setTitle is called, so a sheet without a title shows no
    // empty row.
    titleView.setVisibility(View.GONE);
    layout.addView(titleView);

    listView = new ListView(context);
    listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
    // The wrapper reads the field at tap time instead of keeping the constructor's listener; a
    // null listener makes taps do nothing.
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(parent, view, position, id);
        }
      }
    });
    layout.addView(listView);

    TextView cancelView = new TextView(context);
    cancelView.setGravity(Gravity.CENTER);
    cancelView.setPadding(padding, padding, padding, padding);
    cancelView.setText("取消");
    // Cancel only dismisses and calls no item listener.
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    layout.addView(cancelView);

    // This must come before setContentView, because Dialog rejects window features requested after
    // content is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(layout);
    // Bottom gravity with full width and content height pins the sheet to the lower edge of the
    // screen.
    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  /**
   * Each call makes the title row visible, whatever the text.
   */
  public IosActionSheet setTitle(String title) {
    titleView.setText(title);
    titleView.setVisibility(View.VISIBLE);
    return this;
  }

  /**
   * The size is in scaled pixels, the TextView default unit.
   */
  public IosActionSheet setTitleTextSize(float size) {
    titleView.setTextSize(size);
    return this;
  }

  /**
   * Applies only to the item list, not to the title or cancel rows.
   */
  public IosActionSheet setLayoutAnimation(LayoutAnimationController controller) {
    listView.setLayoutAnimation(controller);
    return this;
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    this.itemClickListener = listener;
  }
}
