/*
 * Keeps one movie list for the process, empty until set; getMovies hands out the held instance, so
 * all screens share it.
 */
package com.evrito.tomandjerrymovies.model;

import android.app.Application;

import java.util.ArrayList;

/**
 * Holds the movie list that Splash loads, for every screen to read.
 */
public class BulkApplication extends Application {
	private ArrayList<Movie> movies = new ArrayList<Movie>();

	public ArrayList<Movie> getMovies() {
		return movies;
	}

	public void setMovies(ArrayList<Movie> movies) {
		this.movies = movies;
	}
}
