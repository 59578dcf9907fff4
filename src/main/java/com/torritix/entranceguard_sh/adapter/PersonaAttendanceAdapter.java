/*
 * Binds attendance rows, each a HashMap with "date", "time" and "status" keys, to list items.
 * getView reuses a recycled row through the PersonaAttendanceHolder stored as its tag. It splits
 * the date at a parenthesis into two text views, shows "--" when the time is empty, and maps
 * status codes 0 to 4 to fixed labels.
 */
package com.torritix.entranceguard_sh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人考勤记录适配器
 */
public class PersonaAttendanceAdapter extends BaseAdapter {
    Context context;
    ArrayList records;

    public PersonaAttendanceAdapter(Context context, ArrayList records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return this.records.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonaAttendanceHolder holder;
        // A row is inflated and its views looked up only when nothing is recycled; the holder is
        // saved as the tag so that later calls can skip findViewById.
        if (convertView == null) {
            holder = new PersonaAttendanceHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.persona_attendance_record_item, null);
            holder.dateText = ((TextView) convertView.findViewById(R.id.date_text));//日期
            holder.periodText = ((TextView) convertView.findViewById(R.id.period_text));//括号内部分
            holder.timeText = ((TextView) convertView.findViewById(R.id.time_text));//时间
            holder.statusText = ((TextView) convertView.findViewById(R.id.status_text));//考勤状态
            convertView.setTag(holder);
        } else {
            holder = (PersonaAttendanceHolder) convertView.getTag();
        }
        HashMap map = (HashMap) this.records.get(position);
        String date = (String) map.get("date");
        String time = String.valueOf(map.get("time"));
        if (("".equals(time)) || (time == null)) {
            time = "--";
        }
        // The date must contain "(": for "A(B)" the parts are "A" and "B)", and the bracket is put
        // back in front of the second part. Without a "(", datearr has one element and reading
        // datearr[1] throws.
        String[] datearr = date.split("\\(");
        String first = datearr[0];
        String second = datearr[1];
        String status = (String) map.get("status");

        holder.dateText.setText(first);
        holder.periodText.setText("(" + second);
        holder.timeText.setText(time);
        // status must parse as an int. A value outside 0 to 4 leaves the status text as it was,
        // which on a recycled row is the previous record's label.
        switch (Integer.parseInt(status)) {
            case 0:
                holder.statusText.setText("正常");
                break;
            case 1:
                holder.statusText.setText("迟到");
                break;
            case 2:
                holder.statusText.setText("早退");
                break;
            case 3:
                holder.statusText.setText("未签到");
                break;
            case 4:
                holder.statusText.setText("未签退");
                break;
        }

        return convertView;
    }
}
