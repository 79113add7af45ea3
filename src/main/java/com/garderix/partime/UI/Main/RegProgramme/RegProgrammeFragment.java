/*
 * Inflates a page of four clickable rows and opens LianXiRenActivity, titled with the app name,
 * when the ll_xitong row is tapped. Taps on the other three rows also reach onClick but fall to
 * the default branch and do nothing.
 */
package com.garderix.partime.UI.Main.RegProgramme;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicFragment;
import com.garderix.partime.UI.Main.Shopping.LianXiRenActivity;

public class RegProgrammeFragment extends BasicFragment {
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters from the container are not applied
        // to the root view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_reg_programme, null);

        view.findViewById(R.id.ll_new_info).setOnClickListener(this);
        view.findViewById(R.id.ll_notification).setOnClickListener(this);
        view.findViewById(R.id.ll_xitong).setOnClickListener(this);
        view.findViewById(R.id.ll_contacts).setOnClickListener(this);
        return view;
    }

    @Override
    public void reShow() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_xitong:
                startActivity(new Intent(getActivity(), LianXiRenActivity.class)
                        .putExtra("title",getString(R.string.app_name))
                );
                break;
            default:
                break;
        }
    }
}
