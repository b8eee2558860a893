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

public class LatestActivity extends DashboardAppActivity {
	private Handler handler;
	ListView listview;
	EditText edittext;

	/**
	 * Length of the current search text, refreshed on every text change.
	 */
	int textlength = 0;
	/**
	 * name, duration and artist line up by index: entry i in each describes movies.get(i).
	 */
	String[] name;
	String[] duration;
	String[] artist;
	/**
	 * Cleared and refilled on each text change, one entry per matching index; name_sort decides
	 * which movies are shown.
	 */
	ArrayList<String> name_sort = new ArrayList<String>();
	ArrayList<String> duration_sort = new ArrayList<String>();
	ArrayList<String> artist_sort = new ArrayList<String>();
	private ArrayList<Movie> movies;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created in onCreate, so it is bound to the main thread's looper; getVideoList posts to
		// it.
		handler = new Handler();
		movies = new ArrayList<Movie>();
		ArrayList<Movie> tempLatest = ((BulkApplication) this.getApplication()).getMovies();
		for(Movie movie: tempLatest){
			// The year is compared as text, so only the exact string "2012" passes.
			if(movie.getYear().equals("2012"))
				movies.add(movie);
		}
		// The arrays are sized after filtering so they line up with movies, not with the full
		// application list.
		name = new String[movies.size()];
		duration = new String[movies.size()];
		artist = new String[movies.size()];
		for (int i = 0; i < movies.size(); i++) {
			name[i] = movies.get(i).getName();
			duration[i] = movies.get(i).getDuration();
			artist[i] = movies.get(i).getArtist();
		}
		// The data is gathered before super.onCreate; views are looked up only after
		// setContentView, because findViewById needs the inflated layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_list);
		edittext = (EditText) findViewById(R.id.EditText01);
		listview = (ListView) findViewById(R.id.ListView01);

		// The post runs only after onCreate returns, so the animation below starts before the
		// adapter is attached.
		getVideoList(movies);
        //Add some animation when load the result data info
        ViewAnim animation = new ViewAnim();
        listview.startAnimation(animation);

        // Set Action Click listener for List Items
        listview.setOnItemClickListener( new OnItemClickListener() {
            public void onItemClick( AdapterView<?> l, View v, int position, long id )
            {
                
            	 if( !Utility.checkNetworkConnectivity(LatestActivity.this))
                 {
                     Utility.showNetworkConectivityAlert( LatestActivity.this );
                 }
                 else
                 {
                     // This first listener indexes the unfiltered movies; the first text change
                     // replaces it with one over moviesList.
                     String videoId = movies.get(position).getId();
                     if( !TextUtils.isEmpty( videoId ) )
                     {
                    	 Intent lVideoIntent = new Intent( null, Uri.parse( "ytv://"+videoId ),
                    			 LatestActivity.this, OpenYouTubePlayerActivity.class );
                         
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

				// Runs on every edit, deletions included; an empty field gives length 0,
				// subSequence(0, 0) is "", every name matches and the full list comes back.
				textlength = edittext.getText().length();
				name_sort.clear();
				duration_sort.clear();
				artist_sort.clear();
				for (int i = 0; i < name.length; i++) {
					// Names shorter than the text are skipped, which also keeps subSequence in
					// bounds. Example: "tom" (3) against "Tom and Jerry" compares "Tom" and
					// matches; against "To" it is skipped.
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
				
				// Movies are picked by name, so any movie sharing a matched name is picked too, in
				// the order of movies; final lets the listener below index it.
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
					// position refers to moviesList, the list this pass handed to getVideoList.
					public void onItemClick(AdapterView<?> l, View v,
							int position, long id) {

						if (!Utility
								.checkNetworkConnectivity(LatestActivity.this)) {
							Utility.showNetworkConectivityAlert(LatestActivity.this);
						} else {
							String videoId = moviesList.get(position).getId();
							if (!TextUtils.isEmpty(videoId)) {
								Intent lVideoIntent = new Intent(
										null,
										Uri.parse("ytv://"
												+ videoId),
										LatestActivity.this,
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
        // Asks for a 32-bit RGBA window surface once the window is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }
	/**
	 * Each call builds a new adapter, and so a new ImageLoader, replacing the one the list showed
	 * before.
	 */
	private void getVideoList( final ArrayList<Movie> pMovies  )
    {
        // The adapter is set through the handler, on the thread that ran onCreate; the posts keep
        // the order of the calls.
        handler.post( new Runnable() {
        @Override
                public void run()
                {
                    MovieListAdapter movieListAdapter = new MovieListAdapter( LatestActivity.this, R.layout.search_video_info_row, pMovies );
                    listview.setAdapter( movieListAdapter );
                }
            });
        }
}
