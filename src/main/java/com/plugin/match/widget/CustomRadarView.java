/*
 * Draws a five-axis radar chart: a grid of five nested pentagons, one label per axis, and one
 * filled and outlined pentagon per RadarData entry. createPolygon turns five radii into vertices
 * around the center stored by onSizeChanged. drawGrid, drawLabels and the data loop in onDraw all
 * pass its result to drawPolygon. Nothing is drawn, not even the grid, until a non-empty list is
 * passed to setViewDataList. Every step shares one paint, so each step sets the style, color and
 * size it needs before drawing.
 */
package com.plugin.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import plugin.sportlive.SportTools;

/**
 * @Description 自定义雷达图View
 */
public class CustomRadarView extends View {

    private Paint paint = new Paint();//画笔

    private ArrayList<RadarData> dataList;//雷达数据

    private float radius = SportTools.getPixelByDip(80);//网格半径

    /**
     * Indexed in the vertex order of createPolygon, so the first label sits on the top axis and
     * the rest follow clockwise. The array needs as many entries as createPolygon returns points.
     */
    String labels[] = {"控制", "防守", "士气", "体能", "进攻"};//标签

    private static final int gridColor = Color.parseColor("#EAEAEA");//网格颜色

    private float centerX;//中心点x
    private float centerY;//中心点y

    private int textSize = SportTools.getPixelBySp(12);//标签字体大小

    private int strokeWidth = SportTools.getPixelByDip(2);//数据线宽

    private int lineWidth = SportTools.getPixelByDip(1);//网格线宽

    /**
     * Pixels added to the grid radius when placing labels, so that they sit outside the outer
     * ring.
     */
    private int labelOffset = 50;//标签偏移量

    public CustomRadarView(Context context) {
        super(context);
    }

