/*
 * Serves a fixed array to a wheel as strings and returns null for indexes outside the array. The
 * maximum length is just the value the caller passed, -1 by default.
 */
package com.torritix.entranceguard_sh.adapter;

/**
 * 
 * 滚轮适配器
 */
public class ArrayWheelAdapter implements WheelAdapter {
    
    public static final int DEFAULT_LENGTH = -1;
    
    private Object items[];
    
    private int length;
    
    public ArrayWheelAdapter(Object items[]) {
        this(items, DEFAULT_LENGTH);
    }
    
    public ArrayWheelAdapter(Object items[], int length) {
        this.items = items;
        this.length = length;
    }
    
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            // toString is called without a check, so elements must be non-null.
            return items[index].toString();
        }
        return null;
    }
    
    public int getItemsCount() {
        return items.length;
    }
    
    public int getMaximumLength() {
        return length;
    }

}
