/*
 * Tests MyForeGroundService's polling and notifications against ResultsStandIn's server.
 * MainActivity creates the channel and requests the service. The test builds the service from that
 * intent, then waits for its foreground notification and its first Result Updated post. It then
 * runs polls by hand: an unchanged answer or a failed one posts nothing, while a changed one posts
 * and stores the new rounds. After destroy, nothing more arrives. The rounds are kept in the
 * service's shared preferences.
 */
package com.cyneto.morningteer.services;

import static com.cyneto.morningteer.ResultsStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyneto.morningteer.ResultsStandIn;
import com.cyneto.morningteer.activity.MainActivity;
import com.cyneto.morningteer.utility.AppConst;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class MyForeGroundServiceTest {
    @Rule
    public ResultsStandIn standIn = new ResultsStandIn();

    private MyForeGroundService service;

    @After
    public void stopPolling() throws Exception {
        // mTimer is private, so reflection reaches it; cancelling it after each test stops its
        // thread from polling once the test is over.
        Field timer = MyForeGroundService.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        ((Timer) timer.get(service)).cancel();
    }

    @Test
    public void mainActivityStartsTheServiceWhichNotifiesChangedResults() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // This channel id is created by MainActivity's setup.
        assertNotNull(manager.getNotificationChannel("test_channel_01"));
        // Robolectric records the requested service without running it, so the test builds the
        // service itself from the same intent.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(MyForeGroundService.class.getName(), started.getComponent().getClassName());

        // Created, the service polls at once; started, it goes to the foreground
        ServiceController<MyForeGroundService> controller =
                Robolectric.buildService(MyForeGroundService.class, started).create().startCommand(0, 1);
        service = controller.get();
        // Waits until the service has gone to the foreground with its running notification.
        await(() -> shadowOf(service).getLastForegroundNotification() != null);
        assertEquals("Morning Teer is running", title(shadowOf(service).getLastForegroundNotification()));

        // Nothing is stored yet, so the first poll's rounds count as changed, and the service
        // posts Result Updated under AppConst.NOTIFICATION_ID.
        await(() -> shadowOf(manager).getNotification(AppConst.NOTIFICATION_ID) != null);
        Notification updated = shadowOf(manager).getNotification(AppConst.NOTIFICATION_ID);
        assertEquals("Result Updated", title(updated));
        // Both rounds of DATA's later result line, one per line, with xx kept as it is.
        assertEquals("First Round : 45\nSecond Round : xx", updated.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(updated.contentIntent).getSavedIntent().getComponent().getClassName());
        assertStored("45", "xx");

        // The same result, then a failed poll, post nothing and store nothing
        manager.cancelAll();
        // When no post is expected there is nothing to await, so each poll waits a fixed second
        // instead.
        poll();
        standIn.data.toFile().delete();
        poll();
        assertNull(shadowOf(manager).getNotification(AppConst.NOTIFICATION_ID));
        assertStored("45", "xx");

        standIn.write(ResultsStandIn.DATA.replace("45 xx", "45 61"));
        // Runs a poll directly, then waits for the post it should make.
        service.new TimeDisplay().run();
        await(() -> shadowOf(manager).getNotification(AppConst.NOTIFICATION_ID) != null);
        assertEquals("First Round : 45\nSecond Round : 61",
                shadowOf(manager).getNotification(AppConst.NOTIFICATION_ID).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertStored("45", "61");

        // Destroyed, the service polls no more
        manager.cancelAll();
        controller.destroy();
        standIn.write(ResultsStandIn.DATA.replace("45 xx", "45 62"));
        // Waits one full timer period, MyForeGroundService.notify, plus a second, long enough for
        // a poll still scheduled to have run and posted.
        long end = System.currentTimeMillis() + MyForeGroundService.notify + 1000;
        await(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(manager).getNotification(AppConst.NOTIFICATION_ID));
        assertStored("45", "61");
    }

    // Runs one poll now, rather than after the timer's 5 s, and gives its answer time to arrive
    private void poll() throws Exception {
        // TimeDisplay is the service's timer task, built as an inner class on this service
        // instance.
        service.new TimeDisplay().run();
        long end = System.currentTimeMillis() + 1000;
        // await idles the looper throughout the second, so any answer that arrives gets delivered.
        await(() -> System.currentTimeMillis() > end);
    }

    private void assertStored(String fr, String sr) {
        // The rounds are stored under PFR and PSR in the MyPREFERENCES file; null means nothing
        // has been stored.
        SharedPreferences prefs = service.getSharedPreferences(MyForeGroundService.MyPREFERENCES, Context.MODE_PRIVATE);
        assertEquals(fr, prefs.getString(MyForeGroundService.PFR, null));
        assertEquals(sr, prefs.getString(MyForeGroundService.PSR, null));
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }
}
