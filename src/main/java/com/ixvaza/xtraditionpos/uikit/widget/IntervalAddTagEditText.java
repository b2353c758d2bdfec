package com.ixvaza.xtraditionpos.uikit.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Input that shows its text in groups of four characters separated by a space
 * ("ABCD12345" reads "ABCD 1234 5"); readers strip the spaces.
 */
public class IntervalAddTagEditText extends AppCompatEditText {

  private static final int INTERVAL = 4;
  private static final String TAG = " ";

  public IntervalAddTagEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String plain = s.toString().replace(TAG, "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
          if (i > 0 && i % INTERVAL == 0) grouped.append(TAG);
          grouped.append(plain.charAt(i));
        }
        // Replacing the text calls this again, then with nothing left to change.
        if (!grouped.toString().equals(s.toString())) {
          s.replace(0, s.length(), grouped);
        }
      }
    });
  }
}
