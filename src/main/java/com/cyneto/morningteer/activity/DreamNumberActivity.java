/*
 * Shows a fixed table of dream numbers parsed from the JSON text held in AppConst.Dreamdata,
 * without any network request. onCreate sets up the title bar, the back button and a linear
 * RecyclerView, then calls LoadDreamNumber once. That method turns each array element into a
 * DataItem with Dream, Direct, House and Ending values and binds the list to a DreamNumberAdapter
 * while toggling the progress bar.
 */
package com.cyneto.morningteer.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.adapter.DreamNumberAdapter;
import com.cyneto.morningteer.model.DataItem;
import com.cyneto.morningteer.utility.AppConst;
import com.cyneto.morningteer.utility.SessionManager;
import com.cyneto.morningteer.volley.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DreamNumberActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Context mContext;
    ProgressBar progress;
    List<DataItem> dreamlist;
    DreamNumberAdapter mAdapter;
    ApiRequest apiRequest = new ApiRequest();
    SessionManager session;

    AppCompatTextView tvbar_title;
    AppCompatImageView ivbar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dreamnumber);
        mContext = this;
        session = new SessionManager(this);

        tvbar_title = findViewById(R.id.tvbar_title);
        tvbar_title.setText("Dream Number");

        ivbar_back = findViewById(R.id.ivbar_back);
        ivbar_back.setVisibility(View.VISIBLE);
        ivbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        progress = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LoadDreamNumber();
    }

    /**
     * Parsing runs synchronously on the calling thread. Inside the loop the adapter is created and
     * attached after every added item, so the progress bar is hidden once the first element is
     * read; with an empty array the loop never runs and the progress bar stays visible.
     */
    private void LoadDreamNumber() {
        progress.setVisibility(View.VISIBLE);
        dreamlist = new ArrayList<>();
        dreamlist.clear();
        try {
            // Every element must be an object with all four keys. A missing key or malformed text
            // throws, and the catch hides the progress bar while keeping any adapter already
            // attached, which shares dreamlist and so shows the items added before the failure.
            JSONArray jobjarray = new JSONArray(AppConst.Dreamdata);
            for (int i = 0; i < jobjarray.length(); i++) {
                JSONObject jobjdata = jobjarray.getJSONObject(i);
                DataItem pi = new DataItem();
                pi.setDream(jobjdata.getString("Dream"));
                pi.setDirect(jobjdata.getString("Direct"));
                pi.setHouse(jobjdata.getString("House"));
                pi.setEnding(jobjdata.getString("Ending"));
                dreamlist.add(pi);

                    mAdapter = new DreamNumberAdapter(mContext, dreamlist);
                    recyclerView.setAdapter(mAdapter);
                    progress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
