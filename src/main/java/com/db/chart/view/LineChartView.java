/*
 * Draws line-chart sets onto a canvas. For each visible set it draws a straight or cubic-bezier
 * path, an optional area fill down to the inner chart bottom, and then the dots of its visible
 * entries. It also builds a square touch region around every entry. The inner Paints holder owns
 * the paints: init creates them when the view attaches and release drops them on detach, so
 * drawing relies on the view being attached. The paints are shared by all sets, so each step
 * resets color, width, alpha, shadow, path effect or shader before it draws, and entry x and y are
 * used directly as canvas coordinates.
 */
package com.db.chart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;

import java.util.ArrayList;

import com.db.chart.Tools;
import com.db.chart.model.ChartEntry;
import com.db.chart.model.ChartSet;
import com.db.chart.model.LineSet;
import com.db.chart.model.Point;

import unnamed.R;

public class LineChartView extends ChartView {

    /**
     * Created once in the constructor; its Paint objects exist only between onAttachedToWindow and
     * onDetachedFromWindow.
     */
    private final Paints paints;
    /**
     * Half the side length, in pixels, of the square touch region built around each entry in
     * defineRegions.
     */
    private float dotRadius;

    /**
     * Constructor
     */
    public LineChartView(Context context, AttributeSet attrs){
        super(context, attrs);

        // Setup
        super.setOrientation(Orientation.VERTICAL);

        // Paint
        this.paints = new Paints(context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChartAttrs, 0 ,0));

