/*
 * Drives the app under Robolectric as the launcher would: WebConst's links go to a local HTTP
 * server serving fixed files, Splash runs past its delay, and the activity it starts is built from
 * that intent.
 */
package com.evrito.tomandjerrymovies;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evrito.tomandjerrymovies.activity.Splash;
import com.evrito.tomandjerrymovies.utility.WebConst;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

import standin.YouTubeStandIn;

/**
 * Starts the app as the launcher does, with WebConst's links on the YouTube stand-in.
 */
public class AppRunner {
  /** Ids of the bundled list's first three movies. */
  public static final String BOTH_FORMATS = "aB3dE5fG7hJ", ONLY_3GP = "kL9mN1pQ3rS", NO_FILES = "tU5vW7xY9zA";
  /**
   * Server address, set on the first call and reused after.
   */
  public static String standInBase;

  /** Runs Splash past its delay and opens the activity that it started. */
  public static Activity startApp() throws Exception {
    serveStandIn();
    Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
    // Advances the looper clock past Splash's delay so the next screen has been started.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    return open(shadowOf(splash).getNextStartedActivity());
  }

  @SuppressWarnings("unchecked")
  public static <T extends Activity> T open(Intent intent) throws Exception {
    // Needs an explicit intent: the class comes from its component.
    Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Lets background threads and the main looper run until the condition holds. */
  public static void settle(BooleanSupplier condition) throws InterruptedException {
    // At most 250 rounds of 20 ms, about five seconds; each idles the main looper so work posted
    // from pool threads runs.
    for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  static void serveStandIn() throws Exception {
    if (standInBase == null) {
      // No files are written for NO_FILES, so its requests find nothing; the two images differ in
      // size so tests can tell rows apart.
      File folder = Files.createTempDirectory("standin").toFile();
      ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(folder, BOTH_FORMATS + ".jpg"));
      ImageIO.write(new BufferedImage(50, 20, BufferedImage.TYPE_INT_RGB), "png", new File(folder, ONLY_3GP + ".jpg"));
      Files.write(new File(folder, BOTH_FORMATS + ".mp4").toPath(), new byte[] { 1, 2 });
      Files.write(new File(folder, BOTH_FORMATS + ".3gp").toPath(), new byte[] { 3 });
      Files.write(new File(folder, ONLY_3GP + ".3gp").toPath(), new byte[] { 4 });
      HttpServer server = YouTubeStandIn.start(folder, 0);
      standInBase = "http://127.0.0.1:" + server.getAddress().getPort();
    }
    // Set on every call, even when the server already runs.
    WebConst.imageLink = standInBase + "/vi/";
    WebConst.videoInfoLink = standInBase + "/get_video_info?video_id=";
  }
}
