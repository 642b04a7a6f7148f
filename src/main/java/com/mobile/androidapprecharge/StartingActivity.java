/*
 * Runs the splash screen and decides where the app goes first. onCreate starts two things at once:
 * a Firestore read that stores a URL into MyPrefsUrl, and a 1000 ms timer. Each one sets its own
 * flag and calls ReadPhoneStatePermission, which goes on only once both flags are true. From there
 * the user either sees the ActivityPermission2 agreement screen followed by a GPS check, or goes
 * straight on. goToNextScreen then routes to the main screen, the security PIN screen or login,
 * based on the saved credentials.
 */
package com.mobile.androidapprecharge;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartingActivity extends AppCompatActivity {
    /**
     * Gate flags for ReadPhoneStatePermission: this one is set by the timer, and isFirebaseTime by
     * the Firestore completion; both must be true.
     */
    boolean isHandlerTime = false;
    boolean isFirebaseTime = false;
    SharedPreferences SharedPrefs;
    SharedPreferences SharedPrefs2;
    /**
     * Holds the Url fetched from Firestore and the Agree value that decides whether the agreement
     * screen is shown.
     */
    SharedPreferences SharedPrefsUrl;

    /**
     * Minimum splash time in milliseconds before the timer flag is set.
     */
    private static int splashTimeOut = 1000;
    private static final int PERMISSION_REQUEST_CODE = 200;
    LocationManager locationManager;
    /**
     * Request codes for startActivityForResult: INTENT_PERMISSION for ActivityPermission2 and
     * INTENT_PERMISSION2 for the system location settings. onActivityResult tells the two apart by
     * these values.
     */
    private int INTENT_PERMISSION = 1234;
    private int INTENT_PERMISSION2 = 12345;

    AlertDialog playStoreDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPrefs2 = getSharedPreferences("MyPrefs2", MODE_PRIVATE);
        SharedPrefsUrl = getSharedPreferences("MyPrefsUrl", MODE_PRIVATE);

        verifyInstallerId(getApplicationContext().getPackageName());

        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        DocumentReference documentReference = firebaseFirestore.collection("Users").document("Url");

        // A completion listener runs on success and on failure alike, so isFirebaseTime is always
        // set once the task ends. A failed read only leaves the stored Url unchanged.
        documentReference.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    try {
                        // A missing qikpecoinUrl field makes get return null and toString throw;
                        // the catch turns that into a toast and keeps the Url stored before.
                        String Url = task.getResult().get("qikpecoinUrl").toString();

                        SharedPreferences.Editor editor = SharedPrefsUrl.edit();
                        editor.putString("Url", Url);
                        // commit writes synchronously, so the Url is stored before the flow
                        // continues.
                        editor.commit();
                    } catch (Exception ex) {
                        Toast.makeText(StartingActivity.this, "" + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                isFirebaseTime = true;
                ReadPhoneStatePermission();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // This only shows the message; the completion listener above still sets the flag
                // and moves on.
                Toast.makeText(StartingActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Whichever of the timer and the Firestore callback finishes second triggers the next
        // step. For example, if the read takes 300 ms, the timer at 1000 ms is the call that
        // proceeds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isHandlerTime = true;
                ReadPhoneStatePermission();
            }
        }, splashTimeOut);


    }

    /**
     * Does nothing until both flags are set, so only the later of the two calls goes on. If no
     * Agree value is stored, the agreement screen opens for a result; otherwise navigation happens
     * at once.
     */
    public void ReadPhoneStatePermission() {

        if (isHandlerTime && isFirebaseTime) {
            // An empty or absent Agree value counts as not agreed.
            if ("".equalsIgnoreCase(SharedPrefsUrl.getString("Agree", ""))) {
                startActivityForResult(new Intent(StartingActivity.this, ActivityPermission2.class), INTENT_PERMISSION);
            } else {
                goToNextScreen();
            }

        }

    }

    public void goToNextScreen() {
        // Auto sign-in needs both a saved Username and Remember set to On; anything else goes to
        // login. The splash activity is finished only on the auto sign-in branch.
        if (SharedPrefs.contains("Username") && SharedPrefs.getString("Remember", "").equals("On")) {
            finish();

            // A stored HomePin sends the user through the PIN screen with Type set to Login,
            // instead of straight to the main screen.
            if (SharedPrefs.getString("HomePin", null) == null)
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            else {
                Intent intent = new Intent(StartingActivity.this, ActivitySecurityPin.class);
                intent.putExtra("Type", "Login");
                startActivity(intent);
            }
        } else {
            System.out.println("on");
            startActivity(new Intent(getApplicationContext(), ActivityLogin.class));
        }
    }

    /**
     * Returns true only when an active network exists and reports itself available and connected;
     * otherwise it shows a toast and returns false.
     */
    private boolean checkInternetConnection() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            Toast.makeText(StartingActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        return false;
    }


    /**
     * Builds a dialog from custom_playstore_dialog that cannot be cancelled by tapping outside or
     * pressing back. Both of its buttons dismiss it and finish the activity.
     */
    private void showCustomDialogPlayStore() {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        Rect displayRectangle = new Rect();
        Window window = StartingActivity.this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        View dialogView = LayoutInflater.from(StartingActivity.this).inflate(R.layout.custom_playstore_dialog, viewGroup, false);


        Button button_positive = dialogView.findViewById(R.id.button_positive);
        TextView button_later = dialogView.findViewById(R.id.button_later);


        AlertDialog.Builder builder = new AlertDialog.Builder(StartingActivity.this, R.style.NewDialog);
        builder.setCancelable(false);
        builder.setView(dialogView);

        playStoreDialog = builder.create();
        playStoreDialog.show();


        button_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStoreDialog.dismiss();


                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // Tries the store app's market URI first and falls back to the web page when
                    // no activity can handle it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                finish();
            }
        });

        button_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStoreDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Returns true only when the recorded installer package is one of the three listed names. A
     * null installer or any exception gives false.
     */
    boolean verifyInstallerId(String apppackage) {
        // A list with valid installers package name

        try {
            List<String> validInstallers = new ArrayList<>(Arrays.asList("android", "com.android.vending", "com.google.android.feedback"));

            // The package name of the app that has installed your app
            PackageManager pm = getApplicationContext().getPackageManager();
            String installer = pm.getInstallerPackageName(apppackage);


            // true if your app has been downloaded from Play Store
            return installer != null && validInstallers.contains(installer);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e);
        }
        return false;
    }


    /**
     * Asks for fine location only when it is not yet granted; if it already is, navigation goes
     * straight on.
     */
    private void requestPermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION} , PERMISSION_REQUEST_CODE);
        }
        else {
            goToNextScreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult){
        switch(requestCode){
            case PERMISSION_REQUEST_CODE:
                // Navigation continues only when the first result is granted and a fresh check
                // agrees. A denial shows a toast and leaves the user on the splash screen.
                if (grantResult.length>0 && grantResult[0] == PackageManager.PERMISSION_GRANTED){
                    if (ContextCompat.checkSelfPermission(StartingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                        goToNextScreen();
                    }
                } else {
                    Toast.makeText(this, "You need to Precise location access", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK from the agreement screen continues; any other result, or an unknown
        // request code, finishes the activity. Returning from location settings is accepted
        // whatever the result code, and the GPS check simply runs again, so GPS still off leads
        // back to OnGPS.
        if (requestCode == INTENT_PERMISSION && resultCode == RESULT_OK) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                OnGPS();
            } else {
                goToNextScreen();
            }
        } else if (requestCode == INTENT_PERMISSION2) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                OnGPS();
            } else {
                goToNextScreen();
            }
        } else {
            finish();
        }
    }

    /**
     * Shows a prompt that cannot be cancelled. Yes opens location settings under
     * INTENT_PERMISSION2 so that onActivityResult checks GPS again; No closes the dialog and
     * finishes the activity.
     */
    private void OnGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), INTENT_PERMISSION2);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
                finish();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


}
