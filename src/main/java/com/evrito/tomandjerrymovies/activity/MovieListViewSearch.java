package com.evrito.tomandjerrymovies.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.evrito.tomandjerrymovies.R;
import com.evrito.tomandjerrymovies.model.BulkApplication;
import com.evrito.tomandjerrymovies.model.Movie;
import com.evrito.tomandjerrymovies.utility.Utility;
import com.evrito.tomandjerrymovies.utility.ViewAnim;
import com.evrito.tomandjerrymovies.youtube.OpenYouTubePlayerActivity;

import java.util.ArrayList;

public class MovieListViewSearch extends DashboardAppActivity {
	private Handler handler;
	ListView listview;
	EditText edittext;
	
	/**
	 * Length of the text in edittext, taken anew on each change.
	 */
	int textlength = 0;
	/**
	 * Entry i of name, duration and artist belongs to movies.get(i); the arrays are built once in
	 * onCreate.
	 */
	String[] name ;
	String[] duration ;
	String[] artist ;
	/**
	 * Cleared at the start of every text change; name_sort holds the matched names used to pick
	 * movies.
	 */
	ArrayList<String> name_sort = new ArrayList<String>();
	ArrayList<String> duration_sort = new ArrayList<String>();
	ArrayList<String> artist_sort = new ArrayList<String>();
	private ArrayList<Movie> movies;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created during onCreate, so runnables posted to it run on the main thread.
		handler = new Handler();
		movies = new ArrayList<Movie>();
		// Copied into a new list, so filtering here builds new lists without changing the
		// application's own.
		movies.addAll(((BulkApplication) this.getApplication()).getMovies());

		name = new String[movies.size()];
		duration = new String[movies.size()];
		artist = new String[movies.size()];
		for (int i = 0; i < movies.size(); i++) {
			name[i] = movies.get(i).getName();
			duration[i] = movies.get(i).getDuration();
			artist[i] = movies.get(i).getArtist();			
		}		
		// The arrays are filled before super.onCreate; the views come after setContentView, since
		// findViewById needs the layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_list);
		edittext = (EditText) findViewById(R.id.EditText01);
		listview = (ListView) findViewById(R.id.ListView01);

		// The adapter is set on a later handler pass, after onCreate returns; the animation below
		// starts before that.
		getVideoList( movies );
        //Add some animation when load the result data info
        ViewAnim animation = new ViewAnim();
        listview.startAnimation(animation);

        // Set Action Click listener for List Items
        listview.setOnItemClickListener( new OnItemClickListener() {
            public void onItemClick( AdapterView<?> l, View v, int position, long id )
            {
                
            	 if( !Utility.checkNetworkConnectivity(MovieListViewSearch.this))
                 {
                     Utility.showNetworkConectivityAlert( MovieListViewSearch.this );
                 }
                 else
                 {
                     // Until the user types, taps index the full movies list; the first text
                     // change swaps in a listener over moviesList.
                     String videoId = MovieListViewSearch.this.movies.get(position).getId();
                     if( !TextUtils.isEmpty( videoId ) )
                     {
                    	 Intent lVideoIntent = new Intent( null, Uri.parse( "ytv://"+videoId ),
                    			 MovieListViewSearch.this, OpenYouTubePlayerActivity.class );
                         
                         startActivity( lVideoIntent );
                     }
                 }

            }
        }  );

        edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// An empty field gives length 0; the empty prefix then equals "" for every name,
				// so all movies return.
				textlength = edittext.getText().length();
				name_sort.clear();
				duration_sort.clear();
				artist_sort.clear();
				for (int i = 0; i < name.length; i++) {
					// Shorter names cannot match and would make subSequence throw, so they are
					// skipped. Example: "jer" against "Jerry" compares "Jer", which matches
					// ignoring case.
					if (textlength <= name[i].length()) {
						if (edittext.getText().toString()
								.equalsIgnoreCase(
										(String) name[i].subSequence(0,
												textlength))) {
							name_sort.add(name[i]);
							duration_sort.add(duration[i]);
							artist_sort.add(artist[i]);

						}
					}
				}
				
				// Selection by name keeps the order of movies and takes every movie with a matched
				// name, duplicates included.
				final ArrayList<Movie> moviesList = new ArrayList<Movie>();
				for(Movie movie: movies){
					if(name_sort.contains(movie.getName())){
						moviesList.add(movie);
					}
				}
				
				getVideoList(moviesList);
				ViewAnim animation = new ViewAnim();
				listview.startAnimation(animation);

				// Set Action Click listener for List Items
				listview.setOnItemClickListener(new OnItemClickListener() {
					// position indexes moviesList, the list this pass shows.
					public void onItemClick(AdapterView<?> l, View v,
							int position, long id) {

						if (!Utility
								.checkNetworkConnectivity(MovieListViewSearch.this)) {
							Utility.showNetworkConectivityAlert(MovieListViewSearch.this);
						} else {
							String videoId = moviesList.get(position).getId();
							if (!TextUtils.isEmpty(videoId)) {
								Intent lVideoIntent = new Intent(
										null,
										Uri.parse("ytv://"
												+ videoId),
										MovieListViewSearch.this,
										OpenYouTubePlayerActivity.class);

								startActivity(lVideoIntent);
							}
						}

					}
				});

			}
		});
	}
	@Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA surface once the window exists.
        window.setFormat(PixelFormat.RGBA_8888);
    }
	/**
	 * A new adapter, with its own ImageLoader, replaces the previous one on each call.
	 */
	private void getVideoList( final ArrayList<Movie> pMovies  )
    {
        // The adapter is set through the handler, on the thread that ran onCreate; the posts keep
        // the order of the calls.
        handler.post( new Runnable() {
        @Override
                public void run()
                {
                    MovieListAdapter movieListAdapter = new MovieListAdapter( MovieListViewSearch.this, R.layout.search_video_info_row, pMovies );
                    listview.setAdapter( movieListAdapter );
                }
            });
        }
}
