// Stand-in for the chart library under LineChartView (not served): an entry of a line, drawn as
// a dot when it has a radius.
package unnamed;

import android.graphics.drawable.Drawable;

public class LinePoint extends ChartEntry {
    private int color = 0xFF000000;
    private float radius;

    public LinePoint(String label, float value) {
        super(label, value);
    }

    public boolean isVisible() {
        return radius > 0;
    }

    public int getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }

    public boolean hasStroke() {
        return false;
    }

    public float getStrokeThickness() {
        return 0;
    }

    public int getStrokeColor() {
        return color;
    }

    public Drawable getDrawable() {
        return null;
    }
}
