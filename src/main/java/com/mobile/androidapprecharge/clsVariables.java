package com.mobile.androidapprecharge;

import android.content.Context;

public class clsVariables {
    /**
     * The web service's address, as StartingActivity saved it from Firestore
     */
    public static String DomailUrl(Context context) {
        return context.getSharedPreferences("MyPrefsUrl", Context.MODE_PRIVATE).getString("Url", "");
    }
}
