package com.belvivik.sevenheavensecondinc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.object.CheckContactInfo;
import com.example.util.Constant;
import com.example.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Registers a new phone number with the user's name and email, then saves the returned user.
 */
public class SignUpActivity extends AppCompatActivity {
    EditText etFirstName, etLastName, etEmail;
    TextView tvSignUp;
    String cc, phone;
    CheckContactInfo checkContactInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        cc = getIntent().getStringExtra("cc");
        phone = getIntent().getStringExtra("phone");
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        tvSignUp = (TextView) findViewById(R.id.tvSignUp);
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etFirstName.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter first name", Toast.LENGTH_SHORT).show();
                } else {
                    signUp();
                }
            }
        });
    }

    public void signUp() {
        RequestParams param = new RequestParams();
        param.put("country_code", cc);
        param.put("phone", phone);
        param.put("first_name", etFirstName.getText().toString());
        param.put("last_name", etLastName.getText().toString());
        param.put("email", etEmail.getText().toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post(Constant.SIGN_UP, param, new SignUpResponseHandler());
    }

    public class SignUpResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                checkContactInfo = new Gson().fromJson(new String(responseBody), CheckContactInfo.class);
            } catch (JsonParseException e) {
                checkContactInfo = null;
            }
            if (checkContactInfo != null && checkContactInfo.status_code == 1) {
                CheckContactInfo.UserInfo user = checkContactInfo.userInfo;
                Utils.saveUserDefault(getApplicationContext(), "user_id", user.user_id);
                Utils.saveUserDefault(getApplicationContext(), "country_code", user.country_code);
                Utils.saveUserDefault(getApplicationContext(), "phone", user.phone);
                Utils.saveUserDefault(getApplicationContext(), "user_token", user.user_token);
                Utils.saveUserDefault(getApplicationContext(), "first_name", user.first_name);
                Utils.saveUserDefault(getApplicationContext(), "last_name", user.last_name);
                Utils.saveUserDefault(getApplicationContext(), "display_name", user.display_name);
                Utils.saveUserDefault(getApplicationContext(), "email", user.email);
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Sign up failed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Toast.makeText(getApplicationContext(), "Sign up failed", Toast.LENGTH_SHORT).show();
        }
    }
}
