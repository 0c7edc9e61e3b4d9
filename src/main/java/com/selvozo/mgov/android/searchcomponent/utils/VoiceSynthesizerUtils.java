/*
 * Entry points for speech synthesis that share one setup: an app id from a string resource, a
 * fixed voice, and speed and volume of 50. Two show the library's built-in synthesizer dialog, one
 * of them with a click listener. A third creates a player and hands it to SynthesizerPlayerDialog,
 * which reads the text in pieces. The last plays the text straight through a caller-supplied
 * listener with no UI. Each call creates a new dialog or player.
 */
package com.selvozo.mgov.android.searchcomponent.utils;

import android.content.Context;

import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.speech.SynthesizerPlayerListener;
import com.iflytek.ui.SynthesizerDialog;
import com.iflytek.ui.SynthesizerDialogListener;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.searchcomponent.ui.SynthesizerPlayerDialog;

public class VoiceSynthesizerUtils {

	/**
	 * 带界面的语音合成
	 * 
	 * @param ctx
	 *            应用程序上下文
	 * @param srcText
	 *            合成源文字
	 */
	public static void synthesizerWithDialog(Context ctx, String srcText) {
		SynthesizerDialog ttsDialog = new SynthesizerDialog(ctx,
				ctx.getString(R.string.appid_config));
		ttsDialog.setText(srcText, null);
		ttsDialog.setVoiceName("xiaoyan");// 设置合成语音发音人
		ttsDialog.setSpeed(50);
		ttsDialog.setVolume(50);
		ttsDialog.show();
	}

	/**
	 * 带界面的语音合成
	 * 
	 * @param ctx
	 *            应用程序上下文
	 * @param srcText
	 *            合成源文字
	 * @param synListener
	 *            合成对话框点击事件监听器
	 */
	public static void synthesizerWithDialog(Context ctx, String srcText,
			SynthesizerDialogListener synListener) {
		SynthesizerDialog ttsDialog = new SynthesizerDialog(ctx,
				ctx.getString(R.string.appid_config));
		// The listener is set before show, so clicks while the dialog is on screen reach it.
		ttsDialog.setListener(synListener);
		ttsDialog.setText(srcText, null);
		ttsDialog.setVoiceName("xiaoyan");// 设置合成语音发音人
		ttsDialog.setSpeed(50);
		ttsDialog.setVolume(50);
		ttsDialog.show();
	}

	/**
	 * 使用自定义播放对话框的语音合成
	 * 
	 * @param ctx
	 *            应用程序上下文
	 * @param srcText
	 *            合成源文字
	 */
	public static void systhesizerInSilence(Context ctx, String srcText) {
		SynthesizerPlayer mSynthesizerPlayer = null;
		if (mSynthesizerPlayer == null) {
			mSynthesizerPlayer = SynthesizerPlayer.createSynthesizerPlayer(ctx,
					ctx.getString(R.string.appid_config));
		}
		mSynthesizerPlayer.setVoiceName("xiaoyan");// 设置合成语音发音人
		mSynthesizerPlayer.setSpeed(50);
		mSynthesizerPlayer.setVolume(50);

		// From here the dialog drives playback of this player; its cancel button cancels it.
		SynthesizerPlayerDialog dialog = new SynthesizerPlayerDialog(ctx,
				srcText, mSynthesizerPlayer);
		dialog.showDialog();
	}

	/**
	 * 无界面语音合成
	 * 
	 * @param ctx
	 *            应用程序上下文
	 * @param srcText
	 *            合成源文字
	 * @param synPlayerListener
	 *            语音合成监听器SynthesizerPlayerListener
	 */
	public static void systhesizerInSilence(Context ctx, String srcText,
			SynthesizerPlayerListener synPlayerListener) {
		SynthesizerPlayer mSynthesizerPlayer = null;
		if (mSynthesizerPlayer == null) {
			mSynthesizerPlayer = SynthesizerPlayer.createSynthesizerPlayer(ctx,
					ctx.getString(R.string.appid_config));
		}
		mSynthesizerPlayer.setVoiceName("xiaoyan");// 设置合成语音发音人
		mSynthesizerPlayer.setSpeed(50);
		mSynthesizerPlayer.setVolume(50);

		// The whole text goes in a single call, unlike the dialog path; progress and end events
		// reach synPlayerListener.
		mSynthesizerPlayer.playText(srcText, null, synPlayerListener);
	}
}