        // Region
        this.dotRadius = getResources().getDimension(R.dimen.dot_region_radius);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paints are created here, so onDrawChart may only run after the view is attached.
        this.paints.init();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.paints.release();
    }

    @Override
    public void onDrawChart(Canvas canvas, ArrayList<ChartSet> data) {

        // Foreach set step draw a line
        for (ChartSet set : data) {

            // Every set is cast to LineSet, so a set of any other ChartSet type throws
            // ClassCastException here.
            LineSet line = (LineSet) set;

            if (line.isVisible()) {

                // Color, width and shadow are set again for each set, because linePaint still
                // holds the previous set's values.
                paints.linePaint.setColor(line.getColor());
                paints.linePaint.setStrokeWidth(line.getThickness());
                applyShadow(paints.linePaint, line);

                // The path effect is either set or cleared, so a dashed set never leaves its
                // dashes on a later solid set.
                if (line.isDashed()) {
                    paints.linePaint.setPathEffect(new DashPathEffect(line.getDashedIntervals(), line.getDashedPhase()));
                } else {
                    paints.linePaint.setPathEffect(null);
                }

                if (!line.isSmooth()) {
                    drawLinearPath(canvas, line);
                } else {
                    drawSmoothPath(canvas, line);
                }

                // Dots are drawn last so they sit on top of the line and its fill.
                drawDots(canvas, line);
            }
        }
    }

    /**
     * Draws entries in [begin, end). Each visible entry gets a filled circle, an optional stroke
     * ring of the same radius and an optional icon centered on the point. Alpha comes from the set
     * alpha times 255, so 0.5 gives 127.
     */
    private void drawDots(Canvas canvas, LineSet line) {

        int startIndex = line.getBegin();
        int endIndex = line.getEnd();

        for (int i = startIndex; i < endIndex; i++) {
            Point entry = (Point) line.getEntry(i);

            if (entry.isVisible()) {
                paints.dotPaint.setColor(entry.getColor());
                // The alpha is set after setColor because setColor also replaces the paint's alpha
                // with the color's own.
                paints.dotPaint.setAlpha((int) (line.getAlpha() * 255));

                super.applyShadow(paints.dotPaint, line.getAlpha(), entry);

                canvas.drawCircle(entry.getX(), entry.getY(), entry.getRadius(), paints.dotPaint);

                if (entry.hasStroke()) {
                    paints.dotBorderPaint.setStrokeWidth(entry.getStrokeThickness());
                    paints.dotBorderPaint.setColor(entry.getStrokeColor());
                    paints.dotBorderPaint.setAlpha((int) (line.getAlpha() * 255));

                    super.applyShadow(paints.dotBorderPaint, line.getAlpha(), entry);

                    canvas.drawCircle(entry.getX(), entry.getY(), entry.getRadius(), paints.dotBorderPaint);
                }

                if (entry.getDrawable() != null) {
                    // The icon is centered by offsetting it by half its size, using integer
                    // division. A 25-pixel-wide icon at x 100 starts at x 88.
                    Bitmap icon = Tools.drawableToBitmap(entry.getDrawable());
                    canvas.drawBitmap(icon,
                            entry.getX() - icon.getWidth() / 2,
                            entry.getY() - icon.getHeight() / 2,
                            paints.dotPaint);
                }
            }
        }
    }

    /**
     * Builds straight segments through the entries begin to end-1 into two identical paths: one is
     * stroked, and the other is closed by fillArea. layerBase starts at the inner chart bottom and
     * ends as the smallest y, which is the highest point, and it becomes the top of the gradient.
     */
    private void drawLinearPath(Canvas canvas, LineSet line) {

        float layerBase = getInnerChartBottom();

        Path path = new Path();
        Path areaPath = new Path();

        int startIndex = line.getBegin();
        int endIndex = line.getEnd();

        for (int i = startIndex; i < endIndex; i++) {

            float xCurrent = line.getEntry(i).getX();
            float yCurrent = line.getEntry(i).getY();

            // With a bottom of 400 and entry y values 300, 120 and 200, layerBase ends at 120.
            if (yCurrent < layerBase) {
                layerBase = yCurrent;
            }

            if (i == startIndex) {
                path.moveTo(xCurrent, yCurrent);
                areaPath.moveTo(xCurrent, yCurrent);
            } else {
                path.lineTo(xCurrent, yCurrent);
                areaPath.lineTo(xCurrent, yCurrent);
            }
        }

        // The fill is drawn before the stroke so the line stays visible over the area.
        if (line.hasFill() || line.hasGradientFill()) {
            fillArea(canvas, areaPath, line, layerBase);
        }

        canvas.drawPath(path, paints.linePaint);
    }

    /**
     * Joins each consecutive pair of entries with a cubic bezier. The first control point is
     * current + 0.15 × (next − previous), and the second is next − 0.15 × (afterNext − current).
     * Neighbor indices are clamped to [0, size−1], so at the ends an entry serves as its own
     * neighbor.
     */
    private void drawSmoothPath(Canvas canvas, LineSet line) {

        float layerBase = getInnerChartBottom();

        float xCurrent, xPrevious, xNext;
        float yCurrent, yPrevious, yNext;

        float prevDx, prevDy;
        float curDx, curDy;
        // Scaling of the bezier curve
        float bezScale = 0.15f;

        Path path = new Path();
        path.moveTo(line.getEntry(line.getBegin()).getX(), line.getEntry(line.getBegin()).getY());

        Path areaPath = new Path();
        areaPath.moveTo(line.getEntry(line.getBegin()).getX(), line.getEntry(line.getBegin()).getY());

        int startIndex = line.getBegin();
        int endIndex = line.getEnd();

        // The loop stops one entry early because each step draws the segment from i to i+1.
        for (int i = startIndex; i < (endIndex - 1); i++) {

            xCurrent = line.getEntry(i).getX();
            yCurrent = line.getEntry(i).getY();

            if (yCurrent < layerBase) {
                layerBase = yCurrent;
            }

            xNext = line.getEntry(i + 1).getX();
            yNext = line.getEntry(i + 1).getY();

            xPrevious = line.getEntry(clampIndex(line.size(), i - 1)).getX();
            yPrevious = line.getEntry(clampIndex(line.size(), i - 1)).getY();

            // With a previous x of 0 and a next x of 100, prevDx is 15, so the first control point
            // lies 15 pixels right of the current entry.
            prevDx = (xNext - xPrevious) * bezScale;
            prevDy = (yNext - yPrevious) * bezScale;

            // With a current x of 100 and an after-next x of 300, curDx is 30, so the second
            // control point lies 30 pixels left of the next entry.
            curDx = (line.getEntry(clampIndex(line.size(), i + 2)).getX() - xCurrent) * bezScale;
            curDy = (line.getEntry(clampIndex(line.size(), i + 2)).getY() - yCurrent) * bezScale;

            path.cubicTo(xCurrent + prevDx, yCurrent + prevDy,
                    xNext - curDx, yNext - curDy,
                    xNext, yNext);

            areaPath.cubicTo(xCurrent + prevDx, yCurrent + prevDy,
                    xNext - curDx, yNext - curDy,
                    xNext, yNext);
        }

        // The loop checks every entry but the last, so the last entry's y is checked here.
        if (line.getEntry(endIndex - 1).getY() < layerBase) {
            layerBase = line.getEntry(endIndex - 1).getY();
        }

        if (line.hasFill() || line.hasGradientFill()) {
            fillArea(canvas, areaPath, line, layerBase);
        }

        canvas.drawPath(path, paints.linePaint);
    }

    /**
     * Changes areaPath: it drops from the last entry straight down to the inner chart bottom, runs
     * back to the first entry's x and closes. It then fills with a solid color, a vertical
     * gradient from areaLimit down to the bottom, or both.
     */
    private void fillArea(Canvas canvas, Path areaPath, LineSet line, float areaLimit) {

        float bottom = super.getInnerChartBottom();

        paints.areaPaint.setAlpha((int) (line.getAlpha() * 255));

        if (line.hasFill()) {
            paints.areaPaint.setColor(line.getFillColor());
        }

        if (line.hasGradientFill()) {
            // Both x coordinates are the inner chart left, so the gradient runs only vertically.
            // Its first color sits at the highest point of the line, and MIRROR tiling reflects it
            // beyond the ends.
            paints.areaPaint.setShader(new LinearGradient(super.getInnerChartLeft(), areaLimit, super.getInnerChartLeft(), bottom,
                                                            line.getGradientColors(), line.getGradientPositions(), Shader.TileMode.MIRROR));
        } else {
            // The same paint is reused for every set, so an earlier set's gradient is cleared.
            paints.areaPaint.setShader(null);
        }

        areaPath.lineTo(line.getEntry(line.getEnd() - 1).getX(), bottom);
        areaPath.lineTo(line.getEntry(line.getBegin()).getX(), bottom);
        areaPath.close();

        canvas.drawPath(areaPath, paints.areaPaint);
    }

    /**
     * Returns one list per set and one Region per entry, in entry order. The list covers every
     * entry, not only those in [begin, end), and ignores visibility. Each square is 2 × dotRadius
     * wide, and the int cast truncates, so x 100.7 with a radius of 20 gives a left edge of 80.
     */
    @Override
    public ArrayList<ArrayList<Region>> defineRegions(ArrayList<ChartSet> data) {

        ArrayList<ArrayList<Region>> regions = new ArrayList<>(data.size());

        for (ChartSet set : data) {

            ArrayList<Region> chartRegions = new ArrayList<>(set.size());

            for (ChartEntry step : set.getEntries()) {

                float x = step.getX();
                float y = step.getY();

                Region r = new Region((int) (x - dotRadius),
                        (int) (y - dotRadius),
                        (int) (x + dotRadius),
                        (int) (y + dotRadius));

                chartRegions.add(r);
            }

            regions.add(chartRegions);
        }

        return regions;
    }

    /**
     * Sets the paint alpha from the set alpha and adds a shadow layer. The shadow's alpha is the
     * smaller of the set alpha × 255 and element 0 of the shadow color array; elements 1 to 3 are
     * passed as red, green and blue. A set alpha of 0.5 (127) and a shadow alpha of 200 give 127.
     */
    private void applyShadow(Paint paint, LineSet line) {

        paint.setAlpha((int) (line.getAlpha() * 255));
        paint.setShadowLayer(line.getShadowRadius(),
                line.getShadowDx(),
                line.getShadowDy(),
                Color.argb((int) (line.getAlpha() * 255) < line.getShadowColor()[0] ? (int) (line.getAlpha() * 255) : line.getShadowColor()[0],
                        line.getShadowColor()[1],
                        line.getShadowColor()[2],
                        line.getShadowColor()[3]));
    }

    /**
     * Clamps index into [0, size−1]. With a size of 5, −1 becomes 0, 6 becomes 4 and 3 stays 3.
     */
    private static int clampIndex(int size, int index) {

        return index > size - 1 ? size - 1 : index < 0 ? 0 : index;
    }

    /**
     * Holds the four paints shared by every set; the constructor takes the attribute array only to
     * recycle it.
     */
    class Paints {

        private Paint linePaint;
        private Paint areaPaint;
        private Paint dotPaint;
        private Paint dotBorderPaint;

        Paints(TypedArray attrs) {
            attrs.recycle();
        }

        /**
         * The dot, border and line paints are anti-aliased. Dots fill and stroke, borders and
         * lines only stroke, and the area paint only fills.
         */
        private void init() {

            dotPaint = new Paint();
            dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            dotPaint.setAntiAlias(true);

            dotBorderPaint = new Paint();
            dotBorderPaint.setStyle(Paint.Style.STROKE);
            dotBorderPaint.setAntiAlias(true);

            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setAntiAlias(true);

            areaPaint = new Paint();
            areaPaint.setStyle(Paint.Style.FILL);
        }

        /**
         * Drops the paint references after detach; init creates new ones on the next attach.
         */
        private void release() {

            linePaint = null;
            areaPaint = null;
            dotPaint = null;
        }
    }
}
