/*
 * Offers an app update: reads the download url and size from the launching intent, shows the size,
 * and starts the download through Upgrade when download is tapped. Progress and results come back
 * through UpgradeCallback, which posts coded messages to UpgradeHandler. That handler reads
 * progress, fileAddress and download_progress straight from this activity, so those fields are
 * package-visible. Any way of leaving the activity cancels the download in onDestroy.
 */
package com.torritix.entranceguard_sh.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.constant.Upgrade;

public class UpgradeDialogActivity extends Activity implements View.OnClickListener{
	private static final int DOWNLOAD_COMPLETE = 1;
	private static final int DOWNLOAD_UPDATE = 2;
	
	/**
	 * Byte count from the intent's size extra; 0 when the extra is missing.
	 */
	private double size;
	
	ProgressBar download_progress;
	private TextView updateDesc, progress_text;
	private Button btn_download, btn_cancel;
	
	private String url;
	String fileAddress ;	// 文件存放地
	int progress ;
	/**
	 * Stops repeated taps on download from starting a second download; only the cancel button
	 * clears it.
	 */
	private boolean isDownLoading = false ;	// 是否正在下载
	Handler handler = new UpgradeHandler(UpgradeDialogActivity.this);
	
    private void initViews() {
    	download_progress = (ProgressBar) findViewById(R.id.download_progress);
    	download_progress.setProgress(0);
    	progress_text = (TextView) findViewById(R.id.progress_text);
    	// size is a double, so a 1024-byte file is shown as 1024.0.
    	progress_text.setText("文件大小 ："+size+"字节");
    	updateDesc = (TextView) findViewById(R.id.updateDesc);
    	btn_download = (Button) findViewById(R.id.btn_download);
    	btn_cancel = (Button) findViewById(R.id.btn_cancel);
    	btn_download.setOnClickListener(this);
    	btn_cancel.setOnClickListener(this);
    }
    
    private void resetDownloadState(){
    	isDownLoading = false;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_upgrade);
		// The callback is registered before any download can start, so the first events already
		// reach this activity.
		Upgrade.setCallback(new UpgradeCallback(this));
		url = getIntent().getStringExtra("url");
		size = getIntent().getLongExtra("size", 0);
		// UpgradeHandler hands this path to the package installer when message 1 arrives.
		fileAddress = Environment.getExternalStorageDirectory() + "/Elite/update.apk";
		initViews();
	}

	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.btn_download :
                if (!isDownLoading) {
                    isDownLoading = true;
                    Toast.makeText(UpgradeDialogActivity.this, "开始下载", Toast.LENGTH_LONG).show();
                    Upgrade.download(url);
                }
                break;

            case R.id.btn_cancel:
                resetDownloadState();
                finish();
                break;

            default:
                break;
        }		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every exit, including after the completion and failure paths have finished the
		// activity.
		Upgrade.cancel();
	}
}
