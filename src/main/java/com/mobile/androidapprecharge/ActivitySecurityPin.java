package com.mobile.androidapprecharge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unlocks a remembered login with the PIN saved as HomePin
 */
public class ActivitySecurityPin extends AppCompatActivity {
    SharedPreferences SharedPrefs;
    EditText etPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_pin);

        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        etPin = findViewById(R.id.etPin);

        findViewById(R.id.bttnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etPin.getText().toString().equals(SharedPrefs.getString("HomePin", null))) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(ActivitySecurityPin.this, "Wrong PIN", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
