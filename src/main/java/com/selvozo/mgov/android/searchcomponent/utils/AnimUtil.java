/*
 * Static helpers that build view animations: layout animation controllers for staggering child
 * views, and one-off fades and slides on single views. The controllers wrap animations in a set
 * and pass a delay fraction that spaces out the children's starts. menuOut and the two-view
 * alphaAnim change visibility from animation listeners, hiding a view when its fade ends or
 * begins.
 */
package com.selvozo.mgov.android.searchcomponent.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class AnimUtil {
	public static LayoutAnimationController cascadeAnimation() {
		AnimationSet set = new AnimationSet(true);		 
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);

		// A delay of 0.3 of the 300 ms set means each child starts about 90 ms after the previous
		// one.
		return new LayoutAnimationController(set, 0.3f);
	}

	public static LayoutAnimationController scaleAnimation() {
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		// Slides each child down from one full own height above into place.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		return new LayoutAnimationController(set, 0.5f);
	}	

	public static void menuIn(View in) {
		in.setVisibility(View.VISIBLE);

		AnimationSet set = new AnimationSet(true);
		// Absolute pixels: starts 200 px to the right and decelerates into place.
		TranslateAnimation trans = new TranslateAnimation(200, 0, 0, 0);
		trans.setInterpolator(new DecelerateInterpolator());
		set.addAnimation(trans);
		Animation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		set.addAnimation(alphaAnimation);
		// Set on the set, so both the slide and the fade last 1 s.
		set.setDuration(1000);
		in.startAnimation(set);

	}

	public static void menuOut(final View out) {
		// Made visible first so the fade is seen even if the view was hidden; the listener hides
		// it once the 500 ms fade ends.
		out.setVisibility(View.VISIBLE);

		AlphaAnimation trans = new AlphaAnimation(1.0f, 0f);
		trans.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				out.setVisibility(View.GONE);
			}
		});
		trans.setDuration(500);
		out.startAnimation(trans);
	}
	
	
	public static void alphaAnim(View visibleView, boolean isOut, Animation.AnimationListener listen){
		AlphaAnimation trans = null;
		// isOut true fades from 0 to 1 and false from 1 to 0. Visibility is left to the caller,
		// for example through listen.
		if(isOut){
			trans = new AlphaAnimation(0f, 1.0F);
		}else{
			trans = new AlphaAnimation(1f, 0f);			
		}
		trans.setDuration(500);		
		if(listen != null){
			trans.setAnimationListener(listen);
		}
		visibleView.startAnimation(trans);
	}
	
	public static void alphaAnim(View toVisibleView, final View toGoneView){
		toVisibleView.setVisibility(View.VISIBLE);
		AlphaAnimation trans = new AlphaAnimation(0.0f, 1.0F);
		trans.setDuration(800);		
		trans.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Hides the other view as soon as the 800 ms fade-in starts, so the two are never
				// shown together.
				toGoneView.setVisibility(View.GONE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		toVisibleView.startAnimation(trans);
	}
	
	public static LayoutAnimationController addNewStepAnimation() {
		AnimationSet set = new AnimationSet(true);
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(250);
		set.addAnimation(animation);
		// A delay of 0 makes all children slide in at once.
		return new LayoutAnimationController(set, 0f);
	}
}
