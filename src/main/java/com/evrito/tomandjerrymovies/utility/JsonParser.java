/*
 * Builds a list of Movie objects from JSON text whose root object holds a "videos" array, copying
 * six string fields from each array entry.
 */
package com.evrito.tomandjerrymovies.utility;

import com.evrito.tomandjerrymovies.model.Movie;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	public ArrayList<Movie> parse(String jsonString) {
		ArrayList<Movie> movies = new ArrayList<Movie>();
		Movie m;
		try {
			// Get root JSONObject from JSON text
			JSONObject obj = new JSONObject(jsonString);
			// Get videos JSONArray
			JSONArray videos = obj.getJSONArray("videos");
			// Get JSONObject from JSONArray

			for (int i = 0; i < videos.length(); i++) {
				m = new Movie();

				m.setArtist(videos.getJSONObject(i).getString("artist"));
				m.setDuration(videos.getJSONObject(i).getString("duration"));
				m.setId(videos.getJSONObject(i).getString("id"));
				m.setName(videos.getJSONObject(i).getString("name"));
				m.setType(videos.getJSONObject(i).getString("type"));
				m.setYear(videos.getJSONObject(i).getString("year"));

				movies.add(m);

			}

			return movies;

		} catch(JSONException ex) {
			// Malformed text or a missing key ends parsing here, so the returned list holds only
			// the entries read before the failure, or none.
			ex.printStackTrace();
		}

		return movies;
	}
}
