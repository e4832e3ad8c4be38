package com.belvivik.sevenheavensecondinc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.adapter.SearchListAdapter;
import com.example.object.ContactData;
import com.example.util.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DialerActivity extends Activity {
    LinearLayout num_1, num_2, num_3, num_4, num_5, num_6, num_7, num_8, num_9, num_0, num_star, num_hash, call;
    EditText etNumber;
    ImageView ivCancel;
    String Number = "";
    ListView listContact;
    SearchListAdapter contactListAdapter;
    Type type = new TypeToken<List<ContactData>>() {
    }.getType();
    ArrayList<ContactData> searchContactDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dialer);
        init();
    }

    public void init() {
        num_1 = (LinearLayout) findViewById(R.id.num_1);
        num_2 = (LinearLayout) findViewById(R.id.num_2);
        num_3 = (LinearLayout) findViewById(R.id.num_3);
        num_4 = (LinearLayout) findViewById(R.id.num_4);
        num_5 = (LinearLayout) findViewById(R.id.num_5);
        num_6 = (LinearLayout) findViewById(R.id.num_6);
        num_7 = (LinearLayout) findViewById(R.id.num_7);
        num_8 = (LinearLayout) findViewById(R.id.num_8);
        num_9 = (LinearLayout) findViewById(R.id.num_9);
        num_0 = (LinearLayout) findViewById(R.id.num_0);
        num_star = (LinearLayout) findViewById(R.id.num_star);
        num_hash = (LinearLayout) findViewById(R.id.num_hash);
        call = (LinearLayout) findViewById(R.id.call);
        etNumber = (EditText) findViewById(R.id.etNumber);
        etNumber.setInputType(InputType.TYPE_NULL);

        Typeface custom_font = Typeface.createFromAsset(getAssets(), "halvatica.ttf");
        etNumber.setTypeface(custom_font);


        ivCancel = (ImageView) findViewById(R.id.ivCancel);
        listContact = (ListView) findViewById(R.id.listContact);
        contactListAdapter = new SearchListAdapter(this);
        listContact.setAdapter(contactListAdapter);
        buttonClick();
    }

    /**
     * Method to handle the buttons click to perform operations
     */
    public void buttonClick() {
        /*Do for Num 0 Click*/
        num_0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "0";
                setEditText();
            }
        });


        /*Do for Num 1 Click*/
        num_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "1";
                setEditText();
            }
        });

        /*Do for Num 2 Click*/
        num_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "2";
                setEditText();
            }
        });

        /*Do for Num3 Click*/
        num_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "3";
                setEditText();
            }
        });

        /*Do for Num4 Click*/
        num_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "4";
                setEditText();
            }
        });

        /*Do for Num5 Click*/
        num_5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "5";
                setEditText();
            }
        });

        /*Do for Num6 Click*/
        num_6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "6";
                setEditText();
            }
        });

        /*Do for Num7 Click*/
        num_7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "7";
                setEditText();
            }
        });

        /*Do for Num8 Click*/
        num_8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "8";
                setEditText();
            }
        });

        /*Do for Num9 Click*/
        num_9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "9";
                setEditText();
            }
        });

        /*Do for Num * Click*/
        num_star.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "*";
                setEditText();
            }
        });

        /*Do for Num # Click*/
        num_hash.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Number = Number + "#";
                setEditText();
            }
        });

        /*To remove one by one*/
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeEdittext();
            }
        });

        /*To do call button click*/
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num = etNumber.getText().toString();
                if (num != null && !num.equals("") && num.length() > 0) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", num, null)));
                }
            }
        });

        listContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", searchContactDatas.get(i).getPhonenumber(), null)));
            }
        });
    }

    /**
     * Method to show the typed number and list the saved contacts whose number starts with it
     */
    public void setEditText() {
        etNumber.setText(Number);
        searchContactDatas = new ArrayList<>();
        if (!PrefUtils.getLocationData(getApplicationContext()).equals("")) {
            ArrayList<ContactData> contactDatas = new Gson().fromJson(PrefUtils.getLocationData(getApplicationContext()), type);
            for (int i = 0; i < contactDatas.size(); i++) {
                if (contactDatas.get(i).getPhonenumber().startsWith(Number)) {
                    searchContactDatas.add(contactDatas.get(i));
                }
            }
            contactListAdapter.addAll(searchContactDatas);
        }
    }

    /**
     * Method to remove one by one character in dialer and search for number
     */
    public void removeEdittext() {
        if (Number.length() == 0) {
            searchContactDatas = new ArrayList<>();
            contactListAdapter.addAll(searchContactDatas);
        } else {
            Number = Number.substring(0, Number.length() - 1);
            setEditText();
        }

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
