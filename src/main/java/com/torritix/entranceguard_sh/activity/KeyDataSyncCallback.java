/*
 * Turns the list of keys read from the card into a chain of key-write tasks that mirror the
 * activity's doorList. If any card key has no matching door, a delete-all task runs first, and its
 * reply passes an empty list to bkd.dataBack. Otherwise the write tasks are stored in
 * activity.tasks, and attachTaskCallbacks links them so each finished task starts the next. The
 * syncing flag in shared preferences is cleared on a null list, an empty task list or any
 * exception; otherwise the last TaskChainCallback clears it.
 */
package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.util.EntranceGuardFileUtil;
import com.mirotra.operator.base.BaseKeyData;
import com.mirotra.operator.base.Key;
import com.mirotra.operator.baseimpl.Task;
import com.mirotra.operator.baseimpl.TaskFactory;
import com.fenrinia.bluetooth43.BLECommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class KeyDataSyncCallback implements BaseKeyData {

  final AuthorizeEntranceActivity activity;

  KeyDataSyncCallback(AuthorizeEntranceActivity activity) {
    this.activity = activity;
  }

  /**
   * Replaces each task's callbacks with two TaskFactory.empty entries followed by a
   * TaskChainCallback carrying that task's index, overriding the lists given when the tasks were
   * built. It must run after activity.tasks is filled and before the first task starts.
   */
  private void attachTaskCallbacks() {
    for (int i = 0; i < this.activity.tasks.size(); i++) {
      ArrayList callbacks = new ArrayList();
      callbacks.add(TaskFactory.empty);
      callbacks.add(TaskFactory.empty);
      callbacks.add(new TaskChainCallback(this, i));
      ((Task) this.activity.tasks.get(i)).setCallbacks(callbacks);
    }
  }

  @Override
  public void dataBack(ArrayList list) {
    if (list == null) {
      this.activity.dialogHandler.sendEmptyMessage(6);
      this.activity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, 0).edit()
          .putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
    } else {
      try {
        // Starts from a fresh task list so tasks from an earlier sync are not replayed.
        this.activity.tasks = new ArrayList();
        // Any key on the card that matches no door entry causes all keys to be deleted first
        boolean deleteFlag = false;
        for (Key item : (ArrayList<Key>) list) {
          boolean matched = false;
          for (Object door : this.activity.doorList) {
            HashMap doorItem = (HashMap) door;
            // The door id must equal the hex form of the key id exactly; the first unmatched key
            // ends the scan and forces the delete.
            if (((String) doorItem.get("doorid")).equals(BLECommon.bytesToHexString(item.id))) {
              matched = true;
              break;
            }
          }
          if (!matched) {
            deleteFlag = true;
            break;
          }
        }
        if (deleteFlag) {
          ArrayList keyDeleteCallbacks = new ArrayList();
          keyDeleteCallbacks.add(new KeyDeleteCallback(this));
          this.activity.simManager.doTask(this.activity.simManager.getEntranceGuardKeyDelete(
              this.activity.getApplicationContext(), this.activity.simManager.getSectionkey(),
              keyDeleteCallbacks));
        } else {
          int i = 0;
          for (Object door2 : this.activity.doorList) {
            HashMap doorItem2 = (HashMap) door2;
            boolean isNew = true;
            String doorId = (String) doorItem2.get("doorid");
            byte[] byteDoor = BLECommon.hexStringToBytes(doorId);
            String validtime = ((String) doorItem2.get("starttime")).toUpperCase();
            String finaltime = ((String) doorItem2.get("finaltime")).toUpperCase();
            // An end time that is not exactly eight characters, including an empty one, is
            // replaced by "FFFFFFFF".
            if (finaltime.length() != 8) {
              finaltime = "FFFFFFFF";
            }
            String remainnum = (String) doorItem2.get("remainnum");
            int position = 0;
            Iterator it = list.iterator();
            while (it.hasNext()) {
              Key entranceGuard = (Key) it.next();
              if (BLECommon.bytesToHexString(entranceGuard.id).equals(doorId)) {
                isNew = false;
                position = entranceGuard.position;
                break;
              }
            }
            if (isNew) {
              ArrayList newCallbacks = new ArrayList();
              newCallbacks.add(TaskFactory.empty);
              ArrayList arrayList = this.activity.tasks;
              // New doors take slots after the existing keys, two apart: with three keys on the
              // card, the first new door gets (3 + 0) * 2 = 6 and the second gets (3 + 1) * 2 = 8.
              arrayList.add(this.activity.simManager.getEntranceGuardKeyModify(byteDoor, true,
                  this.activity.getApplicationContext(), ((list.size() + i) * 2), "01" + validtime + finaltime + remainnum,
                  "0000000000000000", this.activity.simManager.getSectionkey(), newCallbacks));
              i++;
            } else {
              ArrayList newCallbacks = new ArrayList();
              newCallbacks.add(TaskFactory.empty);
              // A door already on the card is rewritten in place at twice its key position, so
              // position 2 gives offset 4.
              this.activity.tasks.add(this.activity.simManager.getEntranceGuardKeyModify(byteDoor,
                  false, this.activity.getApplicationContext(), (position * 2),
                  "01" + validtime + finaltime + remainnum, "", this.activity.simManager.getSectionkey(), newCallbacks));
            }
          }
          attachTaskCallbacks();
          // Only the first task is started here; TaskChainCallback launches the rest in order.
          if (this.activity.tasks.size() > 0) {
            this.activity.simManager.doTask((Task) this.activity.tasks.get(0));
            return;
          }
          // Reached only when doorList is empty, so there is nothing to write and syncing ends
          // immediately.
          this.activity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, 0).edit()
              .putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
          this.activity.dismissDialog();
        }
      } catch (Exception e) {
        this.activity.getSharedPreferences(EntranceGuardFileUtil.SP_NAME, 0).edit()
            .putBoolean(EntranceGuardFileUtil.SP_KEY_SYNING, false).commit();
        e.printStackTrace();
      }
    }
  }
}
