/*
 * Shows the outside list of authorization records for a time range in a pull-down list, with
 * counters above it. The flow matches the inside fragment. The view is inflated once and cached.
 * Each load resets normalCount, abnormalCount and totalCount, posts a loading message to
 * outsideHandler, empties recordList, registers AuthorizeRecordResultListener on DataGetter and
 * requests the records. startTimeArg and endTimeArg keep the chosen range so onStart can restore
 * it and reload. Refresh, item-click and dismiss handling live in separate classes that are given
 * this fragment.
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
import com.torritix.entranceguard_sh.entity.AuthRecordItem;
import com.torritix.entranceguard_sh.view.PullDownListView;

import java.util.ArrayList;
import java.util.List;

public class AuthorizeRecordOutsideFragment extends Fragment {
    View rootView;
    Context context;
    TextView tvTitle, tvNormalCount, tvAbnormalCount;
    PullDownListView pullListView=null;
    AuthorizeRecordAdapter recordAdapter=null;
    /**
     * Created once and given to the adapter; addOutsideData empties it at the start of each load.
     */
    List<AuthRecordItem> recordList = null;
    int normalCount=0;
    int abnormalCount=0;
    /**
     * Reset to 0 with the other two counters on every load, in onStart and in setArgumentsInfo.
     */
    int totalCount = 0;

    private String startTime;
    private String endTime;

    /**
     * Remembered range; onStart copies it back into startTime and endTime before reloading.
     */
    String startTimeArg;
    String endTimeArg;

    //Dialog
    ProgressDialog loadingDialog;
    TextView tvMsg=null;
    View contentView = null;

    Handler outsideHandler = new AuthorizeRecordOutsideHandler(AuthorizeRecordOutsideFragment.this);


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            context = getActivity();
            recordList = new ArrayList();
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_authorize_record, null);
            tvTitle = (TextView) rootView.findViewById(R.id.authorize_record_tv_title);
            tvNormalCount = (TextView) rootView.findViewById(R.id.authorize_record_tv_normal_count);
            tvAbnormalCount = (TextView) rootView.findViewById(R.id.authorize_record_tv_abnormal_count);
            tvNormalCount.setText(normalCount+"");
            tvAbnormalCount.setText(totalCount+"");
            pullListView = (PullDownListView) rootView.findViewById(R.id.pull_list);
            recordAdapter = new AuthorizeRecordAdapter(context, recordList);
            pullListView.setAdapter(recordAdapter);
            pullListView.setonRefreshListener(new AuthorizeRecordOutsideRefreshListener(AuthorizeRecordOutsideFragment.this));
            pullListView.setOnItemClickListener(new AuthorizeRecordOutsideItemClickListener(AuthorizeRecordOutsideFragment.this));
            // The arguments must carry "starttime" and "finaltime"; without an arguments bundle,
            // getArguments() returns null and this line throws a NullPointerException.
            startTime = getArguments().getString("starttime");
            endTime = getArguments().getString("finaltime");
            startTimeArg = startTime;
            endTimeArg = endTime;
            initLoadingDialog();
            postMessage(getString(R.string.loading));
            addOutsideData();
        } else {
            // A view can have only one parent, so the cached view is detached from its previous
            // container before being handed back for reuse.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    void postMessage(String msg) {
        // Queues a pooled Message with what 0 and the text as obj on outsideHandler;
        // sendRefreshMessage uses what 1 with no payload.
        Message message = Message.obtain(outsideHandler, 0, msg);
        outsideHandler.sendMessage(message);
    }

    private void initLoadingDialog() {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pro_layout, null);
        LinearLayout msView = (LinearLayout) contentView.findViewById(R.id.pro_layout_LinearLayout_dialog);
        tvMsg = (TextView)contentView.findViewById(R.id.DialogTitle);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.PrecontentView);
        imageView.setVisibility(View.GONE);
        msView.setVisibility(View.GONE);
        tvMsg.setText("请稍后");
        loadingDialog = new ProgressDialog(getActivity(), R.style.mydialog);
        // The back key may cancel the dialog; touches outside it are ignored.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new AuthorizeRecordDismissListener(AuthorizeRecordOutsideFragment.this));
    }

    final void sendRefreshMessage(){
        outsideHandler.sendEmptyMessage(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, including the first right after onCreateView; it reloads with the
        // remembered range, not with whatever startTime held last.
        postMessage(getString(R.string.loading));
        normalCount = 0;
        abnormalCount = 0;
        totalCount = 0;
        startTime = startTimeArg;
        endTime = endTimeArg;
        addOutsideData();
    }

    public void addOutsideData() {
        // Cleared before the request is sent, so each load begins from an empty list.
        recordList.clear();
        DataGetter.setListener(new AuthorizeRecordResultListener(AuthorizeRecordOutsideFragment.this));
        // Passes "2" with the range, then "0" and "10"; the inside fragment passes "1", then "0"
        // and "100".
        DataGetter.OrdergetImpowerRecordN(context, "2", startTime, endTime, "0","10");
    }

    /**
     * Sets both the remembered and the working range before posting the loading message. The
     * inside fragment posts the message first. Either way, the range is in place before
     * addOutsideData runs.
     */
    public void setArgumentsInfo(String _startTime, String _endTime) {
        startTimeArg = _startTime;
        endTimeArg = _endTime;
        startTime = _startTime;
        endTime = _endTime;
        postMessage(getString(R.string.loading));
        normalCount = 0;
        abnormalCount = 0;
        totalCount = 0;
        addOutsideData();
    }

}
