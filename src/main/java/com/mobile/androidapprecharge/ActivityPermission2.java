package com.mobile.androidapprecharge;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Says what the app uses; Agree is remembered in MyPrefsUrl
 */
public class ActivityPermission2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission2);

        findViewById(R.id.bttnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSharedPreferences("MyPrefsUrl", MODE_PRIVATE).edit().putString("Agree", "Agree").commit();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
