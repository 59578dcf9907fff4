/*
 * Lists departments and opens a detail screen for the one tapped. onCreateView inflates and caches
 * the view, binds departmentList to a SimpleAdapter that shows each row's "departname", builds the
 * loading dialog and calls setDataView. setDataView posts a loading message to dialogHandler,
 * registers DepartmentListListener on DataGetter and requests the department info. Two handlers
 * are kept, dialogHandler and the package-visible dataHandler; onDetach drops some of their
 * pending messages.
 */
package com.torritix.entranceguard_sh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.activity.DepartmentDetailsActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepartmentAttendanceFragment extends Fragment implements AdapterView.OnItemClickListener {

    View rootView;
    Context context;
    ListView listView;
    /**
     * Each row is a HashMap. SimpleAdapter reads "departname" for display, and onItemClick reads
     * both "departid" and "departname".
     */
    List departmentList = null;
    List unusedList = null;
    SimpleAdapter departmentAdapter = null;

    //Dialog
    ProgressDialog loadingDialog;
    TextView tvMsg = null;
    View contentView = null;
    private Handler dialogHandler = new DepartmentLoadingHandler(DepartmentAttendanceFragment.this);
    Handler dataHandler = new DepartmentAttendanceHandler(DepartmentAttendanceFragment.this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            context = getActivity();
            // Inflated against the container without attaching it, so the root's layout params
            // from XML are applied; the fragment manager attaches the view.
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_department_attendance, container, false);

            listView = (ListView) rootView.findViewById(R.id.department_attendance_listView);
            listView.setOnItemClickListener(this);
            departmentList = new ArrayList();
            departmentAdapter = new SimpleAdapter(context,
                    departmentList, R.layout.item_department,
                    new String[]{"departname"}, new int[]{R.id.department_attendance_tv_departmentName});
            listView.setAdapter(departmentAdapter);
            initLoadingDialog();
            setDataView();
        } else {
            // The cached view may still sit in an earlier container, and a view can have only one
            // parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes what 0 and 1 from dialogHandler and what 0 to 2 from dataHandler, so these are
        // not handled after the fragment leaves its activity; any other what values stay queued.
        dialogHandler.removeMessages(0);
        dialogHandler.removeMessages(1);
        dataHandler.removeMessages(0);
        dataHandler.removeMessages(1);
        dataHandler.removeMessages(2);
    }

    private void postMessage(String msg) {
        // Queues what 0 with the text as obj on dialogHandler; sendRefreshMessage queues what 1
        // with no payload.
        Message message = Message.obtain(dialogHandler, 0, msg);
        dialogHandler.sendMessage(message);
    }

    private void initLoadingDialog() {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pro_layout, null);
        LinearLayout msView = (LinearLayout) contentView.findViewById(R.id.pro_layout_LinearLayout_dialog);
        tvMsg = (TextView) contentView.findViewById(R.id.DialogTitle);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.PrecontentView);
        imageView.setVisibility(View.GONE);
        msView.setVisibility(View.GONE);
        tvMsg.setText("请稍后");
        loadingDialog = new ProgressDialog(getActivity(), R.style.mydialog);
        // Cancelable with the back key, but not by touching outside.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new DepartmentDismissListener(DepartmentAttendanceFragment.this));
    }

    final void sendRefreshMessage() {
        dialogHandler.sendEmptyMessage(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        //向表格界面传值名字部门
        String s = (String) ((HashMap) departmentList.get(i)).get("departid");
        // The tapped position indexes departmentList directly, and both values are cast to String,
        // so a non-String value throws ClassCastException. Example: tapping row 2 sends that map's
        // departname as "departmentName" and its departid as "departmentId" to
        // DepartmentDetailsActivity.
        Intent intent = new Intent();
        intent.putExtra("departmentName", (String) ((HashMap) departmentList.get(i)).get("departname"));
        intent.putExtra("departmentId", s);
        intent.setClass(context, DepartmentDetailsActivity.class);
        startActivity(intent);
    }

    //数据接受
    public void setDataView() {
        // The loading message is posted first, then the listener is registered, and only then is
        // the request issued.
        postMessage(getString(R.string.loading));
        DataGetter.setListener(new DepartmentListListener(DepartmentAttendanceFragment.this));
        DataGetter.departmentgetDepartmentInfoN(context);
    }

}
