/*
 * A toggle view whose state is kept in the "slibutton" preferences as pushEnable and NowX, so it
 * outlives the view. While a finger is down, touches keep writing NowX. On release, a short tap
 * flips the state and a drag picks it by which half of the background it ends in, then fixed
 * values are saved and any listener is told. onDraw reads everything back from preferences, and
 * the "push" preferences' pushState chooses the bitmap: 1 draws on, 2 draws off, 3 draws by NowX,
 * and any other value draws no bitmap.
 */
package com.selvozo.mgov.android.jinganmain.slip;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selvozo.mgov.android.R;

public class SlipButton  extends  View  implements  View.OnTouchListener {

	/**
	 * Current on/off state, seeded from pushEnable in init.
	 */
	private  boolean  Nowchoose=false;
	private  boolean  OnSlip=false;
	/**
	 * DownX is where the touch began, used to tell a tap from a drag; NowX is the latest x.
	 */
	private  float  DownX, NowX;
	private  Rect  Btn_On,  Btn_Off;
	/**
	 * Becomes true once a listener is set and guards the call to ChgLsn.
	 */
	private  boolean  isChgLsnOn =  false;
	private  OnChangedListener  ChgLsn;
	private static boolean ActivityIsClose = false;
	private Bitmap  bg_on, bg_off, slip_btn;
	private final static String TAG = "SlipButton";
	Paint drawPaint = null;
	Matrix drawMatrix = null;
	/**
	 * Time in milliseconds of the last tap that toggled the state.
	 */
	long lastClick = 0;
	private Context context;
	private SharedPreferences preferences;
	
	private SharedPreferences pushPreferences;
	private SharedPreferences.Editor editor;
	public  SlipButton(Context context)  {		
	        super(context);
	        this.context = context;
	        init();
	}

	public  SlipButton(Context context, AttributeSet attrs)  {
	        super(context, attrs);
	        this.context = context;
	        init();
	}
	
	private  void  init()  {
		preferences = context.getSharedPreferences("slibutton", Context.MODE_PRIVATE);
	    pushPreferences = context.getSharedPreferences("push", Context.MODE_APPEND);
		editor = preferences.edit();
		// Any stored value above 0 counts as on.
		Nowchoose = preferences.getInt("pushEnable", 0) > 0;
	//	 加载图片资源
		bg_on = BitmapFactory.decodeResource(getResources(),  R.drawable.select_on);
		bg_off = BitmapFactory.decodeResource(getResources(),  R.drawable.select_off);
		slip_btn = BitmapFactory.decodeResource(getResources(),  R.drawable.select_slip);
		
	//	 分别设置按钮打开区域和关闭区域
		Btn_On = new  Rect(0,  0,  slip_btn.getWidth(),  slip_btn.getHeight());
		Btn_Off = new  Rect(bg_off.getWidth() - slip_btn.getWidth(),
		 0, bg_off.getWidth(),  slip_btn.getHeight());
		setOnTouchListener(this);

	}

	protected  void  onDraw(Canvas canvas)  {
		super.onDraw(canvas);
		if (drawMatrix == null) {
			drawMatrix = new  Matrix();
		}
		if (drawPaint == null) {
			drawPaint =  new  Paint();
		}
		int  enablePush = preferences.getInt("pushEnable", 0);
		// With no saved NowX the default is 130 when enabled, else 20.
		NowX  =  preferences.getFloat("NowX", enablePush > 0 ? 130 : 20);
		
		int pushstate = pushPreferences.getInt("pushState", 0);
		if(pushstate == 1){
			canvas.drawBitmap(bg_on, drawMatrix, drawPaint);
		}
		if(pushstate == 2){
			canvas.drawBitmap(bg_off, drawMatrix, drawPaint);
		}
		if(pushstate == 3){
			// E.g. with a 100-pixel-wide background, NowX 40 draws off and 60 draws on.
			if  (NowX <  (bg_on.getWidth() /  2))  {
				canvas.drawBitmap(bg_off,  drawMatrix, drawPaint);// 画出关闭时的背景
			} else  {

				canvas.drawBitmap(bg_on, drawMatrix, drawPaint);// 画出打开时的背景
			}
		}

	}

	public  boolean onTouch(View v, MotionEvent  event) {
		ActivityIsClose =  false;
		switch (event.getAction()) {
		case  MotionEvent.ACTION_DOWN:{
			 Log.i(TAG, "按下中。。。。。。。");
			 // Touches right of or below the background are declined, so the view's own touch
			 // handling gets the event instead.
			 if  ((event.getX() > bg_on.getWidth())|| (event.getY() > bg_on.getHeight()))
			 return  false;
			 OnSlip = true;
			 DownX = event.getX();
			 NowX = DownX;

			// Committing here lets onDraw, which reads NowX from preferences, see the new
			// position.
			editor.putFloat("NowX", NowX);
		    editor.commit();
			 break;
		}
		case  MotionEvent.ACTION_MOVE:{
				 Log.i(TAG, "移动中。。。。。。。");

		//			对持续滑动进行监听
		            NowX = event.getX();
		            editor.putFloat("NowX", NowX);
					editor.commit();
		       break;
		    }			            

		case  MotionEvent.ACTION_UP:{
		               Log.i(TAG, "送开中。。。。。。。");
		                OnSlip =  false;
		                boolean  LastChoose = Nowchoose;
		                float  currentX = event.getX();
		                // a short tap toggles the state, at most once per 500 ms
		                if(Math.abs(currentX - DownX) < 10 ) {
		                	if(System.currentTimeMillis() - lastClick > 500) {
		                		Nowchoose = (LastChoose == true ? false : true);
		                		lastClick = System.currentTimeMillis();
		                	}
		                } else {
		                	// For a drag, e.g. with a 100-pixel background, releasing at x 70
		                	// turns it on and at 30 turns it off.
		                	if(event.getX() > (bg_on.getWidth() / 2)){
			                    Nowchoose = true;
			                }
			                else  {
			                	Nowchoose = false;
			                }
		                }
		               
		                
	                	// Saves the state with a fixed NowX for that side; exceptions from the
	                	// writes are ignored.
	                	if(Nowchoose) {
		               		try {
								editor.putInt("pushEnable", 1);
								editor.putFloat("NowX", 120);
					   			editor.commit();
							} catch (Exception e) {
							}
		               		 
		               	} else {
		               		try {
								editor.putInt("pushEnable", 0);
								editor.putFloat("NowX", 20);
			                	editor.commit();
		               		} catch (Exception e) {
							}
		               	}
		               
		                // Notifies only when the state actually changed, passing the new state.
		                if (isChgLsnOn &&(LastChoose != Nowchoose)) {
		                	ChgLsn.OnChanged(Nowchoose);//判断当前的按钮是否改变
		                	
					}

		       break;
		    }
	      
		}

		// Every event handled here triggers a redraw and is consumed.
		invalidate();
		return  true;

	}

	/**
	 * Only one listener is held, so a later call replaces the earlier one.
	 */
	public  void  SetOnChangedListener(OnChangedListener  l) {

	        isChgLsnOn =  true;
	        ChgLsn = l;
	  
	}


	/**
	 * The flag is static, so it is shared by all instances, and every touch on any instance clears
	 * it again.
	 */
	public  void  SetActivityIsStop()  {
		ActivityIsClose =  true;
	
	}

}
