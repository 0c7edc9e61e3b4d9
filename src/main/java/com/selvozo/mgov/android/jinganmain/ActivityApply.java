/*
 * Presents an application form that a person or an organisation fills in, checks its required
 * fields in a fixed order and submits them as a URL-encoded query string through the base class's
 * content request. The applyradio group switches between the individual and organisation sections
 * and sets the flag that decides which identity fields are checked and sent. The other radio
 * groups and the four check boxes store their chosen labels in fields that the submit handler
 * reads later. After the base class finishes a page item query, a delayed handler message starts a
 * content task whose result fills three document fields. The date field takes no typed input and
 * is filled only by a date picker opened on touch.
 */
package com.selvozo.mgov.android.jinganmain;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractSliderActivity;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

import java.util.Calendar;

/**
 * Suppresses the lint warning for the anonymous Handler below, which holds a reference to this
 * activity while its delayed message waits in the queue.
 */
@SuppressLint("HandlerLeak")
public class ActivityApply extends AbstractSliderActivity {
	private LinearLayout linearPeople;  	//个人
	private LinearLayout linearcompany;		//单位
	private RadioGroup radioGroup,radioGroup2,radioGroup3,radioGroup4;
	private RadioButton youji1,chuanzhen1,zhizwb1,cipan1,xianccy1,guangpan1,shuybzdx1,queyjjkn1,dangmlq1;
	private Button button,button2;
	private CheckBox checkBox,checkBox2,checkBox3,checkBox4;
	/**
	 * Labels of the chosen options, set by the listeners below: the first three by radio groups,
	 * the last four by check boxes. A check box value stays null while its box is unchecked, and
	 * the submit handler then leaves that parameter out.
	 */
	private String huoqzfxxfs,zhengfxxzt,tebsm,shengcdxy,shenghdxy,keydxy,chayzsxx;
	/**
	 * Assigned only when the date dialog is built, to start the picker at the current date.
	 */
	private Calendar c = null;
	
	private EditText editText2,editText3,editText4,editText5,zhuzjgdm,editText6,editText7,editText8,
	editText9,editText10,editText11,editText12,editText13,editText14,applyqianm,editText;
	
	private static final int TASK_CONTENT_ID_GOVEMENT = 30;  //内容查询任务
	private final String contentid = "/result/web/zhengfxxgk/yisqgk/post"; //页面提交的URL
	/**
	 * Rebuilt from scratch on every submission, so no parameter from an earlier attempt carries
	 * over.
	 */
	private StringBuffer queryString;
	/**
	 * True selects the individual section and false the organisation section. It starts true and
	 * only the applyradio group changes it. It decides which identity fields are validated and
	 * whether shenqfs is sent as 0 or 1.
	 */
	private boolean ISPEOPLEORCOMPANY = true; 
	
