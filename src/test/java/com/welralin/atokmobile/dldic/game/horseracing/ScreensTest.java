/*
 * Checks the launcher and details screens. The launcher's button must start DictionaryDetails with
 * exactly NEW_TASK and CLEAR_TOP. The details screen must unpack the description archive into a
 * folder under the app's files directory and load its index.html. A failed unpack must show a
 * toast and finish the screen, and so must cancelling the progress dialog.
 */
package com.welralin.atokmobile.dldic.game.horseracing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * The path is rebuilt here, so it must match the folder DictionaryDetails unpacks into, or the
	 * file checks below look in the wrong place.
	 */
	private final File detailsDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".dldic_details");

	@Before
	public void runTasksInPlace() {
		// Runs every AsyncTask body on the calling thread, so the unpacking ends within setup and
		// the idle that follows.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void showContentStartsDetailsWithBothFlags() {
		EnableDictionaryActivity launcher = Robolectric.setupActivity(EnableDictionaryActivity.class);
		launcher.findViewById(R.id.showContent).performClick();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(DictionaryDetails.class.getName(), started.getComponent().getClassName());
		// The flags are compared with equals, so any added flag also fails.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
	}

	@Test
	public void detailsExtractsAndLoadsIndex() throws Exception {
		DictionaryDetails details = startDetails();
		File index = new File(detailsDir, "index.html");
		ZipInputStream zip = new ZipInputStream(details.getResources().openRawResource(R.raw.dic01_desc));
		// readAllBytes reads only the current entry, so each comparison pairs one entry with its
		// unpacked file, in archive order.
		assertEquals("index.html", zip.getNextEntry().getName());
		assertArrayEquals(zip.readAllBytes(), Files.readAllBytes(index.toPath()));
		// The nested folder comes as its own directory entry before its file.
		assertTrue(zip.getNextEntry().isDirectory());
		ZipEntry nested = zip.getNextEntry();
		assertArrayEquals(zip.readAllBytes(), Files.readAllBytes(new File(detailsDir, nested.getName()).toPath()));
		WebView webView = (WebView) details.findViewById(R.id.webview);
		assertEquals("file://" + index.getAbsolutePath(), shadowOf(webView).getLastLoadedUrl());
		assertFalse(details.isFinishing());
	}

	@Test
	public void failedUnzipToastsAndFinishes() throws Exception {
		// An empty regular file is made, and the details folder becomes a symlink to a path under
		// it. Creating anything inside the folder then fails, because one step of the path is a
		// plain file.
		File plain = new File(detailsDir.getParentFile(), "plain");
		Files.write(plain.toPath(), new byte[0]);
		Files.createSymbolicLink(detailsDir.toPath(), new File(plain, "under").toPath());
		DictionaryDetails details = startDetails();
		assertEquals(details.getString(R.string.dldic_details_failed_message), ShadowToast.getTextOfLatestToast());
		assertTrue(details.isFinishing());
	}

	@Test
	public void cancellingProgressFinishes() {
		ActivityController<DictionaryDetails> controller = Robolectric.buildActivity(DictionaryDetails.class).create();
		// The progress dialog exists right after create; idle then runs the cancel handling posted
		// to the main looper.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
	}

	private DictionaryDetails startDetails() {
		// setup drives create, start and resume. The idle then runs the work the background task
		// posted back to the main looper.
		DictionaryDetails details = Robolectric.buildActivity(DictionaryDetails.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return details;
	}
}
