package com.alibaba.android.vlayout.layout;

/**
 * Stand-in for vlayout's ColumnLayoutHelper: all rows side by side in one line. A row with a
 * weight takes that percentage of the width; rows without one share what is left equally.
 */
public class ColumnLayoutHelper extends BaseLayoutHelper {
    private float[] mWeights = new float[0];

    public float[] getWeights() {
        return mWeights;
    }

    public void setWeights(float[] weights) {
        mWeights = weights == null ? new float[0] : weights;
    }

    @Override
    protected int getSpanSize(int position, int totalSpans) {
        int count = getRangeItemCount();
        int index = position - getRangeStart();
        int weighted = Math.min(mWeights.length, count);
        if (index < weighted) {
            return Math.max(1, (int) (totalSpans * mWeights[index] / 100));
        }
        float given = 0;
        for (int i = 0; i < weighted; i++) {
            given += mWeights[i];
        }
        return Math.max(1, (int) (totalSpans * Math.max(0, 100 - given) / 100 / (count - weighted)));
    }
}
