/*
 * Shows one door permission passed in as the "doorHM" map extra, with its intro and start time.
 * Tapping the send-access text opens SendAccessDialogActivity, and back presses go to
 * InfoCloseClickListener.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.activity.dialog.SendAccessDialogActivity;
import com.torritix.entranceguard_sh.base.BaseActivity;

import java.util.HashMap;

public class AuthorizeEntranceInfoActivity extends BaseActivity  implements View.OnClickListener {
    TextView sendAccessButton;
    TextView doorIntroView;
    TextView startTimeView;
    
	@Override
	public void onClick(View v) {
		// Only the send-access view opens the dialog, which starts without extras.
		if(v.getId() == R.id.txView_send_access){
			Intent intent = new Intent();
			intent.setClass(this, SendAccessDialogActivity.class);
			startActivity(intent);
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorize_info);
		setTitle("授权门禁");
		Intent intent = getIntent();
		// The map is the one AuthorizeEntranceActivity.onItemClick puts in the intent; if the
		// "doorintro" or "starttime" key is missing, that view gets null text.
		HashMap<String, String> hmDoorPermission = (HashMap<String, String>) intent
				.getSerializableExtra("doorHM");
		startTimeView=(TextView) findViewById(R.id.txView_startTime);
		doorIntroView=(TextView) findViewById(R.id.txView_doorIntro);
		sendAccessButton = (TextView)this.findViewById(R.id.txView_send_access);
		doorIntroView.setText(hmDoorPermission.get("doorintro"));
		startTimeView.setText(hmDoorPermission.get("starttime"));
		sendAccessButton.setOnClickListener(this);
		setOnClickBack(new InfoCloseClickListener(this));
	}
		
	}
