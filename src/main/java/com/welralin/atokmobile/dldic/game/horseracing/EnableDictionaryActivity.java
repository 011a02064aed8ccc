/*
 * Shows the main layout and wires its showContent button to open the DictionaryDetails screen.
 */
package com.welralin.atokmobile.dldic.game.horseracing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class EnableDictionaryActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initContentView();
	}

	private void initContentView() {
		Button b = (Button) findViewById(R.id.showContent);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showContentOfDictionary();
			}
		});
	}

	private void showContentOfDictionary() {
		Intent i = new Intent(getApplicationContext(),
				DictionaryDetails.class);
		// CLEAR_TOP without SINGLE_TOP means that if a DictionaryDetails instance already exists
		// in the target task, it is finished along with everything above it, and a fresh one is
		// started that extracts and loads again.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
}
