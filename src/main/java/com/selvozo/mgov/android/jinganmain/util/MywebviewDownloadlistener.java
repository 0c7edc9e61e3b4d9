/*
 * Handles file downloads started from a WebView: it asks the user to confirm, downloads the file
 * on a background AsyncTask into jingan/download under external storage, and then offers to open
 * it with a viewer chosen by file extension. onDownloadStart stores the URL and shows a
 * confirmation dialog. MyOnClickLoading starts DownloadTask, whose onPostExecute stores the saved
 * name in result and shows the open dialog. The open button then goes through OpenSdCardfile and
 * getFileIntent. setContext must run first, because every dialog and the final startActivity use
 * the stored context.
 */
package com.selvozo.mgov.android.jinganmain.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.ActivityExtension;
import com.selvozo.mgov.android.nf.utils.FileUtils;
import com.selvozo.mgov.android.nf.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.commons.io.IOUtils;

public class MywebviewDownloadlistener implements DownloadListener,
		ActivityExtension {

	/**
	 * Null whenever no progress dialog is showing; both the dismiss listener and
	 * closeProgressDialog reset it, so the next download can create a fresh one.
	 */
	private ProgressDialog progressDialog;

	private Context context;

	/**
	 * Written by onDownloadStart and read by the start button's click handler when it launches
	 * DownloadTask.
	 */
	private String url;

	/**
	 * Written on the background thread from the Content-Length header and used as the divisor when
	 * converting bytes read into a percentage.
	 */
	private long length;

	/**
	 * Holds whichever dialog is currently shown, either the confirm dialog or the finished dialog;
	 * each button handler dismisses whatever this points to.
	 */
	private Dialog dialog;

	/**
	 * The saved file name, set by onPostExecute and read when the open button is pressed.
	 */
	private String result;

	/**
	 * Both limits are in milliseconds: this one for connecting and TIME_SOCKET for each read.
	 */
	private static final int TIMEOUT = 5 * 1000;// 连接超时时间
	private static final int TIME_SOCKET = 5 * 1000;

	/**
	 * Only the URL parameter is used; nothing is downloaded here, and the transfer begins only
	 * when the start button in the dialog is clicked.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Log.i("DownloadListene", "下载来了。。。。。这步在文件开始下载之后调用的。。。。。。。。。");
		this.url = url;

		LayoutInflater factory = LayoutInflater.from(context);
		final View webviewloader = factory.inflate(R.layout.webviewloader, null);
		Button buttonloading = (Button) webviewloader
				.findViewById(R.id.buttonloading);
		Button loadercancle = (Button) webviewloader
				.findViewById(R.id.loadercancle);
		buttonloading.setOnClickListener(new MyOnClickLoading());
		loadercancle.setOnClickListener(new MyOnClickLoading());

		// The name shown is the raw last path segment and is not URL-decoded, so ".../a%20b.pdf"
		// shows as "a%20b.pdf" while DownloadTask saves it as "a b.pdf".
		String filename = url.substring(url.lastIndexOf("/") + 1);
		TextView textviewfilename = (TextView) webviewloader
				.findViewById(R.id.filename);
		TextView savefilename = (TextView) webviewloader
				.findViewById(R.id.savefilename);
		textviewfilename.setText(filename);
		savefilename.setText("文件管理/jingan/download");
		dialog = new Dialog(context);
		dialog.setTitle("下载");
		dialog.setContentView(webviewloader);
		dialog.show();
	}

	// 获取SD卡的路径
	public String getSDCardPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory(); // 获取跟目录
		}
		return sdDir.toString();
	}

	@SuppressWarnings("deprecation")
	private void showProgressDialog() {
		// 如果要显示进度，首先检查是否已有进度显示框正在显示
		if (progressDialog == null) {

			progressDialog = new ProgressDialog(context);

			// 水平进度条，显示下载百分比
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage("正在下载，请等待............");
			progressDialog.setIndeterminate(false);
			// Back dismisses the dialog; the listener below then nulls the field, and the download
			// keeps running while onProgressUpdate just skips updating.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					progressDialog = null;
				}
			});
			progressDialog.show();
		}
	}

	/**
	 * Canonical paths resolve ".." and links, and the trailing separator stops a sibling such as
	 * ".../download2/x" from matching a base of ".../download".
	 */
	private boolean isInsideDirectory(File directory, File file)
			throws IOException {
		String base = directory.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	private void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 打开sd卡下载目录中的文件
	 * 
	 * @param result
	 *            (下载的文件名)
	 */
	public void OpenSdCardfile(String result) {
		// Rebuilds the same folder DownloadTask writes to, so the name stored in result resolves
		// to the saved file.
		File directory = Environment.getExternalStorageDirectory(); // 获取跟目录
		File filepath = new File(directory.toString() + File.separator
				+ "jingan/download/");

		File file = new File(filepath, result);
		Log.i("tag", "filepath:" + filepath + "      Path="
				+ file.getAbsolutePath());
		Intent intent = getFileIntent(file);

		context.startActivity(intent);

	}

	public Intent getFileIntent(File file) {
		Log.i("tag", file.toString());

		Uri uri = Uri.fromFile(file);
		// 判断文件类型, 根据文件类型选择合适的分类
		String type = getMIMEType(file);
		Log.i("tag", "type=" + type);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets startActivity succeed even when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);

		return intent;
	}

	// 根据文件名判断类型
	@SuppressLint("DefaultLocale")
	private String getMIMEType(File file) {
		String type = "";
		String fName = file.getName();
		/* 取得扩展名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		if (end.equals("pdf")) {
			type = "application/pdf";//
		} else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio/*";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video/*";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image/*";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		}
		else if (end.equals("pptx") || end.equals("ppt")) {
			type = "application/vnd.ms-powerpoint";
		} else if (end.equals("docx") || end.equals("doc")) {
			type = "application/msword";
		} else if (end.equals("xlsx") || end.equals("xls")) {
			type = "application/vnd.ms-excel";
		}

		else {
			type = "*/*";
		}
		return type;
	}

	/**
	 * Runs the HTTP transfer off the UI thread, sends percentages to the shared progress dialog,
	 * and returns the saved name, or null on failure.
	 */
	class DownloadTask extends AsyncTask<String, Integer, String> {
		/*
		 * 此方法是最重要的方法，但运行在子线程，不能更新UI
		 */
		@Override
		protected String doInBackground(String... params) {
			int down_step = 5;// 提示step
			int downloadCount = 0;// 已经下载好的大小
			int updateCount = 0;// 已经通知的进度
			String url = params[0];
			Log.i("文件路径", url);

			String filename = url.substring(url.lastIndexOf("/") + 1);
			Log.i("文件名称", filename);

			// Decoding turns escapes into characters, for example "a%20b.pdf" becomes "a b.pdf",
			// so the saved name matches the readable one.
			filename = URLDecoder.decode(filename);

			Log.i("tag", "fileName=" + filename);

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) { // 存在可用存储器，判断是否存在并可读
				LogUtils.v(getClass(), Environment.getExternalStorageDirectory()
						.getAbsolutePath());
			} else {
				LogUtils.v(getClass(), "sd 卡不存在！");
			}

			File directory = Environment.getExternalStorageDirectory(); // 获取跟目录
			File file = new File(directory, "jingan/download/" + filename);

			// An existing file is not downloaded again, but its name is still returned, so the
			// success dialog appears and opens the copy already on disk.
			if (file.exists()) {
				Log.i("tag", "The file has already exists.");
			} else {

				HttpURLConnection conn = null;
				InputStream inputstream = null;
				OutputStream outputstream = null;
				try {
					URL down_url = new URL(url);
					conn = (HttpURLConnection) down_url
							.openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIME_SOCKET);
					length = conn.getContentLength();

					// Only 404 is rejected explicitly here; any other failure surfaces as an
					// exception from the stream calls below.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
						throw new Exception("fail!");
					}

					String path = getSDCardPath();

					File filepath = new File(path + File.separator
							+ "jingan/download/");

					if (!filepath.exists()) {
						filepath.mkdirs();
					}

					File savedFile = new File(filepath, filename);
					// A decoded name containing "../" could resolve outside the download folder;
					// such a name aborts the download.
					if (!isInsideDirectory(filepath, savedFile)) {
						throw new Exception("fail!");
					}
					inputstream = conn.getInputStream();
					// false truncates any previous content instead of appending to it.
					outputstream = new FileOutputStream(savedFile,
							false);
					byte[] buffer = new byte[1024];
					int readsize = 0;

					while ((readsize = inputstream.read(buffer)) != -1) {
						outputstream.write(buffer, 0, readsize);
						downloadCount += readsize;// 时时获取下载到的大小
						/**
						 * 每次增张进步5
						 */
						if (updateCount == 0
								|| (downloadCount * 100L / length - down_step) >= updateCount) {
							updateCount += down_step;
							publishProgress(updateCount);
						}
					}
				} catch (Exception e) {
					// A null return is how onPostExecute tells failure from success.
					filename = null;
					e.printStackTrace();
				} finally {
					// closeQuietly ignores null and close errors, so this cleanup is still valid
					// when the failure happened before the streams were opened.
					IOUtils.closeQuietly(outputstream);
					IOUtils.closeQuietly(inputstream);
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
			return filename;

		}

		/**
		 * 这里是开始前的准备工作，可以更改界面等操作。
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 重写onPostExecute方法，这个方法处理运行完doInBackground方法的后续操作，这里处理的是UI显示信息。
		 * 
		 * @param result
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			closeProgressDialog();
			// A non-null name means the file was downloaded or already present; it is kept in the
			// outer field for the open button.
			if (result != null) {
				MywebviewDownloadlistener.this.result = result;

				LayoutInflater factory = LayoutInflater.from(context);
				final View webviewloader = factory.inflate(
						R.layout.webviewloader, null);
				Button buttonloading = (Button) webviewloader
						.findViewById(R.id.buttonloading);
				Button loadercancle = (Button) webviewloader
						.findViewById(R.id.loadercancle);
				Button buttonopen = (Button) webviewloader
						.findViewById(R.id.buttonopen);
				Button loadercancle2 = (Button) webviewloader
						.findViewById(R.id.loadercancle2);
				TextView textviewfilename = (TextView) webviewloader
						.findViewById(R.id.filename);
				TextView savefilename = (TextView) webviewloader
						.findViewById(R.id.savefilename);
				textviewfilename.setText(result);
				savefilename.setText("文件管理/jingan/download");

				// The same layout is reused, with the start/cancel pair hidden and the open/cancel
				// pair shown.
				buttonloading.setVisibility(View.GONE);
				loadercancle.setVisibility(View.GONE);
				buttonopen.setVisibility(View.VISIBLE);
				loadercancle2.setVisibility(View.VISIBLE);

				buttonopen.setOnClickListener(new MyOnClickLoading());
				loadercancle2.setOnClickListener(new MyOnClickLoading());
				dialog = new Dialog(context);
				dialog.setTitle("下载成功");
				dialog.setContentView(webviewloader);
				dialog.show();

			} else {
				AlertBuiDialogUtil.HttpRequestErrorDialog(context);
			}

		}

		/**
		 * 当在doInBackground方法中使用到publishProgress方法更新任务执行的进度后，就会触发该方法
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

			// The user may already have dismissed the dialog, which leaves the field null.
			if (progressDialog != null) {
				progressDialog.setProgress(values[0]);
			}
		}

		/**
		 * 写入sd卡中
		 * 
		 * @param fileName
		 * @param input
		 */
		public void writeToSDCard(String fileName, InputStream input) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) { // 检查sdcard是否存在
				File directory = Environment.getExternalStorageDirectory(); // 获取sdcard的路径：外存目录
				File file = new File(directory, fileName);

				if (file.exists()) {
					Log.i("tag", "The file has already exists.");
				} else {
					try {
						// 根据机器是否有sdcard
						String path = getSDCardPath();

						File file2 = null;
						if (!TextUtils.isEmpty(getSDCardPath())) {

							file2 = new File(path + File.separator
									+ "jingan/download/");

							if (!file2.exists()) {
								if (file2.mkdirs()) {
									LogUtils.v(FileUtils.class,
											"file path : " + file.toString());
								}
								return;
							}

							LogUtils.v(FileUtils.class,
									"file path : " + file.toString());
						}

						file = new File(file2, fileName);
						if (file2 != null && !isInsideDirectory(file2, file)) {
							return;
						}

						FileOutputStream fos = new FileOutputStream(file);
						byte[] buffer = new byte[2048];
						int len = 0;
						float lenght = 0;
						float per = 0;

						while ((len = input.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
							lenght += len;
							// For example, 512 bytes read of a 2048-byte length gives 0.25, which
							// is published as 25.
							per = lenght / length; // 计算已读取的百分比
							publishProgress((int) (per * 100)); // 更新进度
						}
						fos.flush();
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				Log.i("tag", "NO SDCard.");
			}
		}
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * One listener class serves all four buttons and dispatches on the view id; every branch first
	 * dismisses the current dialog.
	 */
	class MyOnClickLoading implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.buttonloading) {
				dialog.dismiss();
				// The progress dialog is shown before the task starts, so early onProgressUpdate
				// calls have a dialog to update.
				showProgressDialog();
				// 创建AsyncTask对象，并启动下载任务
				DownloadTask downloadTask = new DownloadTask();
				downloadTask.execute(new String[] { url });

			}
			if (v.getId() == R.id.loadercancle) {
				dialog.dismiss();
			}
			if (v.getId() == R.id.buttonopen) {
				dialog.dismiss();
				OpenSdCardfile(result);
			}
			if (v.getId() == R.id.loadercancle2) {
				dialog.dismiss();
			}
		}
	}

}
