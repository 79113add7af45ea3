/*
 * Builds the 我的 tab. It inflates the layout without attaching it, registers two rows with the
 * fragment's own onClick, and starts the matching activity with a plain intent on each tap.
 */
package com.garderix.partime.UI.Main.Member;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garderix.partime.R;
import com.garderix.partime.UI.Basic.BasicFragment;

/**
 * 我的: rows that open the settings and the user agreement.
 */
public class MemberFragment extends BasicFragment {
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        // Both rows share one listener, and onClick tells them apart by view id.
        view.findViewById(R.id.ll_seeting).setOnClickListener(this);
        view.findViewById(R.id.ll_privacy).setOnClickListener(this);
        return view;
    }

    /**
     * Empty because the tab loads no data that could go stale while hidden.
     */
    @Override
    public void reShow() {

    }

    @Override
    public void onClick(View v) {
        // A tap on any other view registered later would fall through and do nothing.
        switch (v.getId()) {
            case R.id.ll_seeting:
                startActivity(new Intent(getActivity(), SeetingActivity.class));
                break;
            case R.id.ll_privacy:
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
                break;
        }
    }
}
