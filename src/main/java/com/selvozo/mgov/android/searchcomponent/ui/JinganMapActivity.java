/*
 * Shows a map centred on a point from the intent (or a built-in default), locates the device, and
 * lets the user search nearby places, pick a destination and plan a route to it. The activity is
 * its own listener for clicks, list taps, text changes, location fixes, server task callbacks, map
 * touches and map search results, so most of the flow runs through callbacks that share fields
 * rather than through direct calls. currentPt is set only by a location fix and is the start of
 * every nearby search and route. destinationPoint is set by tapping a marker or long-pressing the
 * map. Nearby results arrive page by page from the content server and are drawn as markers by
 * initOverlay, which the keyword filter in afterTextChanged can redraw locally; route results
 * replace each other on the map and are stepped through with the previous/next segment buttons.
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
import android.view.WindowManager;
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
 * 静安政府内置地图搜索
 */
public class JinganMapActivity
		extends Activity
		implements
			BDLocationListener,
			View.OnClickListener,
			AdapterView.OnItemClickListener,
			TaskCallBack<ContentList>,
			CustomOverlay.OnTapListener,
			MKSearchListener,
			MKMapTouchListener,
			TextWatcher
{
	/**
	 * Task ids passed to QueryContentCommand so the shared TaskCallBack methods can tell the
	 * category-list request apart from a nearby search.
	 */
	private static final int TASK_GET_NEARBY_CATALOG = 13;// 获取附近搜的分类名称

	/**
	 * Nearby-search task id; onTaskStart and onTaskError react only to this id.
	 */
	private static final int TASK_SEARCH_NEARBY = 12;// 搜索附近

	// 目的地点
	private GeoPoint destinationPoint;

	private ListView lv_nearby_search_category;

	private TextView tv_progress_tips;

	private RelativeLayout ll_bottom_segment_detail;

	private ProgressBar pb_loading_detail_address;

	/**
	 * Items of the most recent nearby-search page; afterTextChanged filters these by title locally
	 * without sending a new request.
	 */
	List<ContentItem> currentContentItems;

	// 目前路线的索引
	private int segmentIndex = -1;

	private LinearLayout ll_locating_progress_tips;

	private TextView btn_load_more;

	private LinearLayout ll_bottom_route_wrapper;

	private Button btn_route_walk;

	private Button btn_route_drive;

	private Button btn_route_bus;

	private TextView btn_route_plan;

	/**
	 * Page count the server reported for page 0 of the current search; 0 means unknown, which
	 * makes load more refuse.
	 */
	private int totalPageCount;

	/**
	 * Zero-based page of the current search; each page holds 8 items, so page 2 starts at item
	 * index 16.
	 */
	private int currentPageIndex = 0;

	/**
	 * Device position from the latest location fix; null until then, and used as the start point
	 * for nearby searches and routes.
	 */
	private GeoPoint currentPt;

	private MapView mv_jingan;

	private TextView btn_search_mode;

	private LocationClient locClient;

	private TextView tv_address_detail;

	private ListView lv_search_mode;

	private TransitOverlay transitOverlay = null;

	private MKRoute route = null;

	// 检索模块
	private MKSearch mSearch = null;

	private TextView btn_nearby_distance_setting;

	private LinearLayout ll_nearby_distance_wrapper;

	private TextView tv_nearby_distance_min;

	private TextView tv_nearby_distance_middle;

	private TextView tv_nearby_distance_max;

	/**
	 * Search radius sent as the r parameter, one of 800, 1500 or 3000, and shown on the distance
	 * label with the unit 米.
	 */
	private String currentSearchDistance = "800";

	private Button btn_nearby_search_category;

	private EditText et_search_nearby_content;

	private ImageButton btn_pre_segment;

	private ImageButton btn_next_segment;

	private TextView tv_segment_detail;

	// 定位覆盖物
	private CustomOverlay customOverlay;

	/**
	 * Id of the chosen category; the empty string belongs to the prepended 全部 entry and means no
	 * category filter.
	 */
	private String currentSearchNearbyId = "";

	private Button btn_search_nearby;

	/**
	 * Title of the starting marker; it is also compared with the default title to decide whether
	 * the first fix moves the map.
	 */
	String popTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 以下两句，请放在setContentView调用前执行！
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.jingan_map_layout);
		// initView must run first: initMap and initLocation use the views it looks up, and
		// initLocation shows the locating tip.
		initView();
		initMap();
		initLocation();
		// The category list loads asynchronously, so both category lists stay empty until
		// onTaskNormalComplete fills them.
		getNearbyCatalog();
	}

	/**
	 * 获取附近搜索的列表项
	 */
	private void getNearbyCatalog()
	{
		QueryContentCommand<ContentList> queryContentCmd = new QueryContentCommand<ContentList>();
		queryContentCmd.setMethodName("ContentView.viewContentList");
		// Requests the catalog path with no extra parameters and without the cache; the reply is
		// handled under TASK_GET_NEARBY_CATALOG.
		queryContentCmd.setContentParams("list/menu/map/nearbyCatalog", "");
		queryContentCmd.excuteWithoutCache(TASK_GET_NEARBY_CATALOG, this, this, ContentList.class);
	}

	/**
	 * 初始化地图
	 */
	private void initMap()
	{
		// Default centre used when the intent gives no usable coordinates; the extras are parsed
		// only when both lat and lon are non-empty.
		double lat = 31.229769;
		double lon = 121.462366;
		String sLat = getIntent().getStringExtra("lat");
		String sLon = getIntent().getStringExtra("lon");
		popTitle = getIntent().getStringExtra("popTitle");
		if (TextUtils.isEmpty(popTitle))
		{
			popTitle = "静安区政府";
		}
		if (!TextUtils.isEmpty(sLat) && !TextUtils.isEmpty(sLon))
		{
			try
			{
				// If either value fails to parse, both are reset, so a parsed latitude is never
				// paired with the default longitude.
				lat = Double.parseDouble(sLat);
				lon = Double.parseDouble(sLon);
			}
			catch (NumberFormatException e)
			{
				// 无法找到传过来的坐标，使用默认的坐标--静安寺
				lat = 31.229769;
				lon = 121.462366;
				e.printStackTrace();
			}
		}

		MapController mapController = mv_jingan.getController();

		// 设置缩放级别
		mapController.setZoom(16);

		// 设置为中心点
		GeoPoint pt = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
		// The point was built in microdegrees, so a latitude of 31.229769 becomes 31229769.
		mapController.setCenter(pt);
		mapController.enableClick(true);

		// 去掉默认的缩放控件
		mv_jingan.setBuiltInZoomControls(false);

		// 添加一个牛屁的覆盖物
		Drawable popDrawable = getResources().getDrawable(R.drawable.bg_ditupop);
		// This overlay is a local variable, not the customOverlay field, so the field stays null
		// until initOverlay builds the results overlay; tapping this marker makes the starting
		// point the route destination.
		CustomOverlay customOverlay = new CustomOverlay(popDrawable, mv_jingan, new CustomOverlay.OnTapListener()
		{
			@Override
			public void onTapMapView(GeoPoint pt)
			{
				ll_bottom_route_wrapper.setVisibility(View.GONE);
			}

			@Override
			public void onTapItem(int index)
			{
				ll_bottom_route_wrapper.setVisibility(View.VISIBLE);
				ll_bottom_segment_detail.setVisibility(View.GONE);
				pb_loading_detail_address.setVisibility(View.GONE);
				// pt is the starting point captured from initMap, not the tapped position.
				destinationPoint = pt;
				tv_address_detail.setText(popTitle);
			}
		});

		OverlayItem overlayItem = new OverlayItem(pt, popTitle, "");

		// 设置Marker
		overlayItem.setMarker(DrawableTools.getDrawable(this, popTitle));
		customOverlay.addItem(overlayItem);

		// Clearing first leaves the starting marker as the only overlay before location and search
		// results are added.
		mv_jingan.getOverlays().clear();
		mv_jingan.getOverlays().add(customOverlay);
		mv_jingan.refresh();

		// 初始化搜索模块，注册事件监听
		mSearch = new MKSearch();
		SearchApplication app = (SearchApplication) getApplication();
		// mSearch has to be initialised before any route or reverse-geocode request; results come
		// back to this activity's MKSearchListener methods.
		mSearch.init(app.mBMapManager, this);
		// Registers this activity for onMapClick, onMapDoubleClick and onMapLongClick.
		mv_jingan.regMapTouchListner(this);
	}

	private void initView()
	{
		mv_jingan = (MapView) findViewById(R.id.mv_jingan);

		mv_jingan.requestFocus();

		lv_search_mode = (ListView) findViewById(R.id.lv_search_mode);
		lv_search_mode.setOnItemClickListener(this);
		lv_search_mode.setLayoutAnimation(AnimUtil.cascadeAnimation());
		lv_search_mode.setVisibility(View.GONE);

		btn_search_mode = (TextView) findViewById(R.id.btn_search_mode);
		btn_search_mode.setOnClickListener(this);

		// Load more stays hidden until a result page reports that more pages exist.
		btn_load_more = (TextView) findViewById(R.id.btn_load_more);
		btn_load_more.setVisibility(View.GONE);
		btn_load_more.setOnClickListener(this);

		ll_locating_progress_tips = (LinearLayout) findViewById(R.id.ll_locating_progress_tips);
		ll_locating_progress_tips.setVisibility(View.GONE);
		tv_progress_tips = (TextView) findViewById(R.id.tv_progress_tips);

		btn_route_plan = (TextView) findViewById(R.id.btn_route_plan);
		btn_route_plan.setOnClickListener(this);

		btn_route_bus = (Button) findViewById(R.id.btn_route_bus);
		btn_route_bus.setOnClickListener(this);
		btn_route_drive = (Button) findViewById(R.id.btn_route_drive);
		btn_route_drive.setOnClickListener(this);
		btn_route_walk = (Button) findViewById(R.id.btn_route_walk);
		btn_route_walk.setOnClickListener(this);
		ll_bottom_route_wrapper = (LinearLayout) findViewById(R.id.ll_bottom_route_wrapper);
		ll_bottom_route_wrapper.setVisibility(View.GONE);

		tv_address_detail = (TextView) findViewById(R.id.tv_address_detail);
		pb_loading_detail_address = (ProgressBar) findViewById(R.id.pb_loading_detail_address);

		ll_bottom_segment_detail = (RelativeLayout) findViewById(R.id.ll_bottom_segment_detail);
		btn_pre_segment = (ImageButton) findViewById(R.id.btn_pre_segment);
		btn_pre_segment.setOnClickListener(this);
		btn_next_segment = (ImageButton) findViewById(R.id.btn_next_segment);
		btn_next_segment.setOnClickListener(this);
		tv_segment_detail = (TextView) findViewById(R.id.tv_segment_detail);
		ll_bottom_segment_detail.setVisibility(View.GONE);

		lv_nearby_search_category = (ListView) findViewById(R.id.lv_nearby_search_category);
		lv_nearby_search_category.setLayoutAnimation(AnimUtil.cascadeAnimation());
		lv_nearby_search_category.setOnItemClickListener(this);
		lv_nearby_search_category.setVisibility(View.GONE);

		btn_nearby_search_category = (Button) findViewById(R.id.btn_nearby_search_category);
		btn_nearby_search_category.setOnClickListener(this);

		et_search_nearby_content = (EditText) findViewById(R.id.et_search_nearby_content);

		// 设置直接监听“搜索”按钮
		et_search_nearby_content.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Only the keyboard's search action starts a search, from page 0 with the current
				// category; returning false for other actions leaves them to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					searchNearbyPoiFromFirstPage(currentSearchNearbyId);
					return true;
				}
				else
				{
					return false;
				}
			}
		});

		// 关键词模糊搜索
		et_search_nearby_content.addTextChangedListener(this);

		btn_nearby_distance_setting = (TextView) findViewById(R.id.tv_nearby_distance_setting);
		// Tapping the distance label toggles the panel with the three radius choices.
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
		// The plain search button is shown by afterTextChanged only while text is typed and no
		// category is chosen.
		btn_search_nearby.setVisibility(View.GONE);
		btn_search_nearby.setOnClickListener(this);
	}

	/**
	 * 初始化定位
	 */
	private void initLocation()
	{
		// The client reports bd09ll latitude and longitude every 5000 ms with GPS on;
		// onReceiveLocation stops it after the first usable fix.
		locClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		locClient.setLocOption(option);
		locClient.registerLocationListener(this);
		locClient.start();
		// The tip stays visible until onReceiveLocation hides it.
		ll_locating_progress_tips.setVisibility(View.VISIBLE);
		tv_progress_tips.setText("正在定位……");
	}

	/**
	 * 当退出，暂停的时候，将地图的Activity的各项状态保存下来
	 * 当回来的时候，将保存的Activity状态，重新设置给地图
	 */

	@Override
	protected void onPause()
	{
		// The MapView is given the activity's pause and resume so its rendering stops and restarts
		// with the activity.
		mv_jingan.onPause();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		mv_jingan.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// Without a fix the client is still scanning every 5 seconds.
		locClient.stop();
		mv_jingan.destroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Map state is saved into, and restored from, the same bundle as the activity's own state.
		mv_jingan.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		mv_jingan.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 定位监听
	 */
	@Override
	public void onReceiveLocation(BDLocation location)
	{
		// The tip is hidden before the null check, so it goes away on a failed fix as well.
		ll_locating_progress_tips.setVisibility(View.GONE);
		// map view 销毁后不在处理新接收的位置
		if (location == null || mv_jingan == null)
			Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
		else
		{
			// Each successful fix adds a new MyLocationOverlay that marks the position with a
			// compass.
			LocationData locData = new LocationData();
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			// 设置定位数据
			final MyLocationOverlay overlay = new MyLocationOverlay(mv_jingan);
			overlay.enableCompass();
			if (overlay != null)
			{
				overlay.setData(locData);
			}
			if (overlay != null && mv_jingan != null && mv_jingan.getOverlays() != null && mv_jingan != null)
			{
				mv_jingan.getOverlays().add(overlay);
			}
			// Degrees become microdegrees, e.g. a latitude of 31.2 becomes 31200000.
			currentPt = new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6));

			if (currentPt != null)
			{
				// The map moves to the device only when no popTitle was passed in, so a place
				// supplied by the caller stays centred.
				if ("静安区政府".equals(popTitle))
				{
					mv_jingan.getController().animateTo(currentPt);
				}
				mv_jingan.refresh();
				// One fix is enough: the client is stopped here, and searchNearbyPoi restarts it
				// when currentPt is still null.
				locClient.stop();
				LogUtils.v(getClass(), "定位完成");
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation location)
	{
	}

	/**
	 * 新的查询：从第一页开始，总页数由其第一页重新给出
	 */
	private void searchNearbyPoiFromFirstPage(String nearbyId)
	{
		// Resetting totalPageCount to 0 makes onTaskNormalComplete take the page count from this
		// first reply, and keeps load more refusing until that reply arrives.
		currentPageIndex = 0;
		totalPageCount = 0;
		searchNearbyPoi(nearbyId);
	}

	/**
	 * 查找附近的POI点
	 */
	private void searchNearbyPoi(String nearbyId)
	{
		// Without a fix no request is sent: the client is started or asked for a location, and
		// since onReceiveLocation only stores currentPt, the user has to search again after the
		// fix.
		if (this.currentPt == null)
		{
			if (!locClient.isStarted())
			{
				locClient.start();
			}
			locClient.requestLocation();
		}
		else
		{
			// The keywords are trimmed and URI-encoded so spaces and non-ASCII text survive in the
			// query string.
			String nearby_search_content = et_search_nearby_content.getText().toString().trim();
			QueryContentCommand<ContentList> qcCmd = new QueryContentCommand<ContentList>();
			qcCmd.setMethodName("ContentView.viewContentList");
			// Converted back from microdegrees, so 31229769 becomes roughly 31.229769.
			float lat = (float) (currentPt.getLatitudeE6() / 1E6);
			float lon = (float) (currentPt.getLongitudeE6() / 1E6);

			StringBuilder sb = new StringBuilder();
			// startIdx is the page index times 8: page 0 asks for items 0 to 7, page 1 for items 8
			// to 15.
			sb.append("startIdx=").append(currentPageIndex * 8);
			sb.append("&viewCount=").append(8);
			sb.append("&lat=").append(lat);
			sb.append("&lon=").append(lon);
			sb.append("&r=").append(currentSearchDistance);
			// The category parameter is read from the field, not from the nearbyId argument, and
			// is left out entirely for the 全部 entry, whose id is empty.
			if (!TextUtils.isEmpty(currentSearchNearbyId))
			{
				sb.append("&category=").append(currentSearchNearbyId);
			}
			sb.append("&keywords=").append(Uri.encode(nearby_search_content));

			// The reply arrives in onTaskNormalComplete under TASK_SEARCH_NEARBY, after
			// onTaskStart has shown the loading tip.
			qcCmd.setContentParams("/form/search/position", sb.toString());
			qcCmd.excute(TASK_SEARCH_NEARBY, this, this, ContentList.class);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Handles every clickable view by its id; a click on btn_route_plan matches none of the
		// branches below and does nothing.
		if (R.id.btn_search_mode == v.getId())
		{
			lv_search_mode.startLayoutAnimation();
			lv_search_mode.setVisibility(lv_search_mode.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
		}
		else if (R.id.btn_load_more == v.getId())
		{
			// 加载更多
			if (totalPageCount == 0 || currentPageIndex >= totalPageCount - 1)
			{
				Toast.makeText(this, "没有更多内容", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The page index is advanced before the request, so startIdx moves on by 8 items.
				currentPageIndex++;
				searchNearbyPoi(currentSearchNearbyId);
			}
		}
		else if (R.id.btn_route_plan != v.getId())
		{
			if (R.id.btn_route_drive == v.getId())
			{
				// Each route search runs from currentPt, set by a location fix, to
				// destinationPoint, set by a marker tap or a long press, with the city fixed to
				// 上海; this driving result arrives in onGetDrivingRouteResult.
				ll_locating_progress_tips.setVisibility(View.VISIBLE);
				tv_progress_tips.setText("正在搜索……");
				MKPlanNode stNode = new MKPlanNode();
				stNode.pt = currentPt;
				MKPlanNode enNode = new MKPlanNode();
				enNode.pt = destinationPoint;
				this.mSearch.drivingSearch("上海", stNode, "上海", enNode);
			}
			else if (R.id.btn_route_bus == v.getId())
			{
				ll_locating_progress_tips.setVisibility(View.VISIBLE);
				tv_progress_tips.setText("正在搜索……");
				MKPlanNode stNode = new MKPlanNode();
				stNode.pt = currentPt;
				MKPlanNode enNode = new MKPlanNode();
				enNode.pt = destinationPoint;
				// A transit search takes one city for the whole trip; its result goes to
				// onGetTransitRouteResult.
				this.mSearch.transitSearch("上海", stNode, enNode);
			}
			else if (R.id.btn_route_walk == v.getId())
			{
				ll_locating_progress_tips.setVisibility(View.VISIBLE);
				tv_progress_tips.setText("正在搜索……");
				MKPlanNode stNode = new MKPlanNode();
				stNode.pt = currentPt;
				MKPlanNode enNode = new MKPlanNode();
				enNode.pt = destinationPoint;
				// The walking result goes to onGetWalkingRouteResult.
				this.mSearch.walkingSearch("上海", stNode, "上海", enNode);
			}
			else
			{
				if (R.id.btn_pre_segment == v.getId())
				{
					// isTransitRoute picks the data to step through: transit steps are the
					// TransitOverlay's items, while driving and walking steps are the MKRoute's
					// steps.
					if (isTransitRoute)
					{
						// segmentIndex is -1 (the current position) after a route result; going
						// back stops at index 0, so the -1 state is not reached again.
						if (segmentIndex > 0 && transitOverlay != null)
						{
							segmentIndex--;
							GeoPoint currentPoint = transitOverlay.getItem(segmentIndex).getPoint();
							if (segmentIndex + 1 < transitOverlay.getAllItem().size())
							{
								GeoPoint nextPoint = transitOverlay.getItem(segmentIndex + 1).getPoint();
								// The zoom span is the absolute difference between this step and
								// the next, e.g. latitudes 31230000 and 31232000 give a latSpan of
								// 2000 microdegrees; the last step has no next point and keeps the
								// current zoom.
								int latSpan = Math.abs(currentPoint.getLatitudeE6() - nextPoint.getLatitudeE6());
								int lonSpan = Math.abs(currentPoint.getLongitudeE6() - nextPoint.getLongitudeE6());
								mv_jingan.getController().zoomToSpan(latSpan, lonSpan);
							}
							mv_jingan.getController().animateTo(currentPoint);
							String segment = transitOverlay.getItem(segmentIndex).getTitle();
							// A transit item with an empty title is shown as walking to the end
							// point.
							tv_segment_detail.setText(TextUtils.isEmpty(segment) ? "步行到达终点" : segment);
						}
						else
						{
							Toast.makeText(this, "已经是第一个了", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						if (segmentIndex > 0 && route != null)
						{
							segmentIndex--;
							GeoPoint currentPoint = route.getStep(segmentIndex).getPoint();
							if (segmentIndex + 1 < route.getNumSteps())
							{
								GeoPoint nextPoint = route.getStep(segmentIndex + 1).getPoint();
								int latSpan = Math.abs(currentPoint.getLatitudeE6() - nextPoint.getLatitudeE6());
								int lonSpan = Math.abs(currentPoint.getLongitudeE6() - nextPoint.getLongitudeE6());
								mv_jingan.getController().zoomToSpan(latSpan, lonSpan);
							}
							mv_jingan.getController().animateTo(currentPoint);
							tv_segment_detail.setText(route.getStep(segmentIndex).getContent());
						}
						else
						{
							Toast.makeText(this, "已经是第一个了", Toast.LENGTH_SHORT).show();
						}
					}
				}
				else if (R.id.btn_next_segment == v.getId())
				{
					if (isTransitRoute)
					{
						// Moving forward is allowed while the index is below the item count, so a
						// press on the last item steps to one past the end and updates nothing;
						// the following press shows the last-item toast, and a back press returns
						// to the last item.
						if (transitOverlay != null
								&& segmentIndex < transitOverlay.getAllItem().size())
						{
							segmentIndex++;
							if (segmentIndex <= transitOverlay.getAllItem().size() - 1)
							{
								GeoPoint currentPoint = transitOverlay.getItem(segmentIndex).getPoint();
								if (segmentIndex + 1 < transitOverlay.getAllItem().size())
								{
									GeoPoint nextPoint = transitOverlay.getItem(segmentIndex + 1).getPoint();
									int latSpan = Math.abs(currentPoint.getLatitudeE6() - nextPoint.getLatitudeE6());
									int lonSpan = Math.abs(currentPoint.getLongitudeE6() - nextPoint.getLongitudeE6());
									mv_jingan.getController().zoomToSpan(latSpan, lonSpan);
								}
								mv_jingan.getController().animateTo(currentPoint);
								String segment = transitOverlay.getItem(segmentIndex).getTitle();
								tv_segment_detail.setText(TextUtils.isEmpty(segment) ? "步行到达终点" : segment);
							}
						}
						else
						{
							Toast.makeText(this, "已经是最后一个了", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						// Uses the same bounds as the transit branch, counted against
						// route.getNumSteps().
						if (route != null && segmentIndex < route.getNumSteps())
						{
							segmentIndex++;
							if (segmentIndex <= route.getNumSteps() - 1)
							{
								GeoPoint currentPoint = route.getStep(segmentIndex).getPoint();
								if (segmentIndex + 1 < route.getNumSteps())
								{
									GeoPoint nextPoint = route.getStep(segmentIndex + 1).getPoint();
									int latSpan = Math.abs(currentPoint.getLatitudeE6() - nextPoint.getLatitudeE6());
									int lonSpan = Math.abs(currentPoint.getLongitudeE6() - nextPoint.getLongitudeE6());
									mv_jingan.getController().zoomToSpan(latSpan, lonSpan);
								}
								mv_jingan.getController().animateTo(currentPoint);
								tv_segment_detail.setText(route.getStep(segmentIndex).getContent());
							}
						}
						else
						{
							Toast.makeText(this, "已经是最后一个了", Toast.LENGTH_SHORT).show();
						}
					}
				}
				else if (R.id.btn_nearby_search_category == v.getId())
				{
					lv_nearby_search_category.startLayoutAnimation();
					lv_nearby_search_category.setVisibility(lv_nearby_search_category.getVisibility() == View.GONE
							? View.VISIBLE
							: View.GONE);
					// The visibility is read after the toggle above, so a list that is now hidden
					// gets the down arrow.
					btn_nearby_search_category.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							lv_nearby_search_category.getVisibility() == View.GONE
									? R.drawable.icon_map_nearby_arrow_down
									: R.drawable.icon_map_nearby_arrow_up, 0);
				}
				else if (R.id.tv_nearby_distance_setting == v.getId())
				{
					ll_nearby_distance_wrapper
							.setVisibility(ll_nearby_distance_wrapper.getVisibility() == View.GONE
									? View.VISIBLE
									: View.GONE);
				}
				else if (R.id.tv_nearby_distance_min == v.getId())
				{
					// Choosing a radius re-runs the search from page 0 only when a category is
					// chosen; the text is cleared first, so no keyword is sent.
					currentSearchDistance = "800";
					ll_nearby_distance_wrapper.setVisibility(View.GONE);
					btn_nearby_distance_setting.setText(new StringBuilder()
							.append(currentSearchDistance).append("米").toString());
					if (!TextUtils.isEmpty(currentSearchNearbyId))
					{
						et_search_nearby_content.setText("");
						searchNearbyPoiFromFirstPage(currentSearchNearbyId);
					}

				}
				else if (R.id.tv_nearby_distance_middle == v.getId())
				{
					// Same as the 800 m choice, with a radius of 1500.
					currentSearchDistance = "1500";
					btn_nearby_distance_setting.setText(new StringBuilder().append(currentSearchDistance)
							.append("米").toString());
					ll_nearby_distance_wrapper.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(currentSearchNearbyId))
					{
						et_search_nearby_content.setText("");
						searchNearbyPoiFromFirstPage(currentSearchNearbyId);
					}
				}
				else if (R.id.tv_nearby_distance_max == v.getId())
				{
					currentSearchDistance = "3000";
					btn_nearby_distance_setting.setText(new StringBuilder().append(currentSearchDistance)
							.append("米").toString());
					ll_nearby_distance_wrapper.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(currentSearchNearbyId))
					{
						et_search_nearby_content.setText("");
						searchNearbyPoiFromFirstPage(currentSearchNearbyId);
					}
				}
				else if (v.getId() == R.id.btn_search_nearby)
				{
					// Keyword-only search; the argument is not read, so the category sent is still
					// currentSearchNearbyId, which is empty whenever this button is visible.
					searchNearbyPoiFromFirstPage("");
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows of both lists carry their ContentItem under the R.string.app_name tag that
		// SearchModeAdapter.getView sets.
		if (parent.getId() == R.id.lv_search_mode)
		{
			lv_search_mode.setVisibility(View.GONE);
			// customOverlay is null until initOverlay has run once; after that, old markers are
			// cleared before the new search.
			if (customOverlay != null)
			{
				customOverlay.removeAll();
				mv_jingan.refresh();
			}
			ContentItem nearbyCatalog = (ContentItem) view.getTag(R.string.app_name);
			currentSearchNearbyId = nearbyCatalog.getId();
			searchNearbyPoiFromFirstPage(currentSearchNearbyId);
		}
		else if (parent.getId() == R.id.lv_nearby_search_category)
		{
			lv_nearby_search_category.setVisibility(View.GONE);
			ContentItem nearbyCatalog = (ContentItem) view.getTag(R.string.app_name);
			currentSearchNearbyId = nearbyCatalog.getId();
			// Resets paging as searchNearbyPoiFromFirstPage does, then also clears the keyword and
			// hides the plain search button before searching.
			currentPageIndex = 0;
			totalPageCount = 0;
			btn_nearby_search_category.setText(nearbyCatalog.getTitle());
			// The 全部 entry has an empty id: the radius label is disabled and shown as ----, and no
			// search is sent until text is typed.
			if (TextUtils.isEmpty(currentSearchNearbyId))
			{
				btn_nearby_distance_setting.setText("----");
				btn_nearby_distance_setting.setClickable(false);
			}
			else
			{
				btn_nearby_distance_setting.setClickable(true);
				btn_nearby_distance_setting.setText(new StringBuilder().append(currentSearchDistance)
						.append("米").toString());
			}
			btn_nearby_search_category.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_map_nearby_arrow_down, 0);
			et_search_nearby_content.setText("");
			btn_search_nearby.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(currentSearchNearbyId))
			{
				searchNearbyPoi(currentSearchNearbyId);
			}
		}
	}

	@Override
	public void onTaskStart(int taskId)
	{
		// Only nearby searches show the loading tip; the catalog request loads without one.
		switch (taskId)
		{
			case TASK_SEARCH_NEARBY:
				ll_locating_progress_tips.setVisibility(View.VISIBLE);
				tv_progress_tips.setText("正在加载……");
				break;
			default:
				break;
		}
	}

	@Override
	public void onProgressUpdate(int taskId, int percentDone, String statusMessage)
	{
	}

	@Override
	public void onTaskNormalComplete(int taskId, ContentList response)
	{
		switch (taskId)
		{
			case TASK_SEARCH_NEARBY:
				// Any open route or segment panel is hidden when new results arrive.
				ll_locating_progress_tips.setVisibility(View.GONE);
				ll_bottom_route_wrapper.setVisibility(View.GONE);
				ll_bottom_segment_detail.setVisibility(View.GONE);
				if (response != null)
				{
					LogUtils.v(getClass(), response.toString());
					currentContentItems = response.contentList;
					// Clearing lastText marks the new page as unfiltered, so the next keyword
					// always filters again.
					lastText = null;
					if (currentPageIndex == 0)
					{
						// The page count is read only from page 0, so later pages keep the count
						// that the search started with.
						totalPageCount = response.getPageCount();
					}

					// With 3 pages, indexes 0 and 1 show load more and index 2 hides it; a count
					// of 0 or 1 hides it already on page 0.
					if (currentPageIndex >= totalPageCount - 1)
					{

						btn_load_more.setVisibility(View.GONE);
					}
					else
					{
						btn_load_more.setVisibility(View.VISIBLE);
					}
					initOverlay(currentContentItems);
				}
				break;
			case TASK_GET_NEARBY_CATALOG:
				if (response != null)
				{
					LogUtils.v(getClass(), response.toString());
					List<ContentItem> nearbyCatalogs = response.getContentList();
					if (nearbyCatalogs != null)
					{
						// A 全部 entry with an empty id is put first; the same list backs both
						// adapters, so both lists show it.
						ContentItem item = new ContentItem();
						item.iconId = "icon_map_keyword_research";
						item.id = "";
						item.title = "全部";
						nearbyCatalogs.add(0, item);
						lv_search_mode.setAdapter(new SearchModeAdapter(nearbyCatalogs));
						lv_nearby_search_category.setAdapter(new SearchModeAdapter(nearbyCatalogs));
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onTaskError(int taskId, TaskError e)
	{
		switch (taskId)
		{
			case TASK_SEARCH_NEARBY:
				// Only the nearby search reports errors; a failed catalog request leaves both
				// lists empty.
				ll_locating_progress_tips.setVisibility(View.GONE);
				if (e != null)
				{
					Toast.makeText(this, e.getName(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCancel(int taskId)
	{
	}

	/**
	 * Adapter for both category lists; it keeps a reference to the list it is given.
	 */
	private class SearchModeAdapter
			extends BaseAdapter
	{
		private List<ContentItem> nearbyCatalogs;

		public SearchModeAdapter(List<ContentItem> nearbyCatalogs)
		{
			super();
			this.nearbyCatalogs = nearbyCatalogs;
		}

		@Override
		public int getCount()
		{
			// A null list counts as empty.
			return nearbyCatalogs == null ? 0 : nearbyCatalogs.size();
		}

		@Override
		public Object getItem(int position)
		{
			return nearbyCatalogs == null ? null : nearbyCatalogs.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// Rows are inflated once and then reused; the ViewHolder is kept in the view's default
			// tag.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(JinganMapActivity.this).inflate(
						R.layout.jingan_map_search_mode_item, null);
				holder.iv_nearby_icon = (ImageView) convertView.findViewById(R.id.iv_nearby_icon);
				holder.tv_nearby_lable = (TextView) convertView.findViewById(R.id.tv_nearby_lable);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			ContentItem nearbyCatalog = nearbyCatalogs.get(position);
			String iconId = nearbyCatalog.getIconId();
			String cataName = nearbyCatalog.getTitle();
			// The icon is looked up by name as a drawable in this package, built from the item's
			// icon id; getIdentifier returns 0 when no such drawable exists, and that falls back
			// to the launcher icon.
			int iconResId = getResources()
					.getIdentifier(
							new StringBuilder().append(getPackageName()).append(":drawable/")
									.append(StrUtil.getResourceName(iconId)).toString(), null,
							null);
			iconResId = iconResId == 0 ? R.drawable.ic_launcher : iconResId;
			holder.iv_nearby_icon.setImageResource(iconResId);
			holder.tv_nearby_lable.setText(cataName);
			// The item goes under a separate keyed tag so it does not replace the ViewHolder;
			// onItemClick reads it back from there.
			convertView.setTag(R.string.app_name, nearbyCatalog);
			return convertView;
		}

		class ViewHolder
		{
			ImageView iv_nearby_icon;

			TextView tv_nearby_lable;
		}
	}

	/**
	 * 初始化定位覆盖物
	 * 
	 * @param contentList
	 */
	private void initOverlay(List<ContentItem> contentList)
	{
		// A null or empty list brings up the dialog but the method still goes on, so the old
		// markers are cleared and the map shows none.
		if (contentList == null || (contentList != null && contentList.isEmpty()))
		{
			promptTips();
		}
		if (contentList != null && !contentList.isEmpty())
		{
			try
			{
				ContentItem contentItem = contentList.get(0);
				// A first item with this id stands for a server-side error; the dialog is shown
				// and the existing markers stay as they are.
				if (contentItem != null && "defaultContentErrorItem".equals(contentItem.getId()))
				{
					promptTips();
					return;
				}
			}
			catch (IndexOutOfBoundsException e)
			{
				e.printStackTrace();
				return;
			}
		}

		// Any route overlay is taken off the map so that only the search markers show.
		if (routeOverlay != null)
		{
			mv_jingan.getOverlays().remove(routeOverlay);
		}
		if (transitOverlay != null)
		{
			mv_jingan.getOverlays().remove(transitOverlay);
		}
		// The results overlay is created once, with this activity as its tap listener, and reused
		// for later pages and filters.
		if (customOverlay == null)
		{
			Drawable drawable = DrawableTools.getDrawable(this, "地标");
			customOverlay = new CustomOverlay(drawable, mv_jingan, this);
			mv_jingan.getOverlays().add(customOverlay);
		}
		customOverlay.removeAll();
		if (contentList != null)
		{
			for (ContentItem contentItem : contentList)
			{
				// detailContent holds up to three lines: comma-separated coordinates, then the
				// address, then the phone; missing lines become empty strings.
				String latlon = contentItem.detailContent;
				String name = contentItem.title;
				if (!TextUtils.isEmpty(latlon) && !TextUtils.isEmpty(name))
				{
					try
					{
						String[] splits = latlon.split("\n");
						String[] coordinates = splits[0].split(",");
						String address = splits.length > 1 ? splits[1] : "";
						String telphone = splits.length > 2 ? splits[2] : "";
						if (coordinates != null)
						{
							// The second coordinate is parsed as the latitude and the first as the
							// longitude.
							double lat = Double.parseDouble(coordinates[1]);
							double lon = Double.parseDouble(coordinates[0]);

							GeoPoint point = new GeoPoint((int) (lon * 1E6), (int) (lat * 1E6));
							Drawable drawable = DrawableTools.getDrawable(this, name);
							// The snippet is the address, a tab, then the phone, so an address A
							// with no phone gives A followed by a tab; onTapItem shows it after
							// the title.
							OverlayItem overlayItem = new OverlayItem(point, name == null ? ""
																							: name,
									new StringBuilder().append(address == null ? ""
																				: address).append("\t").append(telphone == null ? ""
																																: telphone).toString());
							overlayItem.setMarker(drawable);
							customOverlay.addItem(overlayItem);
						}
					}
					catch (PatternSyntaxException e)
					{
						// 匹配不成功，直接过滤掉
					}
					catch (NumberFormatException e)
					{
						// Entries with unparsable numbers or too few coordinates are skipped and
						// the loop goes on with the next one.
						e.printStackTrace();
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		// The view moves to the overlay's centre point only when it has one.
		GeoPoint centerPoint = customOverlay.getCenter();

		if (centerPoint != null)
		{
			mv_jingan.getController().animateTo(centerPoint);
		}
		mv_jingan.refresh();
	}

	/**
	 * 没有搜索结果时弹出提示
	 */
	private void promptTips()
	{
		// The message depends on whether a category is chosen.
		String tips = getString(R.string.nearby_search_no_result_tips_without_catelog);
		if (!TextUtils.isEmpty(currentSearchNearbyId))
		{
			tips = getString(R.string.nearby_search_no_result_tips_with_catelog);
		}
		new AlertDialog.Builder(this).setTitle("提示").setMessage(tips)
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	public void onTapItem(int index)
	{
		// index is a position in customOverlay, whose items are the markers that initOverlay drew
		// last.
		OverlayItem currentItem = customOverlay.getAllItem().get(index);
		String title = currentItem.getTitle();
		String snippet = currentItem.getSnippet();
		ll_bottom_route_wrapper.setVisibility(View.VISIBLE);
		ll_bottom_segment_detail.setVisibility(View.GONE);
		pb_loading_detail_address.setVisibility(View.GONE);
		destinationPoint = currentItem.getPoint();
		// Items from initOverlay always have a snippet containing a tab, so the text is replaced
		// whenever the title is non-empty.
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(snippet))
		{
			tv_address_detail.setText(new StringBuilder().append(title).append("\n地址：").append(snippet).toString());
		}
	}

	@Override
	public void onTapMapView(GeoPoint pt)
	{
		// Tapping empty map hides the destination panel, as onMapClick does.
		ll_bottom_route_wrapper.setVisibility(View.GONE);
	}

	/**
	 * 地理查询结果
	 */
	@Override
	public void onGetAddrResult(MKAddrInfo res, int error)
	{
		// A non-zero error code is shown as a number and ends the address lookup that
		// onMapLongClick started.
		if (error != 0)
		{
			String str = String.format("错误号：%d", error);
			Toast.makeText(JinganMapActivity.this, str, Toast.LENGTH_LONG).show();
			pb_loading_detail_address.setVisibility(View.GONE);
			tv_address_detail.setText("获取位置详情失败");
			return;
		}

		// 地理编码：通过地址检索坐标点
		// 反地理编码：通过坐标点检索详细地址及周边poi
		if (res.type == 1)
		{
			// Only the reverse-geocode reply is used; an empty address hides the spinner but
			// leaves the loading text in place.
			String address = res.strAddr;
			pb_loading_detail_address.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(address))
			{
				tv_address_detail.setText(address);
			}
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error)
	{
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error)
	{
		// Both panels are hidden whatever the outcome; on success the segment panel takes the
		// route panel's place.
		ll_bottom_route_wrapper.setVisibility(View.GONE);
		ll_locating_progress_tips.setVisibility(View.GONE);
		// 起点或终点地址有歧义
		if (error == 4)
		{
			Toast.makeText(this, "您输入的地址不够详细，找到多个起点或终点，请输入详细的起点或终点！", Toast.LENGTH_SHORT).show();
		}
		else if (error == 0 && res != null)
		{
			// Only one route is drawn at a time, so any earlier driving, walking or transit
			// overlay is removed.
			if (routeOverlay != null)
			{
				mv_jingan.getOverlays().remove(routeOverlay);
			}
			if (transitOverlay != null)
			{
				mv_jingan.getOverlays().remove(transitOverlay);
			}
			routeOverlay = new RouteOverlay(this, mv_jingan);
			// Only the first route of the first plan is drawn and stepped through.
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			mv_jingan.getOverlays().add(routeOverlay);
			mv_jingan.refresh();
			// Zooms to fit the whole route, then centres on the start point.
			mv_jingan.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
			mv_jingan.getController().animateTo(res.getStart().pt);
			route = res.getPlan(0).getRoute(0);
			// -1 stands for the start position; the first next press shows step 0.
			segmentIndex = -1;
			tv_segment_detail.setText("当前位置");
			isTransitRoute = false;
			ll_bottom_segment_detail.setVisibility(View.VISIBLE);
		}
		else
		{
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error)
	{
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error)
	{
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error)
	{
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error)
	{
	}

	/**
	 * 换乘路线结果
	 */
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error)
	{
		ll_bottom_route_wrapper.setVisibility(View.GONE);
		ll_locating_progress_tips.setVisibility(View.GONE);
		// 起点或终点地址有歧义
		if (error == 4)
		{
			Toast.makeText(this, "您输入的地址不够详细，找到多个起点或终点，请输入详细的起点或终点！", Toast.LENGTH_SHORT).show();
		}
		else if (error == 0 && res != null)
		{
			if (routeOverlay != null)
			{
				mv_jingan.getOverlays().remove(routeOverlay);
			}
			if (transitOverlay != null)
			{
				mv_jingan.getOverlays().remove(transitOverlay);
			}
			// Transit plans are drawn by TransitOverlay, whose items become the steps for the
			// segment buttons.
			transitOverlay = new TransitOverlay(this, mv_jingan);
			transitOverlay.setData(res.getPlan(0));
			mv_jingan.getOverlays().add(transitOverlay);
			mv_jingan.refresh();
			mv_jingan.getController().zoomToSpan(transitOverlay.getLatSpanE6(), transitOverlay.getLonSpanE6());
			mv_jingan.getController().animateTo(res.getStart().pt);
			isTransitRoute = true;
			segmentIndex = -1;
			tv_segment_detail.setText("当前位置");
			ll_bottom_segment_detail.setVisibility(View.VISIBLE);
		}
		else
		{
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error)
	{
		ll_bottom_route_wrapper.setVisibility(View.GONE);
		ll_locating_progress_tips.setVisibility(View.GONE);
		// 起点或终点地址有歧义
		if (error == 4)
		{
			Toast.makeText(this, "您输入的地址不够详细，找到多个起点或终点，请输入详细的起点或终点！", Toast.LENGTH_SHORT).show();
		}
		else if (error == 0 && res != null)
		{
			if (routeOverlay != null)
			{
				mv_jingan.getOverlays().remove(routeOverlay);
			}
			if (transitOverlay != null)
			{
				mv_jingan.getOverlays().remove(transitOverlay);
			}
			// Walking results are handled as driving results are: the route is stored, the index
			// reset and the transit flag cleared.
			routeOverlay = new RouteOverlay(this, mv_jingan);
			routeOverlay.setData(res.getPlan(0).getRoute(0));
			mv_jingan.getOverlays().add(routeOverlay);
			mv_jingan.refresh();
			mv_jingan.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
			mv_jingan.getController().animateTo(res.getStart().pt);
			route = res.getPlan(0).getRoute(0);
			isTransitRoute = false;
			segmentIndex = -1;
			tv_segment_detail.setText("当前位置");
			ll_bottom_segment_detail.setVisibility(View.VISIBLE);
		}
		else
		{
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onMapClick(GeoPoint point)
	{
		// A plain map click only hides the destination panel; a long press is what sets a new
		// destination.
		ll_bottom_route_wrapper.setVisibility(View.GONE);
	}

	@Override
	public void onMapDoubleClick(GeoPoint point)
	{
	}

	@Override
	public void onMapLongClick(GeoPoint point)
	{
		OverlayItem overlayItem = new OverlayItem(point, "目的地", "目的地");
		Drawable marker = getResources().getDrawable(R.drawable.icon_gcoding);
		overlayItem.setMarker(marker);
		// A single ItemizedOverlay holds the long-press marker; it is created on the first long
		// press and emptied on each later one, so at most one such marker shows.
		if (!hasAdded)
		{
			itemOverlay = new ItemizedOverlay<OverlayItem>(marker, mv_jingan);
			mv_jingan.getOverlays().add(itemOverlay);
			hasAdded = true;
		}
		itemOverlay.removeAll();
		itemOverlay.addItem(overlayItem);
		mv_jingan.refresh();
		// The address arrives later in onGetAddrResult; the destination is set right away, so
		// routing can start before the address does.
		mSearch.reverseGeocode(point);
		this.destinationPoint = point;
		ll_bottom_route_wrapper.setVisibility(View.VISIBLE);
		pb_loading_detail_address.setVisibility(View.VISIBLE);
		ll_bottom_segment_detail.setVisibility(View.GONE);
		// 更新地址到位置详情
		tv_address_detail.setText("正在获取位置详情……");
	}

	/**
	 * Driving or walking route currently on the map; it is removed whenever another route or new
	 * search results are drawn.
	 */
	private RouteOverlay routeOverlay = null;

	/**
	 * True after a transit result and false after a driving or walking one; it selects which data
	 * the segment buttons read.
	 */
	private boolean isTransitRoute = false;

	private ItemizedOverlay<OverlayItem> itemOverlay = null;

	/**
	 * Set once itemOverlay has been created and added to the map.
	 */
	private boolean hasAdded = false;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (s != null)
		{
			// 如果没有选择关键词而是直接对文字进行检索
			if (TextUtils.isEmpty(currentSearchNearbyId))
			{
				// Without a category the typed text goes to the server through the search button,
				// so the button shows only while there is text.
				if (TextUtils.isEmpty(s.toString()))
				{
					btn_search_nearby.setVisibility(View.GONE);
				}
				else
				{
					btn_search_nearby.setVisibility(View.VISIBLE);
				}
			}
			// With a category chosen and a page loaded, typing filters that page locally by title
			// instead of sending a query.
			if (currentContentItems != null && !TextUtils.isEmpty(currentSearchNearbyId))
			{
				if (!TextUtils.isEmpty(s.toString()) && !currentContentItems.isEmpty())
				{
					String key = s.toString().trim();
					// lastText skips repeat work when the trimmed key is unchanged, e.g. when a
					// trailing space is typed after 公园.
					if (lastText == null || !lastText.equals(key))
					{
						// 执行关键字过滤
						List<ContentItem> filtedItems = new ArrayList<ContentItem>();
						for (ContentItem item : currentContentItems)
						{
							// contains matches anywhere in the title; an empty match list brings
							// up the no-result dialog from initOverlay.
							if (item.getTitle() != null && item.getTitle().contains(key))
							{
								filtedItems.add(item);
							}
						}
						initOverlay(filtedItems);
						lastText = key;
					}
				}
				else if (s != null && "".equals(s.toString().trim()))
				{
					if (TextUtils.isEmpty(currentSearchNearbyId))
					{
						btn_search_nearby.setVisibility(View.GONE);
					}
					// Clearing the text restores the full page only if a filter was applied since
					// that page loaded.
					if (lastText != null)
					{
						initOverlay(currentContentItems);
					}
					lastText = null;
				}
			}
		}
	}

	/**
	 * The filter key the markers shown were last filtered by; null once a new page shows them all.
	 */
	public String lastText;
}
