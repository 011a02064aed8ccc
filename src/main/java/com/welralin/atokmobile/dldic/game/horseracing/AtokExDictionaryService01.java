/*
 * Builds a DicParcelable from this app's resources and places it in the Bundle that a bound client
 * passes to the inherited binder's getDictionary call. The version, name and category come from
 * value resources, and the description and dictionary bytes come from raw resources.
 */
package com.welralin.atokmobile.dldic.game.horseracing;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;

import com.atok.mobile.core.dldic.DicParcelable;

public class AtokExDictionaryService01 extends BaseDictionaryService {

	@Override
	public void getDictionaryFromBundle(Bundle bundle) {
		Resources res = this.getResources();
		byte[] descriptionContent;
		byte[] dicContent;
		DicParcelable dic = new DicParcelable();
		dic.setType(1);
		dic.setVersion(res.getInteger(R.integer.dic01_version));
		dic.setName(res.getString(R.string.dic01_name));
		dic.setCategory(res.getString(R.string.dic01_category));
		dic.setStatus(0);
		descriptionContent = this.loadContent(res, R.raw.dic01_desc);
		// Each size comes from the loaded array, so it matches the bytes that are handed over.
		// DictionaryDetails reads this same dic01_desc resource as a zip archive.
		dic.setDescSize(descriptionContent.length);
		dic.setDescription(descriptionContent);
		dicContent = this.loadContent(res, R.raw.dic01);
		dic.setContent(dicContent);
		dic.setDicSize(dicContent.length);
		bundle.putParcelable(getParcelableKey(), dic);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

}