	/**
	 * Message 123, posted 800 ms after onPostQueryPageItem, starts the content task with
	 * mPreContentId under the same task id that onTaskNormalComplete handles.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 123) {
				viewContent(TASK_CONTENT_ID_GOVEMENT,mPreContentId);
			}
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's setup already finds this
		// activity's views in place.
		this.setContentView(R.layout.activity_apply);

		super.onCreate(savedInstanceState);
		
		linearPeople = (LinearLayout) super.findViewById(R.id.linearPeople);
		linearcompany = (LinearLayout) super.findViewById(R.id.linearcompany); 
		
		editText2 = (EditText) super.findViewById(R.id.shengqrxm);
		editText3 = (EditText) super.findViewById(R.id.shengfzbh);
		editText4 = (EditText) super.findViewById(R.id.shengqrmc);
		editText5 = (EditText) super.findViewById(R.id.faddbr);
		zhuzjgdm = (EditText) super.findViewById(R.id.zuzjgdm);
		editText6 = (EditText) super.findViewById(R.id.tongxdz);
		editText7 = (EditText) super.findViewById(R.id.youzbm);
		editText8 = (EditText) super.findViewById(R.id.lianxdh);
		editText9 = (EditText) super.findViewById(R.id.lianxr);
		editText10 = (EditText) super.findViewById(R.id.dianzyx);
		editText11 = (EditText) super.findViewById(R.id.zhengfmc);
		editText12 = (EditText) super.findViewById(R.id.shengqmc);
		editText13 = (EditText) super.findViewById(R.id.wenhao);
		editText14 = (EditText) super.findViewById(R.id.huozqt);
		applyqianm = (EditText) super.findViewById(R.id.applyqianm);//签名
		editText = (EditText) super.findViewById(R.id.applytime);
		 // With no input type the field accepts no typed text. Its only value comes from the date
		 // picker that the touch listener opens.
		 editText.setInputType(InputType.TYPE_NULL);
		button = (Button) super.findViewById(R.id.applybuttonsure); //提交
		button2 = (Button) super.findViewById(R.id.applybuttoncancle);
		
		radioGroup = (RadioGroup) super.findViewById(R.id.applyradio);        //RadioGroup
		radioGroup2 = (RadioGroup) super.findViewById(R.id.applyradiogroup);
		radioGroup3 = (RadioGroup) super.findViewById(R.id.applyradiogroup2);
		radioGroup4 = (RadioGroup) super.findViewById(R.id.applyradiogroup3);
		
		// One listener class serves all four groups and tells them apart by group id. The check
		// boxes and both buttons follow the same pattern.
		radioGroup.setOnCheckedChangeListener(new MyRadiogroup());
		radioGroup2.setOnCheckedChangeListener(new MyRadiogroup());
		radioGroup3.setOnCheckedChangeListener(new MyRadiogroup());
		radioGroup4.setOnCheckedChangeListener(new MyRadiogroup());
		
		checkBox = (CheckBox) super.findViewById(R.id.applycheckshengchan); //CheckBox
		checkBox2 = (CheckBox) super.findViewById(R.id.applycheckshenghuo);
		checkBox3 = (CheckBox) super.findViewById(R.id.applycheckkeyan);
		checkBox4 = (CheckBox) super.findViewById(R.id.applycheckchayan);

		checkBox.setOnCheckedChangeListener(new MycheckBoxListener());
		checkBox2.setOnCheckedChangeListener(new MycheckBoxListener());
		checkBox3.setOnCheckedChangeListener(new MycheckBoxListener());
		checkBox4.setOnCheckedChangeListener(new MycheckBoxListener());
	
		editText.setOnTouchListener(new MyOntochlistener());
		button.setOnClickListener(new MyOnclick());
		button2.setOnClickListener(new MyOnclick());
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog = null;
		// Only id 1, the one the touch listener requests, builds a dialog. Any other id returns
		// null.
		if (id == 1) {
			c = Calendar.getInstance();
			dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker dp, int year, int month,
						int dayOfMonth) {
					// The picker's month is zero-based, so one is added. January arrives as month
					// 0 and is shown as 1月, between the year and the day.
					editText.setText(new StringBuilder().append(year).append("年").append(month + 1).append("月")
							.append(dayOfMonth).append("日"));
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
		}
		return dialog;
	}

	
	/**
	 * Title bar and bottom bar buttons both go through onContentClick, which here only defers to
	 * the base class.
	 */
	@Override
	protected void onTitleBarButtonClick(String contentId) {
		this.onContentClick(contentId);
	}

	@Override
	protected void onBottomBarButtonClick(String contentId) {
		this.onContentClick(contentId);
	}

	@Override
	protected void onContentClick(String contentId) {
		super.onContentClick(contentId);
	}

	@Override
	protected void onPreQueryPageItem() {
		super.onPreQueryPageItem();
	}

