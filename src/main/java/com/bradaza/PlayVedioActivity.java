/*
 * Empty activity: onCreate only calls the superclass and sets no content view.
 */
package com.bradaza;

import android.app.Activity;
import android.os.Bundle;

public class PlayVedioActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
