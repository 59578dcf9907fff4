package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.listener.OnWheelChangedListener;
import com.torritix.entranceguard_sh.util.DateFormatUtil;
import com.torritix.entranceguard_sh.view.WheelView;

class WheelDayChangeListener implements OnWheelChangedListener {

  final AuthorizeRecordActivity activity;

  WheelDayChangeListener(AuthorizeRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // newValue is a zero-based month index, so 0 is January. Index 1 gives 29 days in a leap year
    // of the year wheel and 28 otherwise. Values outside 0–11 leave the day wheel unchanged.
    switch (newValue) {
      case 0:
      case 2:
      case 4:
      case 6:
      case 7:
      case 9:
      case 11:
        this.activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31));
        return;
      case 3:
      case 5:
      case 8:
      case 10:
        this.activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 30));
        return;
      case 1:
        this.activity.wheelDay.setAdapter(new NumericWheelAdapter(1, DateFormatUtil.februaryDays(this.activity.year[this.activity.wheelYear.getCurrentItem()])));
        return;
      default:
        return;
    }
  }
}
