package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * Shown before an ad: it shows the "medicine" text, waits "industries" milliseconds, then
 * finishes with RESULT_OK. Back finishes it first and leaves RESULT_CANCELED, so no ad follows.
 */
public class mcsg extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("medicine"));
		setContentView(text);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}, getIntent().getLongExtra("industries", 0L));
	}
}
