/*
 * Draws a vertical match timeline from the bottom of the view upward. It starts with a start box;
 * then, for each entry of segments, it draws a line, a circle holding the minute, and that
 * minute's markers on either side; it ends with an end box when the match is finished. setData
 * stores the maps and the flag, sets the measured height from updateMeasuredHeight, and requests
 * layout and a redraw; onMeasure reapplies the same height. Segments are drawn in the map's
 * iteration order, so the caller's map decides their order from bottom to top. When segments is
 * set, leftMarkers and rightMarkers must also be non-null, because onDraw calls containsKey on
 * them.
 */
package com.plugin.match.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import plugin.sportlive.SportTools;

/**
 * @Description 直线比赛阶段View
 */
public class LineProgressView extends View {

    private Map<Integer, Integer> segments;//时间段，key为分钟，value为时长
    private Map<Integer, ArrayList<Marker>> leftMarkers;//左侧标记，key为分钟
    private Map<Integer, ArrayList<Marker>> rightMarkers;//右侧标记，key为分钟
    private boolean finished;//比赛是否结束

    private Paint paint = new Paint();//画笔

    private float centerX;
    private float centerY;

    private int smallTextSize = SportTools.getPixelBySp(12);//小字体大小
    private int largeTextSize = SportTools.getPixelBySp(14);//大字体大小

    private int iconRadius = SportTools.getPixelByDip(15);//icon半径

    private RectF rectF = new RectF();//矩形

    private int lineColor = Color.parseColor("#EAEAEA");//线颜色
    private int textColor = Color.parseColor("#333333");//字体颜色

    public LineProgressView(Context context) {
        super(context);
    }

    public LineProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = (float) w / 2;
        centerY = (float) h / 2;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (segments == null) return;

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Drawing starts at the bottom edge, since centerY is half the height, and y moves upward
        // as each piece is placed.
        float y = centerY * 2;

        paint.setTextSize(largeTextSize);
        String desc = "比赛开始";
        float descLen = paint.measureText(desc, 0, desc.length());
        // The box spans descLen + 20 px on each side of center, which is twice the text width plus
        // 40. Its height is the small text height plus 40.
        rectF.left = centerX - descLen - 20;
        rectF.top = y - getTextHeight(smallTextSize) - 40;
        rectF.right = centerX + descLen + 20;
        rectF.bottom = y;
        paint.setColor(lineColor);
        canvas.drawRoundRect(rectF, 20, 20, paint);
        paint.setColor(textColor);
        canvas.drawText(desc, centerX - descLen / 2, y - getTextHeight(smallTextSize) / 4.0f - 20, paint);
        // The next pieces start from the top of the start box.
        y = rectF.top;

        paint.setTextSize(smallTextSize);

        int i = 0;
        for (Map.Entry<Integer, Integer> entry : segments.entrySet()) {
            int seg = entry.getKey();
            // Each minute of duration is worth 50 px of line, half drawn below the circle and half
            // above. A value of 2 gives 100 px, split 50 and 50.
            float len = 50 * entry.getValue();

            paint.setColor(lineColor);
            canvas.drawLine(centerX, y, centerX, y - len / 2, paint);
            y -= len / 2.0f;

            // The circle sits right above the lower half-line, with its center iconRadius above y.
            canvas.drawCircle(centerX, y - iconRadius, iconRadius, paint);
            String segment = seg + "'";
            paint.setTextSize(largeTextSize);
            float segmentLen = paint.measureText(segment, 0, segment.length());
            paint.setColor(textColor);
            canvas.drawText(segment, centerX - segmentLen / 2, y - iconRadius + getTextHeight(largeTextSize) / 4.0f, paint);

            paint.setColor(textColor);
            paint.setTextSize(smallTextSize);

            if (leftMarkers.containsKey(seg)) {
                // Centers the marker group on the circle. With 3 markers h1 is 100, so they sit 50
                // px above, on, and 50 px below the circle center, as drawMarkers steps 50 px each
                // time.
                float h1 = 50 * (leftMarkers.get(seg).size() - 1);
                float ml = y - iconRadius - h1 / 2.0f;
                drawMarkers(canvas, leftMarkers.get(seg), ml, true);
            }

            if (rightMarkers.containsKey(seg)) {
                float h2 = 50 * (rightMarkers.get(seg).size() - 1);
                float mr = y - iconRadius - h2 / 2.0f;
                drawMarkers(canvas, rightMarkers.get(seg), mr, false);
            }

            // For the last segment of an unfinished match the upper half-line is left off, so the
            // timeline ends at that circle.
            if (++i >= segments.size() && !finished) continue;
            paint.setColor(lineColor);
            canvas.drawLine(centerX, y - iconRadius * 2, centerX, y - iconRadius * 2 - len / 2, paint);
            y -= iconRadius * 2 + len / 2.0f;

        }

