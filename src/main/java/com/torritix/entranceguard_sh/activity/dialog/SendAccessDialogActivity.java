/*
 * Shows the send-access layout as a dialog-style window whose close text view finishes the
 * activity; the activity is its own click listener.
 */
package com.torritix.entranceguard_sh.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

public class SendAccessDialogActivity extends Activity implements View.OnClickListener{

    TextView closeView;

    @Override
    public void onClick(View v) {
        // Only the close view is registered with this listener, so any other id falls through with
        // no effect.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_access_dialog);
        // Makes the window span the screen width but only grow as tall as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        closeView = (TextView) findViewById(R.id.close);
        closeView.setOnClickListener(SendAccessDialogActivity.this);
    }
}
