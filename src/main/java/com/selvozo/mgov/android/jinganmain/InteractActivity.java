/*
 * Offers three lookup forms, each with its own input field or fields, a hint TextView and a
 * button. One listener class handles all three buttons by view id. For each form it hides the
 * hint, and if a required field is empty it shows the hint and focuses that field. Otherwise it
 * builds a URL-encoded query and opens the matching result path through onContentClick.
 */
package com.selvozo.mgov.android.jinganmain;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractSliderActivity;

/**
 * 咨询中的页面用的自定义Activity
 */
public class InteractActivity extends AbstractSliderActivity{
    /**
     * editText4 is bound to the view with id selectnumber5, while the other three use
     * selectnumber, selectnumber2 and selectnumber3.
     */
    private EditText editText,editText2,editText3,editText4;
	private Button button,button2,button3;
	/**
	 * The three result paths match the three buttons in order: buttonselectnumber,
	 * buttonselectnumber2 and buttonselectnumber3.
	 */
	private final String Applycontentid="/result/web/zhengmhd/yisqgkcx/query"; 
	private final String Resultcontentid="/result/web/zhengmhd/bansjgcx/query";
	private final String Zixuncontentid="/result/web/zhengmhd/zixxfcx/query";
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activityinteract);
		super.onCreate(savedInstanceState);
		editText = (EditText) findViewById(R.id.selectnumber);
		editText2 = (EditText) findViewById(R.id.selectnumber2);
		editText3 = (EditText) findViewById(R.id.selectnumber3);	
		editText4 = (EditText) findViewById(R.id.selectnumber5);
		button = (Button) findViewById(R.id.buttonselectnumber);
		button2 = (Button) findViewById(R.id.buttonselectnumber2);
		button3 = (Button) findViewById(R.id.buttonselectnumber3);
		// The three instances hold no state, and each click is routed by the clicked view's id.
		button.setOnClickListener(new MyOnclick());
		button2.setOnClickListener(new MyOnclick());	
		button3.setOnClickListener(new MyOnclick());	
	}
	@Override
	protected void onTitleBarButtonClick(String buttonName) {
		 onContentClick(buttonName);
		
	}
	@Override
	protected void onBottomBarButtonClick(String buttonName) {
		
	}
	@Override
	protected void onLeftMenuClick(String buttonName) {
		
		super.onLeftMenuClick(buttonName);
	}
	public class MyOnclick implements View.OnClickListener{

		public void onClick(View v) {
			if(v.getId()==R.id.buttonselectnumber){
				String yisqgkcx = editText.getText().toString();
				TextView tishiyishenqing=(TextView) findViewById(R.id.tishiyishenqing);
				// The hint is hidden first so that a hint left over from an earlier empty submit
				// disappears on a valid one.
				tishiyishenqing.setVisibility(View.GONE);
				if(yisqgkcx.equals("")||yisqgkcx==null)
				{
					tishiyishenqing.setVisibility(View.VISIBLE);
					editText.requestFocus();
					return;
				}
				else{
				StringBuffer queryString=new StringBuffer("yisqgkcx="+Uri.encode(yisqgkcx));		
				onContentClick(Applycontentid,queryString.toString());
			}
			}
			if(v.getId()==R.id.buttonselectnumber2){
					String bansjgcxh=editText2.getText().toString();
					String bansjgmm=editText3.getText().toString();
					TextView tishichaxunhaoendpasswrod=(TextView) findViewById(R.id.tishichaxunhaoendpasswrod);
					tishichaxunhaoendpasswrod.setVisibility(View.GONE);
					// If both fields are empty, the hint is shown and focus goes to editText2. If
					// only the second field is empty, focus goes to editText3. Either way nothing
					// is sent.
					if(bansjgcxh.equals("")||bansjgcxh==null||bansjgmm.equals("")||bansjgmm==null){
						tishichaxunhaoendpasswrod.setVisibility(View.VISIBLE);
						if(bansjgcxh.equals("")||bansjgcxh==null){
							editText2.requestFocus();
							return;
						}
						if(bansjgmm.equals("")||bansjgmm==null){
							editText3.requestFocus();
							return;
						}
					}
					else{
						// Both values are encoded separately and joined with "&", giving
						// "bansjgcxh=...&bansjgmm=...".
						StringBuffer queryString=new StringBuffer("bansjgcxh="+Uri.encode(bansjgcxh));
						queryString.append("&bansjgmm="+Uri.encode(bansjgmm));
					    onContentClick(Resultcontentid,queryString.toString());
			        }
			}
			if(v.getId()==R.id.buttonselectnumber3){
				  String zixxfcx=editText4.getText().toString();
				  TextView tishichaxunhao=(TextView) findViewById(R.id.tishichaxunhao);
				  tishichaxunhao.setVisibility(View.GONE);
				  // This is the last branch, so an empty field needs no return; the method simply
				  // ends after focusing editText4.
				  if(zixxfcx.equals("")||zixxfcx==null){
					  tishichaxunhao.setVisibility(View.VISIBLE);
					  editText4.requestFocus();
				  }
				  else{
					  StringBuffer queryString=new StringBuffer("zixxfcx="+Uri.encode(zixxfcx));
					  onContentClick(Zixuncontentid,queryString.toString());
				  }
			}
		}	
	}

	
	
}
