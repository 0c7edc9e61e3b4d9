// Stand-in for iFlytek's RecognizerDialog. There is no microphone or speech service here: the
// dialog has a text field where the words to be "spoken" are typed. Confirming hands them to the
// listener's onResults as one RecognizerResult, then calls onEnd(null).
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {
	private RecognizerDialogListener mListener;

	public RecognizerDialog(Context context, String appId) {
		super(context);
	}

	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("请说话（在此输入）");
		final EditText words = new EditText(getContext());
		Button ok = new Button(getContext());
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
				results.add(new RecognizerResult(words.getText().toString()));
				words.setText("");
				dismiss();
				if (mListener != null) {
					mListener.onResults(results, true);
					mListener.onEnd(null);
				}
			}
		});
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(words);
		layout.addView(ok);
		setContentView(layout);
	}
}
