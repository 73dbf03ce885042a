/*
 * Shows a list of common-number results fetched from a remote endpoint, with back and refresh
 * buttons in a custom title bar. onCreate wires the views and starts the first load when
 * AppConst.isOnline reports a connection; otherwise it hides the list and opens internetDialog.
 * LoadCommonNumber issues a GET through ApiRequest, hands the raw response to SessionManager,
 * parses its "data" field into DataItem objects and binds them to a CommonNumberAdapter, using
 * tvempty for empty and error messages. The static AppConst.isrefresh flag is shared between the
 * refresh button and LoadCommonNumber to decide whether a load announces itself as a refresh.
 */
package com.cyneto.morningteer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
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
import com.cyneto.morningteer.adapter.CommonNumberAdapter;
import com.cyneto.morningteer.model.DataItem;
import com.cyneto.morningteer.utility.AppConst;
import com.cyneto.morningteer.utility.SessionManager;
import com.cyneto.morningteer.volley.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommonNumberActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView tvempty;
    Context mContext;
    ProgressBar progress;
    /**
     * Replaced on every load and handed to a new adapter, so each load gives the RecyclerView a
     * fresh list and adapter rather than appending to the previous one.
     */
    List<DataItem> commonlist;
    CommonNumberAdapter mAdapter;
    ApiRequest apiRequest = new ApiRequest();
    SessionManager session;

    AppCompatTextView tvbar_title;
    AppCompatImageView ivbar_back, ivbar_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonnumber);
        mContext = this;
        session = new SessionManager(this);

        tvbar_title = findViewById(R.id.tvbar_title);
        tvbar_title.setText("Common Number");

        ivbar_back = findViewById(R.id.ivbar_back);
        ivbar_back.setVisibility(View.VISIBLE);
        ivbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ivbar_refresh = findViewById(R.id.ivbar_refersh);
        ivbar_refresh.setVisibility(View.VISIBLE);
        ivbar_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the connectivity check, so when offline it stays true and
                // a later successful retry from internetDialog still shows the Refreshing toast.
                AppConst.isrefresh = true;
                if (AppConst.isOnline(mContext))
                    LoadCommonNumber();
                else{
                    recyclerView.setVisibility(View.GONE);
                    internetDialog();
                }
            }
        });

        progress = findViewById(R.id.progress);
        tvempty = findViewById(R.id.tvempty);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (AppConst.isOnline(mContext))
            LoadCommonNumber();
        else{
            recyclerView.setVisibility(View.GONE);
            internetDialog();
        }
    }

    /**
     * Results arrive asynchronously in the callback, which updates the views. The flag is read and
     * then cleared, so each refresh click makes at most one load show the toast and hide the list
     * until a response arrives.
     */
    private void LoadCommonNumber() {
        if(AppConst.isrefresh) {
            Toast.makeText(mContext, "Refreshing...", Toast.LENGTH_SHORT).show();
            recyclerView.setVisibility(View.GONE);
        }
        AppConst.isrefresh = false;
        commonlist = new ArrayList<>();
        commonlist.clear();
        String url = "https://api.results-host.example/api/morning/commonNumbers";
        apiRequest.GetRequest(mContext, 0, url, new ApiRequest.VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {
                // The list is made visible on any success before parsing, so a parse failure still
                // leaves it shown alongside the error text.
                recyclerView.setVisibility(View.VISIBLE);
                Log.e("---CommonRespose",""+result);
                // The raw response is handed to the session before parsing, so it is passed on
                // even when parsing later throws.
                session.SetCommonNumber(result);
                try {
                    JSONObject jobj = new JSONObject(result);
                    // getString reads the field as text whether it holds an object or an array,
                    // and JSONTokener then re-parses that text to find its type; a missing key
                    // throws into the catch below.
                    String data = jobj.getString("data");
                    // "data" may hold either a single object or an array of objects
                    Object json = new JSONTokener(data).nextValue();
                    // A single object adds exactly one DataItem, so the size check that follows
                    // always takes the adapter branch. Other value types, such as a plain string
                    // or JSON null, match neither branch and leave the views as they are.
                    if (json instanceof JSONObject) {
                        JSONObject jobjdata = jobj.getJSONObject("data");
                        DataItem pi = new DataItem();
                        pi.setCity(jobjdata.getString("city"));
                        pi.setFr_direct(jobjdata.getString("fr_direct"));
                        pi.setFr_house(jobjdata.getString("fr_house"));
                        pi.setFr_ending(jobjdata.getString("fr_ending"));
                        pi.setSr_direct(jobjdata.getString("sr_direct"));
                        pi.setSr_house(jobjdata.getString("sr_house"));
                        pi.setSr_ending(jobjdata.getString("sr_ending"));
                        pi.setResult_date(AppConst.parseDate(jobjdata.getString("result_date")));

                        commonlist.add(pi);
                        if (commonlist.size() != 0) {
                            tvempty.setVisibility(View.GONE);
                            mAdapter = new CommonNumberAdapter(mContext, commonlist);
                            recyclerView.setAdapter(mAdapter);
                        } else {
                            tvempty.setText("No result found");
                            tvempty.setVisibility(View.VISIBLE);
                        }
                    } else if (json instanceof JSONArray) {
                        // For example, a data array of two objects yields two DataItems and the
                        // adapter shows two rows; an empty array skips the loop and falls through
                        // to No result found, which also hides the list.
                        JSONArray jarray = jobj.getJSONArray("data");
                        if (jarray.length() > 0) {
                            for (int i = 0; i < jarray.length(); i++) {
                                JSONObject jobjdata = jarray.getJSONObject(i);
                                DataItem pi = new DataItem();
                                pi.setCity(jobjdata.getString("city"));
                                pi.setFr_direct(jobjdata.getString("fr_direct"));
                                pi.setFr_house(jobjdata.getString("fr_house"));
                                pi.setFr_ending(jobjdata.getString("fr_ending"));
                                pi.setSr_direct(jobjdata.getString("sr_direct"));
                                pi.setSr_house(jobjdata.getString("sr_house"));
                                pi.setSr_ending(jobjdata.getString("sr_ending"));
                                pi.setResult_date(AppConst.parseDate(jobjdata.getString("result_date")));
                                commonlist.add(pi);
                            }
                        }
                        if (commonlist.size() != 0) {
                            tvempty.setVisibility(View.GONE);
                            mAdapter = new CommonNumberAdapter(mContext, commonlist);
                            recyclerView.setAdapter(mAdapter);
                        } else {
                            tvempty.setText("No result found");
                            tvempty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing ends here. Items added before the failure
                    // stay in commonlist, but no adapter is set in this pass, so the RecyclerView
                    // keeps its earlier adapter, if any.
                    e.printStackTrace();
                    tvempty.setText("Something went wrong please try again");
                    tvempty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(String result) {
                // A network or server failure only updates the message; the list keeps whatever
                // visibility it had, which is hidden when this load was a refresh.
                tvempty.setText("Something went wrong please try again");
                tvempty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Offers a retry: OK reloads when the device is back online, otherwise it shows a toast. The
     * dialog closes on the button either way, so a further attempt goes through the refresh
     * button.
     */
    public void internetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name)
                .setMessage(R.string.networkoff)
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (AppConst.isOnline(mContext))
                            LoadCommonNumber();
                        else
                            Toast.makeText(mContext, "" + mContext.getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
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
