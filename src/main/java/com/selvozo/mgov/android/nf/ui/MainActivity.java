/*
 * Screen with two buttons that start content queries through QueryContentCommand, passing this
 * activity as the task callback. Each query carries a task id, and onTaskNormalComplete uses that
 * id to choose which result type to cast to before showing the result's id in textView1. The other
 * callback methods only log, and onCreate sets up the GlobalValue singleton before any button can
 * be pressed.
 */
package com.selvozo.mgov.android.nf.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.selvozo.mgov.android.nf.R;
import com.selvozo.mgov.android.nf.TaskCallBack;
import com.selvozo.mgov.android.nf.cmd.QueryContentCommand;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.nf.utils.GlobalValue;
import com.selvozo.mgov.android.nf.utils.LogUtils;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ImageItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

public class MainActivity extends Activity implements TaskCallBack,View.OnClickListener {

	private TextView textView1;
	/**
	 * Button2 declares a local variable of the same name, so this field holds only the command
	 * started by button1.
	 */
	QueryContentCommand<ContentItem> qcCmdContentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		textView1 = (TextView) findViewById(R.id.textView1);
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		// Creates the shared GlobalValue with the application as its context, so the singleton
		// keeps no activity. With a null callback, the MAC address lookup only logs its result.
		GlobalValue.getInstance(getApplicationContext(), null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onTaskStart(int taskId) {
		LogUtils.v(getClass(), "onTaskStart : "+ taskId);
	}

	@Override
	public void onProgressUpdate(int taskId, int progress, String Message) {
		LogUtils.v(getClass(), "onProgressUpdate : "+ taskId);
	}

	@Override
	public void onTaskNormalComplete(int taskId, Object result) {
		LogUtils.v(getClass(), "onTaskNormalComplete : "+ taskId);
		// The task id decides the cast, so a result whose type does not match its id throws
		// ClassCastException; ids not listed here only produce the log lines.
		switch (taskId) {
		case 111:
			PageItem pageItem = (PageItem) result;
			textView1.setText(pageItem.id);
			break;
		case 112:
			ContentItem contentItem = (ContentItem) result;
			textView1.setText(contentItem.id);
			break;
		case 114:
			ContentList contentList = (ContentList) result;
			textView1.setText(contentList.id);
			break;
		case 115:
			// Unlike the other cases this uses toString, so any result object is accepted for id
			// 115.
			String sessionId = result.toString();
			textView1.setText(sessionId);
			break;
		case 123:
			ImageItem imageItem = (ImageItem) result;
			textView1.setText(imageItem.id);
			break;
		default:
			break;
		}
		LogUtils.v(getClass(), "---------------------------------------------------------- ");
	}

	@Override
	public void onTaskError(int taskId, TaskError error) {
		LogUtils.v(getClass(), "onTaskError : "+ taskId + "   error: " + error.getName());
	}

	@Override
	public void onCancel(int taskId) {
		LogUtils.v(getClass(), "onCancel : "+ taskId);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.button1){
			// The empty braces make an anonymous subclass rather than a plain instance of
			// QueryContentCommand.
			qcCmdContentItem = new QueryContentCommand<ContentItem>() {
			};
			qcCmdContentItem.setMethodName("ContentView.viewContent");
			qcCmdContentItem.setContentParams("/view/web/xinwzx/jingan/1393010177038", "");
			// Button1 starts two queries, and both write to textView1 when they finish, so
			// whichever completes later leaves its id on screen.
			qcCmdContentItem.excute(112, this, this, ContentItem.class);
			
			QueryContentCommand<ImageItem> qcCmdImageItem = new QueryContentCommand<ImageItem>();
			qcCmdImageItem.setMethodName("ContentView.viewImage");
			qcCmdImageItem.setContentParams("http://app.portal.example/content/xinwzx/portal/1392750978996.png", "");
			// Id 123 sends the result to the ImageItem branch.
			qcCmdImageItem.excute(123, this, this, ImageItem.class);
		}else if(v.getId() == R.id.button2){
			QueryContentCommand<ContentItem> qcCmdContentItem = new QueryContentCommand<ContentItem>() {
			};
			qcCmdContentItem.setMethodName("ContentView.viewContent");
			qcCmdContentItem.setContentParams("/view/web/xinwzx/jingan/1393010177038", "");
			qcCmdContentItem.excute(112, this, this, ContentItem.class);
		}
	}
}
