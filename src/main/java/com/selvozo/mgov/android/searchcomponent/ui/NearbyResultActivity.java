/*
 * Shows a map that finds the device's position, loads nearby places from a content service and
 * draws them as tappable markers. It can then plan a driving, transit or walking route to a tapped
 * marker or a long-pressed point. A location fix in onReceiveLocation sets currentPt, which every
 * nearby query and route request reads. A search made before the first fix only restarts locating.
 * Content queries carry task ids, and onTaskNormalComplete switches on the id to fill the category
 * list or rebuild the markers through initOverlay. Route results come back through the map-search
 * callbacks, which keep the route and a step index so the previous and next buttons can walk
 * through it step by step.
 */
package com.selvozo.mgov.android.searchcomponent.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.selvozo.mgov.android.nf.TaskCallBack;
import com.selvozo.mgov.android.nf.cmd.QueryContentCommand;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.nf.utils.LogUtils;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.searchcomponent.SearchApplication;
import com.selvozo.mgov.android.searchcomponent.model.CustomOverlay;
import com.selvozo.mgov.android.searchcomponent.utils.AnimUtil;
import com.selvozo.mgov.android.searchcomponent.utils.DrawableTools;
import com.selvozo.mgov.android.searchcomponent.utils.StrUtil;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * The activity acts as every listener itself, so view clicks, location fixes, map-search results,
 * marker taps, task results and text changes all run on this one instance and share its fields.
 */
