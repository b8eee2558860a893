/*
 * Plain holder for one movie's text fields, each null until its setter runs; nothing is checked or
 * converted, so duration and year stay text, e.g. "1:00" and "2012". Two movies with equal fields
 * still differ, as equals is not overridden.
 */
package com.evrito.tomandjerrymovies.model;

/**
 * One short film from the bundled list.
 */
public class Movie {
	private String name;
	private String duration;
	private String artist;
	private String id;
	private String type;
	private String year;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	/**
	 * The YouTube video id.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
