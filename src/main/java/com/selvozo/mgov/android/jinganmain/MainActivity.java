/*
 * Runs an online-consultation form that collects typed fields, four spinner choices, a yes/no
 * radio choice and an optional camera photo, then posts them as one query string plus image bytes.
 * Listeners keep the latest spinner and radio choices in fields, and the camera result fills
 * bitmap1. The submit handler reads all of them and sends the post with task id TSEKID_IMAGE. The
 * result comes back through onTaskNormalComplete, which opens a content page, or through
 * onTaskError, which shows a dialog.
 */
package com.selvozo.mgov.android.jinganmain;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractSliderActivity;
import com.selvozo.mgov.android.jinganmain.util.CompressionImage;
import com.selvozo.mgov.android.jinganmain.util.GovementString;
import com.selvozo.mgov.android.nf.cmd.PostDataCommand;
import com.selvozo.mgov.android.nf.model.TaskError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MainActivity extends AbstractSliderActivity {

	/**
	 * Request code passed to startActivityForResult for the camera and matched again in
	 * onActivityResult.
	 */
	public final int GET_IMAGE_VIA_CAMERA=1;
	//在线咨询的内容ID
	private final String ZAIXIN_CONTENTID = "/result/web/zhengmhd/zaixzx/post";
	
	/**
	 * Task id given to PostDataCommand.excute; the task callbacks switch on it to pick out the
	 * form post.
	 */
	private final static int TSEKID_IMAGE = 32;
	
	private EditText editText;
	private EditText editText2;
	private EditText editText3;
	private EditText editText4;
	private EditText editText5;
	private EditText editText6;
	private EditText editText7;
	private EditText editText8;
	private Button buttoncommit;
	private Button buttoncancle;
	private Spinner spinner;
	private Spinner spinner2;
	private Spinner spinner3;//职业的下拉列表框。
	private Spinner shoulibumenspinner;//受理部门的下拉表框。
	private ArrayAdapter<String> arrayAdapter;
	private ArrayAdapter<String> arrayAdapter2;
	private ArrayAdapter<String> arrayAdapter3;
	private ArrayAdapter<String> arrayAdapter4;
	private ImageView imageView;
	private Button buttonimage;
	private RadioGroup radioGroup;
	/**
	 * Stays null until a radio button is checked; submit then sends the text "default" in its
	 * place.
	 */
	private String shifgk=null;

	/**
	 * These four hold the last value written by the spinner listeners and are read only when the
	 * form is submitted.
	 */
	private String juzd; //所属街道的内容
	private String wentszd;//问题所在地的内容
	private String zhiye;//职业的内容
	private String shoulibumen;//受理部门的内容

	//下拉列表的内容
	private static final String[] jiedao={"静安寺街道","曹家渡街道","石门二路街道","江宁路街道","南京西路街道","外区","外省市"};
	private static final String[] probleaddress={"南京西路街道","静安寺街道","石门二路街道","江宁路街道","曹家渡街道","区属部门"};
	private static final String[] vocations={"公务员","事业单位工作人员","专业技术人员","企业管理人员","工人","农民","学生","教师","医生","律师","文体人员","现役军人","自由择业者"};
	//受理部门列表
	private static final String [] govements=GovementString.GOVEMENT_STRING;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		// 单列模式官员字符串
		GovementString.getInstance();
		editText=(EditText)findViewById(R.id.zixuntitle);
		editText2=(EditText)findViewById(R.id.realename);
		editText3=(EditText)findViewById(R.id.emailaddress);
		editText4=(EditText)findViewById(R.id.telpone);
		editText5=(EditText)findViewById(R.id.tel);
		editText6=(EditText)findViewById(R.id.teladdress);
		editText7=(EditText)findViewById(R.id.mail);
		editText8=(EditText)findViewById(R.id.content);
		imageView=(ImageView)findViewById(R.id.imageview);//提示图片部分。
		buttonimage=(Button)findViewById(R.id.buttonimage);
		buttoncommit=(Button)findViewById(R.id.zaixiancommit);
		buttoncancle=(Button)findViewById(R.id.zaixinclean);
	
		buttoncommit.setOnClickListener(new MyButtonOnclick());
		buttoncancle.setOnClickListener(new MyButtonOnclick());
		radioGroup=(RadioGroup)findViewById(R.id.group);
		spinner=(Spinner)findViewById(R.id.spinner);
		spinner2=(Spinner)findViewById(R.id.spinner2);
		spinner3=(Spinner)findViewById(R.id.spinner3);
		shoulibumenspinner=(Spinner)findViewById(R.id.shoulibumen);
		
		arrayAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,jiedao);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayAdapter);
		
		arrayAdapter2=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,probleaddress);
		arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(arrayAdapter2);
		
		arrayAdapter3=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,vocations);
		arrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner3.setAdapter(arrayAdapter3);
		
		
		// 政务系统官员列表
		arrayAdapter4 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, govements);
		arrayAdapter4
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shoulibumenspinner.setAdapter(arrayAdapter4);
		
		// Preselects index 9, so the list in GovementString.GOVEMENT_STRING needs at least ten
		// entries.
		shoulibumenspinner.setSelection(9);
		spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
		spinner2.setOnItemSelectedListener(new MyOnItemSelectedListenerspnner());
		spinner3.setOnItemSelectedListener(new MyOnItemSelectedListenerspnner2());
		shoulibumenspinner.setOnItemSelectedListener(new MyOnItemSelectedListenerspnner3());
		
		
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stores the checked button's own label text, so the posted value follows the
				// layout's text rather than a fixed code.
				if (checkedId==R.id.radioyes) {
					//判断条件不是先判断那个radiobutton是商和否，二是先判断哪个需要被点击，然后赋值给一个string,最后上传的string
					//就是从这个上面获得的数值。
					shifgk=((RadioButton)findViewById(R.id.radioyes)).getText().toString();
				}
				else {
					
					shifgk=((RadioButton)findViewById(R.id.radiono)).getText().toString();
				}
			}
		});
		//获取图片的选择事件 启动相机来选恏图片
		buttonimage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The camera writes to external storage, so without mounted media no capture is
				// started and only a toast is shown.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					try {
					    File dir = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir);
					    if (!dir.exists()) {
							dir.mkdirs();
						}
					    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					    File f = new File(dir, localTempImgFileName);
					    Uri u = Uri.fromFile(f);
					    intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
					    // The camera writes the full image to this file; onActivityResult rebuilds
					    // the same path from localTempImgDir and localTempImgFileName, so both
					    // places must stay in step.
					    intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
					    startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(MainActivity.this, "没有找到储存目录", Toast.LENGTH_LONG).show();
					}
					} else {
						Toast.makeText(MainActivity.this, "没有储存卡", Toast.LENGTH_LONG).show();
					}
			}
		});
		//在线咨询的图片上传缩放示例
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				// Encodes the current photo as JPEG at quality 100 and passes the bytes to
				// ImageActivity in the "bitmapimage" extra.
				bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				
				byte[] bitmapbyte=baos.toByteArray();
				Intent intent=new Intent(MainActivity.this, ImageActivity.class);
				intent.putExtra("bitmapimage", bitmapbyte);
				startActivity(intent);
				
			}
		});

	}
	//所属街道选着事件的监听接口
	class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position , long id) {
			// position indexes the same array given to the adapter, so the array and the adapter
			// must keep the same order.
			juzd=jiedao[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	//问题所在地选着事件的监听接口
	class MyOnItemSelectedListenerspnner implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			wentszd=probleaddress[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
		
	}
	//职业选着事件的监听接口
	class MyOnItemSelectedListenerspnner2  implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			zhiye=vocations[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	//受理部门选着事件的监听接口
		class MyOnItemSelectedListenerspnner3  implements AdapterView.OnItemSelectedListener{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				String key = govements[position];
				// The posted value is what GovementString.map holds for the displayed text, not
				// the text itself.
				shoulibumen = GovementString.map.get(key);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		}
	
	class MyButtonOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			if (v.getId()==R.id.zaixiancommit) {
				String zixzt=editText.getText().toString();
				String zhensxm=editText2.getText().toString();
				String emaildz=editText3.getText().toString();
				String shoujhm=editText4.getText().toString();
				String lianxdh=editText5.getText().toString();
				String tongxdz=editText6.getText().toString();
				String youzbm=editText7.getText().toString();
				String neirong=editText8.getText().toString();
				// Each check hides its hint, then shows it and returns if the field is empty, so
				// only the first empty field in the order title, name, email, mobile number,
				// content is flagged, and later fields are not checked on that click.
				findViewById(R.id.tishizixunzhuti).setVisibility(View.GONE);
				if (zixzt.equals("")||zixzt==null) {
					editText.clearFocus();
					editText.requestFocus();
					findViewById(R.id.tishizixunzhuti ).setVisibility(View.VISIBLE);
					return;
				}
				//姓名
				findViewById(R.id.tishixingming).setVisibility(View.GONE);
				if (zhensxm.equals("")||zhensxm==null) {
					editText2.clearFocus();
					editText2.requestFocus();
					findViewById(R.id.tishixingming ).setVisibility(View.VISIBLE);
					return;
				}
				//email地址
				findViewById(R.id.tishiemaildizhi).setVisibility(View.GONE);
				if (emaildz.equals("")||emaildz==null) {
					editText3.clearFocus();
					editText3.requestFocus();
					findViewById(R.id.tishiemaildizhi).setVisibility(View.VISIBLE);
					return;
				}
				//手机号码不能为空
				findViewById(R.id.tishishoujihao).setVisibility(View.GONE);
				if (shoujhm.equals("")||shoujhm==null) {
					editText4.clearFocus();
					editText4.requestFocus();
					findViewById(R.id.tishishoujihao).setVisibility(View.VISIBLE);
					return;
				}
				//咨询内容
				findViewById(R.id.tishicontent).setVisibility(View.GONE);
				if (neirong.equals("")||neirong==null) {
					editText8.clearFocus();
					editText8.requestFocus();
					findViewById(R.id.tishicontent).setVisibility(View.VISIBLE);
					return;
				}
				
				// Typed values are URL-encoded; the choices are appended as they are. A field still
				// null at this point is concatenated as the text "null".
				StringBuffer queryString = new StringBuffer("shoulbm="+shoulibumen);
				queryString.append("&zixzt="+Uri.encode(zixzt));
				queryString.append("&zhensxm="+Uri.encode(zhensxm));
			    queryString.append("&emaildz="+Uri.encode(emaildz));
				queryString.append("&shoujhm="+Uri.encode(shoujhm));
				queryString.append("&lianxdh="+Uri.encode(lianxdh));
				queryString.append("&tongxdz="+Uri.encode(tongxdz));
				queryString.append("&youzbm="+Uri.encode(youzbm));
				queryString.append("&juzd="+juzd);
				queryString.append("&wentszd="+wentszd);
				queryString.append("&zhiye="+zhiye);
				// Example: with neither radio button checked, this appends "&shifgk=default".
				queryString.append("&shifgk="+(shifgk==null?"default":shifgk));
				queryString.append("&neirong="+Uri.encode(neirong));
				
				ByteBuffer imageBuffer=null;
				if (bitmap1!=null) {
					// bitmap1 itself is replaced by the result, so a second submit without a new
					// photo passes the processed bitmap through comp again.
					bitmap1=CompressionImage.comp(bitmap1);
					ByteArrayOutputStream arrayOutputStream=new ByteArrayOutputStream();
					bitmap1.compress(Bitmap.CompressFormat.PNG, 100, arrayOutputStream);
					imageBuffer=ByteBuffer.wrap(arrayOutputStream.toByteArray());
					
				}
				
				PostDataCommand<String> postDataCommand=new PostDataCommand<String>();
				postDataCommand.setContentParams(ZAIXIN_CONTENTID, queryString.toString(), imageBuffer, "图片上传");
				// This activity is passed as the callback target, and the reply arrives in
				// onTaskNormalComplete or onTaskError under TSEKID_IMAGE.
				postDataCommand.excute(TSEKID_IMAGE, MainActivity.this, MainActivity.this, String.class);
			}
			
			else if (v.getId()==R.id.zaixinclean) {
				//清除编辑文本框里的信息
				editText.setText("");
				editText2.setText("");
				editText3.setText("");
				editText4.setText("");
				editText5.setText("");
				editText6.setText("");
				editText7.setText("");
				editText8.setText("");
				imageView.setImageDrawable(null);
				imageView.setVisibility(View.GONE);
				bitmap1=null;
				
			}
			
		}
		
	}
	
	/**
	 * Folder under external storage and file name shared by the capture request and
	 * onActivityResult.
	 */
	private String localTempImgDir = "jingan/image";
	private String localTempImgFileName = "imageyasuo";
	private Bitmap bitmap1=null;

	//照相完成后图片上传待压缩等一系列的实现方法
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // A cancelled or failed capture leaves bitmap1 and the preview as they were.
		 if (resultCode ==RESULT_OK) {
			switch (requestCode) {
			case GET_IMAGE_VIA_CAMERA:{
				File f = new File(Environment.getExternalStorageDirectory() + "/" + localTempImgDir + "/" + localTempImgFileName);
				Uri u = null;
				try {
					// Copies the captured file into the media store and reads it back as a bitmap
					// through the returned Uri; the intent's data is not used.
					u = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), null, null));
					bitmap1= MediaStore.Images.Media.getBitmap(getContentResolver(), u);
					imageView.setVisibility(View.VISIBLE);
					// If either step throws, the exception is only printed and the preview is left
					// as it was.
					bitmap1=CompressionImage.comp(bitmap1);
					imageView.setImageBitmap(bitmap1);//bitmap是图片对象。
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}

			default:
				break;
			}
		}
		// Called for every result, including other request codes, after any handling here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	//设置视图的获取焦点的事件。
	@Override
	protected void onRestart() {
		super.onRestart();
		// Puts focus back on the content field whenever the activity returns to the foreground.
		editText8.requestFocus();
		
	}
	
	@Override
	public void onTaskNormalComplete(int taskId, Object response) {
		super.onTaskNormalComplete(taskId, response);
		switch (taskId) {
		case TSEKID_IMAGE:
				System.out.println("aaaaaaaaaaaaaaaa");
				String targetContentId = "/view/web/zhengmhd/post/posterror";
				// A non-null response is taken as the content id to open; otherwise the fixed
				// error page id is used.
				if(response != null){
					targetContentId = String.valueOf(response);
				}
				onContentClick(targetContentId);
			break;

		default:
			break;
		}
	}
	@Override
	public void onTaskError(int taskId, TaskError e) {
		switch (taskId) {
		case TSEKID_IMAGE:
			// Form post failures show the error's name in a dialog whose button only closes it;
			// every other task id goes to the superclass.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提交错误");
			builder.setMessage(e.getName());
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			});
			builder.show();
			break;
		default:
			super.onTaskError(taskId, e);
			break;
		}
	}

	// 按钮事件
	@Override
	protected void onTitleBarButtonClick(String contentId) {
		// Opens the content id carried by the title bar button.
		onContentClick(contentId);
	}

	@Override
	protected void onBottomBarButtonClick(String contentId) {}

	@Override
	protected void onLeftMenuClick(String contentId) {
		super.onLeftMenuClick(contentId);
	}


}
