/*
 * Shows one person's attendance rows in a list, plus four counters for late, early leave, not
 * signed in and not signed out. The view is inflated once and cached. intiView creates the list,
 * the adapter and the counter views. setElseData tallies the rows by their "status" value into the
 * counters. setArgumentsInfo replaces the rows in place, notifies the adapter and recounts.
 */
package com.torritix.entranceguard_sh.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.PersonaAttendanceAdapter;
import com.torritix.entranceguard_sh.view.ViewMyattendance;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAttendanceFragment extends Fragment {

    ListView attendanceListView;
    PersonaAttendanceAdapter attendanceAdapter ;

    ViewMyattendance lateView;
    ViewMyattendance earlyLeaveView;
    ViewMyattendance absentView;
    ViewMyattendance missedLeaveView;

    int lateCount = 0;
    int earlyLeaveCount = 0;
    int absentCount = 0;
    int missedLeaveCount = 0;

    View rootView;
    Context context;

    /**
     * Static, so every instance shares it; each intiView call replaces it with a new empty list.
     */
    private static ArrayList  listAttendance;

    public void intiView() {
        listAttendance = new ArrayList<>();
        attendanceListView = (ListView) rootView.findViewById(R.id.attendance_listView);
        attendanceAdapter = new PersonaAttendanceAdapter(context, listAttendance);
        attendanceListView.setAdapter(attendanceAdapter);
        lateView = (ViewMyattendance) rootView.findViewById(R.id.view_late);
        earlyLeaveView = (ViewMyattendance) rootView.findViewById(R.id.view_early_leave);
        absentView = (ViewMyattendance) rootView.findViewById(R.id.view_absent);
        missedLeaveView = (ViewMyattendance) rootView.findViewById(R.id.view_missedleave);
        lateView.setEachInfo("迟到:");
        earlyLeaveView.setEachInfo("早退:");
        absentView.setEachInfo("未签到:");
        missedLeaveView.setEachInfo("未签退:");
        lateView.setCount(lateCount);
        earlyLeaveView.setCount(earlyLeaveCount);
        absentView.setCount(absentCount);
        missedLeaveView.setCount(missedLeaveCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the view and counts on the first call only; later calls reuse rootView.
        if (rootView == null) {
            context = getActivity();
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_my_attendance, container, false);
            intiView();
            setElseData();
        } else {
            // A view can have only one parent, so the cached view is removed from its old
            // container before reuse.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
    /**
     * 传入获取的考勤数据
     */
    public void setArgumentsInfo(ArrayList listHashMaps){
        // Requires the view to exist, since attendanceAdapter and the counter views are set in
        // intiView. The list is cleared and refilled in place, so it stays the same object the
        // adapter was given.
        listAttendance.clear();
        listAttendance.addAll(listHashMaps);
        attendanceAdapter.notifyDataSetChanged();
        setElseData();
    }

    /**
     * 设置其他数据
     */
    public void setElseData(){
        // The counters restart at 0 so repeated calls do not pile up. Example: statuses "1", "3",
        // "1", "9" give late 2, not signed in 1 and 0 for the other two; "9" matches no branch and
        // is not counted.
        lateCount = 0;
        earlyLeaveCount = 0;
        absentCount = 0;
        missedLeaveCount = 0;
        for(int i=0; i<listAttendance.size();i++){
            // Each row must be a HashMap with a String "status"; a row without it gives null, and
            // calling equals on null throws a NullPointerException.
            String status = (String) ((HashMap) listAttendance.get(i)).get("status");
            if(status.equals("1")){
                lateCount++;
            }else if(status.equals("2")){
                earlyLeaveCount++;
            }else if(status.equals("3")){
                absentCount++;
            }else if(status.equals("4")){
                missedLeaveCount++;
            }
        }
        lateView.setCount(lateCount);
        earlyLeaveView.setCount(earlyLeaveCount);
        absentView.setCount(absentCount);
        missedLeaveView.setCount(missedLeaveCount);

    }

}