	@Override
	protected void onLeftMenuClick(String contentId) {
		super.onLeftMenuClick(contentId);
	}

	
	@Override
	public void onTaskNormalComplete(int taskId, Object response) {
		switch (taskId) {
		case TASK_CONTENT_ID_GOVEMENT: {
			// Fills the document fields from the loaded item: tags go to zhengfmc, title to
			// shengqmc and summary to wenhao. The submit handler requires all three, so this
			// result can satisfy those checks.
			ContentItem contentItem = (ContentItem) response;
			String title = contentItem.title;
			String tag = contentItem.tags;
			String summary = contentItem.summary;
			editText11.setText(tag);
			editText12.setText(title);
			editText13.setText(summary);
		}
		   break;
		}
		// Runs for every task id after any local handling, so the base class still receives this
		// result.
		super.onTaskNormalComplete(taskId, response);
	}

	public class MyRadiogroup implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			// The first group switches the form mode. It sets the flag and shows exactly one of
			// the two sections, and the submit handler relies on that flag when it chooses which
			// fields to check.
			if(group.getId()==R.id.applyradio){
				if(checkedId==R.id.applybuttonradio){
					 ISPEOPLEORCOMPANY = true;
					 linearcompany.setVisibility(View.GONE);
					 linearPeople.setVisibility(View.VISIBLE);

				}
				if(checkedId==R.id.applybuttonradio2){
					 ISPEOPLEORCOMPANY = false;
					 linearPeople.setVisibility(View.GONE);
					 linearcompany.setVisibility(View.VISIBLE);
				}
			}
		
			// Each remaining group records the checked button's displayed label in one field. The
			// button is looked up again on every change, and a toast echoes the choice.
			if(group.getId()==R.id.applyradiogroup){
				if(checkedId==R.id.applybuttonradioyouji){
					youji1 = (RadioButton) ActivityApply.this.findViewById(R.id.applybuttonradioyouji);
					huoqzfxxfs = youji1.getText().toString();
					Toast.makeText(ActivityApply.this, "邮寄" + youji1.getText().toString(), Toast.LENGTH_SHORT).show();
				}
				if(checkedId==R.id.applyradiochuanzhen){
					chuanzhen1 = (RadioButton) ActivityApply.this.findViewById(R.id.applyradiochuanzhen);
					huoqzfxxfs = chuanzhen1.getText().toString();
					Toast.makeText(ActivityApply.this, "传真", Toast.LENGTH_SHORT).show();
				}
				if(checkedId==R.id.applyradioface){
					dangmlq1 = (RadioButton) ActivityApply.this.findViewById(R.id.applyradioface);
					huoqzfxxfs = dangmlq1.getText().toString();
					Toast.makeText(ActivityApply.this, "当面领取", Toast.LENGTH_SHORT).show();
				}										
				if(checkedId==R.id.applyradiolook){
					xianccy1 = (RadioButton) ActivityApply.this.findViewById(R.id.applyradiolook);
					huoqzfxxfs = xianccy1.getText().toString();
					Toast.makeText(ActivityApply.this, "查看", Toast.LENGTH_SHORT).show();
				}					
			}
			
			// Sets zhengfxxzt, which is submitted as the zhengfxxzt parameter.
			if(group.getId()==R.id.applyradiogroup2){
				if(checkedId==R.id.applyradiotext){
					zhizwb1 = (RadioButton) ActivityApply.this.findViewById(R.id.applyradiotext);
					zhengfxxzt = zhizwb1.getText().toString();
					Toast.makeText(ActivityApply.this, "纸质文本", Toast.LENGTH_SHORT).show();
				}
				if(checkedId==R.id.applyradioguangpan){
					guangpan1 = (RadioButton) ActivityApply.this.findViewById(R.id.applyradioguangpan);
					zhengfxxzt = guangpan1.getText().toString();
					Toast.makeText(ActivityApply.this, "光盘", Toast.LENGTH_SHORT).show();
				}	
				if(checkedId==R.id.applyradiocipan){
					cipan1 = (RadioButton) ActivityApply.this.findViewById(R.id.applyradiocipan);
					zhengfxxzt = cipan1.getText().toString();
					Toast.makeText(ActivityApply.this, "磁盘", Toast.LENGTH_SHORT).show();
				}				
			}
			
