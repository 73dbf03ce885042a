package com.cyneto.morningteer.activity;

import static com.cyneto.morningteer.ResultsStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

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
public class MainActivityTest {
    @Rule
    public ResultsStandIn standIn = new ResultsStandIn();

    @Test
    public void showsTodaysResultFromTheServerAndCachesIt() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        await(() -> text(activity, R.id.tvDate).length() > 0);

        assertEquals("10-Dec-2026", text(activity, R.id.tvDate));
        assertEquals("45", text(activity, R.id.firstRoundResult));
        assertEquals("--", text(activity, R.id.secondRoundResult));
        assertEquals("10:30 AM", text(activity, R.id.tvfrTime));
        assertEquals("11:30 AM", text(activity, R.id.tvsrTime));
        assertTrue(new SessionManager(activity).GetHomeResult().contains("\"result_date\":\"2026-12-10\""));
    }

    @Test
    public void refreshReloadsAndAnErrorAnswerToasts() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        await(() -> text(activity, R.id.tvDate).length() > 0);

        standIn.write(ResultsStandIn.DATA.replace("45 xx", "45 61"));
        activity.findViewById(R.id.ivbar_refersh).performClick();
        assertTrue(ShadowToast.showedToast("Refreshing..."));
        await(() -> text(activity, R.id.secondRoundResult).equals("61"));

        standIn.data.toFile().delete();
        activity.findViewById(R.id.ivbar_refersh).performClick();
        await(() -> ShadowToast.showedToast("Something went wrong please try again"));
    }

    @Test
    public void offlineOpensTheNetworkDialogWhoseOkRetries() throws Exception {
        ResultsStandIn.setOnline(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.homeView).getVisibility());

        ResultsStandIn.pressOk();
        assertEquals(activity.getString(R.string.network), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ivbar_refersh).performClick();
        ResultsStandIn.setOnline(true);
        ResultsStandIn.pressOk();
        await(() -> activity.findViewById(R.id.homeView).getVisibility() == View.VISIBLE);
        assertEquals("45", text(activity, R.id.firstRoundResult));
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
