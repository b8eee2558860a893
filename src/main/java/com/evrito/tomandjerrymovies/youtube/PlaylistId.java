/*
 * Types an id string as a playlist id, handing it to YouTubeId's constructor.
 */
package com.evrito.tomandjerrymovies.youtube;

public class PlaylistId extends YouTubeId {
  public PlaylistId(String pId) {
    super(pId);
  }
}
