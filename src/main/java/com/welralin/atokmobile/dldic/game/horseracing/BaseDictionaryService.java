/*
 * Base for dictionary services. The binder stub forwards each remote getDictionary call to the
 * subclass's getDictionaryFromBundle, which fills the caller's Bundle under getParcelableKey.
 * loadContent reads raw resources into byte arrays for it.
 */
package com.welralin.atokmobile.dldic.game.horseracing;

import android.app.Service;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;

import com.atok.mobile.core.dldic.IDicProvider;

import java.io.IOException;
import java.io.InputStream;

abstract public class BaseDictionaryService extends Service {
	final IDicProvider.Stub binder = new IDicProvider.Stub() {
		@Override
		public void getDictionary(Bundle bundle) throws RemoteException {
			getDictionaryFromBundle(bundle);
		}
	};

	abstract public void getDictionaryFromBundle(Bundle bundle);

	public String getParcelableKey() {
		return "dldic";
	}

	public byte[] loadContent(Resources res, int id) {
		InputStream in = null;
		byte[] buffer = null;

		try {
			in = res.openRawResource(id);
			// The array is sized from available() and filled by a single read call. If opening the
			// resource throws IOException, buffer is still null and null is returned.
			int size = in.available();
			buffer = new byte[size];
			in.read(buffer);
		} catch (IOException e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return buffer;
	}
}
