/*
 * Gives each network test fresh state: cache and session fields cleared, a ContentServer on a
 * loopback port, and an AsyncTask executor that counts tasks so waits know when replies are
 * posted. page, list, item and image build the same commands the activities use and run them with
 * a Reply callback. They then block by running the main looper until the callback fires. tearDown
 * settles before stopping the server so no reply lands in the next test.
 */
package com.selvozo.mgov.android.nf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.selvozo.mgov.android.libs.utils.NFTool;
import com.selvozo.mgov.android.nf.cmd.BaseAbstractCommand;
import com.selvozo.mgov.android.nf.cmd.QueryContentCommand;
import com.selvozo.mgov.android.nf.cmd.QueryPageCommand;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.nf.utils.GlobalValue;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ImageItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;
import com.selvozo.mgov.stub.server.ContentServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the content server stand-in for each test and sends requests through the commands the
 * way NFBaseActivity does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class NetworkTestBase {

	protected Application app;
	protected ContentServer server;
	/** Tasks handed to AsyncTask whose results are not yet posted. */
	private static final AtomicInteger tasks = new AtomicInteger();

	/** Starts the stand-in on a free loopback port and points ThriftProcessor at it. */
	public static ContentServer startServer() throws Exception {
		// Port 0 lets the server pick a free port, which start returns.
		ContentServer server = new ContentServer(ContentServer.dataDir());
		int port = server.start(0);
		// ThriftProcessor reads its host:port from this system property.
		System.setProperty(ThriftProcessor.SERVER_PROPERTY, InetAddress.getLoopbackAddress().getHostAddress() + ":" + port);
		return server;
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The cache files go to external storage, which Robolectric reports removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Clearing the cache and the session map keeps a test from seeing responses or sessions
		// left by an earlier one.
		CacheManager.clearAllCache(app);
		GlobalValue.sessionMap.clear();
		// The commands keep the session id in static fields; start each test as a new process.
		for (String name : new String[] { "spForClientLogon", "sessionId" }) {
			Field f = BaseAbstractCommand.class.getDeclaredField(name);
			f.setAccessible(true);
			// Both fields are static, so they are set to null with no instance.
			f.set(null, null);
		}
		server = startServer();
		// Each task counts from the moment the app hands it to AsyncTask: the pool's own counts
		// miss a task that no worker has picked up yet, and settle() would return before its reply.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			tasks.incrementAndGet();
			// SERIAL_EXECUTOR runs the queued tasks one at a time in the background.
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					tasks.decrementAndGet();
				}
			});
		});
	}

	@After
	public void tearDown() throws InterruptedException {
		// Replies still on their way would reach the next test's main looper.
		settle();
		server.stop();
	}

	/** Waits until every AsyncTask has posted its result and the main looper has nothing due. */
	protected static void settle() throws InterruptedException {
		// Both conditions are needed: an idle looper alone misses tasks still running, and a zero
		// count alone misses results posted but not yet delivered.
		await(() -> shadowOf(Looper.getMainLooper()).isIdle() && tasks.get() == 0);
	}

	/** Runs the main looper until the condition holds (AsyncTask work runs in the background). */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 1500 rounds of 20 ms, about 30 seconds; each round idles the main looper so posted
		// results get delivered, and the test fails with "no reply" if the condition never holds.
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("no reply", done.getAsBoolean());
	}

	protected static <T> Reply<T> await(Reply<T> reply) throws InterruptedException {
		await(() -> reply.done);
		return reply;
	}

	/** As NFBaseActivity.queryPageItem. */
	protected Reply<PageItem> page(String contentId) throws InterruptedException {
		QueryPageCommand<PageItem> qpc = new QueryPageCommand<PageItem>();
		qpc.setContentParams(contentId, "");
		qpc.setMethodName("PageDefine.queryPageDefine");
		Reply<PageItem> reply = new Reply<PageItem>();
		// The task ids 1 to 4 only tell the helpers apart; Reply ignores them.
		qpc.excute(1, app, reply, PageItem.class);
		return await(reply);
	}

	/** As NFBaseActivity.viewContentList. */
	protected Reply<ContentList> list(String contentId, String queryString) throws InterruptedException {
		QueryContentCommand<ContentList> cmd = new QueryContentCommand<ContentList>();
		cmd.setMethodName("ContentView.viewContentList");
		cmd.setContentParams(contentId, queryString);
		Reply<ContentList> reply = new Reply<ContentList>();
		cmd.excute(2, app, reply, ContentList.class);
		return await(reply);
	}

	/** As NFBaseActivity.viewContent, or viewContentWithoutCache. */
	protected Reply<ContentItem> item(String contentId, boolean withCache) throws InterruptedException {
		QueryContentCommand<ContentItem> cmd = new QueryContentCommand<ContentItem>();
		cmd.setMethodName("ContentView.viewContent");
		cmd.setContentParams(contentId, "");
		Reply<ContentItem> reply = new Reply<ContentItem>();
		if (withCache) {
			cmd.excute(3, app, reply, ContentItem.class);
		} else {
			cmd.excuteWithoutCache(3, app, reply, ContentItem.class);
		}
		return await(reply);
	}

	/** As NFBaseActivity.viewImage. */
	protected Reply<ImageItem> image(String imageId) throws InterruptedException {
		QueryContentCommand<ImageItem> cmd = new QueryContentCommand<ImageItem>();
		cmd.setMethodName("ContentView.viewImage");
		// The image id is passed through NFTool.getImgId before being sent as the content id.
		cmd.setContentParams(NFTool.getImgId(imageId), "");
		Reply<ImageItem> reply = new Reply<ImageItem>();
		cmd.excute(4, app, reply, ImageItem.class);
		return await(reply);
	}

	/**
	 * Keeps whichever of data or error arrives and then sets done; data stays null on error and
	 * error stays null on success, which the tests assert on.
	 */
	protected static class Reply<T> implements TaskCallBack<T> {
		public boolean done;
		public T data;
		public TaskError error;

		@Override
		public void onTaskStart(int taskId) {
		}

		@Override
		public void onTaskNormalComplete(int taskId, T data) {
			this.data = data;
			done = true;
		}

		@Override
		public void onTaskError(int taskId, TaskError error) {
			this.error = error;
			done = true;
		}

		@Override
		public void onProgressUpdate(int taskId, int curSize, String totalSize) {
		}

		@Override
		public void onCancel(int taskId) {
		}
	}
}
