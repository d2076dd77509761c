/*
 * Turns a wheel position into the decimal text of minValue plus that position, so index 0 is
 * minValue.
 */
package com.Galnelio.widget;

/**
 * Wheel items for the whole numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? Integer.toString(minValue + index) : null;
    }

    @Override
    public int getMaximumLength() {
        // The longer of the two ends is used, because -10 to 5 needs 3 characters.
        return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
    }
}
