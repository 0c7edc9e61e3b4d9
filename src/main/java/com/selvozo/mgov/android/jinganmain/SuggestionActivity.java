/*
 * Sends a feedback form with required suggestion text and optional contact details, both
 * URL-encoded, under task id 17 through viewContentWithoutCache. On success the reply's summary is
 * shown in a dialog, and any task error shows a fixed network-failure dialog.
 */
package com.selvozo.mgov.android.jinganmain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.NFBaseActivity;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

// 反馈提交
public class SuggestionActivity extends  NFBaseActivity{

	private static final String SUGGESTION_CONTETNID = "/form/suggestion/submit/jingan";
	private static final int TASK_SUGGESTION_CONTETNID = 17;

	private EditText editText;
	private EditText editText2;
	private Button button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		
		
		
		editText=(EditText)findViewById(R.id.editextsuggest);
		editText2=(EditText)findViewById(R.id.editextlianxifangfa);
		button=(Button)findViewById(R.id.buttonsuggest);
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			//建议内容不允许为空。
			String strcontet=editText.getText().toString();
			// Empty suggestion text stops the submit with no message.
			if (strcontet==null||strcontet.equals("")) {
				return;
			}
				//联系方法可以为空。
				StringBuffer stringBuffer=new StringBuffer("suggestionContent="+Uri.encode(editText.getText().toString()));
				stringBuffer.append("&contactInfo="+Uri.encode(editText2.getText().toString()));
				viewContentWithoutCache(TASK_SUGGESTION_CONTETNID, SUGGESTION_CONTETNID, stringBuffer.toString());
				// Both fields are cleared as soon as the request is started, before the result is
				// known.
				editText.setText("");
				editText2.setText("");
			}
		});
		
	}
	
	@Override
	public void onTaskNormalComplete(int taskId, Object response) {
		switch (taskId) {
		case TASK_SUGGESTION_CONTETNID:
			//提交成功弹出的内容。
		ContentItem	contentItem =(ContentItem)response;
			AlertDialog.Builder builder=new AlertDialog.Builder(SuggestionActivity.this);
			builder.setTitle("反馈成功");
			builder.setMessage(contentItem.summary);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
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
	
	@Override
	public void onTaskError(int taskId, TaskError e) {
		// Handles every task id alike and shows a fixed message instead of the TaskError's
		// details.
		AlertDialog.Builder builder=new AlertDialog.Builder(SuggestionActivity.this);
		builder.setTitle("反馈失败");
		builder.setMessage("提交失败，请检查网络是否正常");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
	};
}