public class NearbyResultActivity extends Activity implements
		MKSearchListener, BDLocationListener, View.OnClickListener, CustomOverlay.OnTapListener,
		TaskCallBack<ContentList>, MKMapTouchListener,AdapterView.OnItemClickListener,TextWatcher {

	/**
	 * Task ids given to each QueryContentCommand; onTaskStart and onTaskNormalComplete switch on
	 * them to tell apart the initial query from the intent, the category catalog load and the
	 * user's paged search.
	 */
	private static final int TASK_QUERY_CONTENT_LIST = 1;
	private static final int TASK_GET_NEARBY_CATALOG = 13;
	private static final int TASK_SEARCH_NEARBY = 12;
	private MapView   mv_content;          //地图视图
	private LinearLayout fl_show_wrapper;       //加载提示层
	private TextView tv_loading_tips;
	private TextView tv_title;
	private Button btn_reloc;                   //重新定位
	private Button btn_nearby_search_category;  //周边查询分类框
	private Button btn_search_nearby;           //查询
	private ListView lv_nearby_search_category; //周边查询分类列表
	private EditText et_search_nearby_content;  //搜索框
	private LinearLayout ll_nearby_distance_wrapper;//周边距离输入框包裹布局
	private TextView tv_nearby_distance_min;//距离框
	private TextView tv_nearby_distance_middle;//距离框
	private TextView tv_nearby_distance_max;//距离框
	private TextView btn_nearby_distance_setting;//周边查询半径距离设置按钮
	private LinearLayout ll_bottom_route_wrapper;//路由规划按钮容器
	
	private Button btn_route_drive;//驾车
	private Button btn_route_bus;//公交
	private Button btn_route_walk;//步行
	
	private RelativeLayout ll_bottom_segment_detail;//逐步显示导航最小单位步段
	private ImageButton btn_pre_segment;            //按钮，显示上一步路段
	private ImageButton btn_next_segment;			//按钮，显示下一步路段
	private TextView tv_segment_detail;			    //逐步导航路段详细信息
	
	private LocationClient locClient;  //百度地图获取当前定位
	private MKSearch mMKSearch = null;
	private MKSearch mSearch   = null; //路线规划
	
	private TransitOverlay transitOverlay = null;  //公交路线规划图层
	private MKRoute route = null;                  //步行、驾车路线规划图层,用于逐步显示当前路段。
	/**
	 * -1 means no step is chosen yet, and the detail text then reads 当前位置; the step buttons move
	 * it from 0 up to the step or item count minus one.
	 */
	private int segmentIndex = -1;                 //逐步导航描述文字的下标记族
	/**
	 * Picks which source the step buttons read: transitOverlay's items when true, route's steps
	 * when false.
	 */
	private boolean isTransitRoute = false;        //是否是公交路线查询
	private String nearbySearchKeywords = "";     //开始查询的关键词
	private TextView tv_address_detail;     //地址详细信息
	private ProgressBar pb_loading_detail_address; //标记是否正在获取详细地址
	/**
	 * Zero-based page number; searchNearbyPoi sends startIdx as this value times 8, so page 2 asks
	 * for results starting at item 16.
	 */
	private int currentPageIndex = 0;               //当前搜索页号
	/**
	 * Set only from the first page's result; while it is 0, load-more treats the search as having
	 * no further pages.
	 */
	private int totalPageCount;                     //加载更多时，记录总共的页数
	private String currentSearchNearbyId = "";     		//记录当前查询id
    private TextView btn_load_more;                 //加载更多
    /**
     * Appended as is as the r parameter; the three distance buttons set it to 800, 1500 or 3000,
     * and the distance label shows it followed by 米.
     */
    private String currentSearchDistance = "800";  //待查询当前周边查询半径，单位“米”
    /**
     * Null until the first fix; searchNearbyPoi checks for null to decide between relocating and
     * querying, and each route request uses this point as its start node.
     */
    private GeoPoint currentPt;              //当前定位点，用户地图查询标记
    private GeoPoint destinationPoint;      //目标点，地图长按时标记
    private String nearbyId;           //周边查询分类ID
    RouteOverlay routeOverlay = null;               //线路标志
    private CustomOverlay customOverlay;
    private ItemizedOverlay<OverlayItem> itemOverlay = null;
    /**
     * Ensures itemOverlay is created and added only once, so repeated long-presses reuse one
     * destination layer instead of stacking new ones.
     */
    private boolean hasAdded = false;
    /**
     * Full list from the last paged search; afterTextChanged filters it and restores it, and
     * results of TASK_QUERY_CONTENT_LIST do not replace it.
     */
    List<ContentItem> currentContentItems;  //记录当前条目项，用于模糊匹配所用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nearby_search_result_layout);
		// Views are bound first because the location and map setup that follow, and the callbacks
		// they start, read mv_content and the loading views.
		initView();
		initLocation();
		initMap();
		getNearbyCatalog();
	}

	/**
	 * 异步获取周边查询分类目录，并展示到列表框。
	 */
	private void getNearbyCatalog() {
		// The task id passed here comes back as the type argument of the task callbacks, so
		// onTaskNormalComplete builds the category list from this result.
		QueryContentCommand<ContentList> queryContentCmd = new QueryContentCommand<ContentList>();
		queryContentCmd.setMethodName("ContentView.viewContentList");
		queryContentCmd.setContentParams("list/menu/map/nearbyCatalog", "");
		queryContentCmd.excuteWithoutCache(TASK_GET_NEARBY_CATALOG, this, this, ContentList.class);
	}

	private void initMap() {

		MapController mapController = mv_content.getController();

		// 指定缩放级别
		mapController.setZoom(16);

		// 启用地图点击
 		mapController.enableClick(true);

		// 启用内置的缩放控件
		mv_content.setBuiltInZoomControls(true);

		// mSearch is set up with this activity as its listener, so reverse geocoding and route
		// searches report back through the onGet callbacks below.
		mSearch = new MKSearch();
		SearchApplication app = (SearchApplication) getApplication();
		mSearch.init(app.mBMapManager, this);
		// Registers onMapClick, onMapDoubleClick and onMapLongClick of this activity for touches
		// on the map.
		mv_content.regMapTouchListner(this);//地图触摸监听器

	}

	private void initLocation() {
		// 定位初始化
		locClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(5000); // 5秒定位一次
		option.disableCache(true);
		option.setPoiNumber(5); // 返回最近的5个poi
		option.setPoiDistance(1000); // poi距离1000米以内
		option.setPoiExtraInfo(true); // 返回轮廓信息
		locClient.setLocOption(option);
		// Fixes arrive in onReceiveLocation, which stops the client after each one; the 5-second
		// scan span therefore only applies until the first fix.
		locClient.registerLocationListener(this);
		locClient.start();
	}

	private void initView() {
		mv_content = (MapView) findViewById(R.id.mv_content);

		fl_show_wrapper =  (LinearLayout) findViewById(R.id.fl_show_wrapper);
		tv_loading_tips = (TextView) findViewById(R.id.tv_loading_tips);
		tv_loading_tips.setText("定位中……");

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("周边查询");

		btn_reloc = (Button) findViewById(R.id.btn_reloc);
		btn_reloc.setOnClickListener(this);

		// The intent's nearbyId drives the initial query in queryNearby and also seeds the
		// category for later searches; keywords is sent only by queryNearby.
		nearbyId = getIntent().getStringExtra("nearbyId");
		currentSearchNearbyId = nearbyId;
		nearbySearchKeywords = getIntent().getStringExtra("keywords");

		fl_show_wrapper.setVisibility(View.VISIBLE);

		btn_route_drive = (Button) findViewById(R.id.btn_route_drive);
		btn_route_drive.setOnClickListener(this);

	    btn_route_bus = (Button) findViewById(R.id.btn_route_bus);
		btn_route_bus.setOnClickListener(this);

	    btn_route_walk = (Button) findViewById(R.id.btn_route_walk);
		btn_route_walk.setOnClickListener(this);

		ll_bottom_route_wrapper = (LinearLayout) findViewById(R.id.ll_bottom_route_wrapper);
		tv_address_detail = (TextView) findViewById(R.id.tv_address_detail);
		pb_loading_detail_address = (ProgressBar) findViewById(R.id.pb_loading_detail_address);
		ll_bottom_route_wrapper.setVisibility(View.GONE);//初始化隐藏底部显示框

		ll_bottom_segment_detail = (RelativeLayout) findViewById(R.id.ll_bottom_segment_detail);

		btn_pre_segment = (ImageButton) findViewById(R.id.btn_pre_segment);
		btn_pre_segment.setOnClickListener(this);

		btn_next_segment = (ImageButton) findViewById(R.id.btn_next_segment);
		btn_next_segment.setOnClickListener(this);

		tv_segment_detail = (TextView) findViewById(R.id.tv_segment_detail);
		ll_bottom_segment_detail.setVisibility(View.GONE);

		//显示更多（周边查询用）
		btn_load_more = (TextView) findViewById(R.id.btn_load_more);
		btn_load_more.setVisibility(View.GONE);
		btn_load_more.setOnClickListener(this);

		//显示所有周边查询分类
		lv_nearby_search_category = (ListView) findViewById(R.id.lv_nearby_search_category);
		lv_nearby_search_category.setLayoutAnimation(AnimUtil.cascadeAnimation());
		lv_nearby_search_category.setOnItemClickListener(this);
		lv_nearby_search_category.setVisibility(View.GONE);

		//周边查询
		btn_nearby_search_category = (Button) findViewById(R.id.btn_nearby_search_category);
		btn_nearby_search_category.setOnClickListener(this);

		//搜索输入栏
		et_search_nearby_content = (EditText) findViewById(R.id.et_search_nearby_content);
		//点击软键盘的查询搜索
		et_search_nearby_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	          @Override
	          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            // Only the keyboard's search action is consumed and starts a new first-page
	            // search; any other action returns false so the default handling runs.
	            boolean handled = true;
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	            	searchNearbyPoiFromFirstPage(currentSearchNearbyId);
	            } else {
	              handled = false;
	            }
	            return handled;
	          }
	        });
		et_search_nearby_content.addTextChangedListener(this);

		btn_nearby_distance_setting = (TextView) findViewById(R.id.tv_nearby_distance_setting);
		btn_nearby_distance_setting.setOnClickListener(this);
		ll_nearby_distance_wrapper = (LinearLayout) findViewById(R.id.ll_nearby_distance_wrapper);
		ll_nearby_distance_wrapper.setVisibility(View.GONE);
		tv_nearby_distance_min = (TextView) findViewById(R.id.tv_nearby_distance_min);
		tv_nearby_distance_min.setOnClickListener(this);
		tv_nearby_distance_middle = (TextView) findViewById(R.id.tv_nearby_distance_middle);
		tv_nearby_distance_middle.setOnClickListener(this);
		tv_nearby_distance_max = (TextView) findViewById(R.id.tv_nearby_distance_max);
		tv_nearby_distance_max.setOnClickListener(this);

		btn_search_nearby = (Button) findViewById(R.id.btn_search_nearby);
		btn_search_nearby.setVisibility(View.GONE);
       	btn_search_nearby.setOnClickListener(this);
	}

	/**
	 * 新的查询：从第一页开始，总页数由其第一页重新给出
	 */
	private void searchNearbyPoiFromFirstPage(String nearbyId) {
		// Resetting totalPageCount to 0 makes the result handler take the page count from this
		// first page, and load-more reports no more content until that count arrives.
		currentPageIndex = 0;
		totalPageCount = 0;
		searchNearbyPoi(nearbyId);
	}

	/**
	 * 周边查询
	 * @param nearbyId 周边查询分类ID
	 */
	private void searchNearbyPoi(String nearbyId) {
		// Without a fix no query is sent. Location is requested instead, restarting the client
		// that onReceiveLocation stopped, and the fix then runs queryNearby with the intent's
		// category rather than this search.
		if(null == currentPt){
			if(!locClient.isStarted()){
				locClient.start();
			}
			locClient.requestLocation();
		}else{
	       	// The trimmed search-box text is sent as keywords and URI-encoded, so spaces and
	       	// Chinese characters stay intact inside the parameter string.
	       	String nearby_search_content = et_search_nearby_content.getText().toString().trim();
			//使用地址栏输入内容
			QueryContentCommand<ContentList> qcCmd = new QueryContentCommand<ContentList>();
			qcCmd.setMethodName("ContentView.viewContentList");
			// GeoPoint holds degrees times 1e6, so dividing by 1E6 turns for example 31230416 back
			// into 31.230416 before it is appended.
			float lat = (float) (currentPt.getLatitudeE6() / 1E6);
			float lon = (float) (currentPt.getLongitudeE6() / 1E6);
			StringBuilder sb = new StringBuilder();
			// Pages hold 8 items: page 0 sends startIdx=0 and page 3 sends startIdx=24.
			sb.append("startIdx=").append(currentPageIndex * 8);
			sb.append("&viewCount=8");
			sb.append("&lat=").append(lat);
			sb.append("&lon=").append(lon);
			sb.append("&r=").append(currentSearchDistance);
			// The 全部 entry has an empty id, so for it the request carries no category parameter.
			if (!TextUtils.isEmpty(currentSearchNearbyId)) {
				sb.append("&category=").append(currentSearchNearbyId);
			}
			sb.append("&keywords=").append(Uri.encode(nearby_search_content));
			qcCmd.setContentParams("/form/search/position", sb.toString());
			qcCmd.excute(TASK_SEARCH_NEARBY, this, this,
					ContentList.class);
			
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		// Error 100 is shown as no result; any other non-zero error, or a null result, falls
		// through to the generic error toast.
		if (error == 100) {
	
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		if (error == 0 && res != null) {
			PoiOverlay poiOverlay = new PoiOverlay(this, mv_content);
			poiOverlay.setData(res.getAllPoi());
			mv_content.getOverlays().add(poiOverlay);
			mv_content.refresh();
		} else {
		
			Toast.makeText(this, "搜索出错啦..", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		// On failure the error code is shown, and the spinner started by onMapLongClick is
		// replaced with a failure message.
		if (error != 0) {
			String str = String.format("错误号：%d", error);
		
			Toast.makeText(this, str, Toast.LENGTH_LONG).show();
			pb_loading_detail_address.setVisibility(View.GONE);
			tv_address_detail.setText("获取位置详情失败");
			return;
		}else{
			//反地理编码结果
			if(res.type == 1){
				String address = res.strAddr;
				pb_loading_detail_address.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(address)) {
					tv_address_detail.setText(address);
				}
			}
		}

	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// The route buttons are hidden whenever a result arrives, whatever its outcome.
		ll_bottom_route_wrapper.setVisibility(View.GONE);
		// Error 4 means the start or end point is ambiguous; returning here leaves any earlier
		// route on the map.
		if (error == 4) {
			// 起终点或途经点地址有岐义
			Toast.makeText(
							this,
							"您输入的地址不够详细，找到多个起点或终点，请输入详细的起点或终点！",
							Toast.LENGTH_SHORT).show();
			return;
		}
		if (error == 0 && res != null) {
			// Both earlier route layers are removed so a new result never overlaps a driving,
			// walking or transit route drawn before.
			if(routeOverlay!=null){
				mv_content.getOverlays().remove(routeOverlay);//检出上次绘制的路线图层
			}
			if(null != transitOverlay){
				mv_content.getOverlays().remove(transitOverlay);//检出公交图层
			}
			routeOverlay = new RouteOverlay(this, mv_content);
			// 此处仅展示一个方案作为示例
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			mv_content.getOverlays().add(routeOverlay);
			mv_content.refresh();
			
			// 使用zoomToSpan()绽放地图，使路线能完全显示在地图上
			mv_content.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
			mv_content.getController().animateTo(res.getStart().pt);
			
			//记录上次查询的路线，可逐步显示
			route = res.getPlan(0).getRoute(0);
			segmentIndex = -1;
			tv_segment_detail.setText("当前位置");
			isTransitRoute = false;
			ll_bottom_segment_detail.setVisibility(View.VISIBLE);

		} else {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {

	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		ll_bottom_route_wrapper.setVisibility(View.GONE);
		if (error == 4) {
			// 起终点或途经点地址有岐义
			Toast.makeText(this, "您输入的地址不够详细，找到多个起点或终点，请输入详细的起点或终点！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (error == 0 && res != null) {
			if(routeOverlay!=null){
				mv_content.getOverlays().remove(routeOverlay);//检出上次绘制的路线图层
			}
			if(null != transitOverlay){
				mv_content.getOverlays().remove(transitOverlay);//检出公交图层
			}
			
			// A transit plan is drawn as a whole, and stepping through it reads the overlay's
			// items instead of an MKRoute, so isTransitRoute is set here to pick that branch.
			transitOverlay = new TransitOverlay(this, mv_content);
			// 此处仅展示一个方案作为示例
			transitOverlay.setData(res.getPlan(0));
			mv_content.getOverlays().add(transitOverlay);
			mv_content.refresh();
			mv_content.getController().zoomToSpan(transitOverlay.getLatSpanE6(), transitOverlay.getLonSpanE6());
			mv_content.getController().animateTo(res.getStart().pt);
			isTransitRoute = true;
			segmentIndex = -1;
			tv_segment_detail.setText("当前位置");
			ll_bottom_segment_detail.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		ll_bottom_route_wrapper.setVisibility(View.GONE);
		if (error == 4) {
			// 起终点或途经点地址有岐义
			Toast.makeText(
					this,
					"您输入的地址不够详细，找到多个起点或终点，请输入详细的起点或终点！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (error == 0 && res != null) {
			
			if(routeOverlay!=null){
				mv_content.getOverlays().remove(routeOverlay);//检出上次绘制的路线图层
			}
			if(null != transitOverlay){
				mv_content.getOverlays().remove(transitOverlay);//检出公交图层
			}
			routeOverlay = new RouteOverlay(this, mv_content);
			// 此处仅展示一个方案作为示例
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			mv_content.getOverlays().add(routeOverlay);
			mv_content.refresh();
			
			// 使用zoomToSpan()绽放地图，使路线能完全显示在地图上
			mv_content.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
			
			// 移动到某经纬度
			mv_content.getController().animateTo(res.getStart().pt);
							//记录上次查询的路线，可逐步显示
			route = res.getPlan(0).getRoute(0);
			isTransitRoute = false;
			segmentIndex = -1;
			tv_segment_detail.setText("当前位置");
			ll_bottom_segment_detail.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// The loading layer is hidden for failed fixes too, so the screen does not stay on 定位中…….
		fl_show_wrapper.setVisibility(View.GONE);
		if (location == null) {
			Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
		} else {
			LocationData locData = new LocationData();
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			
			MyLocationOverlay myLocationOverlay = new MyLocationOverlay(mv_content);
			myLocationOverlay.enableCompass();
			myLocationOverlay.setData(locData);
			// Clearing removes every overlay; the result markers and the destination marker are
			// added back under the new location layer, route layers are not.
			mv_content.getOverlays().clear();  //防止之前的覆盖物，遮挡之后的定位图层
			if (null != customOverlay) {
				mv_content.getOverlays().add(customOverlay);
			}
			if (null != itemOverlay) {
				mv_content.getOverlays().add(itemOverlay);
			}
			mv_content.getOverlays().add(myLocationOverlay);
			// Degrees are scaled by 1e6 and cut to int: 31.2304167 becomes 31230416.
			currentPt = new GeoPoint((int) (locData.latitude * 1e6),
					(int) (locData.longitude * 1e6));
			mv_content.getController().animateTo(currentPt);//移动到指定经纬段
			mv_content.refresh();
			//地图定位以后，开始查询周边信息。
			queryNearby(currentPt);
			locClient.stop();
			LogUtils.v(getClass(),"定位完成");
		}

	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
		//do nothing
	}

	/**
	 * 查询指定位置指定类型附近点
	 * 
	 * @param currentPt
	 *            当前位置点
	 */
	private void queryNearby(GeoPoint currentPt) {
		QueryContentCommand<ContentList> qcCmd = new QueryContentCommand<ContentList>();
		qcCmd.setMethodName("ContentView.viewContentList");
		float lat = (float) (currentPt.getLatitudeE6()/1e6);
		float lon = (float) (currentPt.getLongitudeE6()/1e6);
		// Without a category id from the intent nothing is queried and only a toast appears.
		if(TextUtils.isEmpty(nearbyId)){
		
			Toast.makeText(this, "错误的类别id", Toast.LENGTH_SHORT).show();
		}else{
			// Uses a fixed 1500 m radius and no paging, unlike searchNearbyPoi; its
			// TASK_QUERY_CONTENT_LIST result draws the markers but leaves currentContentItems and
			// the page counts untouched.
			qcCmd.setContentParams(
					"/form/search/position",
					"lat=" + lat
							+ "&lon=" + lon
							+ "&r=1500"
							+ "&category="+nearbyId
							+ "&keywords=" + Uri.encode(nearbySearchKeywords));
			qcCmd.excute(TASK_QUERY_CONTENT_LIST, this, this,
					ContentList.class);
		}
	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed together with the activity, and destroyed after the
		// location client is stopped.
		mv_content.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mv_content.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (locClient != null) {
			locClient.stop();
		}
		mv_content.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves and restores its own state together with the activity's.
		mv_content.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mv_content.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.btn_reloc) {
			//重新定位
			if (locClient != null) {
				if (!locClient.isStarted()) {
					locClient.start();
				}
				// Relocating restarts the client if a previous fix stopped it; the loading layer
				// stays visible until onReceiveLocation hides it.
				locClient.requestLocation();
				fl_show_wrapper.setVisibility(View.VISIBLE);
				tv_loading_tips.setText("正在定位……");
			}
		} 
		//加载更多
		else if (R.id.btn_load_more == v.getId()) {
			// With totalPageCount 3, a press on page 0 or 1 fetches the next page; on page 2, or
			// while no count is known (0), only a toast appears.
			if(totalPageCount==0 || currentPageIndex >= totalPageCount - 1){//没有更多页时提示
				Toast.makeText(this, "没有更多内容", Toast.LENGTH_SHORT).show();
			}else{
				currentPageIndex++;
				// The next page's result goes through initOverlay, which empties the marker
				// overlay first, so this page's markers replace the earlier ones.
				searchNearbyPoi(currentSearchNearbyId);
			}
		} 
		//路线规划
		//驾车
		else if (R.id.btn_route_drive == vId) {
			// Routes start at the device fix and end at destinationPoint, which is set by tapping
			// a marker or long-pressing the map; 上海 is passed as the city for both ends.
			MKPlanNode stNode = new MKPlanNode();
			stNode.pt = currentPt;
			MKPlanNode enNode = new MKPlanNode();
			enNode.pt = destinationPoint;
			mSearch.drivingSearch("上海",stNode, "上海",enNode);
		} 
		//公交
		else if(R.id.btn_route_bus == vId) {
			MKPlanNode stNode = new MKPlanNode();
			stNode.pt = currentPt;
			MKPlanNode enNode = new MKPlanNode();
			enNode.pt = destinationPoint;
			mSearch.transitSearch("上海",stNode, enNode);

		} 
		//步行
		else if (R.id.btn_route_walk == vId) {
			MKPlanNode stNode = new MKPlanNode();
			stNode.pt = currentPt;
			MKPlanNode enNode = new MKPlanNode();
			enNode.pt = destinationPoint;
			mSearch.walkingSearch("上海",stNode, "上海",enNode);

		} 
		//逐步显示
		else if (R.id.btn_pre_segment == v.getId()){
			// Stepping back stops at index 0, so once a step has been shown the 当前位置 state at -1
			// cannot be reached again.
			if(isTransitRoute){
				if(segmentIndex <=0 || null == transitOverlay){
				
					Toast.makeText(this, "已经是第一个了", Toast.LENGTH_SHORT).show();
				}else{
					//显示上一步导航
					segmentIndex--;
					GeoPoint currentPoint = transitOverlay.getItem(segmentIndex).getPoint();
					//调整下一步的视口,若是当前下标本身不是最后一个路段
					if(segmentIndex + 1 < transitOverlay.getAllItem().size()){
						GeoPoint nextPoint = transitOverlay.getItem(segmentIndex+1).getPoint();
						int latSpan = Math.abs(currentPoint.getLatitudeE6() - nextPoint.getLatitudeE6());
						int lonSpan = Math.abs(currentPoint.getLongitudeE6() - nextPoint.getLongitudeE6());
						mv_content.getController().zoomToSpan(latSpan, lonSpan);
					}
					mv_content.getController().animateTo(currentPoint);//移动到指定经纬段
					String segment = transitOverlay.getItem(segmentIndex).getTitle();
					// Transit items with an empty title are shown as the final walk to the
					// destination.
					tv_segment_detail.setText(TextUtils.isEmpty(segment) ? "步行到达终点":segment);
				}
			}else{
				if(segmentIndex <=0 || null == route){
					Toast.makeText(this, "已经是第一个了", Toast.LENGTH_SHORT).show();
				}else{
					//显示上一步导航
					segmentIndex--;
					GeoPoint currentPoint = route.getStep(segmentIndex).getPoint();
					//调整下一步的视口,若是当前下标本身不是最后一个路段
					if(segmentIndex + 1 < route.getNumSteps()){
						GeoPoint nextPoint = route.getStep(segmentIndex+1).getPoint();
						int latSpan = Math.abs(currentPoint.getLatitudeE6() - nextPoint.getLatitudeE6());
						int lonSpan = Math.abs(currentPoint.getLongitudeE6() - nextPoint.getLongitudeE6());
						mv_content.getController().zoomToSpan(latSpan, lonSpan);
					}
					mv_content.getController().animateTo(currentPoint);//移动到指定经纬段
					tv_segment_detail.setText(route.getStep(segmentIndex).getContent());

				}
			}
		} else if (R.id.btn_next_segment == v.getId()){
			if(isTransitRoute){
				// The index is increased before the inner bounds check, which keeps getItem in
				// range when the outer check lets the index reach the item count.
				if(null == transitOverlay || segmentIndex >= transitOverlay.getAllItem().size()){
				
					Toast.makeText(this, "已经是最后一个了", Toast.LENGTH_SHORT).show();
				}else{
					//显示下一步导航
					segmentIndex++;
					//保护一下，避免出现下标自增越界的情况
					if(segmentIndex <= transitOverlay.getAllItem().size()-1){
						GeoPoint currentPoint = transitOverlay.getItem(segmentIndex).getPoint();
						//调整下一步的视口,若是当前下标本身不是最后一个路段
						if(segmentIndex + 1 < transitOverlay.getAllItem().size()){
							GeoPoint nextPoint = transitOverlay.getItem(segmentIndex+1).getPoint();
							int latSpan = Math.abs(currentPoint.getLatitudeE6() - nextPoint.getLatitudeE6());
							int lonSpan = Math.abs(currentPoint.getLongitudeE6() - nextPoint.getLongitudeE6());
							mv_content.getController().zoomToSpan(latSpan, lonSpan);
						}
						mv_content.getController().animateTo(currentPoint);//移动到指定经纬段
						String segment = transitOverlay.getItem(segmentIndex).getTitle();
						tv_segment_detail.setText(TextUtils.isEmpty(segment) ? "步行到达终点":segment);

					}
				}
			}else{
				// Same two-stage check as the transit branch, with getNumSteps as the bound and
				// each step's content as the text.
				if(null == route || segmentIndex >= route.getNumSteps()){
				Toast.makeText(this, "已经是最后一个了", Toast.LENGTH_SHORT).show();
				}else{
					//显示下一步导航
					segmentIndex++;
					//保护一下，避免出现下标自增越界的情况
					if(segmentIndex <= route.getNumSteps() - 1 ){
						GeoPoint currentPoint = route.getStep(segmentIndex).getPoint();
						//调整下一步的视口,若是当前下标本身不是最后一个路段
						if(segmentIndex + 1 < route.getNumSteps()){
							GeoPoint nextPoint = route.getStep(segmentIndex+1).getPoint();
							int latSpan = Math.abs(currentPoint.getLatitudeE6() - nextPoint.getLatitudeE6());
							int lonSpan = Math.abs(currentPoint.getLongitudeE6() - nextPoint.getLongitudeE6());
							mv_content.getController().zoomToSpan(latSpan, lonSpan);
						}
						mv_content.getController().animateTo(currentPoint);//移动到指定经纬段
						tv_segment_detail.setText(route.getStep(segmentIndex).getContent());//获取当前路段描述
					}
				}
			}
		} else if (R.id.btn_nearby_search_category == v.getId()){
			lv_nearby_search_category.startLayoutAnimation();
			lv_nearby_search_category.setVisibility(lv_nearby_search_category.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
			// The arrow is picked after the toggle, so it points up while the list is open and
			// down once it closes.
			btn_nearby_search_category.setCompoundDrawablesWithIntrinsicBounds(0, 0,lv_nearby_search_category.getVisibility() ==  View.GONE ? R.drawable.icon_map_nearby_arrow_down :R.drawable.icon_map_nearby_arrow_up, 0);
		}	else if(R.id.tv_nearby_distance_setting == v.getId()){
			ll_nearby_distance_wrapper.setVisibility(ll_nearby_distance_wrapper.getVisibility()  ==  View.GONE ? View.VISIBLE : View.GONE);
			//距离距离最小档，单位：米
		}	else if(R.id.tv_nearby_distance_min == v.getId()){
			
			// A new radius reruns the search from page 0 only when a category is selected.
			// Clearing the box first fires afterTextChanged, which restores the unfiltered markers
			// if a filter was active.
			currentSearchDistance = "800";
			ll_nearby_distance_wrapper.setVisibility(View.GONE);
			btn_nearby_distance_setting.setText(currentSearchDistance + "米");
			//重新执行查询
			if(!TextUtils.isEmpty(currentSearchNearbyId)){
				//选择其他周边时，清空搜索输入框
				et_search_nearby_content.setText("");
				searchNearbyPoiFromFirstPage(currentSearchNearbyId);
			}
			//距离距离中档
		}	else if(R.id.tv_nearby_distance_middle == v.getId()){
			
			currentSearchDistance = "1500";
			btn_nearby_distance_setting.setText(currentSearchDistance + "米");
			ll_nearby_distance_wrapper.setVisibility(View.GONE);//自动隐藏列表
			//重新执行查询，如果当前有选择周边检索分类的话。
			if(!TextUtils.isEmpty(currentSearchNearbyId)){
				//选择其他周边时，清空搜索输入框
				et_search_nearby_content.setText("");
				searchNearbyPoiFromFirstPage(currentSearchNearbyId);
			}
		}	else if(R.id.tv_nearby_distance_max == v.getId()){
			currentSearchDistance = "3000";
			btn_nearby_distance_setting.setText(currentSearchDistance + "米");
			ll_nearby_distance_wrapper.setVisibility(View.GONE);//自动隐藏列表
			//重新执行查询，如果当前有选择周边检索分类的话。
			if(!TextUtils.isEmpty(currentSearchNearbyId)){
				//选择其他周边时，清空搜索输入框
				et_search_nearby_content.setText("");
				searchNearbyPoiFromFirstPage(currentSearchNearbyId);
			}
		}	else if(v.getId() == R.id.btn_search_nearby){
			// This button only shows while no category is selected and the box has text, so the
			// search is by keyword; the category sent still comes from currentSearchNearbyId.
			searchNearbyPoiFromFirstPage("");
		}
		
	}

	@Override
	public void onCancel(int type) {

	}

	@Override
	public void onProgressUpdate(int type, int percent, String msg) {

	}

	@Override
	public void onTaskError(int type, TaskError taskError) {
		// The loading layer is hidden on errors; a null error hides it without showing any
		// message.
		fl_show_wrapper.setVisibility(View.GONE);
		if(null != taskError){
		
			Toast.makeText(this, taskError.getName(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTaskNormalComplete(int type, ContentList result) {
	
		fl_show_wrapper.setVisibility(View.GONE);
		switch (type) {
		case TASK_QUERY_CONTENT_LIST:
			if (null != result) {
				LogUtils.v(getClass(),result.toString());
				fl_show_wrapper.setVisibility(View.GONE);
				// New markers close the route buttons and the step panel, since the tapped
				// destination and route belong to the earlier markers.
				ll_bottom_route_wrapper.setVisibility(View.GONE);//切换图层时，关闭路由提示框
				ll_bottom_segment_detail.setVisibility(View.GONE);

	      		// 初次查询，直接显示需要展示的周边内容
				initOverlay(result.getContentList());
			}
			break;

		case TASK_GET_NEARBY_CATALOG:
			if (null != result) {
				LogUtils.v(getClass(), result.toString());
				List<ContentItem> nearbyCatalogs = result.getContentList();
				//伪增加一条“全部”选项，方便查询所有
				if (nearbyCatalogs != null) {
					// A made-up 全部 entry with an empty id is put at the top; choosing it clears
					// the category, which disables the distance button and leaves searching to
					// typed keywords.
					ContentItem nearbyAll = new ContentItem();
					nearbyAll.iconId = "icon_map_keyword_research";
					nearbyAll.id = "";
					nearbyAll.title = "全部";
					nearbyCatalogs.add(0, nearbyAll);
					lv_nearby_search_category.setAdapter(new SearchModeAdapter(nearbyCatalogs));
					
				}
			}
			break;
		case TASK_SEARCH_NEARBY:
			if (null != result) {
				LogUtils.v(getClass(),result.toString());
				fl_show_wrapper.setVisibility(View.GONE);
				ll_bottom_route_wrapper.setVisibility(View.GONE);
				ll_bottom_segment_detail.setVisibility(View.GONE);

				currentContentItems = result.contentList;
				// Filtering starts again from the full new list, so a later keystroke that repeats
				// the old key is not skipped.
				lastText = null;
				//首次周边查询时，记录总共查询的页数
				if(currentPageIndex == 0){
					totalPageCount = result.getPageCount();
				}
				//分页的地址搜索
				if (currentPageIndex >= (totalPageCount - 1)) {
					btn_load_more.setVisibility(View.GONE);
				}else{
					btn_load_more.setVisibility(View.VISIBLE);
				}
			initOverlay(currentContentItems);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 启动任务，显示加载动画
	 */
	@Override
	public void onTaskStart(int taskId) {
		LogUtils.v(getClass(),"[NearbyResultActivity] task start " + taskId);
		// The loading layer opens for every task and is closed by onTaskNormalComplete or
		// onTaskError.
		fl_show_wrapper.setVisibility(View.VISIBLE);
		switch (taskId) {
		case TASK_QUERY_CONTENT_LIST:
		case TASK_SEARCH_NEARBY:
			tv_loading_tips.setText("正在加载周边数据……");
			break;
		case TASK_GET_NEARBY_CATALOG:
			tv_loading_tips.setText("正在查询周边分类……");
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化标注
	 * @param  items   所有标注项
	 */
	private void initOverlay(List<ContentItem> items) {
		// An empty or null list shows the no-result dialog and then carries on, so the old markers
		// are cleared and nothing new is drawn.
		if (items == null || (items != null && items.isEmpty())) {
			promptTips();
		}
		if(items!=null && !items.isEmpty()){
			try {
				ContentItem firstItem = items.get(0);
				if (firstItem != null) {
					//检测到返回的错误数据条目时，只做提示
					if("defaultContentErrorItem".equals(firstItem.getId())){
						promptTips();
						return;
					}
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return ;
			}
		}
		
		if(routeOverlay!=null){
			mv_content.getOverlays().remove(routeOverlay);
		}
		if(null != transitOverlay){
			mv_content.getOverlays().remove(transitOverlay);
		}
		// One CustomOverlay is created on first use and reused after that, with this activity as
		// its tap listener through onTapItem.
		if(null == customOverlay){
			Drawable markerDrawable = DrawableTools.getDrawable(this, "地标");
			customOverlay = new CustomOverlay(markerDrawable, mv_content, this);
			mv_content.getOverlays().add(customOverlay);
		}
		customOverlay.removeAll();

		if(items!=null){
			for (ContentItem item : items) {
				// detailContent is split into lines: first two comma-separated numbers, then an
				// optional address, then an optional phone. Items without it or without a title
				// are skipped.
				String latLng = item.detailContent;
				String title = item.title;
				if(TextUtils.isEmpty(latLng) || TextUtils.isEmpty(title)){
					continue;
				}
				try {
					String[] geoinfos = null;
					String addr = "";
					String phone = "";
					String[] infos = null;//每条标注具有文字描述如：名称、详细地址、联系方式
					try {
						infos = latLng.split("\n");
							geoinfos = infos[0].split(",");
							addr  = infos.length <= 1 ? "" : infos[1];
							phone = infos.length <= 2 ? "" : infos[2];
					} catch (PatternSyntaxException e) {
						continue;
					}
					if (geoinfos != null) {
						// Each number is scaled by 1e6 into the GeoPoint in the order given, so
						// "31.2,121.4" becomes 31200000 then 121400000. A missing second number or
						// text that is not numeric drops only this item.
						double lng = Double.parseDouble(geoinfos[0]);
						double lat = Double.parseDouble(geoinfos[1]);
						GeoPoint point = new GeoPoint((int) (lng * 1e6),
								(int) (lat * 1e6));
						Drawable markerDrawable = DrawableTools.getDrawable(this, title);
						// The snippet joins address and phone with a tab, so it is never empty;
						// onTapItem shows it as the address.
						OverlayItem overlayItem = new OverlayItem(point,
								title == null ? ""
										: title, (addr == null ? ""
										: addr) + "\t"
										+ (phone == null ? "" : phone));
					
						overlayItem.setMarker(markerDrawable);
						customOverlay.addItem(overlayItem);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
	
				}
		}
		//移动到中心点
		GeoPoint centerPoint = customOverlay.getCenter();
		if(null != centerPoint){
			// The map moves to the overlay's centre only when one is returned.
			mv_content.getController().animateTo(centerPoint);
		}
		mv_content.refresh();
	}

	/**
	 * 提示周边未查询到内容
	 */
	private void promptTips() {
		String message = getString(R.string.nearby_search_no_result_tips_without_catelog);
		// The message mentions the category only when one is selected.
		if(!TextUtils.isEmpty(currentSearchNearbyId)){
			message  = getString(R.string.nearby_search_no_result_tips_with_catelog);
		}
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage(message)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	public void onTapItem(int index) {
		try {
			// index points into customOverlay's items; any failure to read it is only logged, and
			// the panel stays as it was.
			OverlayItem currentItem = customOverlay.getAllItem().get(index);
			String title = currentItem.getTitle();
			String address = currentItem.getSnippet();
			//显示底部路由规划按钮框
			ll_bottom_route_wrapper.setVisibility(View.VISIBLE);
			pb_loading_detail_address.setVisibility(View.GONE);//隐藏地址进度条
			ll_bottom_segment_detail.setVisibility(View.GONE);
			
			// A tapped marker becomes the route destination, replacing any long-pressed point.
			destinationPoint = currentItem.getPoint();
			if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(address)){
				tv_address_detail.setText(title + "\n地址：" +address);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onTapMapView(GeoPoint pt) {
		//do nothing
	}
	
	/**
	 * 地图触摸监听回调接口
	 */
	@Override
	public void onMapClick(GeoPoint point) {
		// A plain tap on the map only closes the route buttons; the markers and any drawn route
		// stay.
		ll_bottom_route_wrapper.setVisibility(View.GONE);//关闭底部路由方案

	}

	@Override
	public void onMapDoubleClick(GeoPoint point) {
		//do nothing
		
	}

	@Override
	public void onMapLongClick(GeoPoint point) {
		OverlayItem item = new OverlayItem(point, "目的地", "目的地");
		
		//目的地标注图标
		Drawable marker = getResources().getDrawable(R.drawable.icon_gcoding);
		
		//为maker定义位置和边界
		item.setMarker(marker);
		
		if(!hasAdded){
			itemOverlay = new ItemizedOverlay<OverlayItem>(marker,mv_content);
			mv_content.getOverlays().add(itemOverlay);
			hasAdded = true;
		}
		
		//清除上次的目的地标注
		itemOverlay.removeAll();
		//在图层添加OverlayItem
		itemOverlay.addItem(item);
		
		mv_content.refresh();
		
		//获取详细地址信息
		mSearch.reverseGeocode(point);
		destinationPoint = point;
		//显示底部路由规划按钮框
		ll_bottom_route_wrapper.setVisibility(View.VISIBLE);
		pb_loading_detail_address.setVisibility(View.VISIBLE);
		ll_bottom_segment_detail.setVisibility(View.GONE);
		
		tv_address_detail.setText("正在获取位置详情……");

		
	}

	/**
	 * The filter key the markers shown were last filtered by; null once a new page shows them all.
	 */
	public String lastText = null; //记录上次文本框的内容

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		//do nothing
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//do nothing
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 搜索栏为非空时，可点击“查询”按钮
		if (null != s) {
			// Without a category the 查询 button follows whether the box has text; with a category,
			// typing filters the loaded markers instead of sending a query.
			if (TextUtils.isEmpty(currentSearchNearbyId)) {// 要么选择分类目录，要么输入查询内容才可点击“查询”按钮。二者居其一。
				if (TextUtils.isEmpty(s.toString())) {
					btn_search_nearby.setVisibility(View.GONE);
				} else {
					btn_search_nearby.setVisibility(View.VISIBLE);
				}
			}
			
			//当用户选择周边查询特定分类，输入关键字时，按标题对当前结果进行模糊匹配。
			if(null != currentContentItems && !TextUtils.isEmpty(currentSearchNearbyId)){
				if (!TextUtils.isEmpty(s.toString()) && !currentContentItems.isEmpty()) {
					String key = s.toString().trim();
					// Keys are trimmed, so typing a trailing space after 银行 does not redraw the
					// same markers again.
					if(lastText != null && lastText.equals(key)){
						return ;//每次文本框内容改变时，是否已经执行过一次完全匹配搜索
					}
					List<ContentItem> filtedItems = new ArrayList<ContentItem>();
					for (ContentItem item : currentContentItems) {
						// Matching is a substring test on the title: key 银行 keeps 工商银行 and drops
						// 邮局.
						if (item.getTitle() != null && item.getTitle().contains(key)) {
							filtedItems.add(item);
						}
					}
					initOverlay(filtedItems);
					lastText = key;
				}else if(s!=null && "".equals(s.toString().trim())){//上次点击过模糊匹配后，这次点击的是“Del”键，剩余文本为“”
					if (TextUtils.isEmpty(currentSearchNearbyId)) {// 要么选择分类目录，要么输入查询内容才可点击“查询”按钮。二者居其一。
						btn_search_nearby.setVisibility(View.GONE);
					}
					//重新设置当前的标注覆盖物
					if(null != lastText){
						initOverlay(currentContentItems);
					}
					lastText = null;
					btn_search_nearby.setVisibility(View.GONE);
				}
			}
		}
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		lv_nearby_search_category.setVisibility(View.GONE);
		// The catalog item comes from the tag getView stored under R.string.app_name, not from the
		// position.
		ContentItem nearbyCatalog = (ContentItem) view.getTag(R.string.app_name);
		currentSearchNearbyId = nearbyCatalog.getId();
		// Paging is reset here by hand because this path calls searchNearbyPoi directly rather
		// than searchNearbyPoiFromFirstPage.
		currentPageIndex = 0;
		totalPageCount = 0;
		btn_nearby_search_category.setText(nearbyCatalog.getTitle());
		if (TextUtils.isEmpty(currentSearchNearbyId)) {
			btn_nearby_distance_setting.setText("----");
			btn_nearby_distance_setting.setClickable(false);
		} else {
			btn_nearby_distance_setting.setClickable(true);
			btn_nearby_distance_setting.setText(currentSearchDistance + "米");
		}
		btn_nearby_search_category.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_map_nearby_arrow_down, 0);
		// Clearing the box fires afterTextChanged before the search; with the new category already
		// set, that removes any active filter.
		et_search_nearby_content.setText("");
		btn_search_nearby.setVisibility(View.GONE);
		// Choosing 全部 sends no query; the user then types keywords and presses 查询.
		if(!TextUtils.isEmpty(currentSearchNearbyId)){
			searchNearbyPoi(currentSearchNearbyId);
		}
	}

	//周边分类列表Adapter
	private class SearchModeAdapter extends BaseAdapter{

       /**
        * Holds the catalog list with 全部 at index 0; it refers to the same list the activity built.
        */
       private List<ContentItem> nearbyCatalogs;
       
      public SearchModeAdapter(List<ContentItem> nearbyCatalogs) {
    	  this.nearbyCatalogs = nearbyCatalogs;
  	}
       
		@Override
		public int getCount() {
			return nearbyCatalogs == null ? 0 : nearbyCatalogs.size();
		}

		@Override
		public Object getItem(int position) {
			return nearbyCatalogs == null ? null : nearbyCatalogs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are not used; onItemClick reads the catalog item from the row's tag
			// instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused, with their child views cached in a
			// ViewHolder kept as the default tag.
			if(null == convertView){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(NearbyResultActivity.this)
						.inflate(R.layout.jingan_map_search_mode_item, null);
				holder.iv_nearby_icon = (ImageView) convertView.findViewById(R.id.iv_nearby_icon);
				holder.tv_nearby_lable = (TextView) convertView.findViewById(R.id.tv_nearby_lable);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			ContentItem nearbyCatalog = nearbyCatalogs.get(position);
			String iconId = nearbyCatalog.getIconId();
			String cataName = nearbyCatalog.getTitle();
			// The icon name from StrUtil is looked up as package:drawable/name through
			// getIdentifier, which returns 0 when no such drawable exists, and ic_launcher is used
			// then.
			int icon = NearbyResultActivity.this
						.getResources().getIdentifier(
								new StringBuilder(
										NearbyResultActivity.this
												.getPackageName())
										.append(":drawable/")
										.append(StrUtil
												.getResourceName(iconId))
										.toString(), null, null);
			if(icon == 0){
				icon = R.drawable.ic_launcher;
			}
			holder.iv_nearby_icon.setImageResource(icon);
			holder.tv_nearby_lable.setText(cataName);
			// Stored under its own key so it does not replace the ViewHolder kept as the default
			// tag; onItemClick reads it back.
			convertView.setTag(R.string.app_name, nearbyCatalog);
			return convertView;
		}
	};
	
	/**
	 * Caches a row's icon and label views so reused rows skip findViewById.
	 */
	class ViewHolder{
		ImageView iv_nearby_icon;
		TextView  tv_nearby_lable;
	}

}
