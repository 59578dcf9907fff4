/*
 * Checks the status table read from the card after the confirm reply. A "9000" reply with a
 * 256-character table starts table initialisation if it holds sixteen F characters in a row.
 * Otherwise it sends message 1 to conTO, sets the push alias to cardId and opens MainActivity. Any
 * other reply does nothing here.
 */
package com.torritix.entranceguard_sh.activity;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.mirotra.operator.base.BaseCallback;
import com.mirotra.operator.baseimpl.TaskFactory;

import java.util.ArrayList;
import java.util.List;

class CardVerifyCallback implements BaseCallback {
    final LoginFlowListener loginFlowListener;

    CardVerifyCallback(LoginFlowListener loginFlowListener) {
        this.loginFlowListener = loginFlowListener;
    }

    @Override
    public void callback(String orign, int tag, String[] ret) {
        if (ret[0].equals("9000") && ret[1].length() == 256) {
            //验证状态表，
            //如果状态表中含有全F，则初始化状态表
            if (ret[1].contains("FFFFFFFFFFFFFFFF")) {
                List<BaseCallback> tasks = new ArrayList<>();
                tasks.add(new InitTableDoneCallback(this));
                // InitTableDoneCallback ends the same way as the else branch once the table is set
                // up, but it does not set the push alias.
                loginFlowListener.activity.simManager.doTask(TaskFactory.getInitTable(loginFlowListener.activity.simManager.bConn, loginFlowListener.activity.getApplicationContext(), loginFlowListener.activity.simManager.getSectionkey(), tasks));
            } else {
                loginFlowListener.activity.conTO.sendEmptyMessage(1);
                JPushInterface.setAliasAndTags(loginFlowListener.activity, loginFlowListener.activity.cardId, null, null);
                Intent intent1 = new Intent(loginFlowListener.activity, MainActivity.class);

                loginFlowListener.activity.startActivity(intent1);
                loginFlowListener.activity.finish();
            }
        }
    }
}
