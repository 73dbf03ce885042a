/*
 * Runs ResultListTest's checks against CommonNumberActivity, supplying how a common-number row
 * should look and which session value holds its cached list.
 */
package com.cyneto.morningteer.activity;

import static com.cyneto.morningteer.ResultsStandIn.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.utility.SessionManager;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonNumberActivityTest extends ResultListTest {

    public CommonNumberActivityTest() {
        // The single line for the refresh test. Its final XX group should show as an empty cell,
        // and its lowercase city should show capitalized.
        super(CommonNumberActivity.class, "common 2026-12-11 jowai 11 1 1 22 2 XX");
    }

    @Override
    protected void assertNewestRow(View row) {
        // This is the later-dated common line of DATA. Its six groups fill first-round direct,
        // house and ending, then second-round direct, house and ending, and its XX leaves the
        // first-round house cell empty.
        assertEquals("10-Dec-2026", text(row, R.id.tvDate));
        assertEquals("Shillong", text(row, R.id.tvCity));
        assertEquals("23,32", text(row, R.id.tvFrDirect));
        assertEquals("", text(row, R.id.tvFrHouse));
        assertEquals("3,8", text(row, R.id.tvFrEnding));
        assertEquals("67,76", text(row, R.id.tvSrDirect));
        assertEquals("6,7", text(row, R.id.tvSrHouse));
        assertEquals("7,6", text(row, R.id.tvSrEnding));
    }

    @Override
    protected void assertSingleRow(View row) {
        assertEquals("11-Dec-2026", text(row, R.id.tvDate));
        assertEquals("Jowai", text(row, R.id.tvCity));
        assertEquals("11", text(row, R.id.tvFrDirect));
        assertEquals("2", text(row, R.id.tvSrHouse));
        assertEquals("", text(row, R.id.tvSrEnding));
    }

    @Override
    protected String cached(SessionManager session) {
        return session.GetCommonNumber();
    }
}
