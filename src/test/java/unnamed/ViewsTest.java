/*
 * Robolectric tests for a line chart and for ViewAnimator. The chart tests run in native graphics
 * mode, so pixels drawn into a real bitmap can be read back. Their helper draw puts the chart in
 * the activity at 100 by 100 px, lays it out, calls show and idles the main looper before drawing.
 * The animator test advances the paused main looper past the fade's length and checks the end
 * state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.db.chart.model.LineSet;
import com.db.chart.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /** Lays the chart out at 100 x 100 px in the activity, shows it and draws it into a bitmap. */
    private static Bitmap draw(Activity activity, LineChartView chart) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(chart, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        chart.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 100, 100);
        chart.show();
        // Idling after show() lets work it posts on the main looper run before the draw.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lineChartDrawsALineSetInItsColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineChartView chart = new LineChartView(activity, null);
        chart.addData(new LineSet(new String[]{"a", "b"}, new float[]{0f, 10f}).setColor(Color.RED));
        Bitmap bitmap = draw(activity, chart);
        // The line runs from the bottom left (value 0) to the top right (value 10).
        assertEquals(Color.RED, bitmap.getPixel(50, 50) | 0xFF000000);
        // A quarter across and a quarter up from the bottom, so also on the line.
        assertEquals(Color.RED, bitmap.getPixel(25, 75) | 0xFF000000);
        // Above the line nothing is drawn, so the pixel stays fully transparent, 0.
        assertEquals(0, bitmap.getPixel(25, 25));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSolidFillAfterAGradientFillIsPaintedInItsOwnColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineChartView chart = new LineChartView(activity, null);
        // A set with only a blue gradient fill, given through overridden getters.
        chart.addData(new LineSet(new String[]{"a", "b"}, new float[]{0f, 10f}) {
            @Override
            public boolean hasGradientFill() {
                return true;
            }

            @Override
            public int[] getGradientColors() {
                return new int[]{Color.BLUE, Color.BLUE};
            }
        });
        // The second set has a solid green fill.
        chart.addData(new LineSet(new String[]{"a", "b"}, new float[]{0f, 10f}) {
            @Override
            public boolean hasFill() {
                return true;
            }

            @Override
            public int getFillColor() {
                return Color.GREEN;
            }
        });
        Bitmap bitmap = draw(activity, chart);
        // Both areas lie under the rising line; the solid set is drawn last, on top.
        assertEquals(Color.GREEN, bitmap.getPixel(75, 70));
    }

    @Test
    public void viewAnimatorFadesToTheAlphaAndCallsTheEndListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // A one-element array, so the lambda can set it.
        final boolean[] ended = {false};
        ViewAnimator.animate(view).builder().setAlpha(0.25f).setDuration(300)
                .setEndListener(() -> ended[0] = true);
        // 400 ms runs past the 300 ms duration, so the animation has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0.25f, view.getAlpha(), 0.001f);
        assertTrue(ended[0]);
    }
}
