/*
 * Shows flow usage history in a grid, with a separate panel for when there is no data.
 * onCreateView sets context and the list, finds the grid and the panel, attaches FlowHisAdapter
 * and builds the loading dialog. That order matters because later steps use context and the found
 * views. Records are fetched by getFlowPackageConsumingRecordList, which registers
 * FlowHistoryDataListener on DataGetter and sends the request; onCreateView does not call it.
 * handlerDialog receives what 6 with text and what 7 for refresh.
 */
package com.torritix.entranceguard_sh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.adapter.FlowHisAdapter;
import com.torritix.entranceguard_sh.constant.DataGetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量使用历史界面
 */
public class FlowHistoryFragment extends Fragment implements AdapterView.OnItemClickListener {

    private LinearLayout ll_no_data;
    private GridView gv_flow_his;

    private View view;
    Context context;
    FlowHisAdapter fAdapter;
    List fList;
    private boolean isFirst = true;
    /**
     * The only two values showState acts on.
     */
    private static final int NO_DATA = 0;
    private static final int HAS_DATA = 1;

    //Dialog
    ProgressDialog loadingDialog;
    TextView tvMsg;
    View contentView;

    private Handler handlerDialog = new FlowHistoryLoadingHandler(FlowHistoryFragment.this);
    Handler handler = new FlowHistoryResultHandler(FlowHistoryFragment.this);


    /**
     * 加载没有流量容的图片
     */
    void showState(int state) {
        // Switches between the empty panel and the grid. Example: showState(0) shows ll_no_data
        // and hides gv_flow_his. Any value other than 0 or 1 changes nothing.
        switch (state) {
            case NO_DATA:
                ll_no_data.setVisibility(View.VISIBLE);
                gv_flow_his.setVisibility(View.GONE);
                break;
            case HAS_DATA:
                ll_no_data.setVisibility(View.GONE);
                gv_flow_his.setVisibility(View.VISIBLE);

                break;

        }
    }

    private void postMessage(String msg) {
        // Uses what 6 with the text as obj; sendRefreshMessage uses what 7 with no payload.
        Message message = Message.obtain(handlerDialog, 6, msg);
        handlerDialog.sendMessage(message);
    }

    private void initLoadingDialog() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pro_layout, null);
        LinearLayout msView = (LinearLayout) contentView.findViewById(R.id.pro_layout_LinearLayout_dialog);
        tvMsg = (TextView) contentView.findViewById(R.id.DialogTitle);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.PrecontentView);
        imageView.setVisibility(View.GONE);
        msView.setVisibility(View.GONE);
        tvMsg.setText("请稍后...");
        loadingDialog = new ProgressDialog(context, 2131296258);
        // The back key can cancel, but an outside touch cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new FlowHistoryDismissListener(FlowHistoryFragment.this));
    }

    final void sendRefreshMessage() {
        handlerDialog.sendEmptyMessage(7);
    }

    private void initAdapter() {
        // The adapter gets only the context; fList is not passed to it here.
        fAdapter = new FlowHisAdapter(context);
        gv_flow_his.setAdapter(fAdapter);
        gv_flow_his.setOnItemClickListener(this);
    }

    private void findViews() {
        gv_flow_his = (GridView) view.findViewById(R.id.gv_flow_his);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
    }

    private void initData() {
        context = getActivity();
        fList = new ArrayList();
    }

    public void getFlowPackageConsumingRecordList(boolean _isRefresh) {
        // The loading message is posted only for a non-refresh call; a refresh call goes straight
        // to the request.
        if (!_isRefresh) {
            postMessage(getString(R.string.loading));
        }
        DataGetter.setListener(new FlowHistoryDataListener(FlowHistoryFragment.this));
        DataGetter.flowpackageGetConsumingRecord(context, "", "", "", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_flow_history, container, false);
        // context must be set before the adapter and dialog are built, and the views must be found
        // before the adapter is attached to the grid.
        initData();
        findViews();
        initAdapter();
        initLoadingDialog();
        isFirst = false;
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
