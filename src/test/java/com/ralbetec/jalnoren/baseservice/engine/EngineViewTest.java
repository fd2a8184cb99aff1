/*
 * Draws a RatioLinearLayout into a 300 by 300 bitmap with Robolectric's native graphics. It
 * expects the middle row to hold the dark 0xFF232323 background plus at least two other colours.
 * The layout sits inside an anonymous BaseEngineView, which is attached as the activity's content,
 * sent onTrimMemory(0) and released before anything is drawn. So those calls must not throw, and
 * they must leave the child able to draw.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineViewTest {

    @Test
    public void engineViewShowsTheStripedLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the engine's callbacks have empty bodies a subclass may override
        BaseEngineView engine = new BaseEngineView(activity) {
        };
        RatioLinearLayout stripes = new RatioLinearLayout(activity);
        engine.addView(stripes);
        activity.setContentView(engine);
        engine.onTrimMemory(0);
        engine.release();

        // Sizes are given by hand with EXACTLY specs rather than waiting for a layout pass, so the
        // view is exactly as large as the bitmap it draws into.
        stripes.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        stripes.layout(0, 0, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        stripes.draw(new Canvas(bitmap));
        // The set keeps only distinct colours along y = 150, so its size counts colours and not
        // pixels.
        Set<Integer> row = new HashSet<>();
        for (int x = 0; x < 300; x++) {
            row.add(bitmap.getPixel(x, 150));
        }
        // the dark background, one set of faint stripes, and the two sets crossed
        assertTrue(row.toString(), row.contains(0xFF232323) && row.size() >= 3);
    }
}
