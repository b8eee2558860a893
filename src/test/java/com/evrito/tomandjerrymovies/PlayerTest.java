/*
 * Checks list thumbnails and the player's stream choice against the local server's files:
 * BOTH_FORMATS offers mp4 and 3gp, ONLY_3GP only 3gp, NO_FILES nothing. Player tests wait until
 * the VideoView has a URI or the activity is finishing.
 */
package com.evrito.tomandjerrymovies;

import static com.evrito.tomandjerrymovies.AppRunner.BOTH_FORMATS;
import static com.evrito.tomandjerrymovies.AppRunner.NO_FILES;
import static com.evrito.tomandjerrymovies.AppRunner.ONLY_3GP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.evrito.tomandjerrymovies.activity.MovieListViewSearch;
import com.evrito.tomandjerrymovies.youtube.OpenYouTubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

  private static ImageView thumbnail(ListView list, int row) {
    return (ImageView) list.getChildAt(row).findViewById(R.id.video_thumbnail);
  }

  private static Bitmap bitmap(ImageView view) {
    // Null when the view holds no bitmap drawable.
    return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
  }

  private static VideoView play(String id) throws Exception {
    // Sets up the server and links without running Splash, since the player needs only the intent.
    AppRunner.serveStandIn();
    return play(new Intent(null, Uri.parse("ytv://" + id), RuntimeEnvironment.getApplication(),
        OpenYouTubePlayerActivity.class));
  }

  private static VideoView play(Intent intent) throws Exception {
    Activity player = AppRunner.open(intent);
    // The player's only view is the VideoView it set as content.
    final VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
    // Stops on either outcome: a URI means a stream was chosen, finishing means the error path.
    AppRunner.settle(() -> shadowOf(video).getVideoURIString() != null || player.isFinishing());
    return video;
  }

  @Test
  public void rowsShowTheirOwnThumbnailsAndAMissingOneLeavesTheRow() throws Exception {
    Activity movies = AppRunner.open(new Intent(AppRunner.startApp(), MovieListViewSearch.class));
    final ListView list = (ListView) movies.findViewById(R.id.ListView01);
    // Needs three rows laid out and the first two bitmaps in; row 2 is NO_FILES, whose image
    // fails, so it is not waited for.
    AppRunner.settle(() -> list.getChildCount() > 2 && bitmap(thumbnail(list, 0)) != null && bitmap(thumbnail(list, 1)) != null);
    // Width 40 and height 20 are the sizes written for BOTH_FORMATS and ONLY_3GP, so each row
    // shows its own image.
    assertEquals(40, bitmap(thumbnail(list, 0)).getWidth());
    assertEquals(20, bitmap(thumbnail(list, 1)).getHeight());
    assertNull(bitmap(thumbnail(list, 2)));
    assertEquals(10, list.getAdapter().getCount());
  }

  @Test
  public void tappedRowPlaysItsMp4() throws Exception {
    Activity movies = AppRunner.open(new Intent(AppRunner.startApp(), MovieListViewSearch.class));
    final ListView list = (ListView) movies.findViewById(R.id.ListView01);
    AppRunner.settle(() -> list.getAdapter() != null);
    list.performItemClick(null, 0, 0);
    VideoView video = play(shadowOf(movies).getNextStartedActivity());
    // The first row is BOTH_FORMATS, so mp4 is chosen over the 3gp it also offers.
    assertEquals(AppRunner.standInBase + "/videos/" + BOTH_FORMATS + ".mp4", shadowOf(video).getVideoURIString());
    assertTrue(video.isPlaying());
  }

  @Test
  public void onlyA3gpPlaysFormat17() throws Exception {
    assertEquals(AppRunner.standInBase + "/videos/" + ONLY_3GP + ".3gp", shadowOf(play(ONLY_3GP)).getVideoURIString());
  }

  @Test
  public void refusedIdShowsTheReasonAndCloses() throws Exception {
    // NO_FILES gets a fail answer; its reason becomes the toast and no URI is set.
    VideoView video = play(NO_FILES);
    assertNull(shadowOf(video).getVideoURIString());
    assertEquals("This video does not exist.", ShadowToast.getTextOfLatestToast());
  }
}
