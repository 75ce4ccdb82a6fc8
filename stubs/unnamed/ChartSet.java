// Stand-in for the chart library under LineChartView (not served): a series of entries.
package unnamed;

import java.util.ArrayList;

public abstract class ChartSet {
    private final ArrayList<ChartEntry> entries = new ArrayList<>();

    protected void addEntry(ChartEntry entry) {
        entries.add(entry);
    }

    public ArrayList<ChartEntry> getEntries() {
        return entries;
    }

    public ChartEntry getEntry(int index) {
        return entries.get(index);
    }

    public int size() {
        return entries.size();
    }

    public float getAlpha() {
        return 1f;
    }

    public boolean isVisible() {
        return true;
    }
}
