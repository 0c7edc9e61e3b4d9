/*
 * Runs a settings screen with rows for clearing the cache, suggestions, the version, a dialog
 * given the app version, and sharing, plus a font-size radio group and a push switch. A font
 * choice is committed to the "uiconfig" preferences under "fontsize" and also sent to the server
 * through viewContent; onResume reads it back and checks the matching radio button. The push
 * switch writes "pushState" to the "push" preferences and sets static flags on AlertSetNetDialogl,
 * which onDestroy turns into a start or stop of the push service. onPostQueryPageItem asks the
 * server for version data, and onTaskNormalComplete shows the answer in textversion.
 */
package com.selvozo.mgov.android.jinganmain;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractBaseActivity;
import com.selvozo.mgov.android.jinganmain.slip.OnChangedListener;
import com.selvozo.mgov.android.jinganmain.slip.SlipButton;
import com.selvozo.mgov.android.jinganmain.util.AlertBuiDialogUtil;
import com.selvozo.mgov.android.libs.utils.FileUtil;
import com.selvozo.mgov.android.libs.utils.AlertSetNetDialogl;
import com.selvozo.mgov.android.libs.utils.TextDialog;
import com.selvozo.mgov.android.libs.utils.TextDialogExtension;
import com.selvozo.mgov.android.pushcomponent.utils.PushUtils;
import com.selvozo.mgov.android.searchcomponent.SearchApplication;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

public class SystemSetActivity extends AbstractBaseActivity implements TextDialogExtension, View.OnClickListener,OnChangedListener{
	private final int DIALOGTYPE_ID = 2;
	
	public static TextView cleartext,textset;
	public static TextView textversion;
	
	private LinearLayout linearlayout_clealhuancun;
	private LinearLayout linearlayout_suggestion;
	private LinearLayout linearlayout_version;
	private LinearLayout linearlayout_withmen;
	
