/*
 * Follows the version check that IndexActivity runs at start. A reply naming a newer version shows
 * a dialog that holds textversiondialog. Its OK button sets FileUtil.locationURL and starts
 * UpdateService, which the test runs by hand; it then waits for DownloadManager to finish and
 * compares the saved file byte for byte with the server's copy. Cancel leads to the push alert.
 * Setting SearchApplication.version to the reply's version skips the version dialog, so the push
 * alert comes first.
 */
package com.selvozo.mgov.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.utils.FileUtil;
import com.selvozo.mgov.android.libs.utils.UpdateService;
import com.selvozo.mgov.android.searchcomponent.SearchApplication;
import com.selvozo.mgov.stub.server.ContentServer;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The update check IndexActivity sends at start, its dialogs and the download of the update. */
public class UpdateCheckTest extends AppTestBase {

	/** The version dialog, once the check's reply has shown it. */
	private static Dialog versionDialog() throws InterruptedException {
		// Other dialogs, such as the push alert, can also be the latest, so the wait also requires
		// the version text view to be inside it.
		await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textversiondialog) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void newerVersionDownloadsTheUpdate() throws Exception {
		startApp();
		Dialog dialog = versionDialog();
		assertEquals("新版本 1.2：首页栏目可自定义，修正了若干问题。",
				((TextView) dialog.findViewById(R.id.textversiondialog)).getText().toString());

		dialog.findViewById(R.id.versionok).performClick();
		List<Intent> services = shadowOf(app).getAllStartedServices();
		// getAllStartedServices lists services in start order, so the last entry is the one the OK
		// click just started.
		Intent started = services.get(services.size() - 1);
		assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
		assertEquals("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.httpPort() + "/files/jingan-1.2.apk", FileUtil.locationURL);

		// Robolectric does not run a started service on its own, so the test builds it from the
		// captured intent and calls onCreate and then onStartCommand with flags 0 and startId 1.
		Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		await(() -> shadowOf(dm).getCompletedDownloadsCount() == 1);
		// The download lands in the app's external downloads directory under the apk's own name.
		File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jingan-1.2.apk");
		assertArrayEquals(Files.readAllBytes(new File(ContentServer.dataDir(), "files/jingan-1.2.apk").toPath()),
				Files.readAllBytes(file.toPath()));
	}

	@Test
	public void cancelAsksAboutPush() throws Exception {
		startApp();
		versionDialog().findViewById(R.id.versioncancle).performClick();
		AlertDialog push = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(push);
		assertEquals("消息推送", shadowOf(push).getTitle().toString());
	}

	@Test
	public void sameVersionShowsNoUpdateDialog() throws Exception {
		// SearchApplication.version is static; making it equal to the version in the reply means
		// there is nothing newer to offer.
		SearchApplication.version = "1.2";
		startApp();
		// Without an update the push question comes straight away.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("消息推送", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Every dialog shown is checked, not only the latest, so a version dialog hidden behind
		// the push alert would still fail the test.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertTrue(d.findViewById(R.id.textversiondialog) == null);
		}
	}
}
