/*
 * Shows a pull-down list of authorization records for a time range, with normal and abnormal
 * counters above it. The view is built once and cached in rootView. Each load resets the counters,
 * posts a loading message to aHandler, registers AuthorizeRecordInsideDataListener on DataGetter
 * and issues the record request. The range comes first from the fragment arguments and later from
 * setArgumentsInfo. startTimeArg and endTimeArg keep the chosen range so onStart can restore it
 * and reload each time the fragment starts. Refresh, item-click and dialog-dismiss handling live
 * in separate classes that are given this fragment.
 */
package com.torritix.entranceguard_sh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.AuthorizeRecordAdapter;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.view.PullDownListView;

import java.util.ArrayList;
import java.util.List;

public class AuthorizeRecordInsideFragment extends Fragment {

    View rootView;
    Context context;
    TextView tvTitle, tvNormalCount, tvAbnormalCount;
    PullDownListView pullListView = null;
    AuthorizeRecordAdapter recordAdapter = null;
    /**
     * Created once in onCreateView and passed to the adapter; loads in this class never clear it.
     */
    List recordList = null;
    /**
     * The two counters are set back to 0 before every load; totalCount is not reset in this class.
     */
    int normalCount = 0;
    int abnormalCount = 0;
    int totalCount = 0;


    private String startTime;
    private String endTime;

    /**
     * Remembered range; startTime and endTime are the working copy that addInsideData sends, and
     * onStart copies these back into them.
     */
    String startTimeArg;
    String endTimeArg;

    //Dialog
    ProgressDialog loadingDialog;
    TextView tvMsg = null;
    View contentView = null;

    Handler aHandler = new AuthorizeRecordInsideHandler(AuthorizeRecordInsideFragment.this);


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            context = getActivity();
            recordList = new ArrayList();
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_authorize_record, null);
            tvTitle = (TextView) rootView.findViewById(R.id.authorize_record_tv_title);
            tvNormalCount = (TextView) rootView.findViewById(R.id.authorize_record_tv_normal_count);
            tvAbnormalCount = (TextView) rootView.findViewById(R.id.authorize_record_tv_abnormal_count);
            tvNormalCount.setText(normalCount + "");
            tvAbnormalCount.setText(abnormalCount + "");
            pullListView = (PullDownListView) rootView.findViewById(R.id.pull_list);
            recordAdapter = new AuthorizeRecordAdapter(context, recordList);
            pullListView.setAdapter(recordAdapter);
            pullListView.setonRefreshListener(new AuthorizeRecordInsideRefreshListener(AuthorizeRecordInsideFragment.this));
            pullListView.setOnItemClickListener(new AuthorizeRecordInsideItemClickListener(AuthorizeRecordInsideFragment.this));
            // The arguments must carry "starttime" and "finaltime"; with no arguments bundle,
            // getArguments() returns null and this line throws a NullPointerException.
            startTime = getArguments().getString("starttime");
            endTime = getArguments().getString("finaltime");
            startTimeArg = startTime;
            endTimeArg = endTime;
            initLoadingDialog();
            postMessage(getString(R.string.loading));
            addInsideData();
        } else {
            // A view can have only one parent, so the cached view is removed from the container it
            // was last added to before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    void postMessage(String msg) {
        // Takes a pooled Message with what 0 and the text as obj and queues it on aHandler;
        // sendRefreshMessage sends what 1 with no payload instead.
        Message message = Message.obtain(aHandler, 0, msg);
        aHandler.sendMessage(message);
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
        // The back key can cancel the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new AuthorizeRecordInsideDismissListener(AuthorizeRecordInsideFragment.this));
    }

    final void sendRefreshMessage() {
        aHandler.sendEmptyMessage(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, including the first display right after
        // onCreateView. It resets the counters and reloads with the range held in startTimeArg and
        // endTimeArg.
        postMessage(getString(R.string.loading));
        normalCount = 0;
        abnormalCount = 0;
        startTime = startTimeArg;
        endTime = endTimeArg;
        addInsideData();
    }

    public void addInsideData() {
        // The listener is registered on DataGetter before the request is issued.
        DataGetter.setListener(new AuthorizeRecordInsideDataListener(AuthorizeRecordInsideFragment.this));
        // Passes "1" with the range, then "0" and "100"; the outside fragment passes "2", then "0"
        // and "10".
        DataGetter.OrdergetImpowerRecordN(context, "1", startTime, endTime, "0", "100");
    }

    /**
     * Stores the new range as both the remembered and the working range, then resets the counters
     * and reloads, so a later onStart reloads this same range.
     */
    public void setArgumentsInfo(String _startTime, String _endTime) {
        startTimeArg = _startTime;
        endTimeArg = _endTime;
        postMessage(getString(R.string.loading));
        normalCount = 0;
        abnormalCount = 0;
        startTime = _startTime;
        endTime = _endTime;
        addInsideData();
    }

}
