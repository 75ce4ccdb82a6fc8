// Stand-in for the chart library under LineChartView (not served): a solid, unfilled line.
package unnamed;

public class LineSet extends ChartSet {
    private int color = 0xFF000000;
    private float thickness = 4f;

    public LineSet(String[] labels, float[] values) {
        for (int i = 0; i < labels.length; i++) {
            addEntry(new LinePoint(labels[i], values[i]));
        }
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public float getThickness() {
        return thickness;
    }

    public boolean isDashed() {
        return false;
    }

    public float[] getDashedIntervals() {
        return null;
    }

    public int getDashedPhase() {
        return 0;
    }

    public boolean isSmooth() {
        return false;
    }

    public int getBegin() {
        return 0;
    }

    public int getEnd() {
        return size();
    }

    public boolean hasFill() {
        return false;
    }

    public boolean hasGradientFill() {
        return false;
    }

    public int getFillColor() {
        return color;
    }

    public int[] getGradientColors() {
        return null;
    }

    public float[] getGradientPositions() {
        return null;
    }

    public float getShadowRadius() {
        return 0;
    }

    public float getShadowDx() {
        return 0;
    }

    public float getShadowDy() {
        return 0;
    }

    public int[] getShadowColor() {
        return new int[]{0, 0, 0, 0};
    }
}
