/*
 * Serves one folder over HTTP on the loopback address: /vi/ID/... returns ID.jpg, /videos/NAME
 * returns that file, and /get_video_info builds a form-encoded answer from whichever of ID.mp4 and
 * ID.3gp exist, with status fail and a fixed reason when neither does. Missing files get 404,
 * while every video-info reply has status 200.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for YouTube, which can't be reached from these machines: a small server on 127.0.0.1
 * that answers from the files of one folder.
 * <ul>
 * <li>GET /vi/ID/1.jpg: the file ID.jpg (thumbnails; point WebConst.imageLink at /vi/);</li>
 * <li>GET /get_video_info?video_id=ID: the video-info answer for ID.mp4 (itag 18) and ID.3gp
 * (itag 17), as far as they are there (point WebConst.videoInfoLink at it);</li>
 * <li>GET /videos/NAME: the bytes of the file NAME, the stream urls of that answer.</li>
 * </ul>
 * Start: java stubs/standin/YouTubeStandIn.java FOLDER PORT
 */
public class YouTubeStandIn {

  public static HttpServer start(final File folder, int port) throws IOException {
    final HttpServer server = HttpServer.create(
        new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/vi/", new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        sendFile(exchange, new File(folder, (parts.length > 2 ? parts[2] : "") + ".jpg"));
      }
    });
    server.createContext("/videos/", new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException {
        sendFile(exchange, new File(folder, new File(exchange.getRequestURI().getPath()).getName()));
      }
    });
    server.createContext("/get_video_info", new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException {
        String id = "";
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
          if (pair.startsWith("video_id=")) {
            id = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
          }
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/videos/";
        StringBuilder formats = new StringBuilder();
        StringBuilder streams = new StringBuilder();
        String[][] known = { { "18", "mp4", "640x360", "video/mp4" }, { "17", "3gp", "176x144", "video/3gpp" } };
        for (String[] format : known) {
          String name = id + "." + format[1];
          if (new File(folder, name).isFile()) {
            String sep = formats.length() == 0 ? "" : ",";
            formats.append(sep).append(format[0]).append('/').append(format[2]).append("/9/0/115");
            streams.append(sep).append("itag=").append(format[0]).append("&url=")
                .append(encode(base + encode(name))).append("&type=").append(encode(format[3]));
          }
        }
        String body = formats.length() == 0
            ? "status=fail&errorcode=100&reason=" + encode("This video does not exist.")
            : "status=ok&video_id=" + encode(id) + "&fmt_list=" + encode(formats.toString())
                + "&url_encoded_fmt_stream_map=" + encode(streams.toString());
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
      }
    });
    server.start();
    return server;
  }

  static String encode(String text) {
    return URLEncoder.encode(text, StandardCharsets.UTF_8);
  }

  static void sendFile(HttpExchange exchange, File file) throws IOException {
    if (file.isFile()) {
      send(exchange, 200, Files.readAllBytes(file.toPath()));
    } else {
      send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
    }
  }

  static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
    exchange.sendResponseHeaders(status, body.length);
    OutputStream out = exchange.getResponseBody();
    out.write(body);
    out.close();
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
    System.out.println("YouTube stand-in serving " + args[0] + " on http://127.0.0.1:"
        + server.getAddress().getPort() + "/");
  }
}
