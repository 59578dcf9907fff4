/*
 * Base fragment activity whose screens sit under a header with two side-by-side titles that act as
 * a two-way switch. setContentView inflates that header, keeps its back, title, second title and
 * right image views in fields, and places the given layout inside it. Every other method works on
 * those fields, so setContentView must run first. setWhichTitlePressed restyles both titles so
 * that one looks selected, and the remaining setters change text, visibility, size and click
 * handling one title at a time.
 */
package com.torritix.entranceguard_sh.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;
import com.torritix.entranceguard_sh.util.PxReverseDip;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * These are the only values setWhichTitlePressed acts on; any other value changes nothing.
     */
    public static final int TITLE_ONE = 0;
    public static final int TITLE_TWO = 1;
    ImageView rightInfo;
    public ImageView back_image;
    public TextView title;
    public TextView title2;

    /**
     * Applies the same visibility to both titles at once.
     */
    public void setCenterTitleIsVisible(int flag) {
        this.title.setVisibility(flag);
        this.title2.setVisibility(flag);
    }

    /**
     * Unlike BaseActivity's version, this override is not final; a subclass that replaces it
     * without calling it leaves the title fields null.
     */
    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        RelativeLayout header = (RelativeLayout) inflater.inflate(R.layout.header_fragment_two, null);
        RelativeLayout titleBar = (RelativeLayout) header.findViewById(R.id.rl_title);
        this.back_image = ((ImageView) titleBar.findViewById(R.id.back_image));
        this.title = ((TextView) titleBar.findViewById(R.id.title));
        this.title2 = ((TextView) titleBar.findViewById(R.id.title_two));
        this.rightInfo = ((ImageView) titleBar.findViewById(R.id.right_info));
        ((LinearLayout) header.findViewById(R.id.ll_view)).addView(inflater.inflate(layoutResID, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        super.setContentView(header);
    }

    public void setLeftButtonIsVisible(int flag) {
        this.back_image.setVisibility(flag);
    }

    public void setOnClickBack(View.OnClickListener l) {
        this.back_image.setOnClickListener(l);
    }

    public void setRightBackground(Drawable drawable, View.OnClickListener l) {
        this.rightInfo.setBackground(drawable);
        this.rightInfo.setOnClickListener(l);
    }

    public void setRightIsImageVisible(int flag) {
        this.rightInfo.setVisibility(flag);
    }

    public void setRightOnclick(View.OnClickListener l) {
        this.rightInfo.setOnClickListener(l);
    }

    /**
     * Ignores null or empty text and keeps the current first title.
     */
    public void setTitle(String s) {
        if (!TextUtils.isEmpty(s))
            this.title.setText(s);
    }

    public void setTitle1IsVisible(int flag) {
        this.title.setVisibility(flag);
    }

    public void setTitle1OnClick(View.OnClickListener l) {
        this.title.setOnClickListener(l);
    }

    /**
     * The size is in sp, so it follows the user's font scale.
     */
    public void setTitle1TextSize(float size) {
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Follows the same rule as setTitle, applied to the second title.
     */
    public void setTitle2(String s) {
        if (!TextUtils.isEmpty(s))
            this.title2.setText(s);
    }

    public void setTitle2IsVisible(int flag) {
        this.title2.setVisibility(flag);
    }

    public void setTitle2OnClick(View.OnClickListener l) {
        this.title2.setOnClickListener(l);
    }

    /**
     * The size is in sp, the same as for the first title.
     */
    public void setTitle2TextSize(float size) {
        this.title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Styles the chosen title as pressed and the other as normal by swapping their text colours
     * and left and right background drawables. Both titles are forced visible and wrap their
     * content. Padding is converted from dp through PxReverseDip.dip2px: 20 on each outer edge, 10
     * on the edges the titles share, and 2 above and below, which mirrors the padding of the two
     * titles.
     */
    public void setWhichTitlePressed(int which, Context context) {
        int outer = PxReverseDip.dip2px(context, 20.0F);
        int vertical = PxReverseDip.dip2px(context, 2.0F);
        int inner = PxReverseDip.dip2px(context, 10.0F);
        switch (which) {
            // The first title gets the pressed colour and the left1 drawable; the second gets
            // nor_white and the right2 drawable.
            case TITLE_ONE:
                this.title.setVisibility(View.VISIBLE);
                this.title.setPadding(outer, vertical, inner, vertical);
                this.title.setTextColor(getResources().getColor(R.color.pressed));
                // This replaces the layout params the header layout gave.
                this.title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.title.setBackground(getResources().getDrawable(R.drawable.fragment_title_left1));
                this.title2.setVisibility(View.VISIBLE);
                this.title2.setPadding(inner, vertical, outer, vertical);
                this.title2.setTextColor(getResources().getColor(R.color.nor_white));
                this.title2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.title2.setBackground(getResources().getDrawable(R.drawable.fragment_title_right2));
                break;
            // This case is the mirror of TITLE_ONE: the second title takes the pressed colour and
            // right1, and the first takes nor_white and left2.
            case TITLE_TWO:
                this.title.setVisibility(View.VISIBLE);
                this.title.setPadding(outer, vertical, inner, vertical);
                this.title.setTextColor(getResources().getColor(R.color.nor_white));
                this.title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.title.setBackground(getResources().getDrawable(R.drawable.fragment_title_left2));
                this.title2.setVisibility(View.VISIBLE);
                this.title2.setPadding(inner, vertical, outer, vertical);
                this.title2.setTextColor(getResources().getColor(R.color.pressed));
                this.title2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.title2.setBackground(getResources().getDrawable(R.drawable.fragment_title_right1));
                break;
            default:
                break;
        }
    }
}