	private RadioGroup radioGroup;
	private SlipButton slipButton;
	/**
	 * Task ids let onTaskNormalComplete tell replies apart; only TASK_VERSION is handled there, so
	 * font-size replies go straight to the base class.
	 */
	private static final int TASK_FONTSIZE_ID = 20;
	private static final int TASK_VERSION = 16;
	private static final String TASK_VERSION_CONTENTID = "/form/version/checkUpdate/jingan";
	private static final String FONT_SIZE_CONTENTID = "/form/setting/fontsize/changeContentFontSize";
	/**
	 * These are the stored values for "fontsize"; a missing value reads as FONTSIZE_CENTER in
	 * onResume.
	 */
	private static final int FONTSIZE_SMALL = 0;
	private static final int FONTSIZE_CENTER = 1;
	private static final int FONTSIZE_BIG = 2;
	/**
	 * Holds the update text from the last version reply; when it is empty or null, the screen
	 * instead reports the current version as the latest.
	 */
	public static String summary = "";//更新版本提示
	private TextView textView5;
	private LinearLayout linearLayout_share;
	/**
	 * Static, so each new instance's onCreate replaces them; onResume and the radio listener use
	 * whatever the last created instance set.
	 */
	private static SharedPreferences preferences;
	private static SharedPreferences.Editor editor;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitysystemset);
		// Must run before onResume, which reads preferences, and before any radio change, which
		// writes through editor.
		preferences = getApplicationContext().getSharedPreferences("uiconfig", Context.MODE_PRIVATE);
		editor = preferences.edit();
		linearlayout_clealhuancun = (LinearLayout) findViewById(R.id.linearlayout_clealhuancun);
		linearlayout_suggestion = (LinearLayout) findViewById(R.id.linearlayout_suggestion);
		linearlayout_version = (LinearLayout) findViewById(R.id.linearlayout_version);
		linearlayout_withmen = (LinearLayout) findViewById(R.id.linearlayout_withmen);
		textversion = (TextView) findViewById(R.id.textversion);
		textset = (TextView) findViewById(R.id.textset);
		cleartext = (TextView) findViewById(R.id.cleartext);
		radioGroup = (RadioGroup)findViewById(R.id.radio_text_group);
		linearLayout_share = (LinearLayout) findViewById(R.id.linearLayout_share);
		linearlayout_clealhuancun.setOnClickListener(this);
		linearlayout_suggestion.setOnClickListener(this);
		linearlayout_version.setOnClickListener(this);
		linearlayout_withmen.setOnClickListener(this);
		linearLayout_share.setOnClickListener(this);
		//单选监听器
		radioGroup.setOnCheckedChangeListener(new Myoncheckchangelistener());
		slipButton = (SlipButton) findViewById(R.id.slipBtn);
		slipButton.SetOnChangedListener(this);
		cleartext.setText("是否要清除缓存");
		
	}
	/**
	 * Each branch commits the value at once, updates the status text, and sends a query such as
	 * "fontsize=2" for the big button to FONT_SIZE_CONTENTID under TASK_FONTSIZE_ID.
	 */
	class Myoncheckchangelistener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.radio_big) {
				       editor.putInt("fontsize", FONTSIZE_BIG);
				       editor.commit();
				    textset.setText("当前字体为大字体");
				    
				String queryString = "fontsize"+"="+FONTSIZE_BIG;
					viewContent(TASK_FONTSIZE_ID,FONT_SIZE_CONTENTID,queryString);
			}
			if (checkedId == R.id.radio_center) {
				 	   editor.putInt("fontsize", FONTSIZE_CENTER);
				       editor.commit();
				    textset.setText("当前字体为中字体");
				    
				String queryString = "fontsize"+"="+FONTSIZE_CENTER ;
					viewContent(TASK_FONTSIZE_ID,FONT_SIZE_CONTENTID,queryString);
			}
			if (checkedId == R.id.radio_small) {
				       editor.putInt("fontsize", FONTSIZE_SMALL);
				       editor.commit();
				    textset.setText("当前字体为小字体");
				    
				String queryString = "fontsize"+"="+FONTSIZE_SMALL ;
					viewContent(TASK_FONTSIZE_ID,FONT_SIZE_CONTENTID,queryString);
			}
		}
		
	}
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.linearlayout_clealhuancun) {
			AlertBuiDialogUtil.CleanlAllCacheDialog(this);
		}
		if (view.getId() == R.id.linearlayout_suggestion) {
			Intent intent = new Intent(SystemSetActivity.this,SuggestionActivity.class);
			startActivity(intent);
		}
		if (view.getId() == R.id.linearlayout_version) {
			AlertBuiDialogUtil.UpdateVersionDialog(this);
		}
		if (view.getId() == R.id.settext) {
			int width = -300;
			int heigth = 125;
			int inity = 1000;
			int[] location = new int[2];
			textView5.getLocationOnScreen(location);
			int y = location[1];
			if (inity-y > 10) {
			  int heigthy = inity-y;
			  heigth = heigth - heigthy;
			}
			if (y-inity > 10) {
			  int heigthy = y-inity;
			  heigth = heigth + heigthy;
			}
			TextDialog.TextSizeSet(SystemSetActivity.this, width, heigth,DIALOGTYPE_ID);
		}
		if (view.getId() == R.id.linearlayout_withmen) {
			// The dialog shows the same static SearchApplication.version that the update query
			// sends.
			String version = SearchApplication.version;
			
			AlertBuiDialogUtil.WithMeDialog(this,version);
		}
		if (view.getId() == R.id.linearLayout_share) {
			String contentId = "/view/web/jingan/misc/shareapp";
			onContentClick(contentId);
		}
		
	}
	@Override
	public void OnChanged(boolean CheckState) {
		if (CheckState)
		{  
			AlertSetNetDialogl.pushStateStart = 1;
			AlertSetNetDialogl.pushStateStop = 0;
			SharedPreferences pushPreferences = getApplicationContext().getSharedPreferences("push", Context.MODE_PRIVATE);
	    	SharedPreferences.Editor pushEditor = pushPreferences.edit();
	    	pushEditor.putInt("pushState",1);
	    	pushEditor.commit();
		}
		else{
			AlertSetNetDialogl.pushStateStop = 2;
			AlertSetNetDialogl.pushStateStart = 0;
			SharedPreferences pushPreferences = getApplicationContext().getSharedPreferences("push", Context.MODE_PRIVATE);
	    	SharedPreferences.Editor pushEditor = pushPreferences.edit();
	    	pushEditor.putInt("pushState",2);
	    	pushEditor.commit();
		}
	}
	@Override
	protected void onTitleBarButtonClick(String contentId) {
		
	}

	@Override
	protected void onBottomBarButtonClick(String contentId) {
		
	}
	@Override
	protected void onPreQueryPageItem() {
		super.onPreQueryPageItem();
		
	}
	// 异步任务完成
		@Override
		public void onTaskNormalComplete(int taskId, Object result) {
			// Only TASK_VERSION is handled; every task id, including this one, still goes to super
			// afterwards.
			switch (taskId) {
			case TASK_VERSION:
				// The reply's id is kept as the download location for FileUtil, and its summary
				// decides the text. With summary "Bug fixes" and version 2.1, the screen shows the
				// version, a new line and "Bug fixes"; with an empty or null summary, it reports
				// 2.1 as the latest version.
				ContentItem contentItem = (ContentItem) result;
				FileUtil.locationURL = contentItem.id;//下载地址
				summary = contentItem.summary;//更新版本提示
				String currentversion = SearchApplication.version;
				if (summary != null && summary.length() > 0) {
					textversion.setText("当前版本号为："+currentversion+ "。"+"\n"+summary);
				}else{
					textversion.setText("当前为最新版本，版本号："+currentversion);
				}
				break;
			}
			super.onTaskNormalComplete(taskId, result);
		}
	@Override
	protected void onPostQueryPageItem() {
		super.onPostQueryPageItem();
		String version = SearchApplication.version;
		// Uses TASK_VERSION so the reply lands in the TASK_VERSION case of onTaskNormalComplete;
		// for version 2.1 the query is "currentVersion=2.1".
		viewContentWithoutCache(TASK_VERSION, TASK_VERSION_CONTENTID, "currentVersion="+version);
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		slipButton.SetActivityIsStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Defaults to FONTSIZE_CENTER when nothing is stored. If the matching button was not
		// already checked, setChecked fires the group listener, which commits the same value again
		// and sends the font-size query.
		int fontsize=preferences.getInt("fontsize",FONTSIZE_CENTER);
			   if(fontsize==FONTSIZE_BIG){
		           textset.setText("当前字体为大字体");
			       RadioButton radioButton = (RadioButton) findViewById(R.id.radio_big);
			       radioButton.setChecked(true);
			       
	         }
		       if(fontsize==FONTSIZE_CENTER){
		         textset.setText("当前字体为中字体");
		         RadioButton radioButton = (RadioButton) findViewById(R.id.radio_center);
		         radioButton.setChecked(true);
		       }
			   if(fontsize==FONTSIZE_SMALL){
			      textset.setText("当前字体为小字体");
			      RadioButton radioButton = (RadioButton) findViewById(R.id.radio_small);
			      radioButton.setChecked(true);
		       }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The switch sets one flag and clears the other, so the last choice acts here.
		if (AlertSetNetDialogl.pushStateStart == 1) {//开启
			PushUtils.startService(SystemSetActivity.this);
		}
		if (AlertSetNetDialogl.pushStateStop == 2) {//关闭
			PushUtils.stopService(SystemSetActivity.this);
		}
	}
	@Override
	public void refreshActivity(Context mcontext) {
		
	}

	
}
