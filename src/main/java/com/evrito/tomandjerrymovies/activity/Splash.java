package com.evrito.tomandjerrymovies.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.evrito.tomandjerrymovies.R;
import com.evrito.tomandjerrymovies.model.BulkApplication;
import com.evrito.tomandjerrymovies.model.Movie;
import com.evrito.tomandjerrymovies.utility.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

/**
 * Splash screen that waits SPLASH_DISPLAY_LENGTH, loads the bundled movie list into
 * BulkApplication, then opens HomeActivity.
 */
public class Splash extends Activity {
	String deviceType, deviceID;
	/**
	 * Delay in milliseconds before the list is loaded and HomeActivity starts.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 1000;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashscreen);
		ViewFlipper vf = (ViewFlipper) findViewById(R.id.ViewFlipper01);
		vf.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade));
		vf.showNext();

		/* New Handler to start the Home-Activity and close this Splash-Screen after a delay. */
		new Handler().postDelayed(new Runnable() {

			/*
			 * Loads the bundled movie list while the splash screen is shown.
			 */
			@Override
			public void run() {

				JsonParser jsonParser = new JsonParser();
				InputStream in = null;

				try {
					// If the asset cannot be read, no movie list is stored, but HomeActivity is
					// still started.
					in = getAssets().open("bulktomandjerrymovies.json");
					StringWriter writer = new StringWriter();
					IOUtils.copy(in, writer, "UTF-8");
					// parse does not throw on bad JSON; it returns whatever entries it read,
					// possibly none.
					ArrayList<Movie> movies = jsonParser.parse(writer
							.toString());
					((BulkApplication) getApplication()).setMovies(movies);

				} catch (IllegalStateException e) {
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					IOUtils.closeQuietly(in);
				}

				// Create the Intent for starting the HomeActivity from the
				// Splash.java
				Intent mainIntent = new Intent(Splash.this, HomeActivity.class);

				// Start the Intent
				Splash.this.startActivity(mainIntent);

				// Close the SplashScreen Activity so the user won't able to go
				// back when
				// pressed on Back-Button
				finish();
			}
		}, SPLASH_DISPLAY_LENGTH);
	}

	/* Avoid back pressed when the splash screen is visible . */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Do nothing
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
