/*
 * Checks the search component through Robolectric, in the demo MainActivity and on its own. The
 * first test drives the demo's search popup and reads the highlights back from the list rows'
 * spans. The others open the box with SearchTools.showSearchBox over one Article, which records
 * the ranges handed to it as "start-end" strings with an exclusive end, so the tests can compare
 * them directly.
 */
package com.selvozo.mgov.android.searchcomponent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.ui.SynthesizerDialog;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.searchcomponent.OnSearchListener;
import com.selvozo.mgov.android.searchcomponent.SearchTestBase;
import com.selvozo.mgov.android.searchcomponent.utils.QueryUtil;
import com.selvozo.mgov.android.searchcomponent.utils.SearchTools;
import com.selvozo.mgov.android.searchcomponent.utils.VoiceSynthesizerUtils;
import com.selvozo.mgov.android.searchcomponent.utils.Searchable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends SearchTestBase {

	private MainActivity openDemo() {
		return open(MainActivity.class, new Intent(app, MainActivity.class));
	}

	/** The highlighted parts of the texts the demo lists. */
	private static List<String> highlighted(ListView texts) {
		List<String> parts = new ArrayList<String>();
		for (int i = 0; i < texts.getAdapter().getCount(); i++) {
			// Each row's text must be Spanned, or the cast fails; every BackgroundColorSpan on it
			// is one match, so a row with two matches adds two parts.
			Spanned text = (Spanned) ((TextView) texts.getAdapter().getView(i, null, texts)).getText();
			for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
				parts.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
			}
		}
		return parts;
	}

	@Test
	public void demoHighlightsMatchesReadsAloudAndOpensTheMap() throws Exception {
		MainActivity demo = openDemo();
		ListView texts = (ListView) demo.findViewById(R.id.listView1);
		assertTrue(texts.isShown());
		demo.findViewById(R.id.btn_inner_search).performClick();
		PopupWindow box = shadowOf(app).getLatestPopupWindow();
		chooseMode(box, "文章内检索");
		words(box).setText("公司");
		// Results arrive asynchronously, so the test polls until the list has an adapter instead
		// of reading it at once.
		await(() -> texts.getAdapter() != null);
		List<String> found = highlighted(texts);
		assertFalse(found.isEmpty());
		for (String part : found) {
			// A part passes when it starts with 公 and ends with 司, whatever lies between them.
			assertTrue(part, part.matches("公.*司"));
		}
		// Keeping the Chinese result's adapter lets the wait below tell the "gs" result apart;
		// without it the wait would pass at once on the old list.
		ListAdapter chinese = texts.getAdapter();
		words(box).setText("gs");
		await(() -> texts.getAdapter() != chinese);
		found = highlighted(texts);
		assertFalse(found.isEmpty());
		for (String part : found) {
			// Latin letters match pinyin initials, so every highlighted part must reduce to "gs",
			// as 公司 (gōng sī) does.
			assertEquals(part, "gs", QueryUtil.getFirstLetterString(part));
		}

		demo.findViewById(R.id.btn_search).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof SynthesizerDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		demo.findViewById(R.id.btn_jinganmap).performClick();
		// Robolectric records the started intent instead of launching the activity, and
		// getNextStartedActivity reads it back.
		assertEquals(JinganMapActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void matchesArePlacedOnTheOriginalText() throws Exception {
		MainActivity demo = openDemo();
		// Offsets count this text's 19 characters from 0: 静安寺 at 0–2, the comma at 3, hello at
		// 4–8, 公 at 9 and 17, 填写 at 15–16 and 司 at 18.
		Article article = new Article("静安寺，hello公开表中仅需填写公司");
		List<List<Searchable>> results = new ArrayList<List<Searchable>>();
		// Each finished search adds one entry to results, and the waits below count those entries.
		SearchTools.showSearchBox(demo.getWindow().getDecorView(), demo, Arrays.<Searchable>asList(article), new OnSearchListener() {
			@Override
			public void onResult(List<Searchable> result) {
				results.add(result);
			}

			@Override
			public void onError(String msg) {
			}
		}, "", 0);
		PopupWindow box = shadowOf(app).getLatestPopupWindow();
		// Saying the in-article phrase switches to it and searches the rest: 公 … 司 in order.
		say(box, "文章内搜索公司");
		await(() -> results.size() == 1);
		assertEquals("文章内检索关键字", words(box).getHint().toString());
		// The match runs from the first 公 at 9 to 司 at 18, and the end is exclusive, so the single
		// range is "9-19".
		assertEquals(Arrays.asList("9-19"), article.found);
		// Latin letters match the initials; the places are those of the characters.
		String[][] cases = { { "jas", "0-3" }, { "hello", "4-9" }, { "tx", "15-17" }, { "", "0-19" }, { "gg", "" } };
		for (String[] c : cases) {
			int before = results.size();
			words(box).setText(c[0]);
			await(() -> results.size() == before + 1);
			assertEquals(c[0], c[1].isEmpty() ? Arrays.asList() : Arrays.asList(c[1]), article.found);
			assertEquals(c[0], !c[1].isEmpty(), article.flag);
		}
	}

	@Test
	public void quickTypingEndsWithTheLastKeysMatches() throws Exception {
		MainActivity demo = openDemo();
		List<List<Searchable>> results = new ArrayList<List<Searchable>>();
		// reading opens when the first search reaches getTextToSearch; answered opens at the first
		// result.
		CountDownLatch reading = new CountDownLatch(1), answered = new CountDownLatch(1);
		// The first key's search is slow: it reads the text once a result is in, or after a second.
		Article article = new Article("静安寺，hello公开表中仅需填写公司") {
			@Override
			public String getTextToSearch() {
				// Only the first call blocks, since reading is at zero afterwards; it waits for a
				// result, or one second at most.
				if (reading.getCount() > 0) {
					reading.countDown();
					try {
						answered.await(1, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
					}
				}
				return text;
			}
		};
		SearchTools.showSearchBox(demo.getWindow().getDecorView(), demo, Arrays.<Searchable>asList(article), new OnSearchListener() {
			@Override
			public void onResult(List<Searchable> result) {
				results.add(result);
				answered.countDown();
			}

			@Override
			public void onError(String msg) {
			}
		}, "", 3);
		PopupWindow box = shadowOf(app).getLatestPopupWindow();
		words(box).setText("ja");
		assertTrue(reading.await(5, TimeUnit.SECONDS));
		words(box).setText("jas");
		await(() -> results.size() == 2);
		// Both searches report, yet the article must keep the range of "jas", 0-3; "ja" alone
		// would give 0-2.
		assertEquals(Arrays.asList("0-3"), article.found);
	}

	@Test
	public void readingNoTextShowsNoPlayer() {
		MainActivity demo = openDemo();
		VoiceSynthesizerUtils.systhesizerInSilence(demo, "");
		// getLatestDialog may be null, and instanceof is false for null, so showing no dialog at
		// all passes too.
		assertFalse(ShadowDialog.getLatestDialog() instanceof SynthesizerPlayerDialog);
	}

	private static class Article implements Searchable {
		final String text;
		List<String> found = new ArrayList<String>();
		boolean flag;

		Article(String text) {
			this.text = text;
		}

		@Override
		public String getTextToSearch() {
			return text;
		}

		@Override
		public void setSearchResultData(List<HashMap<String, Integer>> data) {
			// Replacing the list keeps only the last call's ranges, which the quick-typing test
			// relies on.
			found = new ArrayList<String>();
			for (HashMap<String, Integer> range : data) {
				found.add(range.get("start") + "-" + range.get("end"));
			}
		}

		@Override
		public void setSearchResultFlag(boolean resultFlag) {
			flag = resultFlag;
		}
	}
}
