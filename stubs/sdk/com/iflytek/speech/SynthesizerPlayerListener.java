// Stand-in for iFlytek's SynthesizerPlayerListener: the progress of one playText.
package com.iflytek.speech;

public interface SynthesizerPlayerListener {
	void onBufferPercent(int percent, int beginPos, int endPos);

	void onPlayBegin();

	void onPlayPaused();

	void onPlayPercent(int percent, int beginPos, int endPos);

	void onPlayResumed();

	void onEnd(SpeechError error);
}
