package com.belvivik.sevenheavensecondinc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.util.Utils;

/**
 * Shows the registered user found for the phone number; continue saves that user.
 */
public class AlreadyRegisterdActivity extends AppCompatActivity {
    TextView tvName, tvPhone, tvEmail, tvContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_registerd);
        final Intent in = getIntent();
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvContinue = (TextView) findViewById(R.id.tvContinue);
        tvName.setText(in.getStringExtra("username"));
        tvPhone.setText("+" + in.getStringExtra("countrycode") + " " + in.getStringExtra("phone"));
        tvEmail.setText(in.getStringExtra("email"));
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.saveUserDefault(getApplicationContext(), "user_id", in.getStringExtra("userid"));
                Utils.saveUserDefault(getApplicationContext(), "country_code", in.getStringExtra("countrycode"));
                Utils.saveUserDefault(getApplicationContext(), "phone", in.getStringExtra("phone"));
                Utils.saveUserDefault(getApplicationContext(), "user_token", in.getStringExtra("usertoken"));
                Utils.saveUserDefault(getApplicationContext(), "device_token", in.getStringExtra("devicetoken"));
                Utils.saveUserDefault(getApplicationContext(), "profile_pic", in.getStringExtra("profile"));
                Utils.saveUserDefault(getApplicationContext(), "first_name", in.getStringExtra("firstname"));
                Utils.saveUserDefault(getApplicationContext(), "last_name", in.getStringExtra("lastname"));
                Utils.saveUserDefault(getApplicationContext(), "display_name", in.getStringExtra("username"));
                Utils.saveUserDefault(getApplicationContext(), "email", in.getStringExtra("email"));
                Utils.saveUserDefault(getApplicationContext(), "timezone", in.getStringExtra("timezone"));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
