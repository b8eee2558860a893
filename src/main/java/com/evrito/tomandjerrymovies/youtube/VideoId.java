/*
 * Types an id string as a video id, handing it to YouTubeId's constructor.
 */
package com.evrito.tomandjerrymovies.youtube;

public class VideoId extends YouTubeId {
  
  public VideoId(String pId) {
    super(pId);
  }
}
