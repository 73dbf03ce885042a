package com.cyneto.morningteer.activity;

import static com.cyneto.morningteer.ResultsStandIn.await;
import static com.cyneto.morningteer.ResultsStandIn.row;
import static com.cyneto.morningteer.ResultsStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.ResultsStandIn;
import com.cyneto.morningteer.utility.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviousResultActivityTest {
    @Rule
    public ResultsStandIn standIn = new ResultsStandIn();

    @Test
    public void listsPreviousResultsFromTheServerAndCachesThem() throws Exception {
        PreviousResultActivity activity = Robolectric.setupActivity(PreviousResultActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("10-Dec-2026", text(row, R.id.preDate));
        assertEquals("Shillong", text(row, R.id.preCity));
        assertEquals("45", text(row, R.id.preFirstRound));
        assertEquals("", text(row, R.id.preSecondRound));
        assertTrue(new SessionManager(activity).GetPreviousResult().contains("\"result_date\":\"2026-12-09\""));

        activity.findViewById(R.id.ivbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshReloadsADataObjectIntoOneRow() throws Exception {
        PreviousResultActivity activity = Robolectric.setupActivity(PreviousResultActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null);

        standIn.write("result 2026-12-11 JOWAI 33 44\n");
        activity.findViewById(R.id.ivbar_refersh).performClick();
        assertTrue(ShadowToast.showedToast("Refreshing..."));
        await(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("11-Dec-2026", text(row, R.id.preDate));
        assertEquals("Jowai", text(row, R.id.preCity));
        assertEquals("33", text(row, R.id.preFirstRound));
        assertEquals("44", text(row, R.id.preSecondRound));
    }

    @Test
    public void aServerErrorShowsItsMessage() throws Exception {
        standIn.data.toFile().delete();
        PreviousResultActivity activity = Robolectric.setupActivity(PreviousResultActivity.class);
        await(() -> activity.findViewById(R.id.tvempty).getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong please try again", text(activity.findViewById(android.R.id.content), R.id.tvempty));
    }

    @Test
    public void offlineOpensTheNetworkDialogWhoseOkRetries() throws Exception {
        ResultsStandIn.setOnline(false);
        PreviousResultActivity activity = Robolectric.setupActivity(PreviousResultActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(View.GONE, list.getVisibility());

        ResultsStandIn.setOnline(true);
        ResultsStandIn.pressOk();
        await(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
