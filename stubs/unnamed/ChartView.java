// Stand-in for the chart library under LineChartView (not served): holds the sets it is given,
// places every entry inside the padded inner area (x by index, y by value between the smallest
// and largest value) and hands the sets to onDrawChart.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public abstract class ChartView extends View {
    public enum Orientation { HORIZONTAL, VERTICAL }

    private final ArrayList<ChartSet> data = new ArrayList<>();

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values always run up the vertical axis here, the only orientation LineChartView asks for. */
    public void setOrientation(Orientation orientation) {
    }

    public void addData(ChartSet set) {
        data.add(set);
        invalidate();
    }

    public float getInnerChartLeft() {
        return getPaddingLeft();
    }

    public float getInnerChartBottom() {
        return getHeight() - getPaddingBottom();
    }

    public void applyEntryShadow(Paint paint, float alpha, ChartEntry entry) {
        paint.clearShadowLayer();
    }

    public ArrayList<ArrayList<Region>> getRegions(ArrayList<ChartSet> data) {
        return new ArrayList<>();
    }

    public abstract void onDrawChart(Canvas canvas, ArrayList<ChartSet> data);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ChartSet set : data) {
            for (ChartEntry entry : set.getEntries()) {
                min = Math.min(min, entry.getValue());
                max = Math.max(max, entry.getValue());
            }
        }
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - getInnerChartLeft();
        float height = getInnerChartBottom() - top;
        for (ChartSet set : data) {
            int n = set.size();
            for (int i = 0; i < n; i++) {
                ChartEntry entry = set.getEntry(i);
                float x = getInnerChartLeft() + (n > 1 ? width * i / (n - 1) : width / 2);
                float share = max > min ? (entry.getValue() - min) / (max - min) : 0.5f;
                entry.setCoordinates(x, getInnerChartBottom() - share * height);
            }
        }
        onDrawChart(canvas, data);
    }
}
