/*
 * Runs the launch path once and prints which screen Splash opened and how many movies the
 * application holds; it asserts nothing, so it fails only if startup throws.
 */
package com.evrito.tomandjerrymovies;

import android.app.Activity;

import com.evrito.tomandjerrymovies.model.BulkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: mvn -B test -Dtest=LaunchApp. Does the launcher's part under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
  @Test
  public void launch() throws Exception {
    Activity next = AppRunner.startApp();
    System.out.println("Screens shown: Splash, then " + next.getClass().getSimpleName());
    System.out.println("Movies held: " + ((BulkApplication) next.getApplication()).getMovies().size());
  }
}
