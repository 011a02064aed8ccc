/*
 * Binds the dictionary service under Robolectric, asks its provider to fill a Bundle, and checks
 * the parcel stored under the service's key against the app's resources. Type and status must be
 * the fixed values 1 and 0. The version, name and category must come from resources. The
 * description and content bytes, and their sizes, must match the raw resources read back through
 * readAll.
 */
package com.welralin.atokmobile.dldic.game.horseracing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.atok.mobile.core.dldic.DicParcelable;
import com.atok.mobile.core.dldic.IDicProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class AtokExDictionaryService01Test {
	@Test
	public void boundHostGetsTheDictionaryFromTheResources() throws Exception {
		AtokExDictionaryService01 service = Robolectric.setupService(AtokExDictionaryService01.class);
		Bundle bundle = new Bundle();
		// getDictionary does not return the dictionary; it writes into the given bundle, which is
		// then read under the key the service itself reports.
		IDicProvider.Stub.asInterface(service.onBind(new Intent())).getDictionary(bundle);
		DicParcelable dic = bundle.getParcelable(service.getParcelableKey());

		Resources res = service.getResources();
		byte[] description = readAll(res.openRawResource(R.raw.dic01_desc));
		byte[] content = readAll(res.openRawResource(R.raw.dic01));
		assertEquals(1, dic.getType());
		assertEquals(0, dic.getStatus());
		assertEquals(res.getInteger(R.integer.dic01_version), dic.getVersion());
		assertEquals(res.getString(R.string.dic01_name), dic.getName());
		assertEquals(res.getString(R.string.dic01_category), dic.getCategory());
		assertArrayEquals(description, dic.getDescription());
		// The size fields are checked apart from the arrays, so a parcel whose size disagrees with
		// its bytes fails here.
		assertEquals(description.length, dic.getDescSize());
		assertArrayEquals(content, dic.getContent());
		assertEquals(content.length, dic.getDicSize());
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until end of stream (-1) and writes only the n bytes filled, since the last read
		// may fill part of the buffer.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		// Closes the caller's stream, so the stream cannot be read again after this.
		in.close();
		return out.toByteArray();
	}
}
