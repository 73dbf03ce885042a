/*
 * Polls a results endpoint every 5000 ms from the moment the service is created, compares the fr
 * and sr values it returns with the pair last kept in SharedPreferences, and on any difference
 * posts a "Result Updated" notification and stores the new pair. Separately, onStartCommand passes
 * each non-null start request to ServiceHandler on a background HandlerThread, which puts the
 * service in the foreground with an ongoing notification and then waits 5 seconds for each round
 * in the "times" extra. onCreate must run first because it builds the looper, handler and timer
 * that the other methods use; onDestroy cancels the timer and quits that looper.
 */
package com.cyneto.morningteer.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.activity.MainActivity;
import com.cyneto.morningteer.volley.ApiRequest;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MyForeGroundService extends Service {
    private static final String TAG = "MyForegroundService";

    private ServiceHandler mServiceHandler;
    private Looper mServiceLooper;
    private MyNotificationUtils myNotificationUtils;

    /**
     * Created in onCreate and used only to build the log line in ServiceHandler.
     */
    Random r;

    private Timer mTimer = null;
    /**
     * Used as the period for scheduleAtFixedRate, so one poll starts every 5 seconds.
     */
    public static final int notify = 5000;  //polling interval in milliseconds

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "Service is Destroyed");
        // Stops future TimeDisplay ticks, but a tick already posted to mHandler can still run
        // after this.
        mTimer.cancel();
        // Ends the background HandlerThread; start messages still queued for ServiceHandler are
        // dropped without being handled.
        mServiceLooper.quit();
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            Notification n = getNotification("");
            // The start id carried in arg1 becomes the notification id, so a later start request
            // puts up the foreground notification under its own id.
            MyForeGroundService.this.startForeground(msg.arg1, n);
            Log.e(TAG, "should be foreground now.");

            // Defaults to one round when there is no extras bundle or it has no "times" key; a
            // value of 0 or less skips the loop.
            int times = 1;
            Bundle b = msg.getData();
            if(b != null) {
                times = b.getInt("times", 1);
            }
            for (int i = 0; i < times; ++i) {
                // wait needs the handler's monitor, which is why this lock is taken; nothing in
                // this class calls notify on the handler, so each wait runs its full 5000 ms and
                // holds up any later start message queued on this looper.
                synchronized(this) {
                    try {
                        wait(5000);
                    } catch(InterruptedException e) {
                        Log.e(TAG, e.toString());
                    }
                }
                // nextInt(100) gives 0 to 99, so round 0 logs a line such as "0 random 42".
                String s = i + " random " + r.nextInt(100);
                Log.d("intentServer", s);
            }
        }
    }

    void toast(CharSequence text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }


    ApiRequest apiRequest = new ApiRequest();
    String fr, sr;

    public static final String MyPREFERENCES = "MyNotiPrefs" ;
    public static final String PFR = "pfr";
    public static final String PSR = "psr";
    SharedPreferences sharedpreferences;

    /**
     * Built while the service object is constructed, so it posts to the main thread; each timer
     * tick is posted here, so the request, the comparison and the preference write run there and
     * not on the Timer thread.
     */
    final Handler mHandler = new Handler();

    @Override
    public void onCreate() {

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        r = new Random();

        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);


        // On a new service object mTimer is still null, so a fresh Timer is created.
        if (mTimer != null) {
            // Cancel if already existed
            mTimer.cancel();
        } else {
            // recreate new
            mTimer = new Timer();
        }

        // The first tick runs at once; at fixed rate, ticks that fall behind are run back to back
        // to catch up.
        mTimer.scheduleAtFixedRate(new TimeDisplay(), 0, notify);
    }

    class TimeDisplay extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    Log.e(TAG, "Service is running");
                    try{

                        // Before anything is stored both values read as "00", so the first server
                        // result that differs from that produces a notification.
                        fr = sharedpreferences.getString(PFR, "00");
                        sr = sharedpreferences.getString(PSR, "00");

                        String url = "https://api.results-service.example/api/morning/home";
                        apiRequest.GetRequest(getApplicationContext(), 0, url, new ApiRequest.VolleyCallback() {
                            @Override
                            public void onSuccessResponse(String result) {
                                try {

                                    JSONObject jobjmain = new JSONObject(result);
                                    JSONObject jobjdata = jobjmain.getJSONObject("data");

                                    JSONObject jobjresult = jobjdata.optJSONObject("morning_result");
                                    // The result is read only when morning_result is present and
                                    // not JSON null.
                                    if (!jobjdata.isNull("morning_result")) {

                                        // getString throws when fr or sr is missing; the catch
                                        // below logs it and the tick ends without a notification.
                                        String hfr = "" + jobjresult.getString("fr");
                                        String hsr = "" + jobjresult.getString("sr");

                                        Log.e("---sessiondata", fr + "::" + sr);
                                        Log.e("---serverdata", hfr + "::" + hsr);


                                        // Worked case: stored "00"/"00" against server "45"/"12"
                                        // takes the else branch, notifies "First Round : 45" and
                                        // "Second Round : 12" on two lines and stores 45 and 12,
                                        // so the next tick with the same data stays silent.
                                        if (fr.equalsIgnoreCase(hfr)
                                                && sr.equalsIgnoreCase(hsr)) {
                                            Log.e("---go", "3");
                                        } else {
                                            Log.e("---go", "4");

                                            String msg1 = "First Round : " + hfr;
                                            String msg2 = "Second Round : " + hsr;

                                            handleNotification("Result Updated", msg1 + "\n" + msg2);

                                            SharedPreferences.Editor editor = sharedpreferences.edit();
                                            editor.putString(PFR, hfr);
                                            editor.putString(PSR, hsr);
                                            // commit writes synchronously before returning, so the
                                            // stored pair is updated before the next tick reads
                                            // it.
                                            editor.commit();
                                        }


                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // A failed request leaves the stored pair as it was; the next tick
                            // sends the request again.
                            @Override
                            public void onErrorResponse(String result) {
                            }
                        });

                    }catch (Exception e){e.printStackTrace();}

                }
            });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "service starting");

        Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        // START_STICKY lets the system restart a killed service and call this with a null intent;
        // that case only shows a toast and never reaches startForeground.
        if(intent != null){
            msg.setData(intent.getExtras());
            mServiceHandler.sendMessage(msg);
        }
        else {
            Toast.makeText(this, "The Intent to start is null?!", Toast.LENGTH_SHORT).show();
        }
        return START_STICKY;
    }

    /**
     * Builds an ongoing notification on the MainActivity.id1 channel whose text is the time
     * argument; ServiceHandler passes an empty string.
     */
    public Notification getNotification(String time) {
        return new NotificationCompat.Builder(getApplicationContext(), MainActivity.id1)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setChannelId(MainActivity.id1)
                .setContentTitle(getApplicationContext().getString(R.string.app_name) + " is running")
                .setContentText(time).build();
    }

    private void handleNotification(String title, String message) {
        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
        // The two-line result text goes into the "message" extra of the intent that opens
        // MainActivity.
        resultIntent.putExtra("message", message);
        showNotificationMessage(getApplicationContext(), title, message, resultIntent);
    }

    private void showNotificationMessage(Context context, String title, String message,
                                         Intent intent) {
        myNotificationUtils = new MyNotificationUtils(context);
        // NEW_TASK with CLEAR_TASK means that when this intent starts MainActivity, any existing
        // task for it is cleared first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        myNotificationUtils.showNotificationMessage(title, message, intent);
    }

}
