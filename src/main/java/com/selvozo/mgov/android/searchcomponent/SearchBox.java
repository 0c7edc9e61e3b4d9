/*
 * A pop-up search panel that offers full-text, nearby, current-folder and, when article items are
 * supplied, in-article search. The constructor builds the views, applies the default mode and
 * requests the nearby catalog from the server. Server replies come back through the TaskCallBack
 * methods, told apart by task id, and either fill the nearby grid or open a result activity. In
 * mode 3, typed text or the search button runs a regex search on a background thread, which marks
 * each Searchable and posts the list to the main-thread handler for the listener. Voice results
 * can switch the mode by a spoken keyword before their remaining text is appended to the input
 * field.
 */
package com.selvozo.mgov.android.searchcomponent;

import com.selvozo.mgov.android.R;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.selvozo.mgov.android.nf.TaskCallBack;
import com.selvozo.mgov.android.nf.cmd.QueryContentCommand;
import com.selvozo.mgov.android.nf.cmd.QueryPageCommand;
import com.selvozo.mgov.android.nf.log.AccessLogFactory;
import com.selvozo.mgov.android.nf.log.AccessLoggable;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.nf.utils.LogUtils;
import com.selvozo.mgov.android.searchcomponent.ui.EntiretyNInnerResultActivity;
import com.selvozo.mgov.android.searchcomponent.ui.NearbyResultActivity;
import com.selvozo.mgov.android.searchcomponent.utils.QueryUtil;
import com.selvozo.mgov.android.searchcomponent.utils.Searchable;
import com.selvozo.mgov.android.searchcomponent.utils.StrUtil;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ViewConstructor")
public class SearchBox extends PopupWindow implements View.OnClickListener,AdapterView.OnItemClickListener,RecognizerDialogListener,TaskCallBack
,Handler.Callback,TextWatcher{
	/**
	 * Task id passed with the keyword page query, so onTaskNormalComplete can tell its reply apart
	 * from the nearby catalog reply.
	 */
	private static final int TASK_QUERY_PAGE = 3;					
	private static final int TASK_GET_NEARBY_CATALOG = 4;			//获取周边目录的命令Id	
	private ImageButton ib_show_mode;
	private AutoCompleteTextView key_select_auto_tv;	//搜索关键词输入框
	/**
	 * Shown by onTaskStart and by each in-article keystroke; hidden when a task ends, fails or is
	 * cancelled, and dismissed together with the popup.
	 */
	ProgressDialog progressDialog;
	private RecognizerDialog isrDialog; //语音听写UI
	private ImageButton ib_yuyin;
	private ListView lv_search_mode ;				//搜索模式列表（全文、周边、当前栏目、文章内）
	private GridView gv_nearby;						//周边搜索
	private LinearLayout ll_nearby_wrapper;			//周边搜索视图容器
	private Button key_search_btn;					//搜索按钮
	private String[] searchMode;					//搜索模式数据集合
	private Context context;	
	/**
	 * Mode index applied once when the views are built; it uses the same numbering as
	 * currentSearchMode.
	 */
	private int defaultMode;
	private Handler handler; 						//用于处理文章内搜索的主线程消息
	/**
	 * Index into searchMode: 0 full text, 1 nearby, 2 current folder, 3 in-article. onClick,
	 * onTextChanged and queryPageDefine all branch on this value.
	 */
	private int currentSearchMode = 0;
	private OnSearchListener listener;
	/**
	 * A null list means no article to search, so the mode list offers only three entries and voice
	 * commands cannot select mode 3.
	 */
	private List<Searchable> innerSearchData;
	/**
	 * Extra query-string fragment, appended after the keyword only in mode 2.
	 */
	private String folderParam;
	private volatile int innerSearchCount;			//文章内搜索的次数，只有最近一次的检索写入结果
	 
	
	/**
	 * The views must exist before getNearbyCatalog runs, because its callbacks use progressDialog
	 * and gv_nearby.
	 */
	public SearchBox(Context context,List<Searchable> innerSearchData,OnSearchListener listener,String folderParam,int defaultMode) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.innerSearchData = innerSearchData; 
		this.folderParam = folderParam;
		this.defaultMode = defaultMode;
		// 设置View
		initContentView(context);
		// 获取周边目录数据
		getNearbyCatalog();
	}

	/**
	 * 
	 * 初始化PopupWindow视图
	 * 
	 */
	private void initContentView(Context context) {
		// 初始化列表数据，有无文章内检索不同
		if (innerSearchData != null) {
			// The position of each label is its mode index, so the order here must match the cases
			// in switchSearchMode.
			searchMode = new String[] { "全文搜索", "周边查询", "当前栏目搜索", "文章内检索" };
		} else {
			searchMode = new String[] { "全文搜索", "周边查询", "当前栏目搜索" };
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.search_box_layout, null);
		ib_show_mode = (ImageButton) view.findViewById(R.id.ib_show_mode);
		ib_show_mode.setOnClickListener(this);
		ib_yuyin = (ImageButton) view.findViewById(R.id.ib_yuyin);
		ib_yuyin.setOnClickListener(this);
		key_select_auto_tv = (AutoCompleteTextView) view
				.findViewById(R.id.key_select_auto_tv);
		key_select_auto_tv.addTextChangedListener(this);
		key_search_btn = (Button) view.findViewById(R.id.key_search_btn);
		key_search_btn.setOnClickListener(this);
		lv_search_mode = (ListView) view.findViewById(R.id.lv_search_mode);
		// Both the mode list and the nearby grid start hidden; ib_show_mode toggles the list, and
		// mode 1 reveals the grid.
		lv_search_mode.setVisibility(View.GONE);
		lv_search_mode.setOnItemClickListener(this);
		lv_search_mode.setAdapter(new SearchModeAdapter());
		ll_nearby_wrapper = (LinearLayout) view
				.findViewById(R.id.ll_nearby_wrapper);
		ll_nearby_wrapper.setVisibility(View.GONE);
		gv_nearby = (GridView) view.findViewById(R.id.gv_nearby);
		gv_nearby.setOnItemClickListener(this);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.trans));
		// 设置View
		setContentView(view);
		// A focusable popup lets the AutoCompleteTextView take keyboard input.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(false);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.search_box_Anim);
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载……");
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				progressDialog.dismiss();
			}
		});
		// Handler(Callback) binds to the looper of the constructing thread, normally the main
		// thread, so handleMessage runs there even when messages are sent from the search thread.
		handler = new Handler(this);
		// 初始化检索模式
		switchSearchMode(defaultMode);
	}

	/**
	 * 获取周边目录数据
	 */
	private void getNearbyCatalog(){
		QueryContentCommand<ContentList> queryContentCmd = new QueryContentCommand<ContentList>();
		queryContentCmd.setMethodName("ContentView.viewContentList");
		queryContentCmd.setContentParams("list/menu/map/nearbyCatalog", "");
		// Bypasses the cache; the reply arrives in onTaskNormalComplete under
		// TASK_GET_NEARBY_CATALOG.
		queryContentCmd.excuteWithoutCache(TASK_GET_NEARBY_CATALOG, context, this, ContentList.class);
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// 切换检索模式列表
		if (viewId==R.id.ib_show_mode){
			// Toggles the mode list: GONE becomes VISIBLE and anything else becomes GONE.
			lv_search_mode.setVisibility(lv_search_mode.getVisibility() == View.GONE ? View.VISIBLE
					: View.GONE);
			// 启动语音识别UI对话框
		}else if (viewId==R.id.ib_yuyin){
			showRecognizeDialog();
			accessLog("/post/accesslog/voice/command");
			// 搜索按钮
		}else if (viewId==R.id.key_search_btn){
			String key = key_select_auto_tv.getText().toString().trim();
			// Mode 3 searches the article in memory; every other mode reaching here sends a server
			// query. In mode 1 switchSearchMode makes this button non-clickable, so a search in
			// that mode starts from the grid instead.
			if (currentSearchMode == 3){
				innerSearch(key);
			}else{
				queryPageDefine(key);
			}
			accessLog("/post/accesslog/voice/searchkeyword");
		}

	}

	/**
	 * 记录日志
	 * @param contentId 日志的完整路径
	 */
	private void accessLog(String contentId){
		AccessLoggable logger = AccessLogFactory.getLogger(this.context,contentId,"");
		logger.accessLog();
	}
	
	
	/**
	 * 文章内搜索（起子线程处理）
	 * 有中文则按字符间可插入任意字符的方式匹配原文，
	 * 无中文则按关键词匹配原文的拼音首字母
	 * @param key  检索关键词
	 */
	private void innerSearch(final String key){
		// Runs off the main thread. It writes the result flags and data into the shared Searchable
		// items, and the list reaches the listener through handler. Searches run one at a time, and
		// one that a newer key replaced before it began is dropped, so the last key's results stay.
		final int count = ++innerSearchCount;
		new Thread(){
			public void run() {
				super.run();
				// Locking on the SearchBox runs searches one after another, because every search
				// writes into the same Searchable objects. A search that is already running when a
				// newer key arrives still finishes and posts its message; the newer search runs
				// after it.
				synchronized (SearchBox.this) {
					if (count == innerSearchCount) {
						doInnerSearch(key);
					}
				}
			};
		}.start();
	}
	
	
	/**
	 * 具体的文章内搜索算法（中文构建正则表达式，英文则按照一般检索）
	 * @param searchKey  检索关键词
	 */
	private void doInnerSearch(String searchKey){
		// The presence of Chinese characters picks both the pattern style and the text it runs
		// against: the original text, or its pinyin first letters.
		boolean hasChinese = QueryUtil.hasChinese(searchKey);
		String regularExpression = buildRex(searchKey, hasChinese);
		Pattern pattern = Pattern.compile(regularExpression);
		long start = System.currentTimeMillis();
		LogUtils.v(getClass(), "start time :" + start);
		for (Searchable searchable : innerSearchData) {
			// A fresh list for each item; every match is stored as a map with keys "start" and
			// "end", where end is exclusive as returned by Matcher.end().
			List<HashMap<String, Integer>> indexes = new ArrayList<HashMap<String,Integer>>();
			String preparedTxt = searchable.getTextToSearch();
			if (hasChinese){
				Matcher matcher = pattern.matcher(preparedTxt);
				while(matcher.find()){	
					HashMap<String,Integer> indexMap = new HashMap<String, Integer>();
					indexMap.put("start", matcher.start());
					indexMap.put("end", matcher.end());
					indexes.add(indexMap);
				}
				//关键词为空且无匹配时，整段文本作为结果
				if (TextUtils.isEmpty(searchKey) && indexes.size()==0){
					HashMap<String,Integer> indexMap = new HashMap<String, Integer>();
					indexMap.put("start", 0);
					indexMap.put("end",preparedTxt.length());
					indexes.add(indexMap);
				}
				searchable.setSearchResultFlag(indexes.size()==0 ? false : true);
				searchable.setSearchResultData(indexes);
			}else{
				// Matching runs on the first-letter string from QueryUtil, so the stored offsets
				// are positions in that string and not in preparedTxt. The whole-text fallback
				// below uses preparedTxt.length().
				String shortPinyin = QueryUtil.getFirstLetterString(preparedTxt);
				Matcher matcher = pattern.matcher(shortPinyin);
				while(matcher.find()){
					HashMap<String,Integer> indexMap = new HashMap<String, Integer>();
					indexMap.put("start", matcher.start());
					indexMap.put("end", matcher.end());
					indexes.add(indexMap);
				}
				//关键词为空且无匹配时，整段文本作为结果
				if (TextUtils.isEmpty(searchKey) && indexes.size()==0){
					HashMap<String,Integer> indexMap = new HashMap<String, Integer>();
					indexMap.put("start", 0);
					indexMap.put("end",preparedTxt.length());
					indexes.add(indexMap);
				}
				searchable.setSearchResultFlag(indexes.size()==0 ? false : true);
				searchable.setSearchResultData(indexes);
			}
		}
		
		LogUtils.v(getClass(), "total time : "+(System.currentTimeMillis() - start));
		// The same list instance whose items were just updated is passed on; the handler hands it
		// to the listener on the main thread.
		Message msg = new Message();
		msg.obj = innerSearchData;
		handler.sendMessage(msg);
	}
	
	/**
	 * 构建正则表达式（中文：字符间可插入任意字符；英文：按关键词原样匹配）
	 * @param searchKey  检索关键词
	 * @param hasChinese 中文检测标志
	 * @return 构建的正则表达式
	 */
	private String buildRex(String searchKey, boolean hasChinese) {
		String regularExpression;
		if (hasChinese){
			regularExpression = constructPatternExpression(searchKey);
		}else{
			if (TextUtils.isEmpty(searchKey)){
				regularExpression = "(^[.])"; //关键词为空时使用的表达式
			}else{
				// Pattern.quote makes regex metacharacters in the key match literally; for
				// example, "a.b" matches only the three characters a, dot, b.
				regularExpression = "(" + Pattern.quote(searchKey) + ")";
			}
		}
		return regularExpression;
	}
	
	
	/**
	 * 搜索关键词按照正则表达式展开（每个字符后允许跟任意个中文或单词字符）
	 * @param key 检索关键词
	 * @return 展开后的正则表达式
	 */
	private String constructPatternExpression(String key){
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(key) ){
			sb.append("(");
			for (int i=0;i<key.length();i++){
				// Each key character is quoted and followed by a lazy run of CJK ideographs or
				// word characters, so other characters may sit between them. For example, the key
				// 办证 matches 办理身份证 because 理身份 fills the gap after 办. The lazy group after the
				// last character matches nothing.
				sb.append(Pattern.quote(String.valueOf(key.charAt(i)))).append("([\\u4E00-\u9fa5|\\w]*?)");
			}
			sb.append(")");
		}else{
			sb.append("(^[.])"); //关键词为空时使用的表达式
		}
		return sb.toString();
	}
	
	
	/**
	 * 按关键词查询页面
	 */
	private void queryPageDefine(String querykey) {
		QueryPageCommand<PageItem> queryPageDefine = new QueryPageCommand<PageItem>();
		StringBuilder sb = new StringBuilder();
		// Uri.encode percent-encodes the keyword; for example, "a b" becomes "words=a%20b".
		sb.append("words=").append(Uri.encode(querykey));
		if (currentSearchMode == 2 && !TextUtils.isEmpty(folderParam))
			sb.append("&").append(folderParam);
		queryPageDefine.setContentParams("/form/search/keyword", sb.toString());
		queryPageDefine.excuteWithoutCache(TASK_QUERY_PAGE, context, this,
				PageItem.class);
	}

	/**
	 * 显示语音识别对话框
	 * 
	 */
	private void showRecognizeDialog() {
		// The recognizer dialog is created lazily once and reused, with this class as its
		// listener.
		if (isrDialog == null) {
			isrDialog = new RecognizerDialog(context,
					context.getString(R.string.appid_config));
			isrDialog.setEngine("sms", null, null);
			isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
			isrDialog.setListener(this);
		}
		isrDialog.show();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int parentId = parent.getId();
		// 选择搜索模式列表项事件
		if (parentId==R.id.lv_search_mode){
			lv_search_mode.setVisibility(View.GONE);
			// The row position is used directly as the mode index, because SearchModeAdapter lists
			// searchMode in index order.
			switchSearchMode(position);
			// 选择周边查询列表项事件
		}else if (parentId==R.id.gv_nearby){
			// The ContentItem was stored on the cell under the R.string.app_name key by
			// NearbySearchAdapter.getView.
			ContentItem nearbyCatalog = (ContentItem) view.getTag(R.string.app_name);
			String nearbyId = nearbyCatalog.getId();
			doSearchNearby(nearbyId);
		}

	}

	
	/**
	 * 响应周边搜索查询事件
	 * @param nearbyId 周边地图目录编号
	 */
	private void doSearchNearby(String nearbyId) {
		Intent intent = new Intent(context, NearbyResultActivity.class);
		intent.putExtra("nearbyId", nearbyId);
		intent.putExtra("keywords",key_select_auto_tv.getText().toString().trim());
		// Typed text is passed along as the keyword filter, and the popup closes after the
		// activity starts.
		context.startActivity(intent);
		dismiss();		
	}

	@Override
	public void onEnd(SpeechError error) {

	}

	/**
	 * 语音转文字，确定查询内容
	 */
	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		StringBuilder builder = new StringBuilder();
		boolean flag = false;
		// Each result item is checked against keyword groups in a fixed order: full text, current
		// folder, in-article (only with article data), then nearby. The first group that matches
		// switches the mode and removes that keyword. For example, 全文搜索办证 matches 全文搜索 and sets
		// mode 0, leaving 办证. A later item can switch the mode again, so the last match wins.
		for (RecognizerResult recognizerResult : results) {
			String txt = recognizerResult.text;
			LogUtils.v(getClass(), "recognizerResult  :  " + txt);
			// Within a group, the longer keywords come first, so 全文搜索 is removed whole instead of
			// only 全文, which would leave 搜索 behind.
			for (String string : fullTextSearchKeys) {
				if (txt.indexOf(string) > -1) {
					switchSearchMode(0);
					txt = txt.replace(string, "");
					flag = true;
					break;
				}
			}
			if (flag) {
				flag = false;
				// Full-width full stop, comma and question mark are removed before the text is
				// kept.
				builder.append(txt.replaceAll("。", "").replaceAll("，", "")
						.replaceAll("？", ""));
				continue;
			}
			;
			for (String string : currentCategorySearchKeys) {
				if (txt.indexOf(string) > -1) {
					switchSearchMode(2);
					txt = txt.replace(string, "");
					flag = true;
					break;
				}
			}
			if (flag) {
				flag = false;
				builder.append(txt.replaceAll("。", "").replaceAll("，", "")
						.replaceAll("？", ""));
				continue;
			}
			if (innerSearchData != null) {
				for (String string : pageSearchKeys) {
					if (txt.indexOf(string) > -1) {
						switchSearchMode(3);
						txt = txt.replace(string, "");
						flag = true;
						break;
					}
				}
			}
			if (flag) {
				flag = false;
				builder.append(txt.replaceAll("。", "").replaceAll("，", "")
						.replaceAll("？", ""));
				continue;
			}
			for (String string : nearbySearchKeys) {
				if (txt.indexOf(string) > -1) {
					switchSearchMode(1);
					txt = txt.replace(string, "");
					flag = true;
					break;
				}
			}
			;
			if (flag) {
				flag = false;
				builder.append(txt.replaceAll("。", "").replaceAll("，", "")
						.replaceAll("？", ""));
				continue;
			}
			builder.append(txt.replaceAll("。", "").replaceAll("，", "")
					.replaceAll("？", ""));
		}
		// Appending fires onTextChanged, so in mode 3 the recognised text starts an in-article
		// search right away.
		key_select_auto_tv.append(builder);
	}

	private static final String[] fullTextSearchKeys = new String[] { "全文搜索",
			"全文查询", "全文" };
	private static final String[] nearbySearchKeys = new String[] { "周边搜索",
			"周边查询", "周边" };
	private static final String[] currentCategorySearchKeys = new String[] {
			"当前栏目搜索", "当前栏目查询", "当前栏目" };
	private static final String[] pageSearchKeys = new String[] { "文章内搜索",
			"文章内查询", "文章" };

	/**
	 * 
	 * 切换检索模式
	 * 
	 * @param index
	 */
	private void switchSearchMode(int index) {
		// Modes 0, 2 and 3 show a keyword hint built from the mode's label; mode 1 instead shows
		// the nearby grid and blocks the search button. currentSearchMode is set even when no case
		// matches.
		switch (index) {
		case 0:
			key_search_btn.setClickable(true);
			ll_nearby_wrapper.setVisibility(View.GONE);
			key_select_auto_tv.setHint(searchMode[index] + "关键字");
			break;
		case 1:
			ll_nearby_wrapper.setVisibility(View.VISIBLE);
			key_search_btn.setClickable(false);
			key_select_auto_tv.setHint("");
			break;
		case 2:
		case 3:
			key_search_btn.setClickable(true);
			ll_nearby_wrapper.setVisibility(View.GONE);
			key_select_auto_tv.setHint(searchMode[index] + "关键字");
			break;
		}
		this.currentSearchMode = index;
		LogUtils.v(getClass(), "mode index : " + index);
	}

	/**
	 * 周边搜索数据
	 */
	private class NearbySearchAdapter extends BaseAdapter{
		private List<ContentItem> nearbyCatalogs;
		public NearbySearchAdapter(List<ContentItem> list){
			nearbyCatalogs = list; 
		}
		@Override
		public int getCount() {
			// A null list counts as an empty grid.
			return nearbyCatalogs == null ? 0 : nearbyCatalogs.size();
		}

		@Override
		public Object getItem(int position) {
			return nearbyCatalogs == null ? null : nearbyCatalogs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.search_box_nearby_gv_item, null);
				holder.iv_nearby_icon = (ImageView) convertView.findViewById(R.id.iv_nearby_icon);
				holder.tv_nearby_lable = (TextView) convertView.findViewById(R.id.tv_nearby_lable);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			ContentItem nearbyCatalog = nearbyCatalogs.get(position);
			String iconId = nearbyCatalog.getIconId();
			String cataName = nearbyCatalog.getTitle();
			// Resolves an icon by drawable name in the app package; getIdentifier returns 0 when
			// no such drawable exists, which falls back to the launcher icon.
			int iconResId = context.getResources().getIdentifier(
					context.getPackageName() + ":drawable/"
							+ StrUtil.getResourceName(iconId), null, null);
			if (iconResId == 0) {
				iconResId = R.drawable.ic_launcher;
			}
			holder.iv_nearby_icon.setImageResource(iconResId);
			holder.tv_nearby_lable.setText(cataName);
			// The default tag holds the ViewHolder, so the item is stored under a separate
			// resource-id key for onItemClick to read.
			convertView.setTag(R.string.app_name, nearbyCatalog);
			return convertView;
		}
		
	}
	
	class ViewHolder{
		ImageView iv_nearby_icon;
		TextView tv_nearby_lable;
	}
	
	/**
	 * 搜索模式Adapter
	 */
	private class SearchModeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The length is two or three less than... rather, it is three or four depending on
			// whether article data was supplied, which sets how many modes the list offers.
			return searchMode.length;
		}

		@Override
		public Object getItem(int position) {
			return searchMode[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null){
				// Recycled rows are reused as they are; only the label text is rebound.
				convertView = LayoutInflater.from(context).inflate(R.layout.search_box_mode_lv_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv_search_item_content);
			tv.setText(searchMode[position]);
			return convertView;
		}
		
	}
	
	@Override
	public void onCancel(int taskId) {
		 progressDialog.hide();
	}

	@Override
	public void onProgressUpdate(int taskId, int progress, String message) {
		
	}

	@Override
	public void onTaskError(int taskId, TaskError error) {
		progressDialog.hide();
	}

	/**
	 * 获取数据成功
	 */
	@Override
	public void onTaskNormalComplete(int taskId, Object data) { 
		progressDialog.hide();
		//如果有相应关键词页面
		if (taskId == TASK_QUERY_PAGE) {
			// The result activity receives the current mode index, so it can tell full-text from
			// in-article search.
			Intent intent = new Intent(context,EntiretyNInnerResultActivity.class);
			// 全文检索和文章内搜索标识
			intent.putExtra("currentSearchMode",this.currentSearchMode);
			// 传递PageItem
			intent.putExtra("pageItem", (PageItem) data);
			context.startActivity(intent);
			dismiss();
		} else if (taskId == TASK_GET_NEARBY_CATALOG && data != null) { // 获取周边目录的后续值处理
			// 将结果数据显示到栏目中
			ContentList contentList = (ContentList) data;
			LogUtils.v(getClass(), contentList.toString());
			List<ContentItem> contentLists = contentList.getContentList();
			if (contentLists != null) {
				gv_nearby.setAdapter(new NearbySearchAdapter(contentLists));
			}
		}
	}

	@Override
	public void onTaskStart(int taskId) {
		// A non-cancelable dialog blocks the back key until a task callback hides it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	

	public void show(View parent){
		// Anchored to the root view, horizontally centred, 200 pixels below the top.
		showAtLocation(parent.getRootView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	
	/**
	 * 输入内容改变后的一些动作，目前只实现了文章内搜索
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only mode 3 reacts to typing: each change starts a new background search with the
		// trimmed text.
		if(currentSearchMode==3 && s!=null){
			progressDialog.show();
			innerSearch(s.toString().trim()); 
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	/**
	 * 文章内搜索主线程处理消息
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// With no listener, the results are dropped and the progress dialog is not hidden here.
		if (listener !=null){
			progressDialog.hide();
			@SuppressWarnings("unchecked")
			List<Searchable> data = (List<Searchable>) msg.obj;
			listener.onResult(data); 
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}
	
	
	
}
