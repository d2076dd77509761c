/*
 * Supplies wheel items from a fixed array.
 */
package com.Galnelio.widget;

/**
 * Wheel items from an array, shown with toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index or a null element gives null instead of an exception.
        return index >= 0 && index < items.length && items[index] != null ? items[index].toString() : null;
    }

    @Override
    public int getMaximumLength() {
        // The longest toString length, with null elements counting as 0. An empty array gives 0.
        int max = 0;
        for (T item : items) {
            max = Math.max(max, item == null ? 0 : item.toString().length());
        }
        return max;
    }
}
