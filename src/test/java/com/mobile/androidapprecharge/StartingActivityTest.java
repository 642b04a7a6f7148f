package com.mobile.androidapprecharge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher StartingActivity with the stand-ins running, and the consent it asks for. */
public class StartingActivityTest extends ServerTest {
    private static StartingActivity start() {
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static void gps(boolean enabled) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
    }

    @Test
    public void firstRunSavesUrlAndRoutesByConsentAndGps() {
        StartingActivity activity = start();
        assertEquals(URL, prefs("MyPrefsUrl").getString("Url", null));
        IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivityPermission2.class.getName(), consent.intent.getComponent().getClassName());

        gps(false);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable GPS", shadowOf(dialog).getMessage().toString());
        gps(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(ActivityLogin.class.getName(), started(activity));

        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rememberedUserGoesHomeOrToPin() {
        prefs("MyPrefsUrl").edit().putString("Agree", "Agree").commit();
        prefs("MyPrefs").edit().putString("Username", "ravi").putString("Remember", "On").commit();
        StartingActivity activity = start();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());

        prefs("MyPrefs").edit().putString("HomePin", "1234").commit();
        Intent pin = shadowOf(start()).getNextStartedActivity();
        assertEquals(ActivitySecurityPin.class.getName(), pin.getComponent().getClassName());
        assertEquals("Login", pin.getStringExtra("Type"));
    }

    @Test
    public void firestoreFailureShowsItsMessageAndGoesOnWithTheSavedUrl() {
        prefs("MyPrefsUrl").edit().putString("Url", URL).putString("Agree", "Agree").commit();
        System.setProperty("firestore.root", "missing");
        try {
            StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Url.properties"));
            assertEquals(ActivityLogin.class.getName(), started(activity));
            assertEquals(URL, prefs("MyPrefsUrl").getString("Url", null));
        } finally {
            System.clearProperty("firestore.root");
        }
    }

    @Test
    public void consentAgreeIsSaved() {
        ActivityPermission2 activity = Robolectric.setupActivity(ActivityPermission2.class);
        activity.findViewById(R.id.bttnAgree).performClick();
        assertEquals("Agree", prefs("MyPrefsUrl").getString("Agree", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
