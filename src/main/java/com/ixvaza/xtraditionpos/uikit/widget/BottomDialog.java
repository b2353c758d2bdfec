/*
 * Builds a bottom-anchored dialog fragment in code, with three full-width text rows stacked in a
 * white vertical layout. The first two rows dismiss the dialog and then call takePhoto or
 * pickPhoto on the listener, and the last row only dismisses. The listener is optional and is set
 * from outside through setListener; with none set, the two choice rows just close the dialog.
 * onCreate removes the title bar, onCreateView builds the rows through addItem, and onStart pins
 * the shown window to the bottom edge at full width.
 */
package com.ixvaza.xtraditionpos.uikit.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom sheet that asks where a photo comes from: the camera or the album.
 */
public class BottomDialog extends DialogFragment {

  private Listener listener;

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // STYLE_NO_TITLE with theme 0 keeps the default dialog theme but drops the title area, so only
    // the three rows show.
    setStyle(STYLE_NO_TITLE, 0);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LinearLayout layout = new LinearLayout(getContext());
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setBackgroundColor(Color.WHITE);
    addItem(layout, "拍照", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is dismissed before the listener is called, so the callback runs while the
        // sheet is already closing.
        dismiss();
        if (listener != null) listener.takePhoto();
      }
    });
    addItem(layout, "从相册选择", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (listener != null) listener.pickPhoto();
      }
    });
    addItem(layout, "取消", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    return layout;
  }

  private void addItem(LinearLayout layout, String text, View.OnClickListener onClick) {
    TextView item = new TextView(getContext());
    // 15 dp converted to pixels: at density 3.0 this gives 45 px of padding on every side of the
    // row.
    int padding = (int) (15 * getResources().getDisplayMetrics().density);
    item.setPadding(padding, padding, padding, padding);
    item.setGravity(Gravity.CENTER);
    item.setTextColor(Color.parseColor("#333333"));
    item.setText(text);
    item.setOnClickListener(onClick);
    layout.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void onStart() {
    super.onStart();
    // The window is sized in onStart, after the dialog exists and is being shown, so bottom
    // gravity and full width apply to the visible window.
    Window window = getDialog().getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  public interface Listener {
    /** 拍照 */
    void takePhoto();

    /** 从相册选择 */
    void pickPhoto();
  }
}
