/*
 * Stand-in for www.instagram.com, which can't be reached from here. Over HTTPS (key in target/stub.jks,
 * made by build.sh, which the app trusts through -Djavax.net.ssl.trustStore) it serves, from a small store
 * of posts (stubs/data/posts.tsv, media under stubs/data/media):
 *   /p/<code>/       the post page: og:image, og:video:secure_url (videos), og:description
 *                    ("… (@author) • …") and window._sharedData with display_url, video_url and
 *                    edge_media_to_caption; an unknown code gets 404;
 *   /media/<file>    the photo or video itself.
 * The app reaches it as https://www.instagram.com/ through -Djdk.net.hosts.file=stubs/hosts.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class InstagramServer {
    static final String BASE = "https://www.instagram.com";

    public static HttpsServer start(int port, final String dataDir) throws Exception {
        KeyStore keys = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream("target/stub.jks")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = null;
                String type = "text/html; charset=utf-8";
                if (path.startsWith("/media/") && !path.contains("..")) {
                    Path media = Paths.get(dataDir, "media", path.substring("/media/".length()));
                    if (Files.isRegularFile(media)) {
                        body = Files.readAllBytes(media);
                        type = path.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
                    }
                } else if (path.startsWith("/p/")) {
                    String code = path.substring(3).replace("/", "");
                    for (String row : Files.readAllLines(Paths.get(dataDir, "posts.tsv"), StandardCharsets.UTF_8)) {
                        String[] f = row.split("\t");
                        if (!row.startsWith("#") && f.length == 4 && f[0].equals(code)) {
                            body = page(f[1], f[2], f[3]).getBytes(StandardCharsets.UTF_8);
                        }
                    }
                }
                if (body == null) {
                    SdkServer.send(exchange, 404, "text/html; charset=utf-8",
                            "<html><body>Sorry, this page isn't available.</body></html>".getBytes(StandardCharsets.UTF_8));
                } else {
                    SdkServer.send(exchange, 200, type, body);
                }
            }
        });
        server.start();
        return server;
    }

    static String page(String file, String author, String caption) {
        String media = BASE + "/media/" + file;
        boolean video = file.endsWith(".mp4");
        String image = video ? BASE + "/media/" + file.replace(".mp4", ".jpg") : media;
        return "<!DOCTYPE html><html><head><title>Instagram</title>\n"
                + "<meta property=\"og:image\" content=\"" + image + "\">\n"
                + (video ? "<meta property=\"og:video:secure_url\" content=\"" + media + "\">\n" : "")
                + "<meta property=\"og:description\" content=\"12 likes, 3 comments - " + author + " (@" + author + ") \u2022 Instagram "
                + (video ? "video" : "photo") + "\">\n"
                + "</head><body><script type=\"text/javascript\">window._sharedData = {\"entry_data\":{\"PostPage\":[{\"graphql\":{\"shortcode_media\":{"
                + "\"display_url\":\"" + image + "\",\"is_video\":" + video
                + (video ? ",\"video_url\":\"" + media + "\"" : "")
                + ",\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"" + caption.replace("\"", "\\\"") + "\"}}]}"
                + ",\"owner\":{\"username\":\"" + author + "\"}}}}]}};</script></body></html>";
    }
}
