/*
 * Draws a crop overlay on top of whatever lies beneath it. A square window is left clear; it is as
 * wide as the view minus BORDERDISTANCE pixels on each side and is centred vertically. The four
 * bands around the window are shaded translucent black, and the window is outlined in white.
 */
package com.example.zhagnkongISport.customView.CropPic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View{
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 边框距离
     */
    public static final int BORDERDISTANCE=50;
    public ClipView(Context context) {
        this(context,null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint=new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width=getWidth();
        int height=getHeight();
        // This is the side of the square window. For a 1080×1920 view it is 1080-100=980, so the
        // window spans y 470 to 1450 and x 50 to 1030.
        int borderlength=width-BORDERDISTANCE*2;
        // The colour is reset on every draw because the same paint is left white at the end of the
        // previous pass.
        mPaint.setColor(0xaa000000);
        //绘制上边
        canvas.drawRect(0, 0, width, (height-borderlength)/2, mPaint);
        //绘制下边
        canvas.drawRect(0, (height+borderlength)/2, width, height, mPaint);
        //绘制左边
        canvas.drawRect(0, (height-borderlength)/2, BORDERDISTANCE, (height+borderlength)/2, mPaint);
        //绘制右边
        canvas.drawRect(borderlength+BORDERDISTANCE, (height-borderlength)/2, width, (height+borderlength)/2, mPaint);
        //绘制边框
        mPaint.setColor(Color.WHITE);
        // The stroke width only affects the four lines. The rectangles above are filled.
        mPaint.setStrokeWidth(2.0f);
        //上
        canvas.drawLine(BORDERDISTANCE, (height-borderlength)/2, width-BORDERDISTANCE, (height-borderlength)/2, mPaint);
        //下
        canvas.drawLine( BORDERDISTANCE, (height+borderlength)/2, width-BORDERDISTANCE, (height+borderlength)/2, mPaint);
        //左
        canvas.drawLine(BORDERDISTANCE, (height-borderlength)/2, BORDERDISTANCE,(height+borderlength)/2, mPaint);
        //右
        canvas.drawLine(width-BORDERDISTANCE, (height-borderlength)/2, width-BORDERDISTANCE,(height+borderlength)/2, mPaint);
    }
}
