/*
 * Callback through which a SlipButton reports its new on/off state after a touch changes it.
 */
package com.selvozo.mgov.android.jinganmain.slip;

public interface OnChangedListener {
	public  void  OnChanged(boolean  CheckState);
}
