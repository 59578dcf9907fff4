/*
 * Lists items fetched from the server. onCreate configures the shared image loader, sets
 * placeholder image options and prepares the loading dialog. It then shows that dialog, sets
 * PerentialListListener on DataGetter and calls ActivitygetActivityN with "0" and "100". Item taps
 * go to PerentialItemClickListener, and the loading dialog is shown and dismissed by messages 0
 * and 1 to dialogHandler.
 */
package com.torritix.entranceguard_sh.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.torritix.entranceguard_sh.constant.DataGetter;
import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class PerentialInfoActivity extends BaseActivity {

	ListView perential_list;

	LinearLayout perential_list_layout;

	/**
	 * Created empty in onCreate before the request is sent.
	 */
	ArrayList datas;

	PerentialAdapter perentialAdapter;
	SharedPreferences sp;
	ProgressDialog loadingDialog;
	View contentView;
	TextView tvMsg;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	private void initViews() {
		perential_list_layout = (LinearLayout) findViewById(R.id.perential_list_layout);
		// The list layout starts hidden.
		perential_list_layout.setVisibility(View.GONE);
		perential_list = (ListView) findViewById(R.id.perential_list);
		perential_list.setOnItemClickListener(new PerentialItemClickListener(this));

		right_info.setVisibility(View.INVISIBLE);
		back_image.setOnClickListener(new PerentialBackListener(this));
	}

	/**
	 * Posts what=0 with the text as obj to dialogHandler rather than showing the dialog directly.
	 */
	final void showLoadingDialog(String message) {
		dialogHandler.sendMessage(Message.obtain(dialogHandler, 0, message));
	}

	private void initLoadingDialog() {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_progress, null);
		LinearLayout progressBarLayout = (LinearLayout) contentView
				.findViewById(R.id.progressBarLayout);
		tvMsg = (TextView) contentView.findViewById(R.id.loading_msg);
		ImageView loading_img = (ImageView) contentView
				.findViewById(R.id.loading_img);
		loading_img.setVisibility(View.GONE);
		progressBarLayout.setVisibility(View.GONE);

		tvMsg.setText("请稍后");
		loadingDialog = new ProgressDialog(this, R.style.loading_dialog);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnDismissListener(new PerentialDismissListener(this));
	}

	/**
	 * Posts what=1 to dialogHandler.
	 */
	final void dismissLoadingDialog() {
		dialogHandler.sendEmptyMessage(1);
	}

	/**
	 * Created when the activity object is constructed, before onCreate runs.
	 */
	Handler dialogHandler = new PerentialInfoHandler(this);

	/**
	 * Uses the same loader configuration as the detail screen and is applied to the same
	 * singleton.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perential_info_activity);
		setTitle(getString(R.string.perentialInfo));
		initImageLoader(getApplicationContext());

		// empty_photo is shown while an image loads, when its URL is empty and when loading fails.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// Must come before showLoadingDialog further down, so the dialog exists when message 0
		// arrives.
		initLoadingDialog();
		datas = new ArrayList();
		sp = getSharedPreferences(EntranceGuardFileUtil.SP_NAME, Context.MODE_PRIVATE);
		initViews();
		showLoadingDialog(getString(R.string.getloadingdata));
		// The listener is set before the request is sent; "0" and "100" are passed as given.
		DataGetter.setListener(new PerentialListListener(this));
		DataGetter.ActivitygetActivityN(getApplicationContext(), "0", "100");
	}
}
