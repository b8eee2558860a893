/*
 * Turns a list of Movie objects into ListView rows: each row shows name, duration and artist, plus
 * a thumbnail whose URL wraps the movie id in WebConst pieces and is handed to the adapter's
 * ImageLoader.
 */
package com.evrito.tomandjerrymovies.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrito.tomandjerrymovies.R;
import com.evrito.tomandjerrymovies.lazyload.ImageLoader;
import com.evrito.tomandjerrymovies.model.Movie;
import com.evrito.tomandjerrymovies.utility.WebConst;

import java.util.ArrayList;

public class MovieListAdapter extends ArrayAdapter<Movie>
{
    /**
     * getView reads each row's data from this list by position.
     */
    private ArrayList<Movie> movies;
    public Activity      activity;
    private int resourceId;
    
    public ImageLoader imageLoader;
    
    public MovieListAdapter( Activity pActivity, int pResourceId, ArrayList<Movie> pLista )
    {
        super( pActivity, pResourceId, pLista );
        movies          = pLista;
        activity        = pActivity;
        resourceId      = pResourceId;
        
        // One loader per adapter, built from the application context rather than the activity.
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        View           lView;
        LayoutInflater lInflacter;

        // Rows are always inflated fresh; convertView is not reused
        lInflacter            = (LayoutInflater)activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        // Inflated with a null parent, so layout parameters on the row's root are not resolved
        // against the list.
        lView             = lInflacter.inflate( resourceId, null );
        
        ImageView vid_thumbnail = (ImageView) lView.findViewById(R.id.video_thumbnail);
        TextView movieName = (TextView) lView.findViewById(R.id.movie_name);
        TextView duration = (TextView) lView.findViewById(R.id.duration);
        TextView artist = (TextView) lView.findViewById(R.id.artist);

        // Each row takes the movie at the same position in movies, so the list and the adapter
        // count must agree.
        movieName.setText(movies.get(position).getName());
        duration.setText( movies.get(position).getDuration());
        artist.setText( movies.get(position).getArtist());
        
        // The movie id is the only per-row part of the URL, so two movies with the same id show
        // the same thumbnail.
        String imageURL = WebConst.imageLink + movies.get(position).getId() +WebConst.image1Tag;
        imageLoader.DisplayImage(imageURL, vid_thumbnail);
       
        return lView;
    }

    
}
