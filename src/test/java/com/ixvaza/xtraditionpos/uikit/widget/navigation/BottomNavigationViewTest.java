/*
 * Builds a three-tab BottomNavigationView in Robolectric and records each listener call as text,
 * so their order can be checked. Tab ids differ from positions (the third tab has id 4), so the
 * assertions show that the listener receives ids, not indexes.
 */
package com.ixvaza.xtraditionpos.uikit.widget.navigation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen's tabs: the listener gets the tab ids MainActivity switches fragments on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomNavigationViewTest {

    @Test
    public void firstTabIsSelectedAtStartAndClicksReportTabIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        BottomNavigationView view = new BottomNavigationView(activity, null)
                .addTab(new TabItem(android.R.drawable.star_off, android.R.drawable.star_on, "home", 0))
                .addTab(new TabItem(android.R.drawable.star_off, android.R.drawable.star_on, "bill", 1))
                .addTab(new TabItem(android.R.drawable.star_off, android.R.drawable.star_on, "user", 4))
                .setOnTabChangeListener(new BottomNavigationView.OnTabChangeListener() {
                    @Override public void onTabSelected(int id) { events.add("selected " + id); }
                    @Override public void onTabReselected(int id) { events.add("reselected " + id); }
                    @Override public void onTabUnselected(int id) { events.add("unselected " + id); }
                })
                .initTabs();

        view.getTab(2).performClick();
        // Clicking the tab that is already selected reports only "reselected 4", with no
        // unselected or selected event.
        view.getTab(2).performClick();

        assertEquals(Arrays.asList("selected 0", "unselected 0", "selected 4", "reselected 4"), events);
    }
}
