/*
 * Intercepts clicks on the guard list's group headers; only group 2, the authorize entry, acts. It
 * reads a syncing flag from the app's private shared preferences and opens
 * AuthorizeEntranceActivity only when no key sync is marked as running; otherwise it shows a
 * toast.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;

class GuardGroupClickListener implements ExpandableListView.OnGroupClickListener{

	GuardActivity activity ;
	GuardGroupClickListener(GuardActivity a) {
		activity = a ;
	}

	@Override
	public boolean onGroupClick(ExpandableListView v, View view, int index,
			long id) {
		switch (index) {
		case 2:
			// 授权门禁
			SharedPreferences sp = activity.getSharedPreferences(
					EntranceGuardFileUtil.SP_NAME,
					Context.MODE_PRIVATE);
			boolean isSyning = sp.getBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false);
			if (!isSyning) {
				Intent intent = new Intent();
				intent.setClass(activity, AuthorizeEntranceActivity.class);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, "正在同步钥匙",
						Toast.LENGTH_LONG).show();
			}

			// Collapsed right away so the childless group never stays open.
			activity.exListView.collapseGroup(2);
			break;
		default:

			break;
		}
		return false;
	}

}
