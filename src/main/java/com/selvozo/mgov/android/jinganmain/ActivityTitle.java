/*
 * Lets the user subscribe to keywords under a chosen column and shows the subscriptions already
 * saved. onPostQueryPageItem takes two content ids from the page's divs and requests two lists:
 * the first div's list fills the spinner, and the second div's list fills the ListView.
 * onTaskNormalComplete routes each result by task id. An add or delete completion reloads the
 * second list through the stored ListMessageid, which is how the ListView refreshes. The spinner
 * listener writes spinnertext and folderId, and the add button reads them, so an add sends
 * whatever column is selected at that moment.
 */
package com.selvozo.mgov.android.jinganmain;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractSliderActivity;
import com.selvozo.mgov.android.jinganmain.adapter.ActivityTitleAdapter;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTitle extends AbstractSliderActivity{
	private List<Map<String,String>> list;
	private ActivityTitleAdapter adapter;
	private ListView listView;
	private EditText editText;//输入内容
	private Spinner spinner;
	private String spinnertext;
	
	/**
	 * Maps each column title to its ContentItem id. With duplicate titles the later item's id
	 * overwrites the earlier one, so both spinner entries resolve to the same folderId.
	 */
	private Map<String, String> map=new HashMap<String, String>();
	/**
	 * Rebuilt each time the column list arrives, and spinner positions index into it.
	 */
	private String lanmus[]=null;
	private ArrayAdapter<String> arrayAdapter;
	/**
	 * Task ids let onTaskNormalComplete tell the four requests apart, so they must stay distinct
	 * from each other.
	 */
	protected final int TASK_LIST_TITLE=11;
	protected final int TASK_LIST_MESSAGE=12;
	protected final int TAST_ADD_TITLE=13;
	private final int TAST_DELETE_TITLE=15;
	protected List<ContentItem> mListData;
	protected List<ContentItem> mListMessageData;

	

	/**
	 * Post path used only by the add button; its completion arrives as TAST_ADD_TITLE.
	 */
	private String AddContentId="/post/check/jingan/messagesubscribe";
	
	/**
	 * Starts empty and is only set by a spinner selection. If add is pressed before the column
	 * list arrives, the query carries "folderId=" with no value, and spinnertext, still null, is
	 * concatenated as the text "null".
	 */
	private String folderId="";
	/**
	 * Set in onPostQueryPageItem and reused by the add and delete completions to reload the same
	 * subscription list.
	 */
	private String ListMessageid;
	private Button button;
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_title);
		super.onCreate(savedInstanceState);
		
		spinner = (Spinner) findViewById(R.id.titlesprinner);
		listView=(ListView) findViewById(R.id.titlelistview);
		editText=(EditText) findViewById(R.id.titleeditext);
		button=(Button) findViewById(R.id.buttontitleadd);
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				StringBuffer queryString = new StringBuffer(
						"op=add&folderId=" + folderId);
				// Only the typed keywords go through Uri.encode, so "a b" is sent as "a%20b"; the
				// spinner title is appended unencoded.
				queryString.append("&keywords=" + Uri.encode(editText.getText().toString()));
				queryString.append("&title=" + spinnertext);
				viewContentWithoutCache(TAST_ADD_TITLE, AddContentId,
						queryString.toString());
				// The field is cleared as soon as the request is sent; the ListView is redrawn
				// later, once TAST_ADD_TITLE completes and the list is reloaded.
				editText.setText("");
				
			}
		});
	}

	/**
	 * Sends the given delete path and query without cache; the TAST_DELETE_TITLE case then reloads
	 * the subscription list.
	 */
	public void deleteItemMessage(String DeleteContentId,String queryString){
		viewContentWithoutCache(TAST_DELETE_TITLE, DeleteContentId,queryString);
	}
	@Override
	protected void onTitleBarButtonClick(String buttonName) {
		onContentClick(buttonName);

	}

	@Override
	protected void onBottomBarButtonClick(String buttonName) {

	}


	@Override
	public void onTaskNormalComplete(int taskId, Object response) {
		switch (taskId) {
		case TASK_LIST_TITLE:
			// The progress dialog is dismissed only here, when the column list arrives.
			mPDialog.dismiss();
			ContentList list = (ContentList) response;
			SLog.d(this, "列表数据请求成功：" + list.toString());
			mListData = list.getContentList();
			SLog.d(this, "列表数据共有" + mListData.size());
			initRequestTitleList();

			break;
		case TASK_LIST_MESSAGE:
			
			try {
				ContentList listmessage = (ContentList) response;
				SLog.d(this, "列表数据请求成功：" + listmessage.toString());
				mListMessageData = listmessage.getContentList();
				SLog.d(this, "列表数据共有" + mListMessageData.size());
				initRequestMessageList();
			} catch (Exception e) {

			}
			break;
		case TAST_ADD_TITLE:
			viewContentListWithoutCache(TASK_LIST_MESSAGE,ListMessageid, "");
			
			break;
		case TAST_DELETE_TITLE:
			viewContentListWithoutCache(TASK_LIST_MESSAGE,ListMessageid, "");
			break;
		    default:
			break;
		}
		// The base class receives every result, including unknown task ids, after the local
		// handling.
		super.onTaskNormalComplete(taskId, response);
	}

	@Override
	protected void onPostQueryPageItem() {
		super.onPostQueryPageItem();

		// The two requests are independent: a missing first id only shows toasts and the second
		// list is still requested.
		String contentId = getListContentId();
		if (contentId == null) {
			toastQuickly("服务器返回了空的list div");
			toastQuickly("调试模式使用测试数据展示列表");
		} else {
			viewContentListWithoutCache(TASK_LIST_TITLE,contentId, "");
		}
		
		ListMessageid =  getListMessageContentId();
		if( ListMessageid  == null ){
			toastQuickly("服务器返回了空的id");
		}
		else{
			viewContentListWithoutCache(TASK_LIST_MESSAGE, ListMessageid, "");
		}

	}
	
	protected String getListContentId() {
		// With no divs the result is null; with a first div lacking a contentId it falls back to
		// mPreContentId; otherwise it is that div's contentId.
		return mPageItem.getDivsSize() > 0 ? // 如果div存在
				mPageItem.divs.get(0).isSetContentId() ? // 且第一个div设置了contentId
																	// 那么切换list内容到contentId
						mPageItem.divs.get(0).getContentId()
						: mPreContentId // 否则代表这个div存在，但没有设置contentId
				: null; // 服务器返回了空的list div
	}
	protected String getListMessageContentId() {
		// Checks isSetDivs rather than the count and then reads the second div, with the same
		// mPreContentId fallback when that div has no contentId.
		return mPageItem.isSetDivs() ? // 如果div存在
				mPageItem.divs.get(1).isSetContentId() ? // 且第二个div设置了contentId
																	// 那么切换list内容到contentId
						mPageItem.divs.get(1).getContentId()
						: mPreContentId // 否则代表这个div存在，但没有设置contentId
				: null; // 服务器返回了空的list div
	}
	protected void initRequestTitleList() {

		List<ContentItem> list = mListData;
		//请求网络数据返回list遍历全部的栏目名称和folderId用做添加信息时使用
		lanmus = new String[list.size()];
		
		int i = 0;
		for (ContentItem contentItem : list) {
			String title = contentItem.title;
			lanmus[i] = title;
			map.put(title, contentItem.id);
			i++;
		}

		// lanmus is filled in list order, so adapter positions match lanmus indexes one to one.
		arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, lanmus);

		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(arrayAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view_temp, int position, long id){

            	 // position indexes lanmus directly, and the title is then looked up in map to get
            	 // the folderId the add button sends.
            	 spinnertext=lanmus[position];
            	 folderId=map.get(spinnertext);

            }
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
		});
	}

	protected void initRequestMessageList() {
 
		List<ContentItem> messagelist = mListMessageData;
        // A new list and adapter are built on every load, so old rows never mix with reloaded
        // ones.
        list=new ArrayList<Map<String,String>>();
		for (ContentItem contentItem : messagelist) {
			String title = contentItem.title;
			String keywords=contentItem.tags;
			// The keyword is the text after the first "=" in tags: "k=tax" gives "tax". With no
			// "=", indexOf returns -1 and substring(0) keeps the whole string.
			int startIndex = keywords.indexOf("=");
			String keyword=keywords.substring(startIndex + 1);
			Map<String, String> tempMap=new HashMap<String, String>();
			tempMap.put("title", title);
			tempMap.put("keyword", keyword);
			// Stores the item id under "DeleteContentId", the key the row adapter receives along
			// with "title" and "keyword".
			tempMap.put("DeleteContentId", contentItem.id);
		    list.add(tempMap);	
		}
		adapter=new ActivityTitleAdapter(this,list, R.layout.activity_title_content_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}
	
	
    private AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {	
		}
	};
	
}
