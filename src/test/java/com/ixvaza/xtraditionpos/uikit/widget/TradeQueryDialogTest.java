/*
 * Drives TradeQueryDialog through its radio buttons in Robolectric and checks the dates it writes
 * into its start and stop fields. It then checks the values its confirm button passes to the query
 * listener. Expected dates are computed from LocalDate.now() when the test runs, so the test holds
 * on any day, and they are compared as LocalDate.toString() text (yyyy-MM-dd).
 */
package com.ixvaza.xtraditionpos.uikit.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/** The trade query filter: the date range and state it hands to the query (job J11). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeQueryDialogTest {

    @Test
    public void rangeAndStateChosenInTheFilterReachTheQuery() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TradeQueryDialog dialog = new TradeQueryDialog(activity);
        // A lambda can only capture effectively final locals, so the listener writes into this
        // array: range, start, end and state, in that order.
        final Object[] query = new Object[4];
        dialog.setQueryListener((timeRange, startTime, endTime, stateCode) -> {
            query[0] = timeRange;
            query[1] = startTime;
            query[2] = endTime;
            query[3] = stateCode;
        });
        dialog.show();
        TextView start = dialog.findViewById(R.id.id_trade_query_screen_start_time);
        TextView stop = dialog.findViewById(R.id.id_trade_query_screen_stop_time);
        LocalDate today = LocalDate.now();

        dialog.findViewById(R.id.id_dialog_trade_query_time_readio_yesterday).performClick();
        assertEquals(today.minusDays(1).toString(), start.getText().toString());
        assertEquals(today.minusDays(1).toString(), stop.getText().toString());

        dialog.findViewById(R.id.id_dialog_trade_query_time_readio_this_month).performClick();
        assertEquals(today.withDayOfMonth(1).toString(), start.getText().toString());

        // Only the choices made last before confirm count. The week range replaces the month range
        // picked above and runs from this week's Monday (today, if today is Monday) to today.
        dialog.findViewById(R.id.id_dialog_trade_query_time_readio_this_week).performClick();
        dialog.findViewById(R.id.id_dialog_trade_query_state_readio_refund).performClick();
        dialog.findViewById(R.id.id_dialog_trade_query_confirm_button).performClick();

        // 2 and 6 are the codes the dialog is expected to report for this week and for the refund
        // state.
        assertEquals(2, query[0]);
        assertEquals(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString(), query[1]);
        assertEquals(today.toString(), query[2]);
        assertEquals(6, query[3]);
    }
}
