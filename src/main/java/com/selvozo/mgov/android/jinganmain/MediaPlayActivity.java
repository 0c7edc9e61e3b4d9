/*
 * Plays the audio or video URL passed in the "mediaUrl" extra in a VideoView with a
 * MediaController, and starts playback directly in onCreate. Listeners tie the end of playback to
 * the activity: completion closes it, and an error shows a short toast and then closes it. Leaving
 * the screen pauses playback.
 */
package com.selvozo.mgov.android.jinganmain;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.selvozo.mgov.android.R;

/**
 * 播放网页中的音视频：地址取自 "mediaUrl"，带播放控制条，播放完毕或无法播放时关闭。
 */
public class MediaPlayActivity extends Activity {
	private VideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media);
		mVideoView = (VideoView) findViewById(R.id.surfaceView);
		// Final so the prepared listener can reach it; show(0) keeps the bar up until it is
		// hidden.
		final MediaController controller = new MediaController(this);
		mVideoView.setMediaController(controller);
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// 音频没有画面，准备好后直接显示控制条
				controller.show(0);
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(MediaPlayActivity.this, "无法播放该媒体", Toast.LENGTH_SHORT).show();
				finish();
				// Returning true marks the error as handled, so the completion listener is not
				// also called for it.
				return true;
			}
		});
		mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra("mediaUrl")));
		mVideoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();
	}
}
