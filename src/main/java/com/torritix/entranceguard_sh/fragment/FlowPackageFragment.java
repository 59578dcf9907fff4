/*
 * Shows purchasable flow packages in a grid, with a tappable service phone number, and opens a
 * detail screen for a chosen package. onCreateView sets context and fList, finds the views, wires
 * the adapter and the phone link, builds the loading and service-call dialogs, then starts the
 * product-list request. The request comes last because it posts the loading message. Tapping the
 * number shows the call dialog. Tapping a package bundles that fList entry, a flag and callno for
 * FlowDetailActivity.
 */
package com.torritix.entranceguard_sh.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.activity.FlowDetailActivity;
import com.torritix.entranceguard_sh.adapter.FlowPackAdapter;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.dialog.CusDialog2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 流量包界面
 */
public class FlowPackageFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View view;
    Context context;
    FlowPackAdapter fAdapter;
    List fList;
    private GridView gv_flow_pack;
    private TextView tv_tel;

    //Dialog
    ProgressDialog loadingDialog;
    CusDialog2 serviceCallDialog;
    TextView tvMsg;
    View contentView;
    /**
     * Package-visible and never assigned in this class; whatever it holds when a package is
     * tapped, possibly null, is passed on.
     */
    String callno;

    private Handler handlerDialog = new FlowPackageLoadingHandler(FlowPackageFragment.this);
    Handler handler = new FlowPackageResultHandler(FlowPackageFragment.this);

    private void postMessage(String msg) {
        // Queues what 6 with the text as obj; sendRefreshMessage queues what 7 with no payload.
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
        loadingDialog.setOnDismissListener(new FlowPackageDismissListener(FlowPackageFragment.this));
    }

    final void sendRefreshMessage() {
        handlerDialog.sendEmptyMessage(7);
    }

    private void initServiceCallDialog() {
        // The same inflated view is used as the dialog content and is also given to
        // FlowPackageServiceCallListener.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View serviceCallView = inflater.inflate(R.layout.service_call_dialog_layout, null);
        serviceCallDialog = new CusDialog2.Builder(context)
                .setContentView(serviceCallView)
                .setPositiveButton(getResources().getString(R.string.dialog_positive_call),
                        getResources().getColor(R.color.exit_dialog_positive_btn_color),
                        new FlowPackageServiceCallListener(FlowPackageFragment.this, serviceCallView))
                .setNegativeButton(R.string.dialog_negative,
                        new FlowPackageCancelListener(FlowPackageFragment.this)).create();
    }

    private void initAdapter() {
        fAdapter = new FlowPackAdapter(context);
        // fList is not handed to the adapter, yet onItemClick indexes fList by grid position, so
        // fList must hold the same items in the same order as the adapter shows.
        gv_flow_pack.setAdapter(fAdapter);
        gv_flow_pack.setOnItemClickListener(this);
        tv_tel.setOnClickListener(this);
        // The number is wrapped in an underline tag and parsed by Html.fromHtml, so it shows
        // underlined.
        tv_tel.setText(Html.fromHtml("<u>" + "55501234" + "</u>"));
    }

    private void findViews() {
        gv_flow_pack = (GridView) view.findViewById(2131034280);
        tv_tel = (TextView) view.findViewById(R.id.tv_tel2);
    }

    private void initData() {
        context = getActivity();
        fList = new ArrayList();
    }

    public void getFlowPackageList(boolean _isRefresh) {
        // The loading message is posted only for a non-refresh call.
        if (!_isRefresh) {
            postMessage(getString(R.string.loading));
        }
        DataGetter.setListener(new FlowPackageDataListener(FlowPackageFragment.this));
        DataGetter.flowpackageGetProductList(context);
    }

    @Override
    public void onClick(View v) {
        // Only tv_tel2 reacts. serviceCallDialog must already exist, and onCreateView builds it
        // before the view is returned.
        switch (v.getId()) {
            case R.id.tv_tel2:
                serviceCallDialog.show();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_flow_package, container, false);
        // context comes first, then the views and adapter that need it, then both dialogs, and the
        // request that posts the loading message comes last.
        initData();
        findViews();
        initAdapter();
        initLoadingDialog();
        initServiceCallDialog();
        getFlowPackageList(false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, FlowDetailActivity.class);
        Bundle bundle = new Bundle();
        // The entry is cast to Serializable, so a non-Serializable item throws ClassCastException;
        // "flag" names this fragment as the source screen.
        bundle.putSerializable("FlowPackProduct", (Serializable) fList.get(position));
        bundle.putString("flag", "FlowPackageFragment");
        bundle.putString("callno", callno);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