        // The end box is laid out like the start box, but with its bottom at the current y.
        if (finished) {
            paint.setTextSize(largeTextSize);
            String endDesc = "完场";
            float endDescLen = paint.measureText(endDesc, 0, endDesc.length());
            rectF.left = centerX - endDescLen - 20;
            rectF.top = y - getTextHeight(smallTextSize) - 40;
            rectF.right = centerX + endDescLen + 20;
            rectF.bottom = y;
            paint.setColor(lineColor);
            canvas.drawRoundRect(rectF, 20, 20, paint);
            paint.setColor(textColor);
            canvas.drawText(endDesc, centerX - endDescLen / 2, y - getTextHeight(smallTextSize) / 4.0f - 20, paint);
        }
    }

    public static class Marker {
        public int number;
        public String label;//标签
        public Bitmap icon;//icon
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateMeasuredHeight();

    }

    private void updateMeasuredHeight() {
        //计算出最终的高
        if (segments == null) return;
        int num = 0;
        for (Map.Entry<Integer, Integer> entry : segments.entrySet()) {
            num += entry.getValue();
        }
        int height = 50 * num;
        // Adds one circle height per segment, one more for the start box, and another for the end
        // box when finished. Durations 2 and 3 with an iconRadius of 30 px give 250 + 60 * 4 = 490
        // px when finished and 430 px otherwise.
        if (finished) height += (iconRadius * 2) * (segments.size() + 2);
        else height += (iconRadius * 2) * (segments.size() + 1);
        // The width stays whatever the last measure pass gave.
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private void drawMarkers(Canvas canvas, ArrayList<Marker> markers, float markerY, boolean leftSide) {
        if (markers == null) return;
        for (Marker marker : markers) {
            // This centers the icon on markerY.
            float iconTop = markerY - marker.icon.getHeight() / 2.0f;
            float markerLen = paint.measureText(marker.label, 0, marker.label.length());
            float spacing = 10;
            if (leftSide) {//左侧 left
                // The icon's right edge sits spacing px left of the circle's left edge, and the
                // label ends spacing px further left. The right side mirrors this outward from the
                // circle's right edge.
                float l2 = centerX - iconRadius - marker.icon.getWidth() - spacing;
                canvas.drawBitmap(marker.icon, l2, iconTop, paint);
                // Putting the baseline a quarter of a line height below markerY roughly centers
                // the text on the icon.
                canvas.drawText(marker.label, l2 - markerLen - spacing, markerY + getTextHeight(smallTextSize) / 4.0f, paint);
            } else {//右侧
                float r2 = centerX + iconRadius + spacing;
                canvas.drawBitmap(marker.icon, r2, iconTop, paint);
                canvas.drawText(marker.label, r2 + marker.icon.getWidth() + spacing, markerY + getTextHeight(smallTextSize) / 4.0f, paint);
            }
            // Each further marker drops 50 px, matching the spacing onDraw used to center the
            // group.
            markerY += 50;
        }
    }

    /**
     * This leaves the paint at its own text size.
     */
    public int getTextHeight(float textSize) {
        float ownSize = paint.getTextSize();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        paint.setTextSize(ownSize);
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    //改变属性重新测量
    public void setData(Map<Integer, Integer> allSegs, Map<Integer, ArrayList<Marker>> lm, Map<Integer, ArrayList<Marker>> rm, boolean fs) {
        segments = allSegs;
        leftMarkers = lm;
        rightMarkers = rm;
        finished = fs;
        // Sets the measured height directly, asks the parent to lay the view out at it, and repaints.
        updateMeasuredHeight();
        requestLayout();
        invalidate();
    }
}
