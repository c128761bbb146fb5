/*
 * Text view that draws its text twice at the same position, first as an outlined stroke and then
 * filled with a vertical gradient. setGradient parses the colors, converts dp sizes to pixels and
 * configures both paints through drawSetting; setShadow adds a shadow to the outline paint only.
 * onDraw does not call the normal TextView drawing and instead centers the text horizontally on
 * the view's baseline. setGradient should run before drawing and after the text size is set, since
 * drawSetting copies the current text size and the paints otherwise keep their defaults.
 */
package com.solvivo.module_vidcast_user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * @title:  渐变色描边文字
 */

public class GradientTextView extends AppCompatTextView {
    /** 画笔 */
    private Paint mOutlinePaint;
    /**
     * Fill paint; its gradient starts at the view's top edge, y 0, and runs down over the gradient
     * height.
     */
    private Paint mFillPaint;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mOutlinePaint = new Paint();
        mFillPaint = new Paint();
    }

    /**
     * Colors are strings Color.parseColor accepts, for example "#RRGGBB". An unparseable color
     * throws IllegalArgumentException. outlineColor is the outline color. The other three form
     * a vertical fill gradient from top to bottom over gradientHeight dp, and the edge colors are
     * held beyond it.
     */
    public void setGradient(String outlineColor,String fillTopColor,
                                 String fillMiddleColor,String fillBottomColor,
                                 float strokeWidth,int gradientHeight){
        int outline = Color.parseColor(outlineColor);
        int fillTop = Color.parseColor(fillTopColor);
        int fillMiddle = Color.parseColor(fillMiddleColor);
        int fillBottom = Color.parseColor(fillBottomColor);
        float strokeW = dp2px(getContext(), strokeWidth);
        // Null positions spread the three colors evenly, so the middle color sits at half the
        // height: with gradientHeight 20 at density 2.0 the gradient ends at 40 px and the middle
        // color falls at 20 px.
        Shader shader = new LinearGradient(0, 0, 0 , dp2px(getContext(), gradientHeight),
                new int[]{
                        fillTop,
                        fillMiddle,
                        fillBottom},
                null, Shader.TileMode.CLAMP);
        drawSetting(outline, strokeW, shader);
    }

    private void drawSetting(int outlineColor, float strokeW, Shader shader) {
        /** 文字笔触宽度 */
        mOutlinePaint.setAntiAlias(true);
        mOutlinePaint.setDither(true);
        mOutlinePaint.setFilterBitmap(true);
        mOutlinePaint.setStrokeWidth(strokeW);
        mOutlinePaint.setColor(outlineColor);
        mOutlinePaint.setStrokeJoin(Paint.Join.ROUND);
        mOutlinePaint.setStrokeCap(Paint.Cap.ROUND);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        //文字填充颜色
        mFillPaint.setAntiAlias(true);
        mFillPaint.setDither(true);
        mFillPaint.setFilterBitmap(true);
        mFillPaint.setShader(shader);
        mFillPaint.setStrokeJoin(Paint.Join.ROUND);
        mFillPaint.setStrokeCap(Paint.Cap.ROUND);
        mFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //文字大小
        float size = getTextSize();
        mOutlinePaint.setTextSize(size);
        mFillPaint.setTextSize(size);
    }

    public void setShadow(float radius,float dx,float dy,String shadowColor){
        mOutlinePaint.setShadowLayer(radius, dx , dy, Color.parseColor(shadowColor));
    }

    private static int dp2px(Context context, float dpVal){
        // Adding 0.5 before truncating rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5
        // + 0.5 = 6 px.
        return (int)(dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        int width = getMeasuredWidth();
        // With no measured width yet, the view measures itself unconstrained and widens by twice
        // the stroke width so the outline is not cut at either side.
        if(width == 0){
            measure(0 ,0);
            width = (int)(getMeasuredWidth() + mOutlinePaint.getStrokeWidth() * 2);
            setWidth(width);
        }
        float baseline = getBaseline();
        // Centers using the outline paint's width of the text; both passes share the same x and
        // baseline so the fill lands inside the stroke.
        float textX = (width - mOutlinePaint.measureText(text)) / 2;
        canvas.drawText(text, textX, baseline, mOutlinePaint);
        // The fill is drawn after the outline so it covers the inner half of the stroke, leaving
        // only the outer edge in the outline color.
        canvas.drawText(text, textX, baseline, mFillPaint);
        this.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
    }
}
