// Stand-in for iFlytek's PcmPlayer, of which the app uses only the play states that
// SynthesizerPlayer.getState() reports.
package com.iflytek.record;

public class PcmPlayer {
	public enum PLAY_STATE {
		PLAYING, PAUSED, STOPED
	}
}
