/*
 * Lists earlier morning results fetched from the previous-results endpoint. The raw response is
 * saved through SessionManager, and its "data" value, either a single object or an array, is
 * turned into DataItem entries. Those entries are handed to PreviousResultAdapter for the
 * RecyclerView. tvempty shows the "No result found" and error messages in place of the list. The
 * refresh icon and the offline dialog both call LoadPreviousResult again, using the same
 * AppConst.isrefresh flag as the home screen.
 */
package com.cyneto.morningteer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.adapter.PreviousResultAdapter;
import com.cyneto.morningteer.model.DataItem;
import com.cyneto.morningteer.utility.AppConst;
import com.cyneto.morningteer.utility.SessionManager;
import com.cyneto.morningteer.volley.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PreviousResultActivity extends AppCompatActivity {
    Context mContext;
    RecyclerView recyclerView;
    SessionManager session;
    PreviousResultAdapter mAdapter;
    AppCompatImageView ivbar_back, ivbar_refresh;
    AppCompatTextView tvbar_title;
    TextView tvempty;
    ApiRequest apiRequest = new ApiRequest();
    /**
     * Rebuilt on every load and handed to a new adapter, so a refresh never adds items to an old
     * list.
     */
    List<DataItem> previouslist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previousresult);
        mContext = this;
        session =  new SessionManager(this);
        tvbar_title = findViewById(R.id.tvbar_title);
        tvbar_title.setText("Previous Result");
        ivbar_back = findViewById(R.id.ivbar_back);
        ivbar_back.setVisibility(View.VISIBLE);
        ivbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivbar_refresh = findViewById(R.id.ivbar_refersh);
        ivbar_refresh.setVisibility(View.VISIBLE);
        // Marks the next load as a refresh so that it shows a toast and hides the list until new
        // data arrives.
        ivbar_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConst.isrefresh = true;
                if (AppConst.isOnline(mContext)) {
                    LoadPreviousResult();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    internetDialog();
                }
            }
        });
        tvempty = findViewById(R.id.tvempty);
        recyclerView = findViewById(R.id.recyclerview);
        // setHasFixedSize tells the RecyclerView that item changes do not change its own size,
        // which lets it skip some layout passes.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // As on the home screen, the first load runs only when a connection is reported; otherwise
        // the list is hidden and the retry dialog is shown.
        if (AppConst.isOnline(mContext)) {
            LoadPreviousResult();
        } else {
            recyclerView.setVisibility(View.GONE);
            internetDialog();
        }
    }

    /**
     * Sends a GET request for previous results and fills the list when the response arrives. The
     * success callback makes the list visible before parsing.
     */
    private void LoadPreviousResult(){
        if (AppConst.isrefresh){
            Toast.makeText(mContext, "Refreshing...", Toast.LENGTH_SHORT).show();
            recyclerView.setVisibility(View.GONE);
        }
        previouslist = new ArrayList<>();
        previouslist.clear();
        AppConst.isrefresh = false;
        String url = "https://api.results-portal.example/api/morning/previous";
        apiRequest.GetRequest(mContext, 0, url, new ApiRequest.VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {
                recyclerView.setVisibility(View.VISIBLE);
                Log.e("---PrevRespose",""+result);
                session.SetPreviousResult(result);
                try {
                    JSONObject jobj = new JSONObject(result);
                    // getString returns the JSON text of "data" even when it is an object or an
                    // array, so the tokener below can inspect it.
                    String data = jobj.getString("data");
                    // "data" may hold a single result object or an array of results
                    Object json = new JSONTokener(data).nextValue();
                    if (json instanceof JSONObject) {
                        JSONObject jobjdata = jobj.getJSONObject("data");
                        DataItem pi = new DataItem();
                        // Each entry needs result_date, fr, sr and city; a missing key throws, and
                        // the catch block then shows the error text.
                        pi.setResult_date(AppConst.parseDate(jobjdata.getString("result_date")));
                        pi.setFr(jobjdata.getString("fr"));
                        pi.setSr(jobjdata.getString("sr"));
                        pi.setCity(jobjdata.getString("city"));
                        previouslist.add(pi);
                        if (previouslist.size() != 0) {
                            tvempty.setVisibility(View.GONE);
                            mAdapter = new PreviousResultAdapter(mContext, previouslist);
                            recyclerView.setAdapter(mAdapter);
                        } else {
                            tvempty.setText("No result found");
                            tvempty.setVisibility(View.VISIBLE);
                        }
                    } else if (json instanceof JSONArray){
                        JSONArray jarray = jobj.getJSONArray("data");
                        // An empty array adds nothing, so the list stays empty and the "No result
                        // found" branch below is taken.
                        if(jarray.length() > 0) {
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject jobjdata = jarray.getJSONObject(i);
                                DataItem pi = new DataItem();
                                pi.setResult_date(AppConst.parseDate(jobjdata.getString("result_date")));
                                pi.setFr(jobjdata.getString("fr"));
                                pi.setSr(jobjdata.getString("sr"));
                                pi.setCity(jobjdata.getString("city"));
                                previouslist.add(pi);
                            }
                        }
                        if (previouslist.size() != 0) {
                            tvempty.setVisibility(View.GONE);
                            mAdapter = new PreviousResultAdapter(mContext, previouslist);
                            recyclerView.setAdapter(mAdapter);
                        } else {
                            tvempty.setText("No result found");
                            tvempty.setVisibility(View.VISIBLE);
                            // Hides the list so that only the empty message is visible.
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }  catch (Exception e) {
                    e.printStackTrace();
                    tvempty.setText("Something went wrong please try again");
                    tvempty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(String result) {
                tvempty.setText("Something went wrong please try again");
                tvempty.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Same retry dialog as the home screen, but the Ok button reloads the previous results
     * instead.
     */
    public void internetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name)
                .setMessage(R.string.networkoff)
                .setCancelable(true)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if(AppConst.isOnline(mContext)) {
                                    LoadPreviousResult();
                                }  else {
                                    Toast.makeText(mContext, ""+mContext.getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
