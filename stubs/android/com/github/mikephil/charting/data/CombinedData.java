// Stand-in for MPAndroidChart v3.1.0 (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Line and bar data drawn in one chart. */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;

    public void setData(LineData data) {
        mLineData = data;
    }

    public void setData(BarData data) {
        mBarData = data;
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    @Override
    public List<IDataSet<? extends Entry>> getDataSets() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        // Bar sets are listed before line sets here, so indexes count bars first; MPAndroidChart's
        // combined data lists line sets before bar sets.
        if (mBarData != null) {
            sets.addAll(mBarData.getDataSets());
        }
        if (mLineData != null) {
            sets.addAll(mLineData.getDataSets());
        }
        mDataSets = sets;
        return sets;
    }

    @Override
    public int getDataSetCount() {
        return getDataSets().size();
    }

    @Override
    public IDataSet<? extends Entry> getDataSetByIndex(int index) {
        List<IDataSet<? extends Entry>> sets = getDataSets();
        return index < 0 || index >= sets.size() ? null : sets.get(index);
    }
}
