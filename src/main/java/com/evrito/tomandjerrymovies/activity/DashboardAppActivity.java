/*
 * Each handler opens one screen by an explicit intent to its class, stacked above the calling
 * activity; the tapped View is never read, so any view may trigger them.
 */
package com.evrito.tomandjerrymovies.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Base of the home and list screens: the handlers of the dashboard buttons.
 */
public class DashboardAppActivity extends Activity {

	public void onMovies(View view) {
		startActivity(new Intent(this, MovieListViewSearch.class));
	}

	public void onLatest(View view) {
		startActivity(new Intent(this, LatestActivity.class));
	}

	public void onSearch(View view) {
		startActivity(new Intent(this, SearchActivity.class));
	}
}
