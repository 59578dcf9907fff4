/*
 * Binds purchase records to list rows. Each row shows the product name and the price, with
 * StringUtil.takeOutDecimalPoint applied to the amount and a yuan sign in front. It also shows a
 * data description and a month-day purchase date cut from pay_time.
 */
package com.torritix.entranceguard_sh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseAdapter;
import com.torritix.entranceguard_sh.entity.FlowConsumingRecordInfo;
import com.torritix.entranceguard_sh.util.StringUtil;

/**
 * 
 * 流量购买历史记录适配器
 */
public class FlowHisAdapter extends BaseAdapter {
	private TextView tv_money;
	private TextView tv_flow_how;
	private TextView tv_flow_how2;
	private Context context;
	private TextView tv_time;

	public FlowHisAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_his_list_view_item;
	}

	@Override
	public void onInitView(View view, int pos) {
		tv_money = (TextView) findView(view, R.id.tv_flow_price);
		tv_flow_how = (TextView) findView(view, R.id.tv_pay_flow_how);
		tv_flow_how2 = (TextView) findView(view, R.id.tv_pay_flow_how2);
		tv_time = (TextView) findView(view, R.id.tv_flow_date);
		// A null item leaves all four text views as they are.
		FlowConsumingRecordInfo pwd = (FlowConsumingRecordInfo) getItem(pos);
		if (pwd != null) {
			tv_flow_how.setText(pwd.getPro_name());// 产品名称
			tv_money.setText("¥"+StringUtil.takeOutDecimalPoint(pwd.getAmount(), "."));// 金额
			tv_flow_how2.setText("3G/4G国内流量:" + pwd.getPro_name());// 流量描述
			tv_time.setText("购买日期:"+formatDate(pwd.getPay_time()));// 付款时间
		}
	}

	/**
	 * 字符串格式化处理
	 */
	private String formatDate(String time) {
		// Characters 4 to 7 become month and day: "00001105" gives "11月05日".
		String final_str = "";
		// Empty or null input gives an empty date, but a non-empty string shorter than 8
		// characters throws StringIndexOutOfBoundsException in substring.
		if (!"".equals(time) && time != null) {
			String temp = time.substring(4, 8);
			final_str = temp.substring(0, 2) + "月" + temp.substring(2, 4) + "日";
		}
		return final_str;
	}
}
