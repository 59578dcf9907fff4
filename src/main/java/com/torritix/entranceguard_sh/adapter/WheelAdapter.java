/*
 * Contract for supplying the text items, item count and longest item length that a wheel picker
 * shows.
 */
package com.torritix.entranceguard_sh.adapter;

public interface WheelAdapter {


    //返回对应的item值
    String getItem(int i);

    //返回包含item的总数
    int getItemsCount();

    //返回item的最大长度
    int getMaximumLength();
}
