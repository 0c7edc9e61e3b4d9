/*
 * Displays one image whose address arrives in the "imageurl" extra. onCreate shows a spinner and
 * starts a thread that downloads the image with getHttpBitmap. On success the thread posts an
 * empty message, and the handler, on the main thread, closes the spinner, builds the zoom state
 * and listener, wires the zoom buttons and shows the picture in the zoom view. The left and right
 * buttons redraw the downloaded bitmap at a new angle, the save button writes that bitmap to
 * external storage after a confirm dialog, and tapping the picture shows or hides the button bar.
 */
package com.selvozo.mgov.android.jinganmain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.jinganmain.util.ImageZoomState;
import com.selvozo.mgov.android.jinganmain.util.ImageZoomView;
import com.selvozo.mgov.android.jinganmain.util.SimpleImageZoomListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebImageActivity extends Activity  {
	private String imageUrl;
	private ProgressDialog progressDialog;
	/**
	 * The image as downloaded; rotation and saving always start from it, not from what the view
	 * shows.
	 */
	private Bitmap bitmap;
	/**
	 * rotation is the angle the next press will use, adjusted by the flags when the direction
	 * changes; isinit stays true until the first press.
	 */
	private int rotation = 0;
	private boolean isleft = false;
	private boolean isrigth = false;
	private boolean isinit = true;
	private LinearLayout linearLayout;
	private Button buttonleft,buttonrigth,button;
	private ImageZoomState zoomState;
	private ZoomControls zoomCtrl;
	private SimpleImageZoomListener zoomListener;
	private ImageZoomView zoomView;
	
	/**
	 * Made while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views and the dialog. It runs only when a download succeeded; if getHttpBitmap returns
	 * null, no message is sent and the spinner stays until the user cancels it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			zoomState = new ImageZoomState();
			zoomListener = new SimpleImageZoomListener();
			zoomListener.setZoomState(zoomState);
			zoomCtrl = (ZoomControls) findViewById(R.id.zoomCtrl);
			setImageController();
			
			zoomView = (ImageZoomView) findViewById(R.id.zoomView);
			
			// No matrix is given, so the first picture is shown at 0 degrees and at the original
			// size.
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			Bitmap rotatedBMP = Bitmap.createBitmap(bitmap, 0, 0,
					w, h, null, true);
			zoomView.setImage(rotatedBMP);
			zoomView.setImageZoomState(zoomState);
			zoomView.setOnTouchListener(zoomListener);
			zoomView.setOnClickListener(new View.OnClickListener() {
					@Override
			 		public void onClick(View v) {
						setFullScreen();
			    }
			});
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_image);
		Intent intent = getIntent();
		imageUrl = intent.getExtras().getString("imageurl");
		buttonleft = (Button) findViewById(R.id.buttonleft);
		buttonrigth = (Button) findViewById(R.id.buttonrigth);
		button = (Button) findViewById(R.id.buttonimage1);
		
		linearLayout = (LinearLayout) findViewById(R.id.linerlayo);
		initprogressdialog();
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the main thread because the network call blocks; the handler reads
					// bitmap only after the message arrives.
					bitmap = WebImageActivity.getHttpBitmap(imageUrl);
					if (bitmap != null) {
						handler.sendEmptyMessage(0);
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The buttons are wired before the image exists, which is why the rotate cases check
		// zoomView.
		button.setOnClickListener(new MyButtononclick());
		
		buttonrigth.setOnClickListener(new MyButtononclick());
		buttonleft.setOnClickListener(new MyButtononclick());
		
	}
	public void initprogressdialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载图片.....");
		progressDialog.setIndeterminate(false);
		// The back key can close the spinner, which matters when no image ever arrives.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	/**
	 * Opens the URL with a 6-second connect timeout and no caches, then decodes the response body.
	 * Any exception is printed and gives null, and null also comes back when the data cannot be
	 * decoded as an image.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	 private void setImageController() {
	        // Each click changes the zoom by 0.25, so 1.0 becomes 1.25 or 0.75, then tells
	        // zoomState's observers about the new value.
	        zoomCtrl.setOnZoomInClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                float z = zoomState.getmZoom();
	                z += 0.25;
	                zoomState.setmZoom(z);
	                zoomState.notifyObservers();
	            }
	        });
	        zoomCtrl.setOnZoomOutClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                float z = zoomState.getmZoom();
	                z -= 0.25;
	                zoomState.setmZoom(z);
	                zoomState.notifyObservers();
	            }
	        });
	    }
	 /**
	  * Toggles the button bar between VISIBLE and GONE; any other state, such as INVISIBLE, is
	  * left as it is.
	  */
	 private void setFullScreen() {
	    if (linearLayout != null) {
	    	if (linearLayout.getVisibility() == View.VISIBLE) {
				linearLayout.setVisibility(View.GONE);
			}else if (linearLayout.getVisibility() == View.GONE) {
				linearLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
			/**
			 * The file name is the text after the last "/", so ".../a/b.jpg" gives "b.jpg". It is
			 * written as JPEG at quality 100 over any existing file, in a folder made when missing.
			 * Any failure is only printed.
			 */
			public void SaveImage(Bitmap bitmap){
		      try {
		    	  String imagename=imageUrl.substring(imageUrl.lastIndexOf("/")+1);//转图片名字
				  File file = new File(Environment.getExternalStorageDirectory().toString()+"/linrun/image/");
				  file.mkdirs();
				  File filename = new File(file,imagename);
				  OutputStream outputStream = new FileOutputStream(filename,false);
				  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				  outputStream.flush();
				  outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
	}

	class MyButtononclick implements View.OnClickListener{
	@Override
	public void onClick(View v) {
					switch (v.getId()) {
					case R.id.buttonleft:
						    // Every rotation is applied to the original bitmap, so the field rotation is an
						    // absolute angle. After a press it holds the next angle in the same
						    // direction. For example, left from the start draws -90 and leaves
						    // -180. Until the image is shown there is nothing to rotate.
						    if (zoomView == null) break;
						    int w1 = bitmap.getWidth(), h1 = bitmap.getHeight();
					        Matrix mtx1 = new Matrix();
							if (isinit) {
								rotation = -90;
							}
							if (isrigth) {
								rotation = rotation-180;
							}
					         mtx1.postRotate(rotation);
					        Bitmap rotatedBMP1 = Bitmap.createBitmap(bitmap, 0, 0, w1, h1, mtx1, true);
					        zoomView.setImage(rotatedBMP1);
				         	rotation=rotation-90;
				         	isrigth = false;
				         	isleft= true;
				         	isinit = false;
						break;
					// Mirrors the left case: a first right press draws 90 and leaves 180. After a
					// left press, rotation sits 180 below the last drawn angle, so adding 180
					// draws one step right of it. For example, left from the start draws -90, then
					// right draws 0 and leaves 90.
					case R.id.buttonrigth:
							if (zoomView == null) break;
							int w = bitmap.getWidth(), h = bitmap.getHeight();
							if (isinit) {
								rotation = 90;
							}
							if (isleft) {
								rotation = rotation+180;
							}
							 Matrix mtx = new Matrix();
					         mtx.postRotate(rotation);
					         Bitmap rotatedBMP = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
					         zoomView.setImage(rotatedBMP);
					         rotation=rotation+90;
					         isrigth = true;
					         isleft = false;
					         isinit = false;
						break;
					// The confirm dialog saves the downloaded bitmap, so the file keeps the
					// downloaded orientation even when the view is rotated.
					case R.id.buttonimage1:
						AlertDialog.Builder builder = new AlertDialog.Builder(WebImageActivity.this);
						builder.setTitle("保存提示：");
						builder.setIcon(R.drawable.info);
						builder.setMessage("保存图片到SD卡里！！");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SaveImage(bitmap);	
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						builder.show();
						break;
					default:
						break;
					}
	}
	}
}
