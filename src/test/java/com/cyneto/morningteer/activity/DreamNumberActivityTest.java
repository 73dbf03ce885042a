/*
 * Checks that DreamNumberActivity lists every entry of the AppConst.Dreamdata JSON array in order,
 * with each row's dream, direct, house and ending texts equal to that entry's fields. It also
 * checks that the progress view ends hidden and that the back button finishes the screen. No
 * server is involved, so the test has no results rule.
 */
package com.cyneto.morningteer.activity;

import static com.cyneto.morningteer.ResultsStandIn.row;
import static com.cyneto.morningteer.ResultsStandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.utility.AppConst;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DreamNumberActivityTest {

    @Test
    public void listsEveryDreamWithItsNumbers() throws Exception {
        DreamNumberActivity activity = Robolectric.setupActivity(DreamNumberActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The expectations are parsed from the data itself rather than fixed counts, so they
        // follow any change to the array.
        JSONArray dreams = new JSONArray(AppConst.Dreamdata);
        assertEquals(dreams.length(), list.getAdapter().getItemCount());

        for (int i = 0; i < dreams.length(); i++) {
            // Each position is bound through row, so rows past the visible ones are checked as
            // well.
            View row = row(list, i);
            JSONObject dream = dreams.getJSONObject(i);
            assertEquals(dream.getString("Dream"), text(row, R.id.tvDream));
            assertEquals(dream.getString("Direct"), text(row, R.id.tvDirect));
            assertEquals(dream.getString("House"), text(row, R.id.tvHouse));
            assertEquals(dream.getString("Ending"), text(row, R.id.tvEnding));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        activity.findViewById(R.id.ivbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
