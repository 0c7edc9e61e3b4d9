/*
 * Shows one content page in a WebView. Once the base slider activity has queried the PageItem,
 * onPostQueryPageItem either loads the first div's http address directly or starts a content task,
 * and the ContentItem HTML from that task is loaded against a fixed base URL. Task replies come
 * back through onTaskNormalComplete and onTaskError, which also keep the title, summary, URL and
 * first image for the share command and report add-favorite results. Bottom-bar commands, the back
 * key and double taps act on the web view, and the page's script calls back through
 * JavaScriptInterface. The web view sits in a static field, so onCreate and onResume bind it to
 * this screen's own view before anything else uses it.
 */
package com.selvozo.mgov.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractSliderActivity;
import com.selvozo.mgov.android.component.ActivityExtension;
import com.selvozo.mgov.android.libs.utils.AlertSetNetDialogl;
import com.selvozo.mgov.android.libs.utils.CheckNetWork;
import com.selvozo.mgov.android.libs.utils.DroidTool;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.android.monitor.Monitor;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.searchcomponent.utils.SearchTools;
import com.selvozo.mgov.android.searchcomponent.utils.Searchable;
import com.selvozo.mgov.android.searchcomponent.utils.VoiceSynthesizerUtils;
import com.selvozo.mgov.android.share.ShareTools;
import com.selvozo.mgov.android.widget.AnimationController;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivType;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class NewsDetailWebActivity extends AbstractSliderActivity implements
        Handler.Callback {
	
	/**
	 * Static, so one reference is shared by every instance of this screen; it points at the view
	 * of whichever instance last ran onCreate or onResume.
	 */
	public static WebView mWebView;
	/**
	 * Read and reset only in onRefresh; nothing in this class sets it true.
	 */
	public static boolean ISTITLECONTENT = false;
	/**
	 * Static share summary, overwritten by each completed TASK_WEB_VIEW reply.
	 */
	public static String sharedContent = "";
	
    /**
     * Ids handed to the content calls and matched again in both task callbacks, so the two values
     * must differ.
     */
    private final int TASK_WEB_VIEW = 8;
    private final int TASK_ADD_FAVORITE = 9;

    private AnimationController animationController;
    
    /**
     * Flipped by every double tap; true while the title and bottom bars are faded out.
     */
    private boolean mFullScreenMode;

    /**
     * Replaced on every fillWebViewWith, so search always sees the most recently loaded HTML.
     */
    private PageTxt mPageTxt;

    /**
     * The share fields start empty, so sharing before any content reply sends empty strings.
     */
    private String sharedUrl = "";
	private String sharedTitle = "";
	private String sharedImageUrl = "";
    
	
    /**
     * Created with this activity as its callback, so messages sent from the bridge are handled by
     * handleMessage on the thread that built the activity.
     */
    private Handler handler = new Handler(this);
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set and the web view configured before super.onCreate, so mWebView already
		// exists when the base class's onCreate runs.
		setContentView(R.layout.news_detail_web);
		initWebView();
		super.onCreate(savedInstanceState);
        animationController = new AnimationController();
  	  
  	  //低版本系统开启硬件加速
        if(DroidTool.getAndroidSDKVersion()<=Build.VERSION_CODES.JELLY_BEAN_MR1){
      	  getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
      			  WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
	}
	
	@Override
	protected void onRefresh() {		
		// With the flag set, the refresh runs without hiding the web view and the flag is cleared;
		// otherwise the view is made invisible before the base refresh.
		if (ISTITLECONTENT) {
		super.onRefresh();
		ISTITLECONTENT = false;	
		}else {
			mWebView.setVisibility(View.INVISIBLE);
			super.onRefresh();
		}	
	}
	
    @SuppressLint("NewApi")
	@Override
    protected void onTitleBarButtonClick(String contentId) {
        // Implemented for Menu Click event on the top bar。
        onContentClick(contentId);
    }
	
	@Override
	protected void onRefreshButtonClicked() {
        SLog.d(this, "刷新网页");
		// false makes the content-task fallback bypass the cache; an http div is simply reloaded
		// by its URL.
		refreshWebView(false);
	}

    @Override
    protected void onBottomBarButtonClick(String contentId) {
        // A null contentId throws at equals; it is logged, and the id is still passed on to
        // onContentClick.
        try {
            if (contentId.equals("cmd://addfavorite")) {
                addToFavorite();
                return;
            } else if (contentId.equals("cmd://readout")) {
            	// Runs the page's readText function; text that the page returns through
            	// returnReadTest is spoken.
            	mWebView.loadUrl("javascript:readText()");
                return;
            }
        } catch (NullPointerException e) {
            SLog.e(this, "底部菜单对应的MenuItem的contentId为Null：");
            e.printStackTrace();
        }
        onContentClick(contentId);
    }

    /**
     * Do Add a page to <code>favorite</code> action<br/>
     * This method uses the entrance {@code /form/favorite/wode/addFavorite}.
     */
    private void addToFavorite() {
        // The request carries the current mPreContentId, and its reply arrives under
        // TASK_ADD_FAVORITE.
        viewContentWithoutCache(TASK_ADD_FAVORITE,
                "/form/favorite/wode/addFavorite",
                "currentPageContentId=" + mPreContentId);
    }

    @Override
    public void onTaskNormalComplete(int taskId, Object response) {
        ContentItem c = null;

        switch (taskId) {
	        case TASK_WEB_VIEW:
	            mPDialog.dismiss();
	
	            c = (ContentItem) response;
	            // The monitor event is closed with the item id, or "unknown" when the reply has no
	            // id.
	            Monitor.logEventEnd(
	            		"viewContent",
	            		c.isSetId() ? c.getId() : "unknown"
	            		);
	
	            SLog.d(this, "WebView数据请求成功:" + c.toString());
	            
	            fillWebViewWith(c);
	            
	            //分享内容
	    		sharedTitle = c.title;
	    		sharedContent = c.summary;
	    		sharedUrl = c.webUrl;
	    		// Only the first image is shared; a reply without images leaves the previous image
	    		// URL in place.
	    		if (c.imageIds!=null&&!c.imageIds.isEmpty()) {
	    			sharedImageUrl = c.imageIds.get(0);
				}
	
	            // The bottom bar fades in over 500 ms only when the page defines bottom buttons
	            // and the bar is not already visible.
	            if (mPageItem.isSetBottomBarButtons()) {
	                View bottomBar = findViewById(R.id.bottombar_container);
	                if (bottomBar != null && !bottomBar.isShown()) {
	                    animationController.fadeIn(bottomBar, 500, 0);
	                }
	            }
	
	            break;
	        case TASK_ADD_FAVORITE:
	            c = (ContentItem) response;
	            Monitor.logEventEnd(
	            		"viewContentWithoutCache",
	            		c.isSetId() ? c.getId() : "unknown"
	            		);
	
	            // A reply without an id shows no toast; the id "defaultContentErrorItem" marks a
	            // failure, and its title is shown as the reason.
	            if (c.isSetId()) {
	                if (c.getId().equals("defaultContentErrorItem")) {
	                    toastQuickly("收藏失败:" + c.getTitle());
	                } else {
	                    toastQuickly("已收藏");
	                }
	            }
	
	            logD("收藏结果：" + c.toString());
	
	            break;
            default:
                break;
        }

        // The base class still receives every completion after the handling here.
        super.onTaskNormalComplete(taskId, response);
    }

    @Override
    public void onTaskError(int taskId, TaskError e) {
        // This default is kept for task ids not matched below; the warning log and the toast both
        // show the chosen message before the base class handles the error.
        String errmsg = "未知错误";
        // TODO: replace string to i18n value

        switch (taskId) {
        case TASK_WEB_VIEW:
            errmsg = "从网络读取数据失败[ENV02]";
            break;
        case TASK_ADD_FAVORITE:
            errmsg = "收藏请求处理失败,网络通信故障。[ESF01]";
            break;
            default:
                break;
        }

        SLog.w(this, errmsg);
        toastQuickly(errmsg);

        super.onTaskError(taskId, e);
    }

    private void fillWebViewWith(ContentItem c) {

    	// The HTML is loaded against a fixed base URL, so relative links and assets in
    	// detailContent resolve against that host.
    	mWebView.loadDataWithBaseURL("http://app.district.example/index.html", c.detailContent, "text/html", "UTF-8", null);	
		
        //程序执行loadDataWithBaseURL方法后会将访问base_url | Data_Url 两次重定向路径记录在网页访问历史中，需要清除 所以做如下处理。
        mWebView.postDelayed(new Runnable() {
			
			// clearHistory only drops entries already recorded, so it runs one second after the
			// load starts.
			@Override
			public void run() {
				mWebView.clearHistory();
			}
		}, 1000);

        
        
        // The searchable text is the raw HTML, tags included.
        mPageTxt = new PageTxt(c.detailContent); 
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setSavePassword(false);
        
        // Below 4.2 a page's script reaches every public method of the bridge, getClass() too
        if (DroidTool.getAndroidSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The name is the global object the page script calls; on older systems the page gets
            // no bridge, so the image, map, read-aloud and media callbacks never fire.
            mWebView.addJavascriptInterface(new JavaScriptInterface(), "jingan");
        }
        
        try {
  			// The web client and download listener are loaded by class name and given this
  			// activity through setContext; if a class is missing, the exception is printed and the
  			// view keeps its default client and no download listener.
  			Class<ActivityExtension> mywebviewclientClass = (Class<ActivityExtension>) Class.forName("com.selvozo.mgov.android.jinganmain.util.Mywebviewclient");
  			ActivityExtension mywebviewclient = mywebviewclientClass.newInstance();
  			mywebviewclient.setContext(this);
  			mWebView.setWebViewClient((WebViewClient) mywebviewclient);
  			
  			Class<ActivityExtension> downloadListenerClass = (Class<ActivityExtension>) Class.forName("com.selvozo.mgov.android.jinganmain.util.MywebviewDownloadlistener");
  			ActivityExtension downloadListener = downloadListenerClass.newInstance();
  			downloadListener.setContext(this);
  			mWebView.setDownloadListener((DownloadListener) downloadListener);
  		} catch (ClassNotFoundException e) {
  			e.printStackTrace();
  		} catch (InstantiationException e) {
  			e.printStackTrace();
  		} catch (IllegalAccessException e) {
  			e.printStackTrace();
  		}


        mWebView.getSettings().setJavaScriptEnabled(true);
        // 允许访问文件
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setWebChromeClient(new WebChromeClient());
		
        // Double tap toggles full screen mode
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            private long mLastClickedTime;
            private int mClickTimes;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        long nowTime = System.currentTimeMillis();

                        if (nowTime - mLastClickedTime < 500) {
                            doubleClickedWebView();
                        }

                        mLastClickedTime = nowTime;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        mClickTimes = 0;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The title bar always fades; the bottom bar fades only when a PageItem with bottom buttons
     * exists, and the early return leaves everything else untouched.
     */
    private void doubleClickedWebView() {
        mFullScreenMode = !mFullScreenMode;

        View titleBar = findViewById(R.id.title_bar);

        if (mFullScreenMode) {
            if (titleBar != null) {
                animationController.fadeOut(titleBar, 500, 0);
            }

            if (mPageItem == null || !mPageItem.isSetBottomBarButtons()) return;

            // If page show a bottom-bar menu
            View bottomBar = findViewById(R.id.bottombar_container);
            if (bottomBar != null) {
                animationController.fadeOut(bottomBar, 500, 0);
            }
        } else {
            if (titleBar != null) {
                animationController.fadeIn(titleBar, 500, 0);
            }

            if (mPageItem == null || !mPageItem.isSetBottomBarButtons()) return;

            // If page show a bottom-bar menu
            View bottomBar = findViewById(R.id.bottombar_container);
            if (bottomBar != null) {
                animationController.fadeIn(bottomBar, 500, 0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Intercept back key
            handled = onBack();
            break;
        default:
            handled = super.onKeyDown(keyCode, event);
            break;
        }
        return handled;
    }

    @Override
    protected void onPostQueryPageItem() {
        // This page maybe not a WEB_DIV, but itself a WEB_VIEW_PAGE
        String url = pickUrlFromPageItem();
        if (url != null) {
            mPreContentId = url;
            logD("这是一个WEB_DIV");

            // Store the resolved URL as the intent's contentId
            getIntent().putExtra("contentId", mPreContentId);
        }

        refreshWebView(true);

        super.onPostQueryPageItem();
    }

    /**
     * DEBUG: Hard-coded fill PageItem object for testing
     */
    private void _debugFillPageItem() {
        mPageItem = new PageItem();
        mPageItem.setPageTitle("硬编码测试");

        final DivItem d = new DivItem();
        d.setType(DivType.WEBVIEW_DIV);
        d.setContentId("http://app.district.example/mgov_district/ma/wode/folders");

        mPageItem.setDivs(new ArrayList<DivItem>() {
            {
                add(d);
            }
        });

        logD("硬编码测试:" + mPageItem.toString());
    }

    /**
     * Refresh page WebView by mPreContentId
     */
    protected void refreshWebView(boolean withcache) {
        // A URL from the first div takes priority; otherwise a content task for mPreContentId with
        // queryString runs, cached or uncached.
        String url = pickUrlFromPageItem();
        if (url != null) {
            loadUrl(url);
        } else {
            _startWebViewTask(withcache);
        }
    }

    private String pickUrlFromPageItem() {
        String contentId = null;
        if (mPageItem != null
                && mPageItem.isSetDivs()
                && mPageItem.getDivs().size() > 0
                && mPageItem.divs.get(0).isSetContentId()) {

            contentId = mPageItem.divs.get(0).getContentId();

            // Only http addresses are loaded directly
            if (contentId.startsWith("http"))
                return contentId;
        }

        return null;
    }

    private void _startWebViewTask(boolean withcache) {
        if(withcache)
        	viewContent(TASK_WEB_VIEW, mPreContentId, queryString);
        else
        	viewContentWithoutCache(TASK_WEB_VIEW, mPreContentId, queryString);
    }

    private void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * This method was implements back key event
     *
     * @return if on return true, the back goes ok, otherwise false
     */
    @Override
    protected boolean onBack() {
        // Back steps through the web history first and falls back to the base class only when no
        // page is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onBack();
    }
    
    /**
     * Public pass-through to the cached viewContent; the reply arrives in onTaskNormalComplete
     * under the given taskId.
     */
    public void viewcontentText(int taskId,String contentId, String queryString){
		viewContent(taskId, contentId, queryString);
	}
    
	@Override
	protected void onPause() {
		super.onPause();
		// The web view is paused after the base pause so page activity stops while the screen is
		// hidden.
		mWebView.onPause();
	}

	@Override
	protected void onResume() {
		// mWebView is shared: back on this screen, it is this screen's web view again
		mWebView = (WebView) findViewById(R.id.webView);
		super.onResume();
		mWebView.onResume();
	}
    
    
    /**
     * Methods marked with JavascriptInterface are called by page script on a WebView thread, not
     * the main thread.
     */
    public class JavaScriptInterface {

		@JavascriptInterface
		public void getloadimageurl(String imageUrl) {
			try {
				// Without a network, the network-settings dialog is shown instead; a missing
				// image-viewer class is only printed.
				if (CheckNetWork.isNetworkAvailable(NewsDetailWebActivity.this)) {
					Intent intent = new Intent(NewsDetailWebActivity.this, Class.forName("com.selvozo.mgov.android.jinganmain.WebImageActivity"));
					intent.putExtra("imageurl", imageUrl);
					startActivity(intent);
				} else {
					AlertSetNetDialogl.SetNetworkDialog(NewsDetailWebActivity.this);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void showMapCenteredAt(final String lat, final String lng, final String title) {
			// Latitude, longitude and title are passed on as strings, unchanged.
			SearchTools.showMapCenteredAt(NewsDetailWebActivity.this, lat, lng, title);
		}
		
		@JavascriptInterface
		public void returnReadTest(String text) {
			 // The text travels as message 111, so speech starts in handleMessage instead of on
			 // the bridge thread.
			 Message msg = handler.obtainMessage();
			 msg.obj = text;
			 msg.what = 111;
			 handler.sendMessage(msg); 
		}
		
		//播放多媒体
		@JavascriptInterface
		public void playMedia(String mediaUrl){
			try {
				if (mediaUrl!=null) {
				
				// A path starting with "/" gets the app host prefixed, so "/v/a.mp4" becomes that
				// host plus "/v/a.mp4"; anything else is passed as given.
				Intent intent = new Intent(NewsDetailWebActivity.this, Class.forName("com.selvozo.mgov.android.jinganmain.MediaPlayActivity"));
				String targetMedialUrl = mediaUrl;
				if (!targetMedialUrl.startsWith("/")) {
				} else {
					targetMedialUrl = "http://app.district.example" + targetMedialUrl;
				}
				intent.putExtra("mediaUrl", targetMedialUrl);
				startActivity(intent);
				} else {
					
				}
				
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only message 111 with non-null text is spoken; returning false leaves other handling to
		// the default path.
		if (msg.what == 111 && msg.obj != null) {
			String voiceSource = (String) msg.obj;
			VoiceSynthesizerUtils.systhesizerInSilence(this, voiceSource);
		}
		return false;
	}
	
	public void onContentClickWebview(String contentId){
		onContentClick(contentId);
	}
	
	@Override
	protected void onContentClick(String contentId) {
		// Sharing uses the fields from the last content reply; every other id goes to the base
		// class, including ids passed in through onContentClickWebview.
		if ("cmd://share".equals(contentId)) {
			ShareTools.share(NewsDetailWebActivity.this ,sharedTitle, sharedContent, sharedImageUrl, sharedUrl);
		} else {
			super.onContentClick(contentId);
		}
	}

    /**
     * Search code reads the page text through getTextToSearch and hands back match index maps,
     * which replace mIndexes.
     */
    class PageTxt implements Searchable{

        private String mTxt;

        public List<HashMap<String, Integer>> mIndexes = new LinkedList<HashMap<String, Integer>>() ;

        PageTxt(String txt) {
            mTxt = txt;
        }

        @Override
        public String getTextToSearch() {
            return mTxt;
        }

        @Override
        public void setSearchResultData(List<HashMap<String, Integer>> indexes) {
            mIndexes = indexes;
        }

		@Override
		public void setSearchResultFlag(boolean resultFlag) {
		}

}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The view is looked up from this screen's own layout rather than through the static
		// field, which may by then point at another instance's view.
		super.onDestroy();
		((WebView) findViewById(R.id.webView)).destroy();
	}

}
