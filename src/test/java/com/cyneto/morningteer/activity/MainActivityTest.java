/*
 * Robolectric tests of MainActivity against ResultsStandIn's server. They cover the home result it
 * loads, shows and caches; the refresh toast and error toast; the offline dialog and its retry;
 * and the navigation drawer's items and back handling. Each test starts from DATA and rewrites or
 * deletes the data file to change the next answer. await runs the main looper until answers have
 * been delivered.
 */
package com.cyneto.morningteer.activity;

import static com.cyneto.morningteer.ResultsStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.ResultsStandIn;
import com.cyneto.morningteer.utility.SessionManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Gives each test a fresh data file and server, and points ApiRequest at that server.
     */
    @Rule
    public ResultsStandIn standIn = new ResultsStandIn();

    @Test
    public void showsTodaysResultFromTheServerAndCachesIt() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The date text stays empty until the first answer is shown, so waiting on it waits for
        // the load.
        await(() -> text(activity, R.id.tvDate).length() > 0);

        assertEquals("10-Dec-2026", text(activity, R.id.tvDate));
        // These come from DATA's later result line, 45 and xx, where xx shows as --. The two times
        // of the time line show in 12-hour form.
        assertEquals("45", text(activity, R.id.firstRoundResult));
        assertEquals("--", text(activity, R.id.secondRoundResult));
        assertEquals("10:30 AM", text(activity, R.id.tvfrTime));
        assertEquals("11:30 AM", text(activity, R.id.tvsrTime));
        // The raw answer is cached in the session as JSON containing the later result date.
        assertTrue(new SessionManager(activity).GetHomeResult().contains("\"result_date\":\"2026-12-10\""));
    }

    @Test
    public void refreshReloadsAndAnErrorAnswerToasts() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        await(() -> text(activity, R.id.tvDate).length() > 0);

        // Only the second round changes, so seeing 61 proves the refresh fetched the file again.
        standIn.write(ResultsStandIn.DATA.replace("45 xx", "45 61"));
        activity.findViewById(R.id.ivbar_refersh).performClick();
        assertTrue(ShadowToast.showedToast("Refreshing..."));
        await(() -> text(activity, R.id.secondRoundResult).equals("61"));

        // Once the file is gone, the next answer is an error, and the screen toasts its generic
        // message.
        standIn.data.toFile().delete();
        activity.findViewById(R.id.ivbar_refersh).performClick();
        await(() -> ShadowToast.showedToast("Something went wrong please try again"));
    }

    @Test
    public void offlineOpensTheNetworkDialogWhoseOkRetries() throws Exception {
        ResultsStandIn.setOnline(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With no network, the home view stays hidden and the network dialog opens in place of a
        // request.
        assertEquals(View.GONE, activity.findViewById(R.id.homeView).getVisibility());

        // Pressing Ok while still offline only toasts the network message.
        ResultsStandIn.pressOk();
        assertEquals(activity.getString(R.string.network), ShadowToast.getTextOfLatestToast());

        // Refresh while offline opens the dialog again. Going online before pressing Ok lets the
        // retry load and show the home result.
        activity.findViewById(R.id.ivbar_refersh).performClick();
        ResultsStandIn.setOnline(true);
        ResultsStandIn.pressOk();
        await(() -> activity.findViewById(R.id.homeView).getVisibility() == View.VISIBLE);
        assertEquals("45", text(activity, R.id.firstRoundResult));
    }

    @Test
    public void drawerOpensFromTheToolbarAndItsItemsOpenTheirScreens() throws Exception {
        // Offline, so no request is sent and the server plays no part in the drawer checks.
        ResultsStandIn.setOnline(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks each ImageButton child of the toolbar, which includes the navigation icon that
        // opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // getNextStartedActivity also removes the intent it returns, so each check sees only the
        // screen started by the latest item.
        menu.performIdentifierAction(R.id.nav_previousnumber, 0);
        assertEquals(PreviousResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_commannumber, 0);
        assertEquals(CommonNumberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_dreamnumber, 0);
        assertEquals(DreamNumberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // This item asks for the website through an ACTION_VIEW intent. After the selections the
        // drawer ends closed.
        menu.performIdentifierAction(R.id.nav_morningteer, 0);
        Intent website = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("http://www.results-portal.example/", website.getDataString());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // Home starts no screen; it only closes the drawer.
        menu.performIdentifierAction(R.id.nav_home, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(activity).getNextStartedActivity());

        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // The first back closes the open drawer and leaves the activity running. Only the second
        // back finishes it.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // Lets the drawer's slide run to its end; nothing draws here to drive it
    private static void settle(DrawerLayout drawer) {
        // Advancing the paused clock runs the posted steps. computeScroll then moves the drawer's
        // slide to its end, and the last idle runs whatever that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
