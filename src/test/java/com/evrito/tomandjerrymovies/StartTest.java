/*
 * Checks startup and the home screen: Splash swallows Back, loads the bundled movies into the
 * application and opens HomeActivity; the home buttons open their screens in order; JsonParser
 * stops at an incomplete entry.
 */
package com.evrito.tomandjerrymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.evrito.tomandjerrymovies.activity.HomeActivity;
import com.evrito.tomandjerrymovies.activity.LatestActivity;
import com.evrito.tomandjerrymovies.activity.MovieListViewSearch;
import com.evrito.tomandjerrymovies.activity.SearchActivity;
import com.evrito.tomandjerrymovies.activity.Splash;
import com.evrito.tomandjerrymovies.model.BulkApplication;
import com.evrito.tomandjerrymovies.model.Movie;
import com.evrito.tomandjerrymovies.utility.JsonParser;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void splashIgnoresBackThenLoadsMoviesAndOpensHome() {
    Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
    // Back is consumed, returning true, and Splash stays open.
    assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertFalse(splash.isFinishing());

    // One second of looper time is already enough for Splash's delayed step.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    ArrayList<Movie> movies = ((BulkApplication) splash.getApplication()).getMovies();
    assertEquals(10, movies.size());
    assertEquals("Cat Nap Chaos", movies.get(0).getName());
    assertEquals(HomeActivity.class.getName(),
        shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    // Splash finishes itself after starting home, so Back from home does not return to it.
    assertTrue(splash.isFinishing());
  }

  @Test
  public void homeButtonsOpenTheirScreens() throws Exception {
    Activity home = AppRunner.startApp();
    ViewGroup buttons = (ViewGroup) home.findViewById(android.R.id.content);
    // The buttons sit in the first child of the content view, in the order Movies, Latest, Search.
    buttons = (ViewGroup) buttons.getChildAt(0);
    Class<?>[] screens = { MovieListViewSearch.class, LatestActivity.class, SearchActivity.class };
    for (int i = 0; i < screens.length; i++) {
      buttons.getChildAt(i).performClick();
      // getNextStartedActivity consumes each intent, so each round reads the one just started.
      assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void parserKeepsMoviesBeforeAnIncompleteEntry() {
    // The second entry lacks "id"; the parser keeps the first movie and drops the rest, including
    // the complete third.
    String json = "{\"videos\":[{\"artist\":\"A\",\"duration\":\"1:00\",\"id\":\"x\",\"name\":\"N\",\"type\":\"t\",\"year\":\"2012\"},"
        + "{\"artist\":\"B\",\"duration\":\"2:00\",\"name\":\"M\",\"type\":\"t\",\"year\":\"2012\"},"
        + "{\"artist\":\"C\",\"duration\":\"3:00\",\"id\":\"z\",\"name\":\"O\",\"type\":\"t\",\"year\":\"2012\"}]}";
    ArrayList<Movie> movies = new JsonParser().parse(json);
    assertEquals(1, movies.size());
    assertEquals("N", movies.get(0).getName());
    // Text that is not JSON gives an empty list, not an exception.
    assertEquals(0, new JsonParser().parse("not json").size());
  }
}
