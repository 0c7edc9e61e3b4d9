// Stand-in for iFlytek's SynthesizerDialogListener: told when the dialog's reading ends.
package com.iflytek.ui;

import com.iflytek.speech.SpeechError;

public interface SynthesizerDialogListener {
	void onEnd(SpeechError error);
}
