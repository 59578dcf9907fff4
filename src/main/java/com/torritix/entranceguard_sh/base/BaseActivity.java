/*
 * Base activity that wraps every screen's layout under a shared title bar and offers helpers to
 * drive that bar. setContentView inflates the header, stores its back, title, right image and
 * notify views in public fields, and nests the given layout inside it. All the title-bar helpers
 * use those fields, so they work only after setContentView has run. openActivity starts another
 * activity by class, optionally passing extras.
 */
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

public class BaseActivity extends Activity {
    public ImageView back_image;
    public ImageView right_info;
    public RelativeLayout rl_title;
    public TextView title;
    public Button notify_hint;

    public void openActivity(Class activityClass) {
        openActivity(activityClass, null);
    }

    /**
     * Builds an explicit intent for the given class; a null extras bundle adds nothing to it.
     */
    public void openActivity(Class activityClass, Bundle extras) {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.setClass(this, activityClass);
        startActivity(intent);
    }

    public void setCenterTitleIsVisible(int visibility) {
        this.title.setVisibility(visibility);
    }

    /**
     * Declared final so subclasses cannot skip the header wrapping; the screen's own layout fills
     * the header's ll_view container at match-parent width and height.
     */
    @Override
    public final void setContentView(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.header_common, null);
        this.rl_title = ((RelativeLayout) header.findViewById(R.id.rl_title));
        this.back_image = ((ImageView) this.rl_title.findViewById(R.id.back_image));
        this.title = ((TextView) this.rl_title.findViewById(R.id.title));
        this.right_info = ((ImageView) this.rl_title.findViewById(R.id.right_info));
        this.notify_hint = ((Button) this.rl_title.findViewById(R.id.notify_hint));
        ((LinearLayout) header.findViewById(R.id.ll_view)).addView(inflater.inflate(layoutResID, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        super.setContentView(header);
    }

    public void setLeftButtonIsVisible(int visibility) {
        this.back_image.setVisibility(visibility);
    }

    public void setOnClickBack(View.OnClickListener listener) {
        this.back_image.setOnClickListener(listener);
    }

    public void setRightBackground(Drawable background, View.OnClickListener listener) {
        this.right_info.setBackground(background);
        this.right_info.setOnClickListener(listener);
    }

    public void setRightIsImageVisible(int visibility) {
        this.right_info.setVisibility(visibility);
    }

    public void setRightOnclick(View.OnClickListener listener) {
        this.right_info.setOnClickListener(listener);
    }

    /**
     * This overload of Activity.setTitle takes a String, so calls with String arguments land here;
     * null or empty text keeps the current title.
     */
    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.title.setText(text);
        }
    }
}
