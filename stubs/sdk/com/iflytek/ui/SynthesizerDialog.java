// Stand-in for iFlytek's SynthesizerDialog. There is no speech service or sound here: the dialog
// shows its text and a progress bar while a SynthesizerPlayer stand-in "plays" it, then tells its
// listener onEnd(null) and closes. Closing it early cancels the play.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;

public class SynthesizerDialog extends Dialog implements SynthesizerPlayerListener {
	private final SynthesizerPlayer mPlayer;
	private SynthesizerDialogListener mListener;
	private String mText = "";
	private ProgressBar mProgress;

	public SynthesizerDialog(Context context, String appId) {
		super(context);
		mPlayer = SynthesizerPlayer.createSynthesizerPlayer(context, appId);
	}

	public void setText(String text, String params) {
		mText = text == null ? "" : text;
	}

	public void setVoiceName(String voiceName) {
		mPlayer.setVoiceName(voiceName);
	}

	public void setSpeed(int speed) {
		mPlayer.setSpeed(speed);
	}

	public void setVolume(int volume) {
		mPlayer.setVolume(volume);
	}

	public void setListener(SynthesizerDialogListener listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("语音朗读");
		TextView text = new TextView(getContext());
		text.setText(mText);
		ScrollView scroll = new ScrollView(getContext());
		scroll.addView(text);
		mProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		mProgress.setMax(100);
		Button close = new Button(getContext());
		close.setText(android.R.string.cancel);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(mProgress);
		layout.addView(close);
		setContentView(layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mPlayer.playText(mText, null, this);
	}

	@Override
	protected void onStop() {
		mPlayer.cancel();
		super.onStop();
	}

	@Override
	public void onBufferPercent(int percent, int beginPos, int endPos) {
	}

	@Override
	public void onPlayBegin() {
	}

	@Override
	public void onPlayPaused() {
	}

	@Override
	public void onPlayPercent(int percent, int beginPos, int endPos) {
		mProgress.setProgress(percent);
	}

	@Override
	public void onPlayResumed() {
	}

	@Override
	public void onEnd(SpeechError error) {
		dismiss();
		if (mListener != null) {
			mListener.onEnd(error);
		}
	}
}
