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
    public void engineViewTakesItsCallbacksAndShowsTheStripedLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] released = {false};
        BaseEngineView engine = new BaseEngineView(activity) {
            @Override
            public void release() {
                released[0] = true;
            }
        };
        RatioLinearLayout stripes = new RatioLinearLayout(activity);
        engine.addView(stripes);
        activity.setContentView(engine);
        // the callbacks a subclass leaves alone do nothing
        IEngineView view = engine;
        view.onNewIntent(null);
        view.onLowMemory();
        view.onTrimMemory(0);
        view.onActivityResult(1, Activity.RESULT_OK, null);
        view.release();
        assertTrue(released[0]);

        stripes.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        stripes.layout(0, 0, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        stripes.draw(new Canvas(bitmap));
        Set<Integer> row = new HashSet<>();
        for (int x = 0; x < 300; x++) {
            row.add(bitmap.getPixel(x, 150));
        }
        // the dark background, one set of faint stripes, and the two sets crossed
        assertTrue(row.toString(), row.contains(0xFF232323) && row.size() >= 3);
    }
}
