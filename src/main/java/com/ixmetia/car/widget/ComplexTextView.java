/*
 * TextView that draws its text one character at a time, wrapping when the next character would
 * overflow the width inside the horizontal padding, or at '\n'. onMeasure sizes the height with
 * the same wrapping walk as onDraw, so the two loops must stay alike or text gets clipped or
 * leaves blank space. Text size, color and padding are read once in the constructor, and drawing
 * uses these copies.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 逐字绘制并自动换行的TextView
 */
public class ComplexTextView extends TextView{
    private String text;// 需要显示的字符串
    private float textSize;//字体的大小
    private int textColor;//字体的颜色
    private int paddingLeft;//TextView距离左边的距离
    private int paddingRight;//TextView距离右边的距离
    private int paddingTop;//TextView距离上方的距离
    private int paddingBottom;//TextView距离下方的距离
    private Paint paint;//画笔
    private float textShowWidth;//TextView显示文字的宽度

    /**
     * Only the XML constructor exists; the paint is built from the size and color inflated from
     * attributes.
     */
    public ComplexTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.text = getText().toString();
        this.textSize = getTextSize();
        this.textColor = getTextColors().getDefaultColor();
        this.paddingLeft = getPaddingLeft();
        this.paddingRight = getPaddingRight();
        this.paddingTop = getPaddingTop();
        this.paddingBottom = getPaddingBottom();
        this.paint = new Paint();
        this.paint.setTextSize(textSize);
        this.paint.setColor(textColor);
        this.paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas){
        int width = getMeasuredWidth();
        int num = 1;//屏幕上共显示的行数
        float drawW = 0.0f;
        int padding = paddingLeft + paddingRight;
        // Usable line width: measured width minus left and right padding.
        this.textShowWidth = width - padding;
        text = getText().toString();
        char[] textChars = text.toCharArray();
        for (int i = 0; i < textChars.length; i++) {
            float charWidth = this.paint.measureText(textChars, i, 1);//当前文字的宽度
            // A newline starts a new line and is not drawn itself.
            if(textChars[i] == '\n'){
                num++;
                drawW = 0f;
            }else{
                //当屏幕所显示的宽度还比当前所要显示的文字宽度宽的时候，就不需要换行了
                if (textShowWidth - drawW < charWidth) {
                    num++;
                    drawW = 0f;
                }
                float x = paddingLeft + drawW;
                float y = paddingTop + num * textSize;

                canvas.drawText(textChars, i, 1, x, y + getLineSpacingExtra()*(num - 1), paint);
                drawW += charWidth;
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);//先测出宽度，measureTextH按它换行
        int measureTextH = measureTextH();
        // The second pass forces an exact height, resolveSize keeping it within the parent's
        // limit.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(resolveSize(measureTextH, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    //测量textview高度
    private int measureTextH() {
        // Here num counts line breaks, so the text has num + 1 lines.
        int num = 0;
        float drawW = 0.0f;
        int padding = paddingLeft + paddingRight;
        this.textShowWidth = getMeasuredWidth() - padding;
        this.text = getText().toString();
        char[] textChars = text.toCharArray();
        for (int i = 0; i < textChars.length; i++) {
            float charWidth = paint.measureText(textChars, i, 1);
            if (textChars[i] == '\n') {
                num++;
                drawW = 0f;
            } else {
                if (textShowWidth - drawW < charWidth) {
                    num++;
                    drawW = 0f;
                }
                drawW += charWidth;
            }

        }
        // Example: 2 breaks, size 40, extra spacing 5, padding 10 top and 10 bottom give 3 * 40 +
        // 2 * 5 + 20 = 150.
        int textH = (num + 1) * (int) textSize + (int) (num * getLineSpacingExtra()) + paddingTop + paddingBottom;
        return textH;
    }


}
