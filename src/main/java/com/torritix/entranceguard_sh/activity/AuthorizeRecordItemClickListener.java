/*
 * Click listener of the authorisation record list that maps a tapped position to its record and
 * starts the confirm screen with that record's orderid.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torritix.entranceguard_sh.entity.AuthRecordItem;

import java.util.List;

/**
 * A tapped record opens its order on AuthorizeConfirmActicity, which fetches the order by orderid.
 */
class AuthorizeRecordItemClickListener implements AdapterView.OnItemClickListener {
	final AuthorizeRecordActivity activity;
	final List records;

	AuthorizeRecordItemClickListener(AuthorizeRecordActivity activity, List records) {
		this.activity = activity;
		this.records = records;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the pull-down header, so position 1 reads records.get(0).
		Intent intent = new Intent(activity, AuthorizeConfirmActicity.class);
		// records must be the list the adapter shows; tapping row 0 gives index -1 and throws
		// IndexOutOfBoundsException.
		intent.putExtra("orderid", ((AuthRecordItem) records.get(position - 1)).orderid);
		activity.startActivity(intent);
	}
}
