/*
 * Turns a list of HashMap rows into list items that show a destination and a status button.
 * getView reads the "destination" and "status" keys of the row at the given position, then maps
 * the status code to a label and style. For status "1" it also attaches an
 * OutsideBookClickListener, which later reads the same items list and context through this
 * adapter.
 */
package com.torritix.entranceguard_sh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torritix.entranceguard_sh.R;

import java.util.HashMap;
import java.util.List;

/**
 * 外出预约记录适配器
 */
public class OutsideBookAdapter extends BaseAdapter {
    List items;
    Context context;

    public OutsideBookAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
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
        OutsideBookHolder holder = new OutsideBookHolder(this);
        // A fresh row is inflated on every call and convertView is not consulted, so each row
        // starts from the layout's defaults and no style carries over from another status.
        View rowView = LayoutInflater.from(this.context).inflate(R.layout.outside_book_record_item, null);
        holder.destinationText = ((TextView) rowView.findViewById(R.id.destination_text));
        holder.statusButton = ((Button) rowView.findViewById(R.id.status_button));
        String destination = (String) ((HashMap) this.items.get(position)).get("destination");
        String status = (String) ((HashMap) this.items.get(position)).get("status");
        holder.destinationText.setText(destination);
        // status must be non-null here, because equals is called on it; any code other than 0 to 3
        // keeps the layout's default button text.
        if (status.equals("0")) {
            holder.statusButton.setText("等待授权");
        } else if (status.equals("1")) {
            holder.statusButton.setText("可用");
            holder.statusButton.setBackground(this.context.getResources().getDrawable(R.drawable.budaosuo));
            // The listener keeps this position, so a later click reads the same row's destination.
            holder.statusButton.setOnClickListener(new OutsideBookClickListener(this, position));
        } else if (status.equals("3")) {
            holder.statusButton.setText("已拒绝");
            holder.statusButton.setTextColor(this.context.getResources().getColor(R.color.drk_pur));
        } else if ("2".equals(status)) {
            holder.statusButton.setText("已过期");
            holder.statusButton.setTextColor(this.context.getResources().getColor(R.color.drk_pur));
        }

        return rowView;
    }
}
