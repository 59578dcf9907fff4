/*
 * Click handler that opens WhatCAActivity from LoginActivity with a plain startActivity, so
 * nothing comes back to the login screen when it closes.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;
import android.view.View;

class WhatCaClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    WhatCaClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(loginActivity, WhatCAActivity.class);
        loginActivity.startActivity(intent);
    }
}
