/*
 * Stand-in for the SDK server's Displayrecord.php, which can't be reached from here. It answers
 * GET /sdk/Web-services/Displayrecord.php?PackageName=…&&DAId=… from a data file of promoted apps
 * (stubs/data/apps.tsv) with ads_show_flag and that account's apps, less the asking package, in the
 * arrays Cross_platform_data, All_hotlink and Accountwise_App. The app reaches it as http://sdk.example/
 * through -Djdk.net.hosts.file=stubs/hosts.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkServer {
    private static final String[][] LISTS = {{"cross", "Cross_platform_data"}, {"hotlink", "All_hotlink"}, {"account", "Accountwise_App"}};

    public static HttpServer start(int port, final String dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sdk/Web-services/Displayrecord.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : (raw == null ? "" : raw).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                send(exchange, 200, "application/json; charset=utf-8", answer(Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8),
                        query.get("PackageName"), query.get("DAId")).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static String answer(List<String> rows, String packageName, String account) {
        StringBuilder json = new StringBuilder("{\"ads_show_flag\":\"1\"");
        for (String[] list : LISTS) {
            json.append(",\"").append(list[1]).append("\":[");
            String separator = "";
            for (String row : rows) {
                String[] f = row.split("\t");
                if (row.startsWith("#") || f.length < 7 || !f[0].equals(account) || !f[1].equals(list[0]) || f[3].equals(packageName)) {
                    continue;
                }
                json.append(separator).append("{\"AppName\":").append(quote(f[2])).append(",\"PackageName\":").append(quote(f[3]))
                        .append(",\"Logo\":").append(quote(f[4])).append(",\"PromoBanner\":").append(quote(f[5]))
                        .append(",\"ShortDescription\":").append(quote(f[6])).append('}');
                separator = ",";
            }
            json.append(']');
        }
        return json.append('}').toString();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
