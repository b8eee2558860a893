/*
 * Plays one video full screen: onCreate takes the id from the intent's data, shows a progress
 * dialog and starts QueryStreamTask, which reads the video-info answer off the UI thread and picks
 * a stream url by PLAYABLE_FORMATS order. Its onPostExecute closes the dialog, then plays the url
 * or shows the error as a toast and finishes.
 */
package com.evrito.tomandjerrymovies.youtube;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.evrito.tomandjerrymovies.utility.WebConst;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * Plays the video that the intent's data names as ytv://&lt;id&gt;, full screen, after asking
 * YouTube's video-info service for a stream that VideoView can play.
 */
public class OpenYouTubePlayerActivity extends Activity {
  /** The formats that VideoView plays, the preferred first: MP4 360p, then 3GP. */
  private static final Format[] PLAYABLE_FORMATS = { new Format(18), new Format(17) };

  protected VideoView mVideoView;
  protected ProgressDialog mProgressDialog;

  @Override
  protected void onCreate(Bundle pSavedInstanceState) {
    super.onCreate(pSavedInstanceState);
    // Window features must be requested before any content is set, so this comes ahead of
    // setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    mVideoView = new VideoView(this);
    mVideoView.setMediaController(new MediaController(this));
    setContentView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    mProgressDialog = ProgressDialog.show(this, "", "Loading video", true);

    VideoId lVideoId = new VideoId(getIntent().getData().getEncodedAuthority());
    new QueryStreamTask().execute(lVideoId);
  }

  /**
   * Splits a form-encoded text ("a=1&b=2") into its decoded names and values.
   */
  private static Map<String, String> parseForm(String pForm) throws Exception {
    Map<String, String> lValues = new HashMap<String, String>();
    for (String lPair : pForm.split("&")) {
      int lEquals = lPair.indexOf('=');
      // Pairs with no name or no '=' are dropped, and a repeated name keeps its last value:
      // "status=ok&reason&=x&a=1&a=2" gives status=ok and a=2.
      if (lEquals > 0) {
        lValues.put(URLDecoder.decode(lPair.substring(0, lEquals), "UTF-8"),
            URLDecoder.decode(lPair.substring(lEquals + 1), "UTF-8"));
      }
    }
    return lValues;
  }

  /**
   * Finds the url of the first playable format that the service offers for the id; on failure
   * leaves the url null and the reason in mError.
   */
  private class QueryStreamTask extends AsyncTask<YouTubeId, Void, String> {
    private String mError;

    @Override
    protected String doInBackground(YouTubeId... pIds) {
      try {
        // The id is appended to WebConst.videoInfoLink as is, without URL encoding.
        InputStream lIn = new URL(WebConst.videoInfoLink + pIds[0].getId()).openStream();
        Map<String, String> lInfo;
        try {
          lInfo = parseForm(IOUtils.toString(lIn, "UTF-8"));
        } finally {
          lIn.close();
        }
        // Any status but ok, including none, fails with the answer's reason, or a fixed text when
        // it has none.
        if (!"ok".equals(lInfo.get("status"))) {
          mError = lInfo.containsKey("reason") ? lInfo.get("reason") : "This video is not available.";
          return null;
        }
        String lFormats = lInfo.get("fmt_list");
        String lStreams = lInfo.get("url_encoded_fmt_stream_map");
        if (lFormats != null && lStreams != null) {
          Map<String, String> lUrls = new HashMap<String, String>();
          // The decoded map is comma-separated streams, each form-encoded again, so each is parsed
          // for its itag and decoded url; a repeated itag keeps the last.
          for (String lStream : lStreams.split(",")) {
            Map<String, String> lStreamInfo = parseForm(lStream);
            lUrls.put(lStreamInfo.get("itag"), lStreamInfo.get("url"));
          }
          for (Format lWanted : PLAYABLE_FORMATS) {
            String lUrl = lUrls.get(String.valueOf(lWanted.getId()));
            for (String lEntry : lFormats.split(",")) {
              // Taken only when the stream map has a url for the itag and fmt_list a matching
              // entry; e.g. with 18 and 17 both offered, 18 wins.
              if (lUrl != null && lWanted.equals(new Format(lEntry))) {
                return lUrl;
              }
            }
          }
        }
        // Reached when fmt_list or the stream map is missing or no preferred format matched.
        mError = "This video has no format that can be played here.";
      } catch (Exception e) {
        mError = "Could not reach YouTube: " + e.getMessage();
      }
      return null;
    }

    @Override
    protected void onPostExecute(String pUrl) {
      mProgressDialog.dismiss();
      if (pUrl == null) {
        Toast.makeText(OpenYouTubePlayerActivity.this, mError, Toast.LENGTH_LONG).show();
        finish();
        return;
      }
      mVideoView.setVideoURI(Uri.parse(pUrl));
      mVideoView.requestFocus();
      mVideoView.start();
    }
  }
}
