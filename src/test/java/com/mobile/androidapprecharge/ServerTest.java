package com.mobile.androidapprecharge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the web service stand-in on port 8080, where the Firestore stand-in's Url points. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    static final String URL = "http://localhost:8080/";
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RechargeServer.start(8080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** What StartingActivity and ActivityLogin leave behind for a logged-in user. */
    static void logIn(String userName, String password, String usertype) {
        prefs("MyPrefsUrl").edit().putString("Url", URL).commit();
        prefs("MyPrefs").edit().putString("Username", userName).putString("Password", password).putString("Usertype", usertype).commit();
    }

    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Lets the main looper run, and the web service answer, until done or 5 s have passed. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
