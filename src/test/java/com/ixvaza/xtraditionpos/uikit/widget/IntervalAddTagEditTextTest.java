/*
 * Checks in Robolectric that characters appended one at a time to IntervalAddTagEditText come out
 * in groups of four with single spaces between them. It also checks that removing those spaces
 * gives back exactly what was typed.
 */
package com.ixvaza.xtraditionpos.uikit.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device number field of the bind-POS screen (job J12): grouped for reading, same characters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntervalAddTagEditTextTest {

    @Test
    public void typedNumberIsGroupedByFourAndStripsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntervalAddTagEditText field = new IntervalAddTagEditText(activity, null);
        for (char c : "SN0012345".toCharArray()) {
            field.getText().append(c);
        }
        // Nine characters make two full groups of four and a trailing group of one: SN00, 1234, 5.
        assertEquals("SN00 1234 5", field.getText().toString());
        assertEquals("SN0012345", field.getText().toString().replace(" ", ""));
    }
}
