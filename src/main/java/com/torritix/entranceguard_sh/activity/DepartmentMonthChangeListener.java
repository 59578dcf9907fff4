package com.torritix.entranceguard_sh.activity;

import com.torritix.entranceguard_sh.adapter.NumericWheelAdapter;
import com.torritix.entranceguard_sh.listener.OnWheelChangedListener;
import com.torritix.entranceguard_sh.util.DateFormatUtil;
import com.torritix.entranceguard_sh.view.WheelView;

/**
 * 月变动监听使得日也随之变化
 */
class DepartmentMonthChangeListener implements OnWheelChangedListener {
    //外部类对象引用
    final DepartmentDetailsActivity activity;

    DepartmentMonthChangeListener(DepartmentDetailsActivity departmentDetailsActivity) {
        activity = departmentDetailsActivity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is a zero-based month index (0 = January), and the day wheel gets a new adapter
        // sized to that month, February to the year the year wheel shows. A value outside 0 to 11
        // leaves the current day adapter in place.
        switch (newValue) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11:
                activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 31));
                break;
            case 1:
                activity.wheelDay.setAdapter(new NumericWheelAdapter(1, DateFormatUtil.februaryDays(activity.year[activity.wheelYear.getCurrentItem()])));
                break;
            case 3:
            case 5:
            case 8:
            case 10:
                activity.wheelDay.setAdapter(new NumericWheelAdapter(1, 30));
                break;
        }
    }

}
