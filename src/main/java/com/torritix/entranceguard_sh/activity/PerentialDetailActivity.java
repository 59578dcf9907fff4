/*
 * Shows one item's detail: a name, content text and an image taken from the "name", "content" and
 * "url" intent extras. Each onCreate configures the shared Universal Image Loader singleton, then
 * displays the image with rounded corners and memory and disk caching.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.base.BaseActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class PerentialDetailActivity extends BaseActivity {

	private ImageView detail_perential_logo;
	private TextView detail_intro;
	private TextView detail_name;
	private String content;
	private String url;
	private String name;

	/**
	 * Must run after setContentView; right_info and back_image come from BaseActivity.
	 */
	private void initViews() {
		detail_perential_logo = (ImageView) findViewById(R.id.perential_logo);
		detail_name = (TextView) findViewById(R.id.perential_name);
		detail_intro = (TextView) findViewById(R.id.perential_content);
		right_info.setVisibility(View.INVISIBLE);
		back_image.setOnClickListener(new PerentialDetailBackListener(this));
	}

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	/**
	 * Sets lower-priority loader threads, one cached size per image in memory, MD5-named disk
	 * cache files, last-in-first-out task order and debug logs.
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
		setContentView(R.layout.perential_detail_activity);
		setTitle(getString(R.string.perential_detail));
		initImageLoader(getApplicationContext());
		// RoundedBitmapDisplayer(20) rounds the image corners with a radius of 20.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		url = getIntent().getStringExtra("url");
		name = getIntent().getStringExtra("name");
		
		content = getIntent().getStringExtra("content");
		// Runs before the text and image are set, so the view fields are already assigned.
		initViews();
		detail_name.setText(name);
		detail_intro.setText(content);
		imageLoader.displayImage(url, detail_perential_logo,
				options);
	}
}