			// Sets tebsm, which is submitted as the tebsm parameter.
			if(group.getId()==R.id.applyradiogroup3){
				if(checkedId==R.id.applyradiobaozhang){
					shuybzdx1 = (RadioButton) ActivityApply.this.findViewById(R.id.applyradiobaozhang);
					tebsm = shuybzdx1.getText().toString();
					Toast.makeText(ActivityApply.this, "保障对象", Toast.LENGTH_SHORT).show();
				}
				if(checkedId==R.id.applyradiodiffcuty){
					queyjjkn1 = (RadioButton) ActivityApply.this.findViewById(R.id.applyradiodiffcuty);
					tebsm = queyjjkn1.getText().toString();
					Toast.makeText(ActivityApply.this, "经济困难", Toast.LENGTH_SHORT).show();
				}							
			}
		}
		}

	public class MyOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Validation stops at the first empty required field. Each step first hides its prompt
			// view. If the field is empty, it then moves focus to that field, shows the prompt and
			// returns. After a failed attempt only one prompt is visible.
			if (v.getId() == R.id.applybuttonsure) {
				String shengqrxm = editText2.getText().toString();
				String shengfzbh = editText3.getText().toString();
				String shengqrmc = editText4.getText().toString();
				String faddbr = editText5.getText().toString();
				String zuzjgdm = zhuzjgdm.getText().toString();
				String tongxdz = editText6.getText().toString();
				String youzbm = editText7.getText().toString();					
				String lianxdh = editText8.getText().toString();					
				String lianxr = editText9.getText().toString();					
				String dianzyx = editText10.getText().toString();					
				String zhengfmc = editText11.getText().toString();					
				String shengqmc = editText12.getText().toString();					
				String wenhao = editText13.getText().toString();	
				String huozqt = editText14.getText().toString();	
				String shenqrqm = applyqianm.getText().toString();	
				String shenqsj =	editText.getText().toString();	
				
				
				// Individual mode requires shengqrxm and shengfzbh. Organisation mode requires
				// shengqrmc, faddbr and zuzjgdm instead. Fields in the hidden section are neither
				// checked nor sent.
				if (ISPEOPLEORCOMPANY) {
					ActivityApply.this.findViewById(R.id.tishishenqren).setVisibility(View.GONE);
					if (shengqrxm.equals("") || shengqrxm == null) {
						editText2.clearFocus();
						editText2.requestFocus();
						ActivityApply.this.findViewById(R.id.tishishenqren).setVisibility(View.VISIBLE);
						return;
					}
					ActivityApply.this.findViewById(R.id.tishishengfenbh).setVisibility(View.GONE);
					if (shengfzbh.equals("") || shengfzbh == null) {
						editText3.clearFocus();
						editText3.requestFocus();
						ActivityApply.this.findViewById(R.id.tishishengfenbh).setVisibility(View.VISIBLE);
						return;
					}
				} else {
						ActivityApply.this.findViewById(R.id.tishishenqrenfaren).setVisibility(View.GONE);
						if (shengqrmc.equals("") || shengqrmc == null) {
							editText4.clearFocus();
							editText4.requestFocus();
							ActivityApply.this.findViewById(R.id.tishishenqrenfaren).setVisibility(View.VISIBLE);
							return;
						}
						ActivityApply.this.findViewById(R.id.tishifadingdaibiaoren).setVisibility(View.GONE);
						if (faddbr.equals("")||faddbr == null) {
							editText5.clearFocus();
							editText5.requestFocus();
							ActivityApply.this.findViewById(R.id.tishifadingdaibiaoren).setVisibility(View.VISIBLE);
							return;
						}
						ActivityApply.this.findViewById(R.id.tishizuzhijigou).setVisibility(View.GONE);
						if (zuzjgdm.equals("")||zuzjgdm == null) {
							zhuzjgdm.clearFocus();
							zhuzjgdm.requestFocus();
							ActivityApply.this.findViewById(R.id.tishizuzhijigou).setVisibility(View.VISIBLE);
							return;
						}
				}
				// The checks common to both modes follow. dianzyx and huozqt are never required.
				ActivityApply.this.findViewById(R.id.tishitongxundizhi).setVisibility(View.GONE);
				if (tongxdz.equals("")||tongxdz == null) {
					editText6.clearFocus();
					editText6.requestFocus();
					ActivityApply.this.findViewById(R.id.tishitongxundizhi).setVisibility(View.VISIBLE);
					return;
				}
				ActivityApply.this.findViewById(R.id.tishiyouzheng).setVisibility(View.GONE);
				if (youzbm.equals("")||youzbm == null) {
					editText7.clearFocus();
					editText7.requestFocus();
					ActivityApply.this.findViewById(R.id.tishiyouzheng).setVisibility(View.VISIBLE);
					return;
				}
				ActivityApply.this.findViewById(R.id.tishilianxidianhua).setVisibility(View.GONE);
				if (lianxdh.equals("")||lianxdh == null) {
					editText8.clearFocus();
					editText8.requestFocus();
					ActivityApply.this.findViewById(R.id.tishilianxidianhua).setVisibility(View.VISIBLE);
					return;
				}
				ActivityApply.this.findViewById(R.id.tishilianxiren).setVisibility(View.GONE);
				if (lianxr.equals("")||lianxr == null) {
					editText9.clearFocus();
					editText9.requestFocus();
					ActivityApply.this.findViewById(R.id.tishilianxiren).setVisibility(View.VISIBLE);
					return;
				}
				
				ActivityApply.this.findViewById(R.id.tishizhengfmc).setVisibility(View.GONE);
				if (zhengfmc.equals("")||zhengfmc == null) {
					editText11.clearFocus();
					editText11.requestFocus();
					ActivityApply.this.findViewById(R.id.tishizhengfmc).setVisibility(View.VISIBLE);
					return;
				}
				ActivityApply.this.findViewById(R.id.tishishengqmc).setVisibility(View.GONE);
				if (shengqmc.equals("")||shengqmc == null) {
					editText12.clearFocus();
					editText12.requestFocus();
					ActivityApply.this.findViewById(R.id.tishishengqmc).setVisibility(View.VISIBLE);
					return;
				}
				ActivityApply.this.findViewById(R.id.tishiwenhao).setVisibility(View.GONE);
				if (wenhao.equals("")||wenhao == null) {
					editText13.clearFocus();
					editText13.requestFocus();
					ActivityApply.this.findViewById(R.id.tishiwenhao).setVisibility(View.VISIBLE);
					return;
				}
				// The tishihuozhe prompt is only hidden here. No step in this handler shows it.
				ActivityApply.this.findViewById(R.id.tishihuozhe).setVisibility(View.GONE);
				ActivityApply.this.findViewById(R.id.tishishengqingrenqianming).setVisibility(View.GONE);
				if (shenqrqm.equals("")||shenqrqm == null) {
					applyqianm.clearFocus();
					applyqianm.requestFocus();
					ActivityApply.this.findViewById(R.id.tishishengqingrenqianming).setVisibility(View.VISIBLE);
					return;
				}
				
				queryString = new StringBuffer();
				
				// shenqfs records the mode, 0 for an individual and 1 for an organisation, and is
				// followed by that mode's identity fields.
				if (ISPEOPLEORCOMPANY) {
					queryString.append("shenqfs=0");
					queryString.append("&shengqrxm="+Uri.encode(shengqrxm));
					queryString.append("&shengfzbh="+Uri.encode(shengfzbh));
				} else {
					queryString.append("shenqfs=1");
					queryString.append("&shengqrmc="+Uri.encode(shengqrmc));
					queryString.append("&faddbr="+Uri.encode(faddbr));
					queryString.append("&zuzjgdm="+Uri.encode(zuzjgdm));
				}
				queryString.append("&tongxdz="+Uri.encode(tongxdz));
				queryString.append("&youzbm="+Uri.encode(youzbm));
				queryString.append("&lianxdh="+Uri.encode(lianxdh));
				queryString.append("&lianxr="+Uri.encode(lianxr));
				queryString.append("&dianzyx="+Uri.encode(dianzyx));
				queryString.append("&zhengfmc="+Uri.encode(zhengfmc));
				queryString.append("&shengqmc="+Uri.encode(shengqmc));
				queryString.append("&wenhao="+Uri.encode(wenhao));
				queryString.append("&huozqt="+Uri.encode(huozqt));
				// The three radio labels are appended as stored, without Uri.encode, unlike the
				// typed fields around them.
				queryString.append("&huoqzfxxfs="+huoqzfxxfs);
				queryString.append("&zhengfxxzt="+zhengfxxzt);
				queryString.append("&tebsm="+tebsm);
				queryString.append("&shenqrqm="+Uri.encode(shenqrqm));
				queryString.append("&shenqsj="+Uri.encode(shenqsj));
				
				// Each check box adds its parameter only while checked, because unchecking resets
				// its field to null.
				if(shengcdxy != null) {
					queryString.append("&shengcdxy="+shengcdxy);
				}
				
				if(shenghdxy != null) {
					queryString.append("&shenghdxy="+shenghdxy);
				}
				
				if(keydxy != null) {
					queryString.append("&keydxy="+keydxy);
				}
				
				if(chayzsxx != null) {
					queryString.append("&chayzsxx="+chayzsxx);
				}
				
				// Passes the target path and the assembled query to the base class's two-argument
				// onContentClick. The toast only reports that submission has started.
				onContentClick(contentid,queryString.toString());
				Toast.makeText(ActivityApply.this,"提交开始",Toast.LENGTH_SHORT).show();

			}
			
			// Cancel empties every text field, the date included. It leaves radio choices, check
			// boxes and any visible prompt views as they are.
			if (v.getId()==R.id.applybuttoncancle) {
				editText2.setText("");
				editText3.setText("");
				editText4.setText("");
				editText5.setText("");
				editText6.setText("");
				editText7.setText("");
				editText8.setText("");
				editText9.setText("");
				editText10.setText("");
				editText11.setText("");
				editText12.setText("");
				editText13.setText("");
				editText14.setText("");
				applyqianm.setText("");
				editText.setText("");	
				zhuzjgdm.setText("");
			}			
		}
	}

	public class MyOntochlistener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every touch event calls showDialog(1). The activity builds the dialog once through
			// onCreateDialog and reuses it on later calls. Returning false lets the EditText still
			// handle the touch.
			showDialog(1);
			return false;
		}
	}

	public class MycheckBoxListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			
			// Each box stores its label when checked and null when unchecked, so its field always
			// matches the box's current state.
			if (buttonView.getId()==R.id.applycheckshengchan) {
				if (isChecked) {
					shengcdxy = checkBox.getText().toString();
					}else {
						shengcdxy=null;
					}
				}
			
			if (buttonView.getId()==R.id.applycheckshenghuo) {
				if (isChecked) {
					shenghdxy = checkBox2.getText().toString();
					}else {
						shenghdxy=null;
					}
				}
			
			if (buttonView.getId()==R.id.applycheckkeyan) {
				if (isChecked) {
					keydxy = checkBox3.getText().toString();
					}else {
						keydxy=null;
					}
				}
			
			if (buttonView.getId()==R.id.applycheckchayan) {
				if (isChecked) {
					chayzsxx = checkBox4.getText().toString();
					}else {
						chayzsxx = null;
					}
				}

			}
		}

	@Override
	protected void onPostQueryPageItem() {
		super.onPostQueryPageItem();
		// Waits 800 ms after the base class finishes, then the handler starts the content task
		// that fills the document fields.
		handler.sendEmptyMessageDelayed(123, 800);
	}
}
