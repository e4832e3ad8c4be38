package com.belvivik.sevenheavensecondinc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.example.fragment.ContactsFragment;
import com.example.fragment.DialerFragment;
import com.example.fragment.LocationFragment;
import com.example.fragment.MoreAppFragment;
import com.example.util.Utils;

/**
 * The launcher. Without a saved user it opens ContinueActivity first; the tabs are set up once a
 * user is saved.
 */
public class MainActivity extends AppCompatActivity {
    FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Utils.getUserDefault(this, "user_id").equals("")) {
            startActivityForResult(new Intent(this, ContinueActivity.class), 1);
        } else {
            setTabs();
        }
    }

    public void setTabs() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.addTab(mTabHost.newTabSpec("location").setIndicator("Location"), LocationFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("dialer").setIndicator("Dialer"), DialerFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("contacts").setIndicator("Contacts"), ContactsFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("apps").setIndicator("More Apps"), MoreAppFragment.class, null);
        setSelectdTab(0);
    }

    public void setSelectdTab(int tab) {
        mTabHost.setCurrentTab(tab);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (Utils.getUserDefault(this, "user_id").equals("") || (data != null && data.hasExtra("is_logout"))) {
                finish();
            } else {
                setTabs();
            }
        }
    }
}
