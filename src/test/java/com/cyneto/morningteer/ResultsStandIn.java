/*
 * A JUnit rule plus static helpers for Robolectric tests of the app's screens. Before each test it
 * writes DATA to a fresh temporary file, starts ResultsServer on that file at a port the system
 * picks, and sets ApiRequest's property so the app's requests go to that server; after the test it
 * undoes these steps in reverse order. Between steps a test can rewrite or delete the file to
 * change the next answer. It then drives the main looper with await, pressOk, row and setOnline.
 */
package com.cyneto.morningteer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneto.morningteer.volley.ApiRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import stubs.ResultsServer;

// Runs the results stand-in of stubs/ on a free port, on a data file the test writes, and points the app at it
public class ResultsStandIn extends ExternalResource {
    /**
     * The tests assert on these values. The later-dated result line has a first round of 45 and a
     * second round of xx, and tests replace "45 xx" to change only the second round. Each list
     * screen gets two rows from the two lines of its kind.
     */
    public static final String DATA = "time 10:30:00 11:30:00\n"
            + "result 2026-12-09 shillong 12 87\n"
            + "result 2026-12-10 shillong 45 xx\n"
            + "common 2026-12-10 shillong 23,32 XX 3,8 67,76 6,7 7,6\n"
            + "common 2026-12-09 shillong 14,41 1,4 4,9 58,85 5,8 9,0\n";

    private final TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    public Path data;

    @Override
    protected void before() throws Throwable {
        folder.create();
        data = folder.getRoot().toPath().resolve("results.txt");
        write(DATA);
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // for the property.
        server = ResultsServer.start(0, data);
        // ApiRequest reads this property on every request, so it also applies to the shared queue
        // built during an earlier test.
        System.setProperty(ApiRequest.API_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    protected void after() {
        System.clearProperty(ApiRequest.API_PROPERTY);
        // A delay of 0 closes the server at once, without waiting for exchanges still in progress.
        server.stop(0);
        folder.delete();
    }

    public void write(String text) throws Exception {
        Files.write(data, text.getBytes(StandardCharsets.UTF_8));
    }

    // Runs the main looper until the condition holds, while the app's requests are answered
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds from now. The condition is checked before each idle, so a
        // condition that is already true returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Volley answers are posted to the paused main looper, so it must be idled to deliver
            // them; the short sleep gives Volley's threads time to finish the network work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    // Presses Ok on the dialog shown last
    public static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that whatever the click posts has run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Binds the list's row at that position to a new view, as the list does when it shows it
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Uses the adapter's own create and bind rather than a child of the list, so any position
        // works whether or not the list has laid it out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online reports a connected mobile network, and offline reports no active network at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
