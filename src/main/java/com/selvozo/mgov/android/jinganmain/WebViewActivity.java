/*
 * Fills the screen with a WebView that runs a bundled asset page with JavaScript on and exposes
 * DemoJavaScriptInterface to that page. The page can call mydata, which shows a toast and returns
 * 1, or getloadimageurl to open an image.
 */
package com.selvozo.mgov.android.jinganmain;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.selvozo.mgov.android.component.AbstractBaseActivity;

public class WebViewActivity extends AbstractBaseActivity {
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true); // 设置支持JavaScript，JS调用java
		 webView.addJavascriptInterface(new DemoJavaScriptInterface(), "jingan");//"jingan"是JS调用java的标识，
	                              //在JS中使用window.jingan 来调用 JavaScriptInterface的方法
		 webView.loadUrl("file:///android_asset/WebActivity.htm");
		setContentView(webView);
   	}
	 public class DemoJavaScriptInterface {
		 public DemoJavaScriptInterface() {
		  }
		 
		 public int mydata(){
			 Toast.makeText(WebViewActivity.this, "mydata.....", Toast.LENGTH_SHORT).show();
			 return 1;
		 }
	        /**
	         * Puts the URL under "imageurl", the extra that WebImageActivity reads in onCreate and
	         * downloads from.
	         */
	        public void getloadimageurl(String imageurl) {//JS调用java
	        	Toast.makeText(WebViewActivity.this, "图片路径:"+imageurl, Toast.LENGTH_SHORT).show();
	        	Intent intent = new Intent(WebViewActivity.this,WebImageActivity.class);
	        	intent.putExtra("imageurl", imageurl);
	        	startActivity(intent);
	        }
	    }
	@Override
	protected void onTitleBarButtonClick(String contentId) {
		
	}
	@Override
	protected void onBottomBarButtonClick(String contentId) {
		
	}
}
