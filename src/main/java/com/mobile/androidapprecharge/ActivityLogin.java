package com.mobile.androidapprecharge;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Logs the user in through the web service's login.aspx
 */
public class ActivityLogin extends AppCompatActivity {
    SharedPreferences SharedPrefs;
    EditText etUserName;
    EditText etPassword;
    CheckBox chkRemember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        chkRemember = findViewById(R.id.chkRemember);

        findViewById(R.id.bttnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etUserName.getText().toString().equals("") || etPassword.getText().toString().equals("")) {
                    Toast.makeText(ActivityLogin.this, "Please Enter User Name and Password", Toast.LENGTH_SHORT).show();
                } else {
                    login(etUserName.getText().toString(), etPassword.getText().toString());
                }
            }
        });
    }

    private void login(final String userName, final String password) {
        try {
            final String FEED_URL = clsVariables.DomailUrl(getApplicationContext()) + "login.aspx?UserName=" + URLEncoder.encode(userName, "UTF-8")
                    + "&Password=" + URLEncoder.encode(password, "UTF-8");

            new WebService(this, FEED_URL, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    parseResult(responseData, userName, password);
                }

                @Override
                public void onError() {
                    Toast.makeText(ActivityLogin.this, "Server Error!", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseResult(String result, String userName, String password) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            NodeList usertype = doc.getElementsByTagName("Usertype");
            if (usertype.getLength() > 0) {
                SharedPrefs.edit().putString("Username", userName).putString("Password", password)
                        .putString("Usertype", usertype.item(0).getTextContent())
                        .putString("Remember", chkRemember.isChecked() ? "On" : "Off").commit();

                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            } else {
                Toast.makeText(ActivityLogin.this, doc.getElementsByTagName("Error").item(0).getTextContent(), Toast.LENGTH_SHORT).show();
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
