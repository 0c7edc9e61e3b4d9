// Stand-in for iFlytek's SynthesizerPlayer. There is no speech service or sound here: "playing" a
// text takes 200 ms a character, and the listener hears, on the main thread and in this order,
// onBufferPercent, onPlayBegin, onPlayPercent in steps of 10 up to 100, then onEnd(null).
// pause/resume hold and continue the play, replay plays the last text again, cancel ends it
// silently. Voice, speed and volume change nothing.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.record.PcmPlayer;

public class SynthesizerPlayer {
	private static final int MS_PER_CHAR = 200;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private PcmPlayer.PLAY_STATE mState = PcmPlayer.PLAY_STATE.STOPED;
	private String mText = "";
	private SynthesizerPlayerListener mListener;
	private int mPercent;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			int length = mText.length();
			if (mPercent == 0) {
				mListener.onBufferPercent(100, 0, length);
				mListener.onPlayBegin();
			}
			mPercent += 10;
			mListener.onPlayPercent(mPercent, 0, length * mPercent / 100);
			if (mPercent < 100) {
				mHandler.postDelayed(this, step());
			} else {
				mState = PcmPlayer.PLAY_STATE.STOPED;
				mListener.onEnd(null);
			}
		}
	};

	private SynthesizerPlayer() {
	}

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String appId) {
		return new SynthesizerPlayer();
	}

	public void setVoiceName(String voiceName) {
	}

	public void setSpeed(int speed) {
	}

	public void setVolume(int volume) {
	}

	public void playText(String text, String params, SynthesizerPlayerListener listener) {
		mText = text == null ? "" : text;
		mListener = listener;
		replay();
	}

	public void replay() {
		mHandler.removeCallbacks(mTick);
		mPercent = 0;
		mState = PcmPlayer.PLAY_STATE.PLAYING;
		mHandler.post(mTick);
	}

	public void pause() {
		if (mState == PcmPlayer.PLAY_STATE.PLAYING) {
			mHandler.removeCallbacks(mTick);
			mState = PcmPlayer.PLAY_STATE.PAUSED;
			mListener.onPlayPaused();
		}
	}

	public void resume() {
		if (mState == PcmPlayer.PLAY_STATE.PAUSED) {
			mState = PcmPlayer.PLAY_STATE.PLAYING;
			mListener.onPlayResumed();
			mHandler.postDelayed(mTick, step());
		}
	}

	public void cancel() {
		mHandler.removeCallbacks(mTick);
		mState = PcmPlayer.PLAY_STATE.STOPED;
	}

	public PcmPlayer.PLAY_STATE getState() {
		return mState;
	}

	/** A tenth of the text's playing time. */
	private long step() {
		return Math.max(1, mText.length()) * MS_PER_CHAR / 10;
	}
}
