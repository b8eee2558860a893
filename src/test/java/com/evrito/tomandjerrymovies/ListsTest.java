/*
 * Checks the list screens on the bundled movies: name filtering, the 2012 list, artist search
 * behind a progress dialog, and a tapped row with and without a network. Each test starts the app
 * afresh, and every read of a list waits in shown for the expected count.
 */
package com.evrito.tomandjerrymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evrito.tomandjerrymovies.activity.LatestActivity;
import com.evrito.tomandjerrymovies.activity.MovieListViewSearch;
import com.evrito.tomandjerrymovies.activity.SearchActivity;
import com.evrito.tomandjerrymovies.model.Movie;
import com.evrito.tomandjerrymovies.youtube.OpenYouTubePlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

  /**
   * Starts from the home screen so the application's movie list is filled before the screen opens.
   */
  private Activity open(Class<? extends Activity> screen) throws Exception {
    Activity home = AppRunner.startApp();
    return AppRunner.open(new Intent(home, screen));
  }

  private static List<String> shown(final Activity list, final int count) throws Exception {
    final ListView view = (ListView) list.findViewById(R.id.ListView01);
    // Waits for the exact count, so a list still holding its old rows is not read too early; a
    // count that never comes fails with "timed out".
    AppRunner.settle(() -> view.getAdapter() != null && view.getAdapter().getCount() == count);
    ListAdapter adapter = view.getAdapter();
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < adapter.getCount(); i++) {
      names.add(((Movie) adapter.getItem(i)).getName());
    }
    return names;
  }

  @Test
  public void moviesFilterByNamePrefixAndClearingRestores() throws Exception {
    Activity movies = open(MovieListViewSearch.class);
    assertEquals(10, shown(movies, 10).size());
    EditText box = (EditText) movies.findViewById(R.id.EditText01);
    // "cHEE" matches both Cheese titles, so case is ignored.
    box.setText("cHEE");
    assertEquals(List.of("Cheese Heist", "Cheese Parade"), shown(movies, 2));
    // "heist" finds nothing though it occurs inside "Cheese Heist", since only the start of a name
    // counts.
    box.setText("heist");
    assertEquals(List.of(), shown(movies, 0));
    box.setText("");
    assertEquals(10, shown(movies, 10).size());
  }

  @Test
  public void latestListsOnly2012() throws Exception {
    // Only the four 2012 movies, in this order.
    assertEquals(List.of("Cheese Heist", "Midnight Snack", "Kitchen Capers", "Cheese Parade"),
        shown(open(LatestActivity.class), 4));
  }

  @Test
  public void searchFindsByArtistBehindProgressDialog() throws Exception {
    Activity search = open(SearchActivity.class);
    EditText box = (EditText) search.findViewById(R.id.EditText01);
    shadowOf(search).setCurrentFocus(box);
    box.setText("REEL");
    // The search button is the box's next sibling in its layout.
    View searchButton = ((ViewGroup) box.getParent()).getChildAt(1);
    searchButton.performClick();
    // The dialog is showing right after the click, so the search runs in the background, and it
    // must be gone once the three results are shown.
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress.isShowing());
    assertEquals(List.of("Cat Nap Chaos", "Cheese Heist", "Cheese Parade"), shown(search, 3));
    assertFalse(progress.isShowing());

    box.setText("");
    searchButton.performClick();
    // A layout pass while the second search runs must still find the shown rows.
    ListView list = (ListView) search.findViewById(R.id.ListView01);
    list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
    assertEquals(10, shown(search, 10).size());
  }

  @Test
  public void tapAlertsWithoutNetworkElsePlaysTheFilteredRow() throws Exception {
    Activity movies = open(MovieListViewSearch.class);
    ((EditText) movies.findViewById(R.id.EditText01)).setText("mid");
    // Leaves only Midnight Snack, at position 0.
    shown(movies, 1);
    ListView view = (ListView) movies.findViewById(R.id.ListView01);
    ConnectivityManager manager = (ConnectivityManager) movies.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Kept so the network can be restored for the second tap.
    android.net.NetworkInfo network = manager.getActiveNetworkInfo();

    // No active network: the tap must show the alert and start nothing.
    shadowOf(manager).setActiveNetworkInfo(null);
    view.performItemClick(null, 0, 0);
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    assertNull(shadowOf(movies).getNextStartedActivity());

    shadowOf(manager).setActiveNetworkInfo(network);
    view.performItemClick(null, 0, 0);
    Intent started = shadowOf(movies).getNextStartedActivity();
    assertEquals(OpenYouTubePlayerActivity.class.getName(), started.getComponent().getClassName());
    // Position 0 maps to the filtered row's id, not to aB3dE5fG7hJ of the unfiltered first movie.
    assertEquals("ytv://bC2dF4gH6jK", started.getDataString());
  }
}
