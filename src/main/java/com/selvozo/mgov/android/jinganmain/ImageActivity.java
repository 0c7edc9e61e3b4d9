/*
 * Shows a bitmap passed as a byte array in the "bitmapimage" extra, with pinch-style touch zoom
 * and zoom buttons. One ImageZoomState is shared by the touch listener, the view and both buttons,
 * so every change acts on one zoom value. The buttons step the zoom by 0.25 and call
 * notifyObservers so observers of the state can redraw. Tapping the image shows or hides the zoom
 * controls.
 */
package com.selvozo.mgov.android.jinganmain;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ZoomControls;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.jinganmain.util.ImageZoomState;
import com.selvozo.mgov.android.jinganmain.util.ImageZoomView;
import com.selvozo.mgov.android.jinganmain.util.SimpleImageZoomListener;

public class ImageActivity extends Activity {
	private ImageZoomState zoomState;
	private ImageZoomView zoomView;
	private SimpleImageZoomListener zoomListener;
	private ZoomControls zoomCtrl;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image);
		// The whole array is decoded, from offset 0 to its full length.
		byte [] bis = getIntent().getByteArrayExtra("bitmapimage");
        Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);

		zoomState = new ImageZoomState();
		zoomListener = new SimpleImageZoomListener();
		// The listener and the view get the same state object, so touch zoom and button zoom stay
		// in step.
		zoomListener.setZoomState(zoomState);
		
		zoomCtrl = (ZoomControls) findViewById(R.id.zoomCtrl);
		setImageController();
		zoomView = (ImageZoomView) findViewById(R.id.zoomView);
		zoomView.setImage(bitmap);
		zoomView.setImageZoomState(zoomState);
		zoomView.setOnTouchListener(zoomListener);
		zoomView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				setFullScreen();				
			}
		});
	}
	
	
	private void setImageController() {
		zoomCtrl.setOnZoomInClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Each zoom-in tap adds 0.25, for example 1.0 becomes 1.25. notifyObservers is
				// what makes observers of the state pick up the new value.
				float zoom = zoomState.getmZoom() + 0.25F;
				zoomState.setmZoom(zoom);
				zoomState.notifyObservers();
			}
		});
		
		zoomCtrl.setOnZoomOutClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				float zoom = zoomState.getmZoom() - 0.25F;
				zoomState.setmZoom(zoom);
				zoomState.notifyObservers();
			}
		});
	}
	

	private void setFullScreen() {
		// Only the VISIBLE and GONE states are toggled; a control left INVISIBLE is not changed
		// here.
		if (null != zoomCtrl) {
			if (zoomCtrl.getVisibility() == View.VISIBLE) {
				zoomCtrl.hide();
			} else if (zoomCtrl.getVisibility() == View.GONE) {
				zoomCtrl.show();
			}
		}
	}
}
