package com.torritix.entranceguard_sh.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

/**
 * Base for activities that share one title bar: back image, centre title, right icon and notify
 * button around each screen's own layout.
 */
public class BaseActivity extends Activity {
    public ImageView back_image;
    public ImageView right_info;
    public RelativeLayout rl_title;
    public TextView title;
    public Button notify_hint;

    public void openActivity(Class paramClass) {
        openActivity(paramClass, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void openActivity(Class paramClass, Bundle paramBundle) {
        Intent localIntent = new Intent();
        if (paramBundle != null) {
            localIntent.putExtras(paramBundle);
        }
        localIntent.setClass(this, paramClass);
        startActivity(localIntent);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; the header fields are set only once setContentView
     * has run, so call this after it.
     */
    public void setCenterTitleIsVisible(int paramInt) {
        this.title.setVisibility(paramInt);
    }

    /**
     * Final so every subclass gets the header: the given layout goes into ll_view under the shared
     * title bar, and the header fields are filled here.
     */
    @Override
    public final void setContentView(int paramInt) {
        LayoutInflater localLayoutInflater = getLayoutInflater();
        RelativeLayout localRelativeLayout = (RelativeLayout) localLayoutInflater.inflate(R.layout.header_common, null);
        this.rl_title = ((RelativeLayout) localRelativeLayout.findViewById(R.id.rl_title));
        this.back_image = ((ImageView) this.rl_title.findViewById(R.id.back_image));
        this.title = ((TextView) this.rl_title.findViewById(R.id.title));
        this.right_info = ((ImageView) this.rl_title.findViewById(R.id.right_info));
        this.notify_hint = ((Button) this.rl_title.findViewById(R.id.notify_hint));
        ((LinearLayout) localRelativeLayout.findViewById(R.id.ll_view)).addView(localLayoutInflater.inflate(paramInt, null), new LinearLayout.LayoutParams(-1, -1));
        super.setContentView(localRelativeLayout);
    }

    public void setLeftButtonIsVisible(int paramInt) {
        this.back_image.setVisibility(paramInt);
    }

    public void setOnClickBack(View.OnClickListener paramOnClickListener) {
        this.back_image.setOnClickListener(paramOnClickListener);
    }

    public void setRightBackground(Drawable paramDrawable, View.OnClickListener paramOnClickListener) {
        this.right_info.setBackground(paramDrawable);
        this.right_info.setOnClickListener(paramOnClickListener);
    }

    public void setRightIsImageVisible(int paramInt) {
        this.right_info.setVisibility(paramInt);
    }

    public void setRightOnclick(View.OnClickListener paramOnClickListener) {
        this.right_info.setOnClickListener(paramOnClickListener);
    }

    public void setTitle(String paramString) {
        // A null or empty title is ignored and the current text is kept.
        if (!TextUtils.isEmpty(paramString)) {
            this.title.setText(paramString);
        }
    }
}
