/*
 * Pager adapter whose pages come from arrays set after construction. getCount follows frags alone,
 * so setTitles must supply an array at least as long as frags before the pager asks for titles;
 * with no frags set, the pager shows no pages.
 */
package com.selvozo.mgov.android.searchcomponent.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 搜索结果的分页适配器：第 i 页是 frags[i]，标签标题是 titles[i]
 */
public class EntiretyNInnerFragmentAdapter extends FragmentPagerAdapter {
	private String[] titles;
	private Fragment[] frags;

	public EntiretyNInnerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}

	public void setFrags(Fragment[] frags) {
		this.frags = frags;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the same fragment instance each time; FragmentPagerAdapter only calls this when
		// it has no fragment for the position yet.
		return frags[position];
	}

	@Override
	public int getCount() {
		return frags == null ? 0 : frags.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
