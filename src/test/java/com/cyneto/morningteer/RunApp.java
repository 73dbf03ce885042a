package com.cyneto.morningteer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

// Starts the app in its host, as the README says: Robolectric launches the manifest's launcher activity,
// signs in when the login form shows, and prints each screen that opens. Not one of the tests.
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, which is what a tap on the app's icon opens.
        Activity activity = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The form shows only for a signed-out user. The system properties "name" and "mobile"
        // override the defaults.
        if (activity.findViewById(R.id.lytLoginForm).getVisibility() == View.VISIBLE) {
            ((EditText) activity.findViewById(R.id.nameText)).setText(System.getProperty("name", "Morning User"));
            ((EditText) activity.findViewById(R.id.mobileText)).setText(System.getProperty("mobile", "9876543210"));
            activity.findViewById(R.id.btnGetStarted).performClick();
        }
        // Shows only the first screen that the splash or sign-in starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            show(next);
        }
    }

    // Starts the activity, lets its timers and requests run for a while, and prints what it shows
    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 50 steps of 200 ms move the looper's clock 10 s, past the splash's timed steps. The 60
        // ms sleeps, 3 s in all, give requests real time to be answered.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(60);
        }
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        return activity;
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed. Each level of nesting indents by two more spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
