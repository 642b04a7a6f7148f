package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Log in, unlock, home, search and payment requests, against the web service stand-in. */
public class JobsTest extends ServerTest {
    private static String text(GridView grid, int row, int id) {
        return ((TextView) grid.getAdapter().getView(row, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void loginSavesTheUserAndOpensHome() throws Exception {
        prefs("MyPrefsUrl").edit().putString("Url", URL).commit();
        ActivityLogin activity = Robolectric.setupActivity(ActivityLogin.class);
        type(activity, R.id.etUserName, "ravi");
        type(activity, R.id.etPassword, "ravi123");
        activity.findViewById(R.id.chkRemember).performClick();
        activity.findViewById(R.id.bttnLogin).performClick();
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity));
        assertEquals("ravi123", prefs("MyPrefs").getString("Password", null));
        assertEquals("Retailer", prefs("MyPrefs").getString("Usertype", null));
        assertEquals("On", prefs("MyPrefs").getString("Remember", null));
    }

    @Test
    public void loginRefusals() throws Exception {
        prefs("MyPrefsUrl").edit().putString("Url", URL).commit();
        ActivityLogin activity = Robolectric.setupActivity(ActivityLogin.class);
        type(activity, R.id.etUserName, "ravi");
        activity.findViewById(R.id.bttnLogin).performClick();
        assertEquals("Please Enter User Name and Password", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etPassword, "wrong");
        activity.findViewById(R.id.bttnLogin).performClick();
        awaitToast("Invalid UserName or Password");

        prefs("MyPrefsUrl").edit().putString("Url", "http://localhost:9/").commit();
        activity.findViewById(R.id.bttnLogin).performClick();
        awaitToast("Server Error!");
        assertFalse(activity.isFinishing());
        assertNull(prefs("MyPrefs").getString("Username", null));
    }

    @Test
    public void pinUnlocksOnlyWhenEqual() {
        prefs("MyPrefs").edit().putString("HomePin", "1234").commit();
        ActivitySecurityPin activity = Robolectric.setupActivity(ActivitySecurityPin.class);
        type(activity, R.id.etPin, "4321");
        activity.findViewById(R.id.bttnSubmit).performClick();
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        type(activity, R.id.etPin, "1234");
        activity.findViewById(R.id.bttnSubmit).performClick();
        assertEquals(MainActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeListsTheUsersPaymentRequestsAndOpensSearch() throws Exception {
        logIn("ravi", "ravi123", "Retailer");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.gridView);
        await(() -> grid.getAdapter().getCount() > 0);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("HDFC Bank", text(grid, 1, R.id.txtBank));
        activity.findViewById(R.id.bttnSearchTransaction).performClick();
        assertEquals(SearchTransaction.class.getName(), started(activity));

        logIn("sita", "sita123", "Distributor");
        Robolectric.setupActivity(MainActivity.class);
        awaitToast("No record(s) found");

        prefs("MyPrefsUrl").edit().putString("Url", "http://localhost:9/").commit();
        activity = Robolectric.setupActivity(MainActivity.class);
        awaitToast("Server Error!");
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    private static GridView search(SearchTransaction activity, String text) throws InterruptedException {
        type(activity, R.id.etSearch, text);
        activity.findViewById(R.id.bttnSearch).performClick();
        await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity.findViewById(R.id.gridView);
    }

    @Test
    public void administratorFindsEveryUsersRecharges() throws Exception {
        logIn("admin", "admin123", "Administrator");
        GridView grid = search(Robolectric.setupActivity(SearchTransaction.class), "9876500001");
        assertTrue(grid.getAdapter() instanceof GridViewAdapterSearchTran);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Id: 1003", text(grid, 1, R.id.txtId));
        assertEquals("Operator Ref: AT77311", text(grid, 1, R.id.txtOperatorRef));
    }

    @Test
    public void userFindsOnlyOwnRechargesAndIsToldOtherwise() throws Exception {
        logIn("ravi", "ravi123", "Retailer");
        SearchTransaction activity = Robolectric.setupActivity(SearchTransaction.class);
        GridView grid = search(activity, "9876500001");
        assertEquals(GridViewAdapter11.class, grid.getAdapter().getClass());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Id: 1001", text(grid, 0, R.id.txtId));

        search(activity, "");
        assertEquals("Please Enter Mobile No. or ID", ShadowToast.getTextOfLatestToast());
        search(activity, "1003");
        awaitToast("No data found");
        prefs("MyPrefsUrl").edit().putString("Url", "http://localhost:9/").commit();
        search(activity, "1001");
        awaitToast("Server Error!");

        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
