/*
 * Feeds spoken phrases to the search box through the recognizer dialog and checks how mode phrases
 * are taken out of the text. A mode phrase such as 全文搜索, 周边 or 当前栏目查询 switches the mode, which
 * changes the hint or shows the nearby panel. The remaining words, with punctuation dropped, are
 * appended to the box's existing text.
 */
package com.selvozo.mgov.android.searchcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.activity.NewsListActivity;

import org.junit.Test;

public class VoiceInputTest extends SearchTestBase {

	@Test
	public void spokenWordsGoToTheBox() throws Exception {
		Activity home = startApp();
		home.findViewById(R.id.textViewTitle1).performClick();
		Activity news = follow(home);
		assertTrue(news instanceof NewsListActivity);
		PopupWindow box = openBox(news);
		// Away from the home page the box searches the current column.
		assertEquals("当前栏目搜索关键字", words(box).getHint().toString());
		// The full-text phrase switches the mode, and only 社区 is kept, without the trailing full
		// stop.
		say(box, "全文搜索社区。");
		assertEquals("社区", words(box).getText().toString());
		assertEquals("全文搜索关键字", words(box).getHint().toString());
	}

	@Test
	public void modePhrasesSwitchModeAndLeaveTheText() throws Exception {
		PopupWindow box = openBox(startApp());
		say(box, "周边医院");
		assertEquals("医院", words(box).getText().toString());
		assertEquals(View.VISIBLE, view(box, R.id.ll_nearby_wrapper).getVisibility());
		// Text is appended, so the earlier 医院 stays in front of 图书馆. The comma and question mark
		// are dropped, and the nearby panel hides.
		say(box, "当前栏目查询，图书馆？");
		assertEquals("医院图书馆", words(box).getText().toString());
		assertEquals(View.GONE, view(box, R.id.ll_nearby_wrapper).getVisibility());
		assertEquals("当前栏目搜索关键字", words(box).getHint().toString());
		// Without an article to search, 文章 is only words.
		say(box, "文章");
		assertEquals("医院图书馆文章", words(box).getText().toString());
		assertEquals("当前栏目搜索关键字", words(box).getHint().toString());
		// A phrase that is only a mode changes the mode and leaves the text as it was.
		say(box, "全文");
		assertEquals("医院图书馆文章", words(box).getText().toString());
		assertEquals("全文搜索关键字", words(box).getHint().toString());
	}
}
