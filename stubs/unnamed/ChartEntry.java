// Stand-in for the chart library under LineChartView (not served): one value and its place on screen.
package unnamed;

public class ChartEntry {
    private final String label;
    private final float value;
    private float x;
    private float y;

    public ChartEntry(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    void setCoordinates(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
