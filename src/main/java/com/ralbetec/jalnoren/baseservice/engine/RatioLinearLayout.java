/*
 * LinearLayout with a dark background that paints a diagonal stripe pattern behind its children.
 * One translucent repeating gradient is drawn twice per frame, rotated to 135 and then 45 degrees,
 * which gives a crosshatch. The paint, shader and matrix are built once in init and reused in
 * onDraw.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.superdo.magina.autolayout.AutoLayout;

public class RatioLinearLayout extends LinearLayout {
    private static final int OFFSET = -11;
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private Matrix mMatrix;

    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    public RatioLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw by default, so without this call the stripes would never be
        // painted.
        setWillNotDraw(false);
        setBackgroundColor(0xFF232323);
        //画笔初始化
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        //着色器
        mLinearGradient = new LinearGradient(
                AutoLayout.getUnitSize() * OFFSET, 0,
                AutoLayout.getUnitSize() * (-OFFSET), 0,
                new int[]{0x10FFFFFF, 0x10FFFFFF, 0x00000000, 0x00000000},
                new float[]{0, 0.5f, 0.5f, 1},
                Shader.TileMode.REPEAT
        );

        mMatrix = new Matrix();
        mMatrix.setRotate(135);
        mLinearGradient.setLocalMatrix(mMatrix);
        mPaint.setShader(mLinearGradient);

        setClickable(false);
        setFocusable(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null) {
            return;
        }
        //135度
        mMatrix.setRotate(135);
        // The rotation must be set on the shader before each drawRect, because the same paint
        // draws both passes.
        mLinearGradient.setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);

        //45度
        mMatrix.setRotate(45);
        mLinearGradient.setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
    }
}