    public CustomRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor turns on anti-aliasing. drawLabels sets the text size itself on
        // every draw.
        paint.setAntiAlias(true);//抗锯齿
        paint.setTextSize(textSize);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = (float) w / 2;
        centerY = (float) h / 2;

    }

    private class Point {
        float x;
        float y;

        Point(float mX, float mY) {
            x = mX;
            y = mY;
        }
    }

    /**
     * Returns the vertices of a pentagon centered on (centerX, centerY), top vertex first and then
     * clockwise, with each radius measured along its own axis. The axes are 72 degrees apart:
     * straight up, 18 degrees above horizontal on the right, 36 degrees right of straight down,
     * and then mirrored on the left. Canvas y grows downward, so subtracting from centerY moves
     * up.
     */
    private ArrayList<Point> createPolygon(float r1, float r2, float r3, float r4, float r5) {
        ArrayList<Point> polygon = new ArrayList<Point>();
        polygon.add(new Point(centerX, centerY - r1));
        polygon.add(new Point((float) (centerX + r2 * Math.cos(Math.PI / 10)), (float) (centerY - r2 * Math.sin(Math.PI / 10))));
        polygon.add(new Point((float) (centerX + r3 * Math.sin(Math.PI / 5)), (float) (centerY + r3 * Math.cos(Math.PI / 5))));
        polygon.add(new Point((float) (centerX - r4 * Math.sin(Math.PI / 5)), (float) (centerY + r4 * Math.cos(Math.PI / 5))));
        polygon.add(new Point((int) (centerX - r5 * Math.cos(Math.PI / 10)), (float) (centerY - r5 * Math.sin(Math.PI / 10))));
        return polygon;
    }

    private void drawLabels(Canvas canvas, ArrayList<CustomRadarView.Point> points) {
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor("#999999"));
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.size(); i++) {
            String label = labels[i];
            int len = (int) paint.measureText(label, 0, label.length());
            // The text is centered horizontally on the vertex, and its baseline is pushed down by
            // half the text height, which roughly centers it vertically on the vertex.
            canvas.drawText(label, points.get(i).x - len / 2.0f, points.get(i).y + getTextHeight(textSize) / 2, paint);
        }
    }

    private void drawGrid(Canvas canvas) {
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        // With a radius of 160 px the spacing is 32, giving rings of 160, 128, 96, 64 and 32 px.
        // The integer cast drops any fraction, so the spacing is not always exactly radius / 5.
        int ringSpacing = (int) (radius / 5.0f);
        for (int i = 0; i < 5; i++) {
            float r = radius - ringSpacing * i;
            ArrayList<CustomRadarView.Point> polygon = createPolygon(r, r, r, r, r);
            drawPolygon(canvas, polygon, gridColor, Paint.Style.STROKE);
        }

    }

    //根据一串点来画线
    private void drawPolygon(Canvas canvas, ArrayList<Point> polygon, int color, Paint.Style style) {
        Path path = new Path();
        for (int i = 0; i < polygon.size(); i++) {
            if (i == 0) {
                path.moveTo(polygon.get(i).x, polygon.get(i).y);
            } else {
                path.lineTo(polygon.get(i).x, polygon.get(i).y);
            }
        }
        // Closing the path joins the last vertex back to the first, so the STROKE style draws all
        // five edges.
        path.close();
        paint.setStyle(style);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList == null || dataList.size() == 0) return;
        drawGrid(canvas);
        float r = radius + labelOffset;
        ArrayList<CustomRadarView.Point> labelPolygon = createPolygon(r, r, r, r, r);
        drawLabels(canvas, labelPolygon);

        //绘制数据
        for (RadarData d : dataList) {
            paint.setStrokeWidth(2);//线宽
            // Each score is read as a percentage of the grid radius. With a radius of 160 px, a
            // control of 80 puts the top vertex 128 px above center; values over 100 reach past
            // the outer ring.
            float controlRatio = d.control * 0.01f;
            float controlRadius = radius * controlRatio;
            float defenseRatio = d.defense * 0.01f;
            float defenseRadius = radius * defenseRatio;
            float moraleRatio = d.morale * 0.01f;
            float moraleRadius = radius * moraleRatio;
            float staminaRatio = d.stamina * 0.01f;
            float staminaRadius = radius * staminaRatio;
            float attackRatio = d.attack * 0.01f;
            float attackRadius = radius * attackRatio;
            ArrayList<CustomRadarView.Point> dataPolygon = createPolygon(controlRadius, defenseRadius, moraleRadius, staminaRadius, attackRadius);
            // The fill is drawn first and its outline on top of it. Later entries in the list
            // paint over earlier ones.
            drawPolygon(canvas, dataPolygon, d.fillColor, Paint.Style.FILL);
            paint.setStrokeWidth(strokeWidth);//线宽
            drawPolygon(canvas, dataPolygon, d.strokeColor, Paint.Style.STROKE);
        }
    }

    public static class RadarData {

        int control;
        int defense;
        int morale;
        int stamina;
        int attack;
        int strokeColor;
        int fillColor;

        /**
         * Each score string goes through SportTools.parseInt with a default of 0, so an unparsable
         * value collapses that vertex to the center. lineColor becomes the outline color and
         * areaColor the fill color.
         */
        public RadarData(String mcontrol, String mdefense, String mmorale, String mstamina, String mattack, int lineColor, int areaColor) {
            control = SportTools.parseInt(mcontrol, 0);
            defense = SportTools.parseInt(mdefense, 0);
            morale = SportTools.parseInt(mmorale, 0);
            stamina = SportTools.parseInt(mstamina, 0);
            attack = SportTools.parseInt(mattack, 0);
            strokeColor = lineColor;
            fillColor = areaColor;
        }
    }

    /**
     * Keeps the caller's list and requests no redraw. Set it before the view first draws, or
     * follow it with an invalidate.
     */
    public void setViewDataList(ArrayList<RadarData> dataList) {
        this.dataList = dataList;
    }

    /**
     * Computes the line height from the font metrics and rounds it up. The paint keeps the given
     * text size afterwards.
     */
    public int getTextHeight(float textSize) {
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
