/*
 * Binds data-package products to list rows. The product name, passed through
 * StringUtil.takeOutDecimalPoint with "流", fills both the title and the description. The price
 * uses the same call with "." and gets a yuan sign in front.
 */
package com.torritix.entranceguard_sh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseAdapter;
import com.torritix.entranceguard_sh.entity.FlowPackProductInfo;
import com.torritix.entranceguard_sh.util.StringUtil;

/**
 * 
 * 流量包适配器
 */
public class FlowPackAdapter extends BaseAdapter {
	private TextView tv_money;
	private TextView tv_flow_how;
	private TextView tv_flow_how2;
	@SuppressWarnings("unused")
	private Context context;

	public FlowPackAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_package_list_view_item;
	}

	@Override
	public void onInitView(View view, int pos) {
		// The text-view fields are reassigned for each bound row and hold only the latest one.
		tv_money = (TextView) findView(view, R.id.tv_flow_price);
		tv_flow_how = (TextView) findView(view, R.id.tv_pay_flow_how);
		tv_flow_how2 = (TextView) findView(view, R.id.tv_pay_flow_how2);
		FlowPackProductInfo pwd = (FlowPackProductInfo) getItem(pos);
		// A null item leaves all three text views unchanged.
		if (pwd != null) {
			tv_flow_how.setText(StringUtil.takeOutDecimalPoint(pwd.getPro_name(), "流"));// 产品名称
			tv_money.setText("¥"+StringUtil.takeOutDecimalPoint(pwd.getPro_amount(), "."));// 金额
			tv_flow_how2.setText("3G/4G国内流量:"+StringUtil.takeOutDecimalPoint(pwd.getPro_name(), "流"));// 流量描述
		}
	}

}
