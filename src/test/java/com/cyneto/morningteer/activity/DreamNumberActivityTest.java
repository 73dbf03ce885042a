package com.cyneto.morningteer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
        JSONArray dreams = new JSONArray(AppConst.Dreamdata);
        assertEquals(dreams.length(), list.getAdapter().getItemCount());

        for (int i : new int[]{0, dreams.length() - 1}) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            JSONObject dream = dreams.getJSONObject(i);
            assertEquals(dream.getString("Dream"), text(holder, R.id.tvDream));
            assertEquals(dream.getString("Direct"), text(holder, R.id.tvDirect));
            assertEquals(dream.getString("House"), text(holder, R.id.tvHouse));
            assertEquals(dream.getString("Ending"), text(holder, R.id.tvEnding));
        }
        assertEquals("Dream Number", ((TextView) activity.findViewById(R.id.tvbar_title)).getText().toString());

        activity.findViewById(R.id.ivbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
