/*
 * Runs ResultListTest's checks against PreviousResultActivity, supplying how a previous-result row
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
public class PreviousResultActivityTest extends ResultListTest {

    public PreviousResultActivityTest() {
        // An uppercase city on the single line, which the row should show capitalized.
        super(PreviousResultActivity.class, "result 2026-12-11 JOWAI 33 44");
    }

    @Override
    protected void assertNewestRow(View row) {
        // This is the later-dated result line of DATA. Its xx second round shows as an empty cell
        // here, while the home screen shows --.
        assertEquals("10-Dec-2026", text(row, R.id.preDate));
        assertEquals("Shillong", text(row, R.id.preCity));
        assertEquals("45", text(row, R.id.preFirstRound));
        assertEquals("", text(row, R.id.preSecondRound));
    }

    @Override
    protected void assertSingleRow(View row) {
        assertEquals("11-Dec-2026", text(row, R.id.preDate));
        assertEquals("Jowai", text(row, R.id.preCity));
        assertEquals("33", text(row, R.id.preFirstRound));
        assertEquals("44", text(row, R.id.preSecondRound));
    }

    @Override
    protected String cached(SessionManager session) {
        return session.GetPreviousResult();
    }
}
