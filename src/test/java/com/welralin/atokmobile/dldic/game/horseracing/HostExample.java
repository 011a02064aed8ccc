/*
 * Prints each field of the parcel the service hands a host, then the content decoded as UTF-8
 * text. It then follows the launcher's button to the details screen and prints the page its web
 * view loads. The web view's URL appears only after background work has posted back to the main
 * looper, so the run polls for it.
 */
package com.welralin.atokmobile.dldic.game.horseracing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.atok.mobile.core.dldic.DicParcelable;
import com.atok.mobile.core.dldic.IDicProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * The README's start example: plays the host input method against the service, then opens the
 * launcher and its details screen. Run it with mvn test -Dtest=HostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() throws Exception {
		AtokExDictionaryService01 service = Robolectric.setupService(AtokExDictionaryService01.class);
		// The binder comes from onBind directly, with no bindService call, so no connection
		// callback is involved.
		IDicProvider provider = IDicProvider.Stub.asInterface(service.onBind(new Intent()));
		Bundle bundle = new Bundle();
		provider.getDictionary(bundle);
		DicParcelable dic = bundle.getParcelable(service.getParcelableKey());
		System.out.println("name: " + dic.getName());
		System.out.println("category: " + dic.getCategory());
		System.out.println("version: " + dic.getVersion());
		System.out.println("type: " + dic.getType());
		System.out.println("status: " + dic.getStatus());
		System.out.println("description size: " + dic.getDescSize());
		System.out.println("dictionary size: " + dic.getDicSize());
		// print, not println, because the content is printed as-is and may already end with its
		// own line break.
		System.out.print(new String(dic.getContent(), StandardCharsets.UTF_8));

		EnableDictionaryActivity launcher = Robolectric.setupActivity(EnableDictionaryActivity.class);
		launcher.findViewById(R.id.showContent).performClick();
		// Robolectric only records the intent from the click and does not start the activity. The
		// recorded intent is therefore used to build DictionaryDetails by hand.
		Intent started = shadowOf(launcher).getNextStartedActivity();
		DictionaryDetails details = Robolectric.buildActivity(DictionaryDetails.class, started).setup().get();
		WebView webView = (WebView) details.findViewById(R.id.webview);
		// Polls up to 500 times with a 10 ms sleep, about 5 s in all, running queued main-looper
		// tasks on each pass. If no URL arrives in that time, the loop ends and null is printed.
		for (int i = 0; i < 500 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("details page: " + shadowOf(webView).getLastLoadedUrl());
	}
}
