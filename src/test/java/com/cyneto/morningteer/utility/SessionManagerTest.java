/*
 * Checks under Robolectric that a notification date with its two round values, written through one
 * SessionManager, reads back unchanged through another built on the same application.
 */
package com.cyneto.morningteer.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void notiDateKeepsBothRounds() {
        new SessionManager(RuntimeEnvironment.getApplication()).SetNotiDate("2026-12-10", "61", "45");
        // Reading through a new instance means the values cannot come from the writing object
        // alone.
        HashMap<String, String> notidate = new SessionManager(RuntimeEnvironment.getApplication()).GetNotiDate();
        assertEquals("2026-12-10", notidate.get(SessionManager.KEY_NOTI_DATE));
        assertEquals("61", notidate.get(SessionManager.KEY_NOTI_SR));
        assertEquals("45", notidate.get(SessionManager.KEY_NOTI_FR));
    }
}
