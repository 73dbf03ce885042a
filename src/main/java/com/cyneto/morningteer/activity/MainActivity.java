/*
 * Shows the home screen with the latest morning result: the date, the two round values and their
 * times, fetched from the home endpoint. onCreate binds the views, creates the notification
 * channel, starts MyForeGroundService and sets up the drawer and toolbar before the first load.
 * loadHomeResult saves the raw response through SessionManager, parses it into the shared AppConst
 * fields and fills the text views. The refresh icon and the offline dialog both lead back to
 * loadHomeResult. The AppConst.isrefresh flag decides whether a "Refreshing..." toast is shown.
 */
package com.cyneto.morningteer.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.cyneto.morningteer.R;
import com.cyneto.morningteer.services.MyForeGroundService;
import com.cyneto.morningteer.utility.AppConst;
import com.cyneto.morningteer.utility.SessionManager;
import com.cyneto.morningteer.volley.ApiRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Container of the result views; it is hidden while offline and shown again on a successful
     * response.
     */
    LinearLayout homeView;
    private TextView tvDate, tvfrResult, tvsrResult, tvfrTime, tvsrTime;
    SharedPreferences sharedpreferences;
    /**
     * Name of the private preferences file opened in onCreate; PFR and PSR are key names defined
     * next to it.
     */
    public static final String MyPREFERENCES = "MyNotiPrefs" ;
    public static final String PFR = "pfr";
    public static final String PSR = "psr";
    ApiRequest apiRequest;
    SessionManager session;
    Context mContext;
    /**
     * Id of the notification channel that createchannel registers on Android O and later.
     */
    public static String id1 = "test_channel_01";
    NavigationView navigationView;
    AppCompatImageView ivbar_refersh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        session = new SessionManager(mContext);
        apiRequest = new ApiRequest();
        intiview();
        // The channel is created before the service is started, so it is already registered by the
        // time the service runs.
        createchannel();
        try {
            Intent myservice = new Intent (mContext, MyForeGroundService.class);
            // From Android O, startForegroundService is needed to start a service while background
            // starts are restricted, and the service must then call startForeground soon after.
            // Older versions use a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(myservice);
            } else {
                startService(myservice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

       Toolbar toolbar = findViewById(R.id.toolbar);
       setSupportActionBar(toolbar);
       // Clears the title so the toolbar shows no text in the title area.
       toolbar.setTitle("");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState puts the drawer toggle icon in line with the drawer's current open or closed
        // state.
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
       // The first load runs only when AppConst.isOnline reports a connection; otherwise the
       // result area is hidden and the retry dialog is shown.
       if (AppConst.isOnline(mContext)) {
          loadHomeResult();
        } else {
            homeView.setVisibility(View.GONE);
            internetDialog();
        }

        ivbar_refersh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag first makes loadHomeResult show its "Refreshing..." toast;
                // loadHomeResult then clears the flag again.
                AppConst.isrefresh = true;
                if (AppConst.isOnline(mContext)) {
                    loadHomeResult();
                } else {
                    homeView.setVisibility(View.GONE);
                    internetDialog();
                }
            }
        });

    }

    private void intiview(){
        homeView = findViewById(R.id.homeView);
        ivbar_refersh = findViewById(R.id.ivbar_refersh);
        tvDate = findViewById(R.id.tvDate);
        tvfrResult = findViewById(R.id.firstRoundResult);
        tvsrResult = findViewById(R.id.secondRoundResult);
        tvfrTime = findViewById(R.id.tvfrTime);
        tvsrTime = findViewById(R.id.tvsrTime);
    }

    /**
     * Sends a GET to the home endpoint and fills the date, round results and round times from the
     * response. hdate, hfr and hsr are emptied first; the time fields are not.
     */
    private void loadHomeResult(){
        AppConst.hdate = "";
        AppConst.hfr = "";
        AppConst.hsr = "";
        if (AppConst.isrefresh){
            Toast.makeText(mContext, "Refreshing...", Toast.LENGTH_SHORT).show();
        }
        // The flag is reset before the request returns, so only this one load counts as a refresh.
        AppConst.isrefresh = false;
        String url = "https://api.results-portal.example/api/morning/home";
        apiRequest.GetRequest(mContext, 0, url, new ApiRequest.VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {
                homeView.setVisibility(View.VISIBLE);
                // The raw body is stored before parsing, so it is saved even when parsing later
                // fails.
                session.SetHomeResult(result);
                try {
                    JSONObject jobj = new JSONObject(result);
                    // The value is not used, but getString throws when "status" is missing, which
                    // sends the response to the catch block and its error toast.
                    jobj.getString("status");
                    JSONObject jobjdata = jobj.getJSONObject("data");
                    JSONObject jobjresult = jobjdata.optJSONObject("morning_result");
                    // When morning_result is null or absent, no view is updated and the screen
                    // keeps whatever it showed before.
                    if (!jobjdata.isNull("morning_result")) {
                        AppConst.hdate = ""+parseDate(jobjresult.getString("result_date"));
                        AppConst.hfr = ""+jobjresult.getString("fr");
                        AppConst.hsr = ""+jobjresult.getString("sr");
                        JSONObject jobjtime = jobjdata.getJSONObject("morning_time");
                        AppConst.hfrtime = ""+parseTime(jobjtime.getString("fr_time"));
                        AppConst.hsrtime = ""+parseTime(jobjtime.getString("sr_time"));
                        tvDate.setText(AppConst.hdate);
                        tvfrTime.setText(AppConst.hfrtime);
                        tvsrTime.setText(AppConst.hsrtime);
                        // A round value of "xx", in any case, is shown as "--"; any other value is
                        // shown as it is.
                        if (jobjresult.getString("fr").equalsIgnoreCase("xx")){
                            tvfrResult.setText("--");
                        } else {
                            tvfrResult.setText(jobjresult.getString("fr"));
                        }
                        if (jobjresult.getString("sr").equalsIgnoreCase("xx")) {
                            tvsrResult.setText("--");
                        } else {
                            tvsrResult.setText(jobjresult.getString("sr"));
                        }
                    }
                }  catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(String result) {
                Log.e("error",""+result);
                Toast.makeText(mContext, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the same views as loadHomeResult, but parses the response string last saved through
     * session.SetHomeResult instead of making a request. Any parse failure ends in the same error
     * toast.
     */
    private void setOfflineData(){
        try {
            if (AppConst.isrefresh){
                Toast.makeText(mContext, "Refreshing...", Toast.LENGTH_LONG).show();
            }
            JSONObject jobj = new JSONObject(session.GetHomeResult());
            jobj.getString("status");
            JSONObject jobjdata = jobj.getJSONObject("data");
            JSONObject jobjresult = jobjdata.optJSONObject("morning_result");
            if (!jobjdata.isNull("morning_result")) {
                AppConst.hdate = ""+parseDate(jobjresult.getString("result_date"));
                AppConst.hfr = ""+jobjresult.getString("fr");
                AppConst.hsr = ""+jobjresult.getString("sr");
                JSONObject jobjtime = jobjdata.getJSONObject("morning_time");
                AppConst.hfrtime = ""+parseTime(jobjtime.getString("fr_time"));
                AppConst.hsrtime = ""+parseTime(jobjtime.getString("sr_time"));
                tvDate.setText(AppConst.hdate);
                tvfrTime.setText(AppConst.hfrtime);
                tvsrTime.setText(AppConst.hsrtime);
                if (jobjresult.getString("fr").equalsIgnoreCase("xx")){
                    tvfrResult.setText("--");
                } else {
                    tvfrResult.setText(jobjresult.getString("fr"));
                }
                if (jobjresult.getString("sr").equalsIgnoreCase("xx")) {
                    tvsrResult.setText("--");
                } else {
                    tvsrResult.setText(jobjresult.getString("sr"));
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers a retry: the Ok button reloads when a connection is now reported, and otherwise shows
     * the network message as a toast.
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
                                    loadHomeResult();
                                }  else {
                                    Toast.makeText(mContext, ""+mContext.getResources().getString(R.string.network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reformats a yyyy-MM-dd date as dd-MMM-yyyy, using the device's default locale for the month
     * abbreviation. If the input cannot be parsed, it returns null, and callers that prefix it
     * with "" then show the text "null".
     */
    public String parseDate(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(time);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Converts a 24-hour HH:mm:ss time into 12-hour form; for example, "14:30:00" becomes "02:30
     * PM". Both formats use the default locale. On parse failure the method returns null.
     */
    public String parseTime(String time) {
        String inputPattern = "HH:mm:ss";
        String outputPattern = "hh:mm a";
        String str = null;
        try {
            SimpleDateFormat inFormat = new SimpleDateFormat(inputPattern);
            Date date = inFormat.parse(time);
            SimpleDateFormat outFormat = new SimpleDateFormat(outputPattern);
            str = outFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Only Android O and later have notification channels, so older versions skip this. Creating a
     * channel whose id already exists does not reset settings the user has changed, so running
     * this on every onCreate is harmless.
     */
    private void createchannel() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = "Mychannel01";
            String description = "";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(id1, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            nm.createNotificationChannel(mChannel);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home is the current screen, so this item only closes the drawer.
        if (id == R.id.nav_home) {

        } else if (id == R.id.nav_previousnumber) {
            startActivity(new Intent(this, PreviousResultActivity.class));
        } else if (id == R.id.nav_commannumber) {
            startActivity(new Intent(this, CommonNumberActivity.class));
        } else if (id == R.id.nav_dreamnumber) {
            startActivity(new Intent(this, DreamNumberActivity.class));
        } else if (id == R.id.nav_morningteer) {
            // Opens the site in an external app through an ACTION_VIEW intent instead of inside
            // this activity.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.results-portal.example/")));
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true marks the tapped item as the selected one in the navigation view.
        return true;
    }
    /**
     * Swaps the fragment shown in R.id.container. commit schedules the change, so it takes effect
     * after this method returns.
     */
    public void replaceFagment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
