/*
 * Draws its text character by character with a fixed gray paint. It wraps at explicit newlines and
 * whenever the next character would overflow the width inside the horizontal padding. onMeasure
 * runs the same wrapping in measureTextH to size the height to the wrapped line count, so the view
 * can sit inside a scrolling parent.
 */
package com.ixmetia.car.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** 
 * 
 *    功能描述：自定义 TextView 【底下不宽敞】
 */

public class CustomTextView extends TextView{

	private Paint paint1;			// 画笔
	private String text;
	private float textSize;
	private int textColor;
	private float textShowWidth;	// 内容显示宽度
	private float paddingLeft;
	private float paddingRight;
	
	public CustomTextView(Context context, AttributeSet att) {
		super(context, att);
		paint1 = new Paint();
		text = getText().toString();
		textSize = getTextSize();
		textColor = Color.parseColor("#666666");
		// Padding is read once here, so both wrapping passes ignore later padding changes.
		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();
		
		paint1.setTextSize(textSize);
		paint1.setColor(textColor);
		paint1.setAntiAlias(true);// 消除锯齿
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		textShowWidth = getMeasuredWidth()-paddingLeft-paddingRight;
		text = getText().toString();
		
		// 先以行数进行换行，然后再用宽度限制换行
		if(text!=null){
			// 这里文字使用了换行标示符："\n"来强制换行显示
			char[] temp = text.toCharArray();
			int number = 0;
			float lineWidth = 0;
			for (int i = 0; i < temp.length; i++) {
				float textWidth = paint1.measureText(temp, i,1);
				// 如果换行标示符跳转到下一行
				if(temp[i]=='\n'){
					lineWidth = 0;
					++number;
				}else{
					// Example: with 100 px free and 30 px per character, three characters fill 90
					// px, so the fourth starts a new line.
					if (textShowWidth-lineWidth < textWidth) {
						lineWidth = 0;
						++number;
					}
					// The baseline of line n, counted from 0, is textSize times n+1.
					canvas.drawText(temp, i, 1, lineWidth + paddingLeft,textSize * (number + 1),paint1);
					lineWidth += textWidth;
				}
			}
		}
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 修改TextView高度，利于设置外层滚动
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);//先测出宽度，measureTextH按它换行
		// The first call sets the measured width that measureTextH reads; this second call fixes
		// the height, capped by resolveSize under AT_MOST.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(resolveSize(measureTextH(), heightMeasureSpec), MeasureSpec.EXACTLY));
	}
	
	/** 测量文字高度 */
	private int measureTextH(){
		int textH = 0;
		textShowWidth = getMeasuredWidth()-paddingLeft-paddingRight;
		text = getText().toString();
		
		if(text!=null){
			char[] temp = text.toCharArray();
			int number = 0;
			float lineWidth = 0;
			for (int i = 0; i < temp.length; i++) {
				float textWidth = paint1.measureText(temp, i,1);
				if(temp[i]=='\n'){
					lineWidth = 0;
					++number;
				}else{
					if (textShowWidth-lineWidth < textWidth) {
						lineWidth = 0;
						++number;
					}
					lineWidth += textWidth;
				}
			}
			// In the example above, seven characters wrap into three lines, giving a height of 3 ×
			// textSize.
			textH = (number + 1) * (int) textSize;
		}
		return textH;
	}
	
}
