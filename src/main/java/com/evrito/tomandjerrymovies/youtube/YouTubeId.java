/*
 * Carries one id string as given, without checks; subclasses reach mId directly.
 */
package com.evrito.tomandjerrymovies.youtube;

/**
 * The id of a YouTube video or playlist.
 */
public class YouTubeId {
  protected String mId;

  public YouTubeId(String pId) {
    mId = pId;
  }

  public String getId() {
    return mId;
  }
}
