package com.evrito.tomandjerrymovies.utility;

public class WebConst {

	/**
	 * A thumbnail URL is imageLink, then a video id, then image1Tag.
	 */
	public static String imageLink = "http://img.youtube.com/vi/";

	public static String videoLink = "http://www.youtube.com/watch?v=";

	public static String image1Tag = "/1.jpg";

	/**
	 * YouTube's video-info service: this, then a video id, answers with the video's streams.
	 */
	public static String videoInfoLink = "http://www.youtube.com/get_video_info?video_id=";

	public static String ADMOB_KEY = "YOUR_ADMOB_PUBLISHER_ID";
	
	public static String samapleID = "Sp6wUe9gMrw";
	
	public static String YOUTUBE_WATCH_VIEO_LINK = "http://www.youtube.com/watch?v=";
}
