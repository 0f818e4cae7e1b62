/*
 * Draws a two-sided comparison bar. setValues turns two strings such as "60%" into numbers and
 * keeps the strings as side labels, setCenterText supplies a caption, and onDraw splits the width
 * between the two values. onSizeChanged records the size that onDraw relies on. The side with the
 * larger value gets the win color and the other side gets the track color; on a tie both get the
 * win color. The labels and caption are drawn without null checks, so setValues and setCenterText
 * must be called before the view first draws.
 */
package com.plugin.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import plugin.sportlive.SportTools;

/**
 * @Description 比例对比条View
 */
public class CompareBarView extends View {

    private Paint paint;//画笔

    private int viewWidth;//view宽
    private int viewHeight;//view高
    private String leftText;//左侧字符
    private String rightText;//右侧字符
    private String centerText;//中央字符
    private float homeValue;//左侧数值
    private float awayValue;//右侧数值
    private float leftRatio;//左侧比例
    private float rightRatio;//右侧比例
    private float barWidth;//左侧bar宽
    private float barHeight = SportTools.getPixelByDip(5);//bar高
    /**
     * Pixels kept at each side of the shared range. Only the middle viewWidth - 2 * sideMargin is
     * split by the ratio, so for non-negative values the split point falls between sideMargin and
     * viewWidth - sideMargin.
     */
    private float sideMargin = 160;//两侧边距
    private int leftBarColor;//左侧bar颜色
    private int rightBarColor;//右侧bar颜色
    private int trackColor = Color.parseColor("#D3DDDA");//轨道颜色
    private int winColor = Color.parseColor("#19A87E");//赢得一方颜色
    private int sideTextSize = SportTools.getPixelBySp(14);//侧面文本大小
    private int centerTextSize = SportTools.getPixelBySp(13);//中央文本大小
    private int centerTextColor = Color.parseColor("#333333");//中央文本颜色
    private int sideTextColor = Color.parseColor("#666666");//侧面文本颜色

    public CompareBarView(Context context) {
        super(context);
        paint = new Paint();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When both values are 0 this is 0/0 in float and gives NaN. Both bar branches below are
        // then skipped, because neither value is above 0.
        leftRatio = homeValue / (homeValue + awayValue);//获得当前左侧比例
        // For a 1080 px wide view, home 60 and away 40 give leftRatio 0.6 and barWidth 0.6 * 760 =
        // 456, so the split sits at 616 px.
        barWidth = leftRatio * (viewWidth - sideMargin * 2);
        rightRatio = awayValue / (homeValue + awayValue);
        if (homeValue > awayValue) {
            leftBarColor = winColor;
            rightBarColor = trackColor;
        } else if (homeValue < awayValue) {
            leftBarColor = trackColor;
            rightBarColor = winColor;
        } else {
            leftBarColor = winColor;
            rightBarColor = winColor;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);//抗锯齿
        //在view底部绘制两进度条
        if (homeValue > 0) {
            paint.setColor(leftBarColor);
            // The left bar starts at the view's left edge, not at sideMargin, and stops 2 px short
            // of the split. The right bar starts 2 px past the split, which leaves a 4 px gap.
            canvas.drawRect(0, viewHeight - barHeight, barWidth + sideMargin - 2, viewHeight, paint);//左侧bar，左上右下
        }
        if (awayValue > 0) {
            paint.setColor(rightBarColor);
            canvas.drawRect(barWidth + sideMargin + 2, viewHeight - barHeight, viewWidth, viewHeight, paint);//右侧bar
        }

        paint.setColor(sideTextColor);
        paint.setTextSize(sideTextSize);
        // The side labels and the caption share one baseline two bar heights above the bottom, so
        // the text sits just above the bars.
        float descY = viewHeight - (barHeight * 2);
        canvas.drawText(leftText, 0, descY, paint);//左侧百分比
        float rightLen = paint.measureText(rightText, 0, rightText.length());
        // The right label is right-aligned by subtracting its measured width from the view width.
        canvas.drawText(rightText, viewWidth - rightLen, descY, paint);
        //在进度条上方绘制中间文字
        paint.setTextSize(centerTextSize);
        float desc_len = paint.measureText(centerText, 0, centerText.length());//中间文字长
        paint.setColor(centerTextColor);
        // The caption is centered by moving half its measured width left of the view's middle.
        canvas.drawText(centerText, (float) viewWidth / 2 - desc_len / 2, descY, paint);
    }

    public void setValues(String valueLeft, String valueRight) {//设置相应值(首先传进来的就是字符串)
        // The "%" sign is dropped, so "60%" and "60" both become 60. The input must be non-null.
        // Parse failures give 0.
        homeValue = SportTools.parseInt(valueLeft.replace("%", ""), 0);
        awayValue = SportTools.parseInt(valueRight.replace("%", ""), 0);
        leftText = valueLeft;//% 或者没有
        rightText = valueRight;
    }

    public void setCenterText(String desc) {
        centerText = desc;
    }
}
