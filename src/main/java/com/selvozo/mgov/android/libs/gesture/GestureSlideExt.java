/*
 * Turns touch input into numbered gesture results and hands them to an OnGestureResult callback.
 * The constructor reads the screen size through ScreenUtil and turns the ratios into pixel
 * thresholds. Build wraps the shared listener in a GestureDetector, which the caller must then
 * feed touch events. onDown reports presses in the edge bands and records mSideDown. onSingleTapUp
 * and onFling then report GESTURE_SIDE_UP with that flag, and onFling also classifies the swipe by
 * its dominant axis and distance as short or long in one of four directions. In HALF_SCREEN mode,
 * gestures that start in the top half are ignored.
 */
package com.selvozo.mgov.android.libs.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 创建GestureDetector并给定手势滑屏触发事件，目前简陋，先实现四个方向加两种力度，共8种滑动手势（暂时不实现斜方向）
 *
 */
public class GestureSlideExt {
	private Context mContext;
	private ScreenUtil.Screen screen;
	// 拖动过程中获得对应各个结果返回值，以触发动作
	public static final int GESTURE_UP_SHORT = 1;
	public static final int GESTURE_RIGHT_SHORT = 2;
	public static final int GESTURE_DOWN_SHORT = 3;
	public static final int GESTURE_LEFT_SHORT = 4;
	public static final int GESTURE_UP_LONG = 5;
	public static final int GESTURE_RIGHT_LONG = 6;
	public static final int GESTURE_DOWN_LONG = 7;
	public static final int GESTURE_LEFT_LONG = 8;
	/**
	 * The side click codes come from onDown when a press lands in the left or right edge band, and
	 * GESTURE_SIDE_UP comes on release.
	 */
	public static final int GESTURE_SIDE_LEFT_CLICK = 9;
	public static final int GESTURE_SIDE_RIGHT_CLICK = 10;
	public static final int GESTURE_SIDE_UP = 11;
	public static enum Mode {
		HALF_SCREEN, FULL_SCREEN
	}
	/**
	 * Only HALF_SCREEN changes behaviour; FULL_SCREEN applies no vertical filter at all.
	 */
	private Mode mMode;
	/**
	 * 手势触发判断模式
	 * @param mode
	 */
	public void setMode(Mode mode) {
		this.mMode = mode;
	}
	// 判断轻滑的 x-y 阈值（基于屏幕宽高的比例）
	private float mX_limitShort, mY_limitShort;
	// 判断强滑动的 x-y 阈值（基于屏幕宽高的比例）
	private float mX_limitLong, mY_limitLong;
	/**短滑距离比例（基于屏幕宽高）*/
	public void setShortRatio(float shortRatio) {
		// Thresholds are in pixels. With the default ratio 0.25 on a 1080x1920 screen, a
		// horizontal swipe needs more than 270 px and a vertical one more than 480 px.
		mX_limitShort = screen.widthPixels * shortRatio;
		mY_limitShort= screen.heightPixels * shortRatio;
	}
	/**长滑距离比例（基于屏幕宽高）*/
	public void setLongRatio(float longRatio) {
		// With the default 0.5 the long thresholds are 540 px and 960 px on 1080x1920. If the long
		// ratio is not above the short one, every swipe past the short threshold counts as long.
		mX_limitLong= screen.widthPixels * longRatio;
		mY_limitLong = screen.heightPixels * longRatio;
	}
	/**屏幕两侧边缘手势响应比例*/
	private float mSideRate;
	/**
	 * Each call creates a new detector, but all detectors share one listener and therefore one
	 * mSideDown.
	 */
	public GestureDetector Build() {
		return new GestureDetector(mContext, onGestureListener);
	}
	public GestureSlideExt(Context context, OnGestureResult onGestureResult) {
		mContext = context;
		this.onGestureResult = onGestureResult;
		// The screen size is read only here. Later ratio calls scale this stored size, so
		// thresholds never follow a size change.
		screen = ScreenUtil.getScreenPix(context);
		setShortRatio(0.25f);
		setLongRatio(0.5f);
		setMode(Mode.HALF_SCREEN);
		mSideRate = 0.2f;
	}

	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		// Records whether the last accepted press began in an edge band. It is passed with every
		// later result until the next onDown.
		private boolean mSideDown;
		@Override
			public boolean onDown(MotionEvent e) {
			// In half-screen mode, presses in the top half are ignored and clear mSideDown, so the
			// release reports no side press.
			if (mMode == Mode.HALF_SCREEN && e.getY() < screen.heightPixels / 2) {
				mSideDown = false;
				return false;
			}
			float x = e.getX();
			// On a 1080 px wide screen with the 0.2 side rate, x below 216 is a left edge press
			// and x above 864 is a right edge press.
			if (x < mSideRate * screen.widthPixels) {
				mSideDown = true;
				doResult(GESTURE_SIDE_LEFT_CLICK, true);
			}
			else if (x > (1 - mSideRate) * screen.widthPixels) {
				mSideDown = true;
				doResult(GESTURE_SIDE_RIGHT_CLICK, true);
			} else {
				mSideDown = false;
			}
			return false;
		}
		@Override
			public boolean onSingleTapUp(MotionEvent e) {
			// The callback's answer is ignored here, so a tap is never reported as consumed by
			// this override.
			doResult(GESTURE_SIDE_UP, mSideDown);
			return super.onSingleTapUp(e);
		}
		@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				// Only the start point e1 is tested, so a fling from the bottom half into the top
				// half is still handled. Ignored flings send no GESTURE_SIDE_UP.
				if (mMode == Mode.HALF_SCREEN && e1.getY() < screen.heightPixels / 2) {
					return false;
				}
				// The side release is reported before any direction result, so the callback always
				// sees GESTURE_SIDE_UP first.
				doResult(GESTURE_SIDE_UP, mSideDown);
				float x = e2.getX() - e1.getX();   
				float y = e2.getY() - e1.getY();
				float x_abs = Math.abs(x);
				float y_abs = Math.abs(y);
				boolean result = false;
				// 基于x和y分量大小的关系判断是上下滑还是左右滑，以下只看主要分量的处理
				if (x_abs >= y_abs) {
					if (x > 0) { // 向右滑
						if (x_abs > mX_limitShort) {
							// With a 1080 px width, dx of 400 gives RIGHT_SHORT and 600 gives
							// RIGHT_LONG. Exactly 540 stays short because the test is strict.
							if (x_abs > mX_limitLong) { // 长距离滑动
								doResult(GESTURE_RIGHT_LONG, mSideDown);
								result = true;
							} else {
								doResult(GESTURE_RIGHT_SHORT, mSideDown);
								result = true;
							}
						} else {
							// 向右滑动距离少于轻滑最短距离，不触发
						}
					} else { // 向左滑
						if (x_abs > mX_limitShort) {
							if (x_abs > mX_limitLong) { // 长距离滑动
								doResult(GESTURE_LEFT_LONG, mSideDown);
								result = true;
							} else { // 轻滑
								doResult(GESTURE_LEFT_SHORT, mSideDown);
								result = true;
							}
						} else {
							// 向左滑动距离少于轻滑最短距离，不触发
						}
					}
				} else { // 主要是上下滑
					if (y > 0) { // 向下滑
						if (y_abs > mY_limitShort) { // 距离够长
							if (y_abs > mY_limitLong) { // 长距离滑动
								// Vertical branches pass the callback's answer through, while
								// horizontal branches return true whatever the callback returned.
								result = doResult(GESTURE_DOWN_LONG, mSideDown);
							} else if (y_abs > mY_limitShort) {
								result = doResult(GESTURE_DOWN_SHORT, mSideDown);
							}
						} else {
							// 向下滑动距离少于轻滑最短距离，不触发
						}
					} else { // 向上滑
						if (y_abs > mY_limitShort) { // 距离够长
							if (y_abs > mY_limitLong) { // 长距离滑动
								result = doResult(GESTURE_UP_LONG, mSideDown);
							} else if (y_abs > mY_limitShort) {
								result = doResult(GESTURE_UP_SHORT, mSideDown);
							}
						} else {
							// 向上滑动距离少于轻滑最短距离，不触发
						}
					}
				}
				// The detector returns this value from its own onTouchEvent as the fling's handled
				// flag.
				return result;
			}
	};
	private OnGestureResult onGestureResult;
	/**
	 * Forwards the result to the callback and returns its answer, or returns false when the
	 * constructor received no callback.
	 */
	public boolean doResult(int result, boolean sideDown) {
		if(onGestureResult != null) {
			return onGestureResult.onGestureResult(result, sideDown);
		}
		return false;
	}
	/**
	 * 手势响应接口，一般在这里编写各个手势响应后的工作。
	 *
	 */
	public interface OnGestureResult {
		/**
		 * 若处理了，返回true，若未处理则返回false
		 * @param gestureID 手势结果值
		 * @param sideDown 只对屏幕左右边缘有效，其他情况均为false
		 * @return 是否已处理
		 */
		public boolean onGestureResult(int gestureID, boolean sideDown);
	}
}
