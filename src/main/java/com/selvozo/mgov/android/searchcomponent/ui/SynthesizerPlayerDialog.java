/*
 * Splits the source text into 300-character pieces in the constructor, then reads them one after
 * another through the supplied player. showDialog shows the window and starts the first piece, and
 * each successful onEnd starts the next piece until the index reaches the piece count.
 * onPlayBegin, onPlayPercent and error endings switch which of the synthesizing, reading and error
 * blocks is visible. bReading holds the play/pause state shared by the button handler and the
 * player callbacks. The constructor must run before showDialog, and onCreate must have bound the
 * views before any callback touches them.
 */
package com.selvozo.mgov.android.searchcomponent.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.record.PcmPlayer;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.selvozo.mgov.android.nf.log.AccessLogFactory;
import com.selvozo.mgov.android.nf.log.AccessLoggable;
import com.selvozo.mgov.android.nf.utils.LogUtils;
import com.selvozo.mgov.android.R;

/**
 * 语音合成播放对话框，文本按段合成并依次播放
 */
public class SynthesizerPlayerDialog extends Dialog implements View.OnClickListener,
		SynthesizerPlayerListener {

	private SynthesizerPlayer player;

	private ImageButton btn_play_pause;
	private ProgressBar pb_reading;
	private Button btn_cancel;
	private TextView tv_title, tv_error_msg, tv_synthesizing_tip;
	private LinearLayout ll_reading_block;
	private LinearLayout ll_syyntherizing_block;

	/**
	 * Starts true because showDialog begins playback at once; the button and the player callbacks
	 * both change it.
	 */
	private boolean bReading = true;
	private String[] textToPlay;
	/**
	 * Index of the next piece to start. It is increased right after each playText, so it is 1 once
	 * showDialog has started piece 0.
	 */
	private int currentReadingIndex = 0;
	/**
	 * Stays 0 for empty text, and textToPlay stays null.
	 */
	private int totalCountSnippet;
	private String srcText;
	private final static int STEP_LENGTH = 300;
	private Context context;

	public SynthesizerPlayerDialog(Context context, String srcText,
			SynthesizerPlayer player) {
		super(context, R.style.synthesizer_dialog);
		this.player = player;
		this.context = context;
		this.srcText = srcText;
		if (TextUtils.isEmpty(srcText))
			return;
		int length = srcText.length();
		// Ceiling division: 650 chars gives 650/300 = 2 with remainder 50, so 3 pieces; 600 chars
		// gives exactly 2.
		totalCountSnippet = (length % STEP_LENGTH == 0) ? length / STEP_LENGTH
				: length / STEP_LENGTH + 1;
		textToPlay = new String[totalCountSnippet];
		int currentSnippet;
		for (currentSnippet = 0; currentSnippet < totalCountSnippet; currentSnippet++) {
			// Clamps the last piece's end to the text length, so with 650 chars piece 2 covers
			// 600..650.
			int lastSnippetIndex = Math.min(((currentSnippet + 1)
					* STEP_LENGTH), length);
			textToPlay[currentSnippet] = srcText.substring(currentSnippet
					* STEP_LENGTH, lastSnippetIndex);
		}
		LogUtils.v(getClass(), "totalCountSnippet : " + totalCountSnippet + "    length : " + length);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.synthesizer_player_dialog_layout);

		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_play_pause = (ImageButton) findViewById(R.id.btn_play_pause);
		ll_syyntherizing_block = (LinearLayout) findViewById(R.id.ll_syyntherizing_block);
		tv_synthesizing_tip = (TextView) findViewById(R.id.tv_synthesizing_tip);
		ll_reading_block = (LinearLayout) findViewById(R.id.ll_reading_block);
		pb_reading = (ProgressBar) findViewById(R.id.pb_reading);
		tv_error_msg = (TextView) findViewById(R.id.tv_error_msg);
		// Only the synthesizing block shows at first; onPlayBegin later swaps in the reading
		// block.
		ll_reading_block.setVisibility(View.GONE);
		tv_error_msg.setVisibility(View.GONE);

		btn_play_pause.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// Progress is in percent, fed by onPlayPercent.
		pb_reading.setMax(100);
		// The back key can't close the dialog, so the cancel button is the exit, and it also
		// cancels the player.
		this.setCancelable(false);
		/**
		 * 语音合成收集日志
		 */
		accessLog();
	}
	
	private void accessLog(){
		AccessLoggable logger = AccessLogFactory.getLogger(context, "/post/accesslog/readout",  "");
	   	logger.accessLog();		
	}

	public void showDialog() {
		// Null or empty text has no snippet to play, so no dialog is shown.
		if (textToPlay == null)
			return;
		getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.CENTER;
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(wl);

		show();

		// show() runs onCreate on first show, so tv_title and tv_synthesizing_tip are bound by the
		// time they are set below.
		player.playText(textToPlay[0], null, this);
		tv_title.setText("语音播放第1段");
		tv_synthesizing_tip.setText("正在合成第1段");
		currentReadingIndex++;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_play_pause) {
			if (bReading) {
				btn_play_pause.setBackgroundResource(R.drawable.btn_play);
				if (player != null) {
					player.pause();
					bReading = false;
				}
			} else {
				if (player != null) {
					// A paused player resumes, and a stopped one (e.g. after a piece reached 100%)
					// replays; in other states only the flag and icon change.
					PcmPlayer.PLAY_STATE state = player.getState();
					Log.v("PLAY_STATE", "PLAY_STATE : " + state);
					if (state == PcmPlayer.PLAY_STATE.PAUSED) {
						player.resume();
					} else if (state == PcmPlayer.PLAY_STATE.STOPED) {
						player.replay();
					}
					bReading = true;
				}
				btn_play_pause.setBackgroundResource(R.drawable.btn_pause);
			}
		} else if (v.getId() == R.id.btn_cancel) {
			if (player != null)
				player.cancel();
			dismiss();
		}
	}

	@Override
	public void onBufferPercent(int percent, int beginPos, int endPos) {
	}

	@Override
	public void onEnd(SpeechError error) {
		// On an error no further pieces are started; the description and code are shown instead.
		if (error != null) {
			ll_syyntherizing_block.setVisibility(View.GONE);
			tv_error_msg.setVisibility(View.VISIBLE);
			ll_reading_block.setVisibility(View.GONE);
			tv_error_msg.setText(error.getErrorDesc() + "("
					+ error.getErrorCode() + ")");
		} else {
			// Titles are 1-based: with currentReadingIndex 1 they show piece 2. After the last
			// piece nothing changes and the dialog stays open.
			if (currentReadingIndex < totalCountSnippet) {
				player.playText(textToPlay[currentReadingIndex], null, this);
				tv_synthesizing_tip.setText("正在合成第"
						+ (currentReadingIndex + 1) + "段");
				tv_title.setText("语音播放第" + (currentReadingIndex + 1) + "段");
				currentReadingIndex++;
				ll_reading_block.setVisibility(View.GONE);
				tv_error_msg.setVisibility(View.GONE);
				ll_syyntherizing_block.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onPlayBegin() {
		ll_syyntherizing_block.setVisibility(View.GONE);
		tv_error_msg.setVisibility(View.GONE);
		ll_reading_block.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPlayPaused() {
		bReading = false;
	}

	@Override
	public void onPlayPercent(int percent, int beginPos, int endPos) {
		pb_reading.setProgress(percent);
		// At 100% the icon shows play and bReading is false, so the next press takes the
		// resume/replay branch.
		if (percent == 100) {
			bReading = false;
			btn_play_pause.setBackgroundResource(R.drawable.btn_play);
		}
	}

	@Override
	public void onPlayResumed() {
		bReading = true;
	}
}
