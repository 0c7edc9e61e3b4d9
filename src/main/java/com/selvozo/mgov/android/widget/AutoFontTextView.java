/*
 * Sizes the text in pixels as screen width divided by a column count, so each line holds about
 * that many characters. Each construction reads the charsSmall attribute (22 when absent), stores
 * the screen width in a static shared by every instance, and applies the medium level. The int
 * overload of setFontSize does the division, with fewer columns for larger levels and a 50 px cap.
 * The FontSize overload only maps enum values onto those levels.
 */
package com.selvozo.mgov.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.font.FontSize;
import com.selvozo.mgov.android.libs.gesture.ScreenUtil;

/**
 * 根据屏幕宽度设置字体大小，使每行显示固定字数
 */
public class AutoFontTextView extends TextView {

	private final static float MAX_FONT_SIZE = 50.0f;// 字体大小上限
	/**
	 * Static, so every instance uses the width read by the most recently constructed view.
	 */
	public static int SCREEN_WIDTH = 0;// 屏幕的宽度
    private int mCharsSmall;// 最小字号的列数，其余字号的列数随之固定增大or减小

	public AutoFontTextView(Context context) {
		super(context);
		initScreen(context, null);
	}

	public AutoFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScreen(context, attrs);
	}

	public AutoFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScreen(context, attrs);
	}

    private void initScreen(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoFontTextView);
        mCharsSmall = typedArray.getInt(R.styleable.AutoFontTextView_charsSmall, 22);
        typedArray.recycle();

        SCREEN_WIDTH = ScreenUtil.getScreenPix(context).widthPixels;// 获得屏幕宽度
        // Must come after the width and column count are read, since both feed the division.
        setFontSize(FONT_MEDIUM);////初始化字大小
	}

	public static final int FONT_SMALL  = 0x00;// 列数为mCharsSmall
	public static final int FONT_MEDIUM = 0x01;// 列数为mCharsSmall - 2
	public static final int FONT_BIG    = 0x02;// 列数为mCharsSmall - 4

	/**
	 * 设置缩放字体大小
	 * 
	 * @param small_medium_big
	 *            小中大三种字体的大小
	 */
	public void setFontSize(int small_medium_big) {

		// An unknown level keeps 0 and sets a zero text size. Example: a width of 1080 with 22
		// columns gives small 1080/22≈49.1 px, while medium 1080/20=54 and big 1080/18=60 are both
		// capped to 50.
		float fontSize = 0.0f;
		switch (small_medium_big) {

		case FONT_SMALL:
			fontSize = (float) SCREEN_WIDTH / mCharsSmall;
			break;

		case FONT_MEDIUM:
			fontSize = (float) SCREEN_WIDTH / (mCharsSmall - 2);
			break;

		case FONT_BIG:
			fontSize = (float) SCREEN_WIDTH / (mCharsSmall - 4);
			break;

		default:
			break;
		}

		if (fontSize > MAX_FONT_SIZE) {
			fontSize = MAX_FONT_SIZE;
		}

		setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
	}

	public void setFontSize(FontSize font) {

		switch (font) {
			case SMALL:
				setFontSize(FONT_SMALL);
				break;
			case MEDIUM:
				setFontSize(FONT_MEDIUM);
				break;
			case BIG:
				setFontSize(FONT_BIG);
				break;
		}
	}
}
