/*
 * Draws two score bars that grow outward from the horizontal center along a background track. Each
 * score is printed beyond its end of the track, and a caption is centered above. The setters only
 * store values and request no redraw, so a change shows on the next draw. Until set, the scores
 * are 15 and 35 and the caption is empty. The larger score gets the win color and the other the
 * track color; on a tie both get the win color.
 */
package com.plugin.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import plugin.sportlive.SportTools;

public class ScoreBarView extends View {

    private Paint paint = new Paint();

    private float centerX;//中心点x
    private float centerY;//中心点y

    int leftValue = 15;//左侧分数
    int rightValue = 35;//右侧分数

    private int bgColor = Color.parseColor("#F8FCFB");//bar背景颜色
    private int leftBarColor;//左侧bar颜色
    private int rightBarColor;//右侧bar颜色

    private int trackColor = Color.parseColor("#D3DDDA");//轨道颜色
    private int winColor = Color.parseColor("#19A87E");//赢得一方颜色

    private int barHeight = SportTools.getPixelByDip(5);//bar高
    private int sideTextSize = SportTools.getPixelBySp(12);//侧面文本大小
    private int centerTextSize = SportTools.getPixelBySp(13);//中央文本大小
    private int sideTextColor = Color.parseColor("#666666");//侧面文本颜色
    private int centerTextColor = Color.parseColor("#333333");//中央文本颜色

    private String centerText = "";//中间文字

    public ScoreBarView(Context context) {
        super(context);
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

        // The track is inset by this many pixels from each side of the view.
        float side = SportTools.getPixelByDip(25);

        float sideRight = getWidth() - side;
        paint.setColor(bgColor);//bar背景
        paint.setAntiAlias(true);//抗锯齿
        canvas.drawRect(side, getHeight() - barHeight, sideRight, getHeight(), paint);

        if (leftValue > rightValue) {
            leftBarColor = winColor;
            rightBarColor = trackColor;
        } else if (leftValue < rightValue) {
            leftBarColor = trackColor;
            rightBarColor = winColor;
        } else {
            leftBarColor = winColor;
            rightBarColor = winColor;
        }

        //在view底部绘制两进度条
        if (leftValue > 0) {
            // Each bar gets its share of the half-track between center and side. On a 1000 px view
            // with a 50 px side the half-track is 450 px, so 15 against 35 gives 135 px on the
            // left and 315 px on the right.
            float leftBarWidth = leftValue * 1.0f / (leftValue + rightValue) * (centerX - side);
            paint.setColor(leftBarColor);
            // Each bar stops 2 px from center, which leaves a 4 px gap between the two.
            canvas.drawRect(centerX - leftBarWidth, getHeight() - barHeight, centerX - 2, getHeight(), paint);//左侧bar，左上右下
        }
        if (rightValue > 0) {
            float rightBarWidth = rightValue * 1.0f / (leftValue + rightValue) * (centerX - side);
            paint.setColor(rightBarColor);
            canvas.drawRect(centerX + 2, getHeight() - barHeight, centerX + rightBarWidth, getHeight(), paint);//右侧bar
        }

        paint.setTextSize(sideTextSize);
        paint.setColor(sideTextColor);
        float leftLen = paint.measureText(leftValue + "", 0, (leftValue + "").length());
        // The left score ends 15 px before the track starts, and the right score starts 15 px
        // after it ends. Both use the view's bottom edge as the baseline.
        canvas.drawText(leftValue + "", side - leftLen - 15, getHeight(), paint);//左侧数值
        canvas.drawText(rightValue + "", sideRight + 15, getHeight(), paint);

        paint.setTextSize(centerTextSize);
        paint.setColor(centerTextColor);
        //在进度条上方绘制中间文字
        float desc_len = paint.measureText(centerText, 0, centerText.length());
        // The caption is centered on the view, with its baseline two bar heights above the bottom.
        canvas.drawText(centerText, centerX - desc_len / 2, getHeight() - barHeight * 2, paint);
    }

    public void setCenterText(String desc) {
        centerText = desc;
    }

    public void setLeftValue(int valueLeft) {
        leftValue = valueLeft;
    }

    public void setRightValue(int valueRight) {
        rightValue = valueRight;
    }
}
