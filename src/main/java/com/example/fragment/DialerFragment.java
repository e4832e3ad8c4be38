package com.example.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvivik.sevenheavensecondinc.DialerActivity;
import com.belvivik.sevenheavensecondinc.MainActivity;
import com.belvivik.sevenheavensecondinc.R;

/**
 * Opens DialerActivity as soon as the fragment is created and switches the main tab when it
 * returns OK.
 */
public class DialerFragment extends Fragment
{
    View view;
    ImageView ivCancel;
    LinearLayout num_1,num_2,num_3,num_4,num_5,num_6,num_7,num_8,num_9,num_0,num_hash,num_star;
    EditText etNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // No layout is inflated, so view stays null and the fragment shows no UI of its own.
        init();

        return view;
    }

    public void init()
    {
        setHasOptionsMenu(true);

        Intent i = new Intent(getActivity(),DialerActivity.class);
        startActivityForResult(i,22);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.nav_refresh).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 22 matches the startActivityForResult call in init; the cast assumes the
        // host is MainActivity.
        if(resultCode == getActivity().RESULT_OK && requestCode == 22) {
            ((MainActivity) getActivity()).setSelectdTab(2);
        }
    }


}
