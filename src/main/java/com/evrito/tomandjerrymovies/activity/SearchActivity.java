/*
 * Searches the application's movie list by artist when onSearch runs and shows the hits. onSearch
 * copies the movies, hides the keyboard, shows a progress dialog and hands the typed text to an
 * AsyncTask whose background step keeps each movie whose artist contains the text, ignoring case.
 * onPostExecute, on the UI thread, moves the hits into foundMovies, sets a new MovieListAdapter
 * and a tap listener that opens OpenYouTubePlayerActivity for the tapped movie, then dismisses the
 * dialog.
 */
package com.evrito.tomandjerrymovies.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.evrito.tomandjerrymovies.R;
import com.evrito.tomandjerrymovies.model.BulkApplication;
import com.evrito.tomandjerrymovies.model.Movie;
import com.evrito.tomandjerrymovies.utility.Utility;
import com.evrito.tomandjerrymovies.youtube.OpenYouTubePlayerActivity;

import java.util.ArrayList;

public class SearchActivity extends DashboardAppActivity {
	private MovieListAdapter movieListAdapter;
	private EditText edittext;
	private ListView listview;
	/**
	 * One instance for the activity's life, cleared and refilled by each search rather than
	 * replaced.
	 */
	private ArrayList<Movie> foundMovies = new ArrayList<Movie>();
	private ArrayList<Movie> movies;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_list);
		edittext = (EditText) findViewById(R.id.EditText01);
	    listview = (ListView)findViewById(R.id.ListView01);
		
	}
	
	@Override
	public void onSearch(View view){
		// A fresh copy on each search, so the background loop does not iterate the application's
		// own list.
		movies = new ArrayList<Movie>();
		movies.addAll(((BulkApplication) this.getApplication()).getMovies());
		InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE); 
		// Needs a focused view; if getCurrentFocus returns null this call throws before the search
		// starts.
		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
		         InputMethodManager.HIDE_NOT_ALWAYS); 
		 // The last argument makes the progress indeterminate; it stays up until onPostExecute
		 // dismisses it.
		 final ProgressDialog myProgressDialog = ProgressDialog.show(this, "Please wait",
		                "Loading data", true);
		// Read on the UI thread before the task starts, so the background step never touches the
		// EditText.
		final String searchString = edittext.getText().toString();
		 new AsyncTask<Void, Void, Void>() {
			 ArrayList<Movie> tempMovies;
			@Override
			protected Void doInBackground(Void... params) {
				tempMovies = new ArrayList<Movie>();
		        	
		         for(Movie movie: movies){
		        	 // Substring match on the artist only, both sides lowercased; an empty search
		        	 // keeps every movie. Example: "jer" matches artist "Tom and Jerry".
		        	 if(movie.getArtist().toLowerCase().contains(searchString.toLowerCase()))
		        		 tempMovies.add(movie);
		         }
				return null;
			}
			@Override
		    protected void onPostExecute(Void result) {
		  // The background results are held in tempMovies and moved into foundMovies only here, on
		  // the UI thread, just before the new adapter replaces the one still showing foundMovies.
		  foundMovies.clear();
		  foundMovies.addAll(tempMovies);
		  movieListAdapter = new MovieListAdapter(SearchActivity.this, R.layout.search_video_info_row, foundMovies );
		  	movieListAdapter.notifyDataSetChanged();
		      listview.setAdapter( movieListAdapter );
		      
		      listview.setOnItemClickListener( new OnItemClickListener() {
	                  public void onItemClick( AdapterView<?> l, View v, int position, long id )
	                  {
	                      
	                      if( !Utility.checkNetworkConnectivity(SearchActivity.this))
	                      {
	                          Utility.showNetworkConectivityAlert( SearchActivity.this );
	                      }
	                      else
	                      {
	                          // position indexes foundMovies, the list behind the adapter set just
	                          // above.
	                          String videoId = SearchActivity.this.foundMovies.get(position).getId();
	                          if( !TextUtils.isEmpty( videoId ) )
	                          {
	                         	 Intent lVideoIntent = new Intent( null, Uri.parse( "ytv://"+videoId ),
	                        			 SearchActivity.this, OpenYouTubePlayerActivity.class );
	                              
	                              startActivity( lVideoIntent );
	                          }
	                      }

	                  }
	              }  );
		 // Dismissed on the UI thread after the new list and listener are in place.
		 myProgressDialog.dismiss();
		 
			}
			}.execute();	
	}
}
