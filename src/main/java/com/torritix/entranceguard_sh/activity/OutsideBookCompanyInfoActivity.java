/*
 * Shows one company's details from the serialized map passed as "hmCompany": its intro converted
 * to half-width, address, phone and, when a logo path exists, a logo handled by a background
 * loader. A toggle collapses or expands the intro. The book button forwards the same map to the
 * customer-info screen. The map sits in a static field that all instances share.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.util.NetWorkUtil;

import java.util.HashMap;

public class OutsideBookCompanyInfoActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView logoView;
	TextView introView;
	TextView toggleButton;
	TextView bookButton;

	TextView addressView;
	TextView phoneView;

	String logoPath;
	Bitmap logoBitmap;
	/** 获取介绍的行数 */
	int introLineCount = 0;

	static HashMap companyInfo = null;

	Handler handler = new OutsideBookCompanyInfoHandler(this);

	// 全角转半角
	public static String ToDBC(String input) {
		// Converts full-width characters to half-width. 12288 becomes an ASCII space, and 65281 to
		// 65374 drop by 65248, so 65313 (full-width A) becomes 65 (A). Every other character is
		// kept, and input must not be null.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCompanyInfo_book:
			// Without a network the user is told and stays on this screen. Otherwise this screen
			// finishes after starting the next one, so Back does not return to it.
			if (!NetWorkUtil.isAvailableNetWork(this)) {
				Toast.makeText(this, getString(R.string.text_check_network),
						Toast.LENGTH_LONG).show();
				return;
			}
			Intent toCustomerInfo = new Intent();
			toCustomerInfo.putExtra("hmCompany", companyInfo);
			toCustomerInfo.setClass(this, OutsideCustomerInfoActivity.class);
			startActivity(toCustomerInfo);
			this.finish();
			break;
		case R.id.tvCompanyInfo_toggle:
			introLineCount = introView.getLineCount();
			// The button's label is the state, with "收起" meaning expanded. An intro of three lines
			// or fewer is never resized, only relabelled.
			if (toggleButton.getText().toString().equals("收起")) {
				if (introLineCount > 3)
					introView.setLines(3);
				toggleButton.setText("展开详情");
			} else {
				if (introLineCount > 3)
					introView.setLines(introLineCount);
				toggleButton.setText("收起");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myoutsidecompanyinfo);
		setRightIsImageVisible(View.INVISIBLE);
		setOnClickBack(new OutsideBookCompanyInfoBackListener(this));
		logoView = (ImageView) findViewById(R.id.ivCompanyInfo_logo);
		introView = (TextView) findViewById(R.id.tvCompanyInfo_intro);
		toggleButton = (TextView) findViewById(R.id.tvCompanyInfo_toggle);
		addressView = (TextView) findViewById(R.id.tvCompanyInfo_address);
		phoneView = (TextView) findViewById(R.id.tvCompanyInfo_phone);
		bookButton = (TextView) findViewById(R.id.btnCompanyInfo_book);

		toggleButton.setOnClickListener(this);

		bookButton.setOnClickListener(this);
		Intent intent = getIntent();
		companyInfo = (HashMap) intent.getSerializableExtra("hmCompany");
		// Without the map, the fields and title stay as the layout left them.
		if (companyInfo != null) {
			String companyName = (String) companyInfo.get("companyname");

			setTitle("公司详情");

			String companyIntro = ToDBC((String) companyInfo
					.get("companyintro"));

			introView.setText("\b\b\b\b" + companyIntro);

			CharSequence address = (CharSequence) companyInfo.get("companyaddr");
			addressView.setText(address);

			CharSequence phone = (CharSequence) companyInfo.get("companytelno");
			phoneView.setText(phone);

			logoPath = (String) companyInfo.get("logopath");
			if (logoPath != null) {
				new OutsideBookCompanyInfoImageLoader(this).start();
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// A new expand task starts on every focus change, whether the window gains or loses focus.
		new OutsideBookCompanyInfoExpandTask(this).execute();

	}

}
