/*
 * Shows two expandable groups, a company list and an inside-booking list, loaded on request
 * through DataGetter. Both lists are held inside companyGroups, so getCompanyInfo reads the same
 * objects that the loaders clear. Show and dismiss requests for the loading dialog go as messages
 * 0 and 1 to insideBookHandler. onResume empties both lists, so their data is requested again
 * after the screen returns.
 */
package com.torritix.entranceguard_sh.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuardActivity extends BaseActivity {
	ExpandableListView exListView;
	GuardExpandableAdapter exAdapter;
	/**
	 * Group 0 is companyList and group 1 is insideBookList. The entries are the same list objects,
	 * not copies, so clearing a list also empties its group.
	 */
	List<List<HashMap<String, String>>> companyGroups;
	List companyList;
	View contentView;
	ProgressDialog loadingDialog;
	TextView tvMsg;
	List insideBookList = null;
	String companyId=null;

	Handler insideBookHandler = new GuardHandler(this);
	Handler companyHandler = new GuardListHandler(this);

	@SuppressLint("InflateParams")
	private void initLoadingDialog() {
		contentView = LayoutInflater.from(this).inflate(R.layout.custom_progress_dialog, null);
		LinearLayout llCircle = (LinearLayout)contentView.findViewById(R.id.ll_circle);
		tvMsg = (TextView)contentView.findViewById(R.id.tv_msg);
		ImageView loadingImage = (ImageView)contentView.findViewById(R.id.pbProgressImage);
		loadingImage.setVisibility(View.GONE);
		llCircle.setVisibility(View.GONE);
		tvMsg.setText("请稍后");		
		loadingDialog = new ProgressDialog(this,R.style.Theme_Transparent_dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new GuardDismissListener(this));
	}

	private void showDialogMessage(String message) {
		insideBookHandler.sendMessage(Message.obtain(insideBookHandler, 0, message));
	}
	final void dismissLoading() {
		insideBookHandler.sendEmptyMessage(1);
	}

	final void loadCompanyList() {
		// The loading message only appears when the list was empty before this call, such as the
		// first load after onResume. A reload while rows are listed clears them without showing
		// the dialog.
		if (companyList.size() == 0) {
			showDialogMessage(getString(R.string.msg_loading));
		}
		companyList.clear();
		exAdapter.notifyDataSetChanged();
		DataGetter.setListener(new CompanyListListener(this));
		DataGetter.companygetCompanyInfoN(this);
	}
	/**
	 * indexCompany picks the group and indexDeparts the row. For example, (0, 2) reads "companyid"
	 * from the third map in companyList, which is kept in companyId before the request is sent.
	 */
	public void getCompanyInfo(int indexCompany, int indexDeparts) {
	        showDialogMessage(getString(R.string.msg_loading));
		companyId = (String) ((HashMap) ((List) companyGroups.get(indexCompany)).get(indexDeparts)).get("companyid");
		DataGetter.setListener(new CompanyInfoListener(this));
		DataGetter.companygetCompanyInfoById(this, companyId);
	}
	public void loadInsideBookData(){
		// Same rule as loadCompanyList: the dialog shows only when nothing was listed yet.
		if (insideBookList.size() == 0) {
			showDialogMessage(getString(R.string.msg_loading));
		}
		insideBookList.clear();
		exAdapter.notifyDataSetChanged();
		DataGetter.setListener(new InsideBookListListener(this));
		DataGetter.departmentgetDepartmentInfoN(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jmm_guard);
		setTitle("门禁");
		setRightIsImageVisible(View.INVISIBLE);
		setOnClickBack(new CloseGuardListener(this));
		// The lists must exist and sit in companyGroups before setExListView attaches the adapter
		// and before onResume clears them.
		companyGroups = new ArrayList<>();
		companyList = new ArrayList<>();
		companyGroups.add(companyList);
		insideBookList = new ArrayList<>();
		companyGroups.add(insideBookList);
		setExListView();
		initLoadingDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both lists end up empty here, so the next load call for either one will show the loading
		// dialog.
		companyList.clear();
		insideBookList.clear();
		exAdapter.notifyDataSetChanged();
	}

	public void setExListView() {
		this.exListView = ((ExpandableListView) findViewById(R.id.Guard_exListView));
		this.exAdapter = new GuardExpandableAdapter(this,this);
		this.exListView.setAdapter(this.exAdapter);
		this.exListView.setOnChildClickListener(new GuardChildClickListener(this));
		this.exListView.setOnGroupClickListener(new GuardGroupClickListener(this));
		this.exListView.setOnGroupExpandListener(new GuardGroupExpandListener(this));
	}
}
