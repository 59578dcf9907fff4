/*
 * Fills one grid cell from a FlowDetailInfo item, setting its icon and, when there is real text,
 * its info line. getContentView names the cell layout and onInitView binds one position, both as
 * overrides of the project BaseAdapter.
 */
package com.torritix.entranceguard_sh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseAdapter;
import com.torritix.entranceguard_sh.entity.FlowDetailInfo;

/**
 * 
 * 流量详细信息适配器
 */
public class FlowDetailAdapter extends BaseAdapter {
	/**
	 * These view fields hold only the cell currently being bound and are reassigned on every
	 * onInitView call.
	 */
	private ImageView iv_icon;
	private Context context;
	private TextView tv_info;
	
	public FlowDetailAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_flow_detail_grid_item;
	}

	@Override
	public void onInitView(View view, int pos) {	
		iv_icon = (ImageView) findView(view, R.id.iv_flow_que);
		tv_info = (TextView) findView(view, R.id.tv_flow_info);
		FlowDetailInfo pwd = (FlowDetailInfo) getItem(pos);
		if (pwd != null) {
			iv_icon.setImageResource(pwd.getIcon());
			String info = pwd.getInfo();
			// Empty, null and the literal string "null" leave the text view untouched.
			if (!"".equals(info)&&info!=null&&!"null".equals(info)) {
				tv_info.setText(info);
			}
		}
	}

}
