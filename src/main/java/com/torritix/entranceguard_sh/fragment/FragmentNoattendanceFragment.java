/*
 * Shows a fixed layout with no data, state or callbacks. Each onCreateView inflates it anew with
 * no parent, so the root's layout params from XML are ignored.
 */
package com.torritix.entranceguard_sh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritix.entranceguard_sh.R;

public class FragmentNoattendanceFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fragment_noattendance, null);
        return  view ;
    }
}
