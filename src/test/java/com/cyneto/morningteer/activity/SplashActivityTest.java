/*
 * Drives SplashActivity on Robolectric's paused main looper, advancing the clock to step through
 * its timed stages. A new user sees the login form about nine seconds in. The fields are validated
 * as text changes and again with toasts on Get Started. Once name and mobile pass, the user is
 * saved in SessionManager and sent to MainActivity. A user already signed in never sees the form.
 */
package com.cyneto.morningteer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cyneto.morningteer.R;
import com.cyneto.morningteer.utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashLeadsANewUserThroughTheLoginFormToMainActivity() throws Exception {
        SplashActivity activity = launch();
        // Before the first stage ends, only the first image is showing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivImg1).getVisibility());
        // At 2.1 s the images have swapped and the title and kbv views show, while the form is
        // still hidden.
        wait(2100);
        assertEquals(View.GONE, activity.findViewById(R.id.ivImg1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivArrow).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivimg2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivBg).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kbv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivTitle).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lytLoginForm).getVisibility());
        // Another 7 s, about 9.1 s in all, brings up the login form.
        wait(7000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lytLoginForm).getVisibility());

        EditText name = activity.findViewById(R.id.nameText);
        EditText mobile = activity.findViewById(R.id.mobileText);
        View nameError = activity.findViewById(R.id.nameError);
        View mobileError = activity.findViewById(R.id.mobileError);
        // The error views follow each edit. A three-character name shows the name error and four
        // characters hide it; five digits show the mobile error and ten hide it. The errors become
        // INVISIBLE, so their space in the layout is kept.
        name.setText("Abc");
        assertEquals(View.VISIBLE, nameError.getVisibility());
        name.setText("Abcd");
        assertEquals(View.INVISIBLE, nameError.getVisibility());
        mobile.setText("98765");
        assertEquals(View.VISIBLE, mobileError.getVisibility());
        mobile.setText("9876543210");
        assertEquals(View.INVISIBLE, mobileError.getVisibility());

        // Rejected attempts: a three-letter name, an empty mobile, and a ten-character mobile
        // containing a letter. Each one toasts its message and starts nothing.
        getStarted(activity, "Abc", "9876543210", "Invalid Name, Enter Your Full Name");
        getStarted(activity, "Abcd", "", "Invalid Mobile Number, Enter Your Mobile No");
        getStarted(activity, "Abcd", "98765x4321", "Invalid Mobile Number, Enter Your Mobile No");
        // No rejected attempt saves a session.
        assertFalse(new SessionManager(activity).isLoggedIn());

        // A null toast means success is expected, so getStarted skips its rejection checks.
        getStarted(activity, "Abcd Efgh", "9876543210", null);
        SessionManager session = new SessionManager(activity);
        assertTrue(session.isLoggedIn());
        assertEquals("Abcd Efgh", session.getUserDetails().get(SessionManager.KEY_NAME));
        assertEquals("9876543210", session.getUserDetails().get(SessionManager.KEY_MOBILE));
        assertStartedMainActivity(activity);
    }

    @Test
    public void aSignedInUserGoesStraightToMainActivity() throws Exception {
        // The session is saved before launch, so the splash sees a signed-in user from the start.
        new SessionManager(RuntimeEnvironment.getApplication()).LoginSession("Abcd Efgh", "9876543210");
        SplashActivity activity = launch();
        // 9.1 s is past the point where the form appears for a new user, yet here it stays hidden.
        wait(9100);
        assertEquals(View.GONE, activity.findViewById(R.id.lytLoginForm).getVisibility());
        assertStartedMainActivity(activity);
    }

    // Starts the manifest's launcher activity
    private static SplashActivity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyneto.morningteer");
        // Asserting the launch intent's target also checks that the manifest names SplashActivity
        // as the launcher.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static void wait(int millis) {
        // idleFor moves the paused clock forward and runs every task due in that time, so the
        // delays pass at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void getStarted(SplashActivity activity, String name, String mobile, String toast) {
        // Cleared so that showedToast sees only this attempt's toasts.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.nameText)).setText(name);
        ((EditText) activity.findViewById(R.id.mobileText)).setText(mobile);
        activity.findViewById(R.id.btnGetStarted).performClick();
        if (toast != null) {
            assertTrue(ShadowToast.showedToast(toast));
            assertFalse(activity.isFinishing());
            // Nothing started and the activity not finishing show that a rejected attempt stays on
            // the splash.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    private static void assertStartedMainActivity(SplashActivity activity) {
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Moving on also finishes the splash.
        assertTrue(activity.isFinishing());
    }
}
