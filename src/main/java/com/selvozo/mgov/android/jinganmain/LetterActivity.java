/*
 * Collects a message form (eight text fields, three spinner choices, a yes/no radio choice and an
 * optional camera photo) and posts it as one URL query string with the image bytes attached. The
 * listeners copy the chosen labels into juzd, wentszd, zhiye and shifgk, and onActivityResult
 * stores the captured, compressed photo in bitmap1. The commit handler reads all of that shared
 * state when the user submits. It checks the required fields in order, then runs a PostDataCommand
 * under TSEKID_IMAGE, whose outcome returns through onTaskNormalComplete or onTaskError.
 */
package com.selvozo.mgov.android.jinganmain;

import android.app.Activity;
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
import com.selvozo.mgov.android.nf.cmd.PostDataCommand;
import com.selvozo.mgov.android.nf.model.TaskError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class LetterActivity extends AbstractSliderActivity {
	/**
	 * Backs the first spinner; MyOnItemSelectedListener indexes this same array, so the adapter
	 * position and the stored label always refer to the same entry.
	 */
	private static final String[] jiedao = { "静安寺街道", "曹家渡街道", "石门二路街道",
			"江宁路街道", "南京西路街道", "外区", "外省市" };
	private static final String[] probleaddress = { "南京西路街道", "静安寺街道",
			"石门二路街道", "江宁路街道", "曹家渡街道", "区属部门" };
	private static final String[] vocations = { "公务员", "事业单位工作人员",
			"专业技术人员", "企业管理人员", "工人", "农民", "学生", "教师", "医生", "律师",
			"文体人员", "现役军人", "自由择业者" };
	/**
	 * Task id given to excute and matched in onTaskNormalComplete and onTaskError; onTaskError
	 * passes every other id to the base class.
	 */
	private static final int TSEKID_IMAGE = 31;

	private EditText editText;
	private EditText editText2;
	private EditText editText3;
	private EditText editText4;
	private EditText editText5;
	private EditText editText6;
	private EditText editText7;
	private EditText editText8;
	private Button buttonimage;
	private RadioGroup radioGroup;
	private Spinner spinner;
	private Spinner spinner2;
	private Spinner spinner3;
	private ImageView imageView;
	private ArrayAdapter<String> arrayAdapter;
	private ArrayAdapter<String> arrayAdapter2;
	private ArrayAdapter<String> arrayAdapter3;
	private Button buttoncommit;
	private Button buttoncancle;
	/**
	 * Each holds the label last chosen in its spinner or radio group and is appended to the query
	 * on submit.
	 */
	private String juzd;
	private String wentszd;
	private String zhiye;
	private String shifgk;
	/**
	 * Content id used as the post target for the form submission.
	 */
	private final String ZAIXIN_CONTENTID = "/result/web/zhengmhd/zaixxf/post";
	/**
	 * Photo shared by the camera result, the preview click and the submit handler; null means no
	 * image is attached.
	 */
	private Bitmap bitmap1 = null;
	/** 自定义从图像获取 */
	public final int GET_IMAGE_VIA_CAMERA = 1;
	/* 照相模块变量 */
	private String localTempImgDir = "jingan/image";
	private String localTempImgFileName = "imageyasuo";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_letter);
		super.onCreate(savedInstanceState);
		editText = (EditText) findViewById(R.id.zixuntitle);
		editText2 = (EditText) findViewById(R.id.realename);
		editText3 = (EditText) findViewById(R.id.emailaddress);
		editText4 = (EditText) findViewById(R.id.telpone);
		editText5 = (EditText) findViewById(R.id.tel);
		editText6 = (EditText) findViewById(R.id.teladdress);
		editText7 = (EditText) findViewById(R.id.mail);
		editText8 = (EditText) findViewById(R.id.content);
		imageView = (ImageView) findViewById(R.id.imageview);
		buttonimage = (Button) findViewById(R.id.buttonimage);
		buttoncommit = (Button) findViewById(R.id.zaixiancommit);
		buttoncancle = (Button) findViewById(R.id.zaixinclean);

		// Two instances of one listener class serve both buttons; the handler tells them apart by
		// view id.
		buttoncommit.setOnClickListener(new MyButtonOnclick());
		buttoncancle.setOnClickListener(new MyButtonOnclick());
		radioGroup = (RadioGroup) findViewById(R.id.group);
		spinner = (Spinner) findViewById(R.id.spinner);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner3 = (Spinner) findViewById(R.id.spinner3);
		// 建立spinner的adapter
		arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, jiedao);
		// 设置下拉框样式
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 为spinner添加adapter
		spinner.setAdapter(arrayAdapter);
		arrayAdapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, probleaddress);
		// 设置下拉框样式
		arrayAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 为spinner添加adapter
		spinner2.setAdapter(arrayAdapter2);
		arrayAdapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, vocations);
		// 设置下拉框样式
		arrayAdapter3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 为spinner添加adapter
		spinner3.setAdapter(arrayAdapter3);
		// 添加事件Spinner事件
		spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
		spinner2.setOnItemSelectedListener(new MyOnItemSelectedListenerspnner());
		spinner3.setOnItemSelectedListener(new MyOnItemSelectedListenerspnner2());

		// 添加事件radiogroup事件
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any checked id other than radioyes is treated as radiono; the button's
						// displayed text, not its id, is what gets stored.
						if (checkedId == R.id.radioyes) {
							RadioButton radioButton = (RadioButton) findViewById(R.id.radioyes);
							shifgk = radioButton.getText().toString();
						} else {
							RadioButton radioButton = (RadioButton) findViewById(R.id.radiono);
							shifgk = radioButton.getText().toString();
						}
					}
				});

		buttonimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The capture target is a file on external storage, so the camera is launched only
				// when that storage is mounted.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						File dir = new File(Environment
								.getExternalStorageDirectory()
								+ "/"
								+ localTempImgDir);
						// Creates the directory on first use so the camera app has somewhere to
						// write the file.
						if (!dir.exists())
							dir.mkdirs();// 创建照片的存储目录
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(dir, localTempImgFileName);// localTempImgDir和localTempImgFileName是自己定义的名字
						Uri u = Uri.fromFile(f);
						intent.putExtra("orientation", 0);
						// With EXTRA_OUTPUT the camera writes the image to this file, which is why
						// onActivityResult reads the file and ignores the returned intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(LetterActivity.this, "没有找到储存目录",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(LetterActivity.this, "没有储存卡",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		
		imageView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Relies on bitmap1 already holding a photo loaded by onActivityResult. It
				// re-encodes it as JPEG and hands the bytes to ImageActivity under the extra
				// "bitmapimage".
				bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 100代表压缩级别为100
				byte[] bitmapbyte = baos.toByteArray();
				Intent intent = new Intent(LetterActivity.this,ImageActivity.class);
				intent.putExtra("bitmapimage", bitmapbyte);
				startActivity(intent);
			}
		});
	}

	class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The adapter is built from the same array, so position N is label N.
			juzd = jiedao[position];
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class MyOnItemSelectedListenerspnner implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			wentszd = probleaddress[position];
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	class MyOnItemSelectedListenerspnner2 implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			zhiye = vocations[position];
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only the camera request is handled here; every result still reaches the base class after
		// the switch.
		case GET_IMAGE_VIA_CAMERA:
			if (resultCode == Activity.RESULT_OK) {
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/" + localTempImgDir + "/" + localTempImgFileName);
				try {
					// insertImage copies the file into the media store and returns a content URI
					// string. That string is parsed and used to load the bitmap, which is shrunk
					// with CompressionImage.comp before it is shown.
					Uri u = Uri.parse(android.provider.MediaStore.Images.Media
							.insertImage(getContentResolver(),
									f.getAbsolutePath(), null, null));
					// 显示照片
					bitmap1 = MediaStore.Images.Media.getBitmap(
							getContentResolver(), u);
					imageView.setVisibility(View.VISIBLE);
					bitmap1 = CompressionImage.comp(bitmap1);
					imageView.setImageBitmap(bitmap1);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning from the camera or the image viewer restarts this activity, and focus goes
		// back to the content field.
		editText8.requestFocus();
	}

	@Override
	protected void onTitleBarButtonClick(String contentId) {
		// Title bar clicks navigate through onContentClick; bottom bar clicks below are ignored.
		onContentClick(contentId);
	}

	@Override
	protected void onBottomBarButtonClick(String contentId) {
	}

	@Override
	protected void onLeftMenuClick(String contentId) {
		super.onLeftMenuClick(contentId);
	}

	class MyButtonOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.zaixiancommit) {
				String zixzt = editText.getText().toString();
				String zhensxm = editText2.getText().toString();
				String emaildz = editText3.getText().toString();
				String shoujhm = editText4.getText().toString();
				String lianxdh = editText5.getText().toString();
				String tongxdz = editText6.getText().toString();
				String youzbm = editText7.getText().toString();
				String neirong = editText8.getText().toString();

				// Each hint is hidden just before its own check, so a hint left from an earlier
				// attempt disappears once that field is filled. Checking stops at the first empty
				// field, so hints further down keep their previous state.
				findViewById(R.id.tishizixunzhuti)
						.setVisibility(View.GONE);
				// Title, name, email, mobile and content are required; lianxdh, tongxdz and youzbm
				// may be empty. clearFocus followed by requestFocus moves the cursor into the
				// empty field.
				if (zixzt.equals("") || zixzt == null) {
					editText.clearFocus();
					editText.requestFocus();
					findViewById(R.id.tishizixunzhuti)
							.setVisibility(View.VISIBLE);
					return;
				}
				findViewById(R.id.tishixingming)
						.setVisibility(View.GONE);
				if (zhensxm.equals("") || zhensxm == null) {
					editText2.clearFocus();
					editText2.requestFocus();
					findViewById(R.id.tishixingming)
							.setVisibility(View.VISIBLE);
					return;
				}
				findViewById(R.id.tishiemaildizhi)
						.setVisibility(View.GONE);
				if (emaildz.equals("") || emaildz == null) {
					editText3.clearFocus();
					editText3.requestFocus();
					findViewById(R.id.tishiemaildizhi)
							.setVisibility(View.VISIBLE);
					return;
				}

				findViewById(R.id.tishishoujihao)
						.setVisibility(View.GONE);
				if (shoujhm.equals("") || shoujhm == null) {
					editText4.clearFocus();
					editText4.requestFocus();
					findViewById(R.id.tishishoujihao)
							.setVisibility(View.VISIBLE);
					return;
				}
				findViewById(R.id.tishicontent)
						.setVisibility(View.GONE);
				if (neirong.equals("") || neirong == null) {
					editText8.clearFocus();
					editText8.requestFocus();
					findViewById(R.id.tishicontent)
							.setVisibility(View.VISIBLE);
					return;
				}
				// This builds
				// "zixzt=a&zhensxm=b&emaildz=c&shoujhm=d&lianxdh=e&tongxdz=f&youzbm=g&juzd=h&wentszd=i&zhiye=j&shifgk=k&neirong=l".
				// Typed values are URL-encoded; the spinner and radio choices are appended as they are.
				StringBuffer queryString = new StringBuffer(new StringBuilder(
						"zixzt=").append(Uri.encode(zixzt)).toString());

				queryString.append(new StringBuilder("&zhensxm=")
						.append(Uri.encode(zhensxm)).toString());
				queryString.append(new StringBuilder("&emaildz=")
						.append(Uri.encode(emaildz)).toString());
				queryString
						.append(new StringBuilder("&shoujhm=").append(Uri.encode(shoujhm))
								.toString());
				queryString
						.append(new StringBuilder("&lianxdh=").append(Uri.encode(lianxdh))
								.toString());
				queryString
						.append(new StringBuilder("&tongxdz=").append(Uri.encode(tongxdz))
								.toString());
				queryString
						.append(new StringBuilder("&youzbm=").append(Uri.encode(youzbm))
								.toString());
				queryString.append("&juzd=" + juzd);
				queryString.append("&wentszd=" + wentszd);
				queryString.append("&zhiye=" + zhiye);
				// shifgk stays null until the radio group reports a change, and in that case the
				// literal "default" is sent.
				queryString.append(new StringBuilder("&shifgk=")
						.append(shifgk == null ? "default" : shifgk).toString());

				queryString.append(new StringBuilder("&neirong=")
						.append(Uri.encode(neirong)).toString());
				byte[] bytes = null;
				if (bitmap1 != null) {

					// The photo is shrunk again and the result replaces bitmap1, so each further
					// submit compresses the already reduced image. PNG is lossless, so the quality
					// value 100 has no effect on it.
					bitmap1 = CompressionImage.comp(bitmap1);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap1.compress(Bitmap.CompressFormat.PNG, 100, baos);
					bytes = baos.toByteArray();
				}
				ByteBuffer imageBuffer = null;
				// Only a non-empty byte array is wrapped; otherwise a null buffer is posted and no
				// image is sent.
				if (bytes != null && bytes.length > 0)
					imageBuffer = ByteBuffer.wrap(bytes);
				PostDataCommand<String> imageCmd = new PostDataCommand<String>();
				// Arguments are the target content id, the encoded form query, the optional image
				// buffer and a label for the upload.
				imageCmd.setContentParams(ZAIXIN_CONTENTID,
						queryString.toString(), imageBuffer, "图片上传");
				// Results return to this activity's onTaskNormalComplete or onTaskError with
				// TSEKID_IMAGE and a String response.
				imageCmd.excute(TSEKID_IMAGE, LetterActivity.this,
						LetterActivity.this, String.class);
			}
			// Clearing resets only the text fields and the photo. Spinner and radio choices, and
			// the labels stored from them, stay as they were.
			if (v.getId() == R.id.zaixinclean) {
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
				bitmap1 = null;
			}
		}
	}

	/**
	 * The base class handles the result first. For the submit task the response text is treated as
	 * the next content id, for example a returned "/view/x" opens that view, and a null response
	 * opens the posterror view.
	 */
	public void onTaskNormalComplete(int taskId, Object response) {
		super.onTaskNormalComplete(taskId, response);
		switch (taskId) {
		
		case TSEKID_IMAGE:
			System.out.println("aaaaaaaaaaaaaaaa");
			String targetContentId = "/view/web/zhengmhd/post/posterror";
			if (response != null)
				targetContentId = String.valueOf(response);
			onContentClick(targetContentId);
			break;
		}
	}

	/**
	 * A failed submit shows a dialog with the error's name, and its button only closes the dialog;
	 * every other task id goes to the base class.
	 */
	public void onTaskError(int taskId, TaskError e) {
		switch (taskId) {
		// 在线信访信息提交失败
		case TSEKID_IMAGE:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提交错误");
			builder.setMessage(e.getName());
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.show();
			break;
		default:
			super.onTaskError(taskId, e);
			break;
		}

	}

}
