/*
 * Three font size levels, declared smallest to biggest, so their ordinals run 0 to 2.
 */
package com.selvozo.mgov.android.libs.font;

/**
 * 三种字体大小，值对应字体大小
 *
 */
public enum FontSize {
	SMALL, MEDIUM, BIG
}
