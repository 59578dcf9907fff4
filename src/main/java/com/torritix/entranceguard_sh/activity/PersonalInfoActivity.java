/*
 * Shows the signed-in staff member's stored profile (name, gender, phone, company and department)
 * as read through EntranceGuardFileUtil, with a button that opens ModifyePwActivity.
 * AvatarLoadThread loads the photo, and photoHandler messages apply it on the main thread.
 * onCreate calls findViews before setViews, which writes into the views findViews looks up.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;

import java.util.HashMap;

public class PersonalInfoActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView photoView;
	Bitmap photoBitmap;
	TextView modifyPwButton;
	TextView nameView;
	TextView genderView;
	TextView telView;
	TextView companyView;
	TextView departView;
	TextView jobTitleView;
	/**
	 * Static, so genderText and photoUrl are shared by every instance; setViews assigns photoUrl
	 * before AvatarLoadThread is started.
	 */
	static String genderText;
	static String photoUrl;

	/************************************** 动态获取个人照片 *************************************************/

	Handler photoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// what 0 carries a Bitmap, and null is ignored. 1 shows photoBitmap, set by
			// AvatarLoadThread. 2 falls back to the default icon.
			switch (msg.what) {

			case 0:

				if (msg.obj == null) {

					return;
				}
				photoView.setImageBitmap((Bitmap)(msg.obj));
				break;

			case 1:
				photoView.setImageBitmap(photoBitmap);
				break;

			case 2:
				photoView.setImageResource(R.drawable.default_icon);
				break;
			}

		}
	};

	/**
	 * Returns a new bitmap with rounded corners. roundPx divides the size rather than giving a
	 * radius: a 200x100 bitmap with roundPx 4 gets corner radii 50 and 25, and roundPx 2 gives a
	 * full ellipse.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);


		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, bitmap.getWidth() / roundPx,
				bitmap.getHeight() / roundPx, paint);

		// The rounded rectangle drawn first acts as a mask: SRC_IN keeps the bitmap's pixels only
		// where it is opaque, so the cleared corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		System.out.println("result" + String.valueOf(roundPx));
		return output;
	}

	// 设置属性
	private void findViews() {

		photoView = (ImageView) findViewById(R.id.iv_photo);
		modifyPwButton = (TextView) findViewById(R.id.tv_modifyPw);
		modifyPwButton.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.tv_name);
		genderView = (TextView) findViewById(R.id.tv_sex);
		telView = (TextView) findViewById(R.id.tv_tel);
		companyView = (TextView) findViewById(R.id.tv_company);
		departView = (TextView) findViewById(R.id.tv_department);
		jobTitleView = (TextView) findViewById(R.id.tv_job);
	}

	// 设置内容
	private void setViews() {

		// The map is read again on every setViews call, so it reflects the stored data at that
		// moment.
		HashMap user_infos = EntranceGuardFileUtil
				.readDataFromSDcard(getApplicationContext());

		String name, sex, tel, company, department;

		// Keys missing from the stored data give null. sex may be null, so the comparisons below
		// are made on the constant strings.
		name = (String) user_infos.get(EntranceGuardFileUtil.STAFFNAME);
		sex = (String) user_infos.get(EntranceGuardFileUtil.STAFFSEX);
		tel = (String) user_infos.get(EntranceGuardFileUtil.STAFFTELNO);
		company = (String) user_infos.get(EntranceGuardFileUtil.COMPANYNAME);
		department = (String) user_infos.get(EntranceGuardFileUtil.DEPARTNAME);
		photoUrl = (String) user_infos.get(EntranceGuardFileUtil.STAFFPIC);
		nameView.setText(name);
		telView.setText(tel);
		companyView.setText(company);
		departView.setText(department);
		/************************************** 动态获取个人照片 *************************************************/
		new AvatarLoadThread(this).start();

		/*************** 选择用户性别 *********************************************************/

		if ("m".equals(sex)) {
			// Only m and f are mapped. Any other value, null included, leaves genderView with its
			// layout text, and genderText keeps whatever an earlier instance set.
			genderText = "男";
			genderView.setText(genderText);
		} else if ("f".equals(sex)) {
			genderText = "女";
			genderView.setText(genderText);
		}

	}

	// 设置监听器
	private void setListeners() {
		setOnClickBack(new PersonalInfoBackListener(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perinfo);
		setTitle("个人信息");
		setRightIsImageVisible(View.INVISIBLE);
		setListeners();
		findViews();
		setViews();
	}

	@Override
	public void onClick(View target) {
		switch (target.getId()) {
		case R.id.tv_modifyPw:
			Intent intent1 = new Intent();
			intent1.setClass(getApplicationContext(), ModifyePwActivity.class);
			startActivity(intent1);
			break;
		}
	}
}
