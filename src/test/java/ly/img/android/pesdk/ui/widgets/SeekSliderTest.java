/*
 * Drives a SeekSlider with synthetic touch events and records every listener callback in calls, so
 * the tests can check both the values and the exact callback order. createSlider attaches the
 * slider to a FrameLayout, lays it out 216 by 40 px, and then sets range and steps. The listener
 * is installed last, so the setup calls are never recorded.
 */
package ly.img.android.pesdk.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The slider's mapping of a dragged position to a value: whole steps, the range ends and the snap
 * value. At density 1 the track runs from x = 8 to x = 208 in a 216 px wide slider.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekSliderTest {

    /**
     * JUnit makes a new instance per test, so the list starts empty in each test.
     */
    private final List<String> calls = new ArrayList<>();

    private SeekSlider createSlider(float min, float max, int steps) {
        SeekSlider slider = new SeekSlider(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(slider);
        // Width 216 gives the 200 px track described above.
        slider.layout(0, 0, 216, 40);
        slider.setMinMax(min, max);
        slider.setSteps(steps);
        // The listener only records calls as text; it sends no value back to the slider.
        slider.setOnSeekBarChangeListener(new SeekSlider.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekSlider seekSlider, float value) {
                calls.add("changed " + value);
            }

            @Override
            public void onSeekStarted(SeekSlider seekSlider, float value) {
                calls.add("started " + value);
            }

            @Override
            public void onSeekFinished(SeekSlider seekSlider, float value) {
                calls.add("finished " + value);
            }
        });
        return slider;
    }

    private static void touch(SeekSlider slider, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y 20 is the vertical middle of the 40 px slider; meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
        // Calls onTouchEvent directly and skips view dispatch.
        slider.onTouchEvent(event);
        // The obtained event goes back to the pool after use.
        event.recycle();
    }

    @Test
    public void dragMovesTheValueInWholeStepsInsideTheRange() {
        SeekSlider slider = createSlider(-1f, 1f, 4);
        slider.setValue(0f);
        // 30 % of the track rounds to step 1 of 4, and 90 % to step 4.
        touch(slider, MotionEvent.ACTION_DOWN, 68);
        touch(slider, MotionEvent.ACTION_MOVE, 188);
        // Beyond the track start the value stops at the minimum.
        touch(slider, MotionEvent.ACTION_MOVE, -50);
        touch(slider, MotionEvent.ACTION_UP, -50);
        assertEquals(-1f, slider.getValue(), 0f);
        // Trace: x 68 is 60 / 200 = 30 %, step 1 of 4, value -1 + 0.5 = -0.5; x 188 is step 4,
        // value 1.0; x -50 clamps to -1.0. The down reports started with the old 0.0, and the up
        // at the same spot adds only finished.
        assertEquals("[started 0.0, changed -0.5, changed 1.0, changed -1.0, finished -1.0]", calls.toString());

        // A value set in code is not reported and is clamped into the range.
        slider.setValue(5f);
        assertEquals(1f, slider.getValue(), 0f);
        // Percentage progress is 1 at the maximum.
        assertEquals(1f, slider.getPercentageProgress(), 0f);
        // Still five calls: setValue reported nothing.
        assertEquals(5, calls.size());
    }

    @Test
    public void dragNearTheSnapValueLandsOnIt() {
        // 1000 steps make each step 0.002, so the snap, not step rounding, decides the value.
        SeekSlider slider = createSlider(-1f, 1f, 1000);
        slider.setSnapValue(0.3f);
        // 2 px from the snap value's position at x = 138 snaps; 12 px away does not.
        touch(slider, MotionEvent.ACTION_DOWN, 140);
        // 0.3 sits at 65 % of the range, 8 + 0.65 × 200 = 138.
        assertEquals(0.3f, slider.getValue(), 0f);
        touch(slider, MotionEvent.ACTION_MOVE, 150);
        // x 150 is (150 - 8) / 200 = 71 % of the track, -1 + 0.71 × 2 = 0.42.
        assertEquals(0.42f, slider.getValue(), 0.0001f);
    }
}
