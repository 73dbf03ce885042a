/*
 * Shared tests that each subclass runs against its own screen: the server's rows listed newest
 * first and cached, a refresh whose answer has one line, an error message, and the offline
 * dialog's retry. A subclass passes the screen class and one data line for the refresh test, and
 * supplies the row assertions and the getter for the cached JSON.
 */
package com.cyneto.morningteer.activity;

import static com.cyneto.morningteer.ResultsStandIn.await;
import static com.cyneto.morningteer.ResultsStandIn.row;
import static com.cyneto.morningteer.ResultsStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.ResultsStandIn;
import com.cyneto.morningteer.utility.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// What PreviousResultActivity and CommonNumberActivity each do with the results stand-in's answers
public abstract class ResultListTest {
    @Rule
    public ResultsStandIn standIn = new ResultsStandIn();

    private final Class<? extends Activity> screen;
    private final String singleRow;

    /**
     * The refresh test writes singleRow alone to the data file, so it must be a line of the kind
     * the screen lists.
     */
    protected ResultListTest(Class<? extends Activity> screen, String singleRow) {
        this.screen = screen;
        this.singleRow = singleRow;
    }

    // The newest row of ResultsStandIn.DATA, then the data file's single row
    protected abstract void assertNewestRow(View row);

    protected abstract void assertSingleRow(View row);

    protected abstract String cached(SessionManager session);

    @Test
    public void listsTheServersRowsNewestFirstAndCachesThem() throws Exception {
        Activity activity = Robolectric.setupActivity(screen);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The adapter stays null until the first answer is shown, so a null adapter means the
        // screen is still loading.
        await(() -> list.getAdapter() != null);

        // DATA has two lines of each kind, so each screen lists two rows, and row 0 must be the
        // later date.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNewestRow(row(list, 0));
        // The cache holds the whole answer, so it also contains the older row's date.
        assertTrue(cached(new SessionManager(activity)).contains("\"result_date\":\"2026-12-09\""));

        activity.findViewById(R.id.ivbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshReloadsADataObjectIntoOneRow() throws Exception {
        Activity activity = Robolectric.setupActivity(screen);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null);

        // The trailing newline ends the line the same way DATA ends each of its lines.
        standIn.write(singleRow + "\n");
        activity.findViewById(R.id.ivbar_refersh).performClick();
        assertTrue(ShadowToast.showedToast("Refreshing..."));
        // Waits for the list to drop from two rows to one.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertSingleRow(row(list, 0));
    }

    @Test
    public void aServerErrorShowsItsMessage() throws Exception {
        // Deleted before launch, so the very first load fails.
        standIn.data.toFile().delete();
        Activity activity = Robolectric.setupActivity(screen);
        await(() -> activity.findViewById(R.id.tvempty).getVisibility() == View.VISIBLE);
        // The lookup goes through the content view because ResultsStandIn.text takes a View, not
        // an activity.
        assertEquals("Something went wrong please try again", text(activity.findViewById(android.R.id.content), R.id.tvempty));
    }

    @Test
    public void offlineOpensTheNetworkDialogWhoseOkRetries() throws Exception {
        ResultsStandIn.setOnline(false);
        Activity activity = Robolectric.setupActivity(screen);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Offline, the list stays hidden until a retry succeeds.
        assertEquals(View.GONE, list.getVisibility());

        ResultsStandIn.setOnline(true);
        ResultsStandIn.pressOk();
        await(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
