package tracking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the customs tracking site that the app queries, which can't be reached from here.
 * It serves a captcha image per session cookie and answers getTblTracking.php from a data file:
 * a result page for a known document with the right code, else a message page.
 * Start: java stubs/tracking/tracking/TrackingServer.java [port] [data file]
 */
public class TrackingServer {

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String[]> documents = new HashMap<>();
    private final HttpServer server;

    public TrackingServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split("\\|", -1);
                documents.put(fields[0] + "/" + fields[1], fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/tracking/library/Captcha/get_code.php", this::captcha);
        server.createContext("/tracking/mod/getTblTracking.php", this::tracking);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/tracking/tracking/documents.txt");
        System.out.println("Tracking site stand-in at " + new TrackingServer(port, data).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Draws a new code for the request's session, opening a session when it has none. */
    private void captcha(HttpExchange exchange) throws IOException {
        String session = session(exchange);
        if (session == null) {
            session = Long.toHexString(random.nextLong());
            exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + session + "; path=/");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        codes.put(session, code.toString());
        send(exchange, "image/svg+xml", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120\" height=\"40\">"
                + "<text x=\"8\" y=\"30\" font-size=\"26\" font-family=\"monospace\">" + code + "</text></svg>");
    }

    private void tracking(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
        }
        String session = session(exchange);
        String code = session == null ? null : codes.get(session);
        String[] document = documents.get(query.get("dokumen") + "/" + query.get("noaju"));
        if (code == null || !code.equalsIgnoreCase(query.get("code"))) {
            send(exchange, "text/html", message("Kode captcha yang anda masukkan salah!"));
        } else if (document == null) {
            send(exchange, "text/html", message("Data " + query.get("dokumen") + " dengan nomor aju " + query.get("noaju") + " tidak ditemukan!"));
        } else {
            send(exchange, "text/html", result(document));
        }
    }

    private static String message(String text) {
        return "<html><body><script>jQuery.facebox(function() {Alert('" + text
                + "');$(document).trigger('close.facebox');})</script></body></html>";
    }

    /** Header labels: aju number, KPBC, importer or exporter, PPJK; then the status table. */
    private static String result(String[] document) {
        StringBuilder page = new StringBuilder("<html><body><table>");
        for (int i = 1; i <= 4; i++) {
            page.append("<tr><td><label>").append(document[i]).append("</label></td></tr>");
        }
        page.append("</table><table><tr><th>No</th><th>Dokumen</th><th>No Aju</th><th>Kantor</th><th>Status</th><th>Keterangan</th></tr>");
        String[] statuses = document[5].split(";");
        for (int i = 0; i < statuses.length; i++) {
            String[] status = statuses[i].split("=", -1);
            page.append("<tr><td><label>").append(i + 1).append("</label></td><td><label>").append(document[0].toUpperCase())
                    .append("</label></td><td><label>").append(document[1]).append("</label></td><td><label>").append(document[2])
                    .append("</label></td><td><label>").append(status[0]).append("</label></td><td><label>").append(status[1])
                    .append("</label></td></tr>");
        }
        return page.append("<tr><td colspan=\"6\">").append(statuses.length).append(" status</td></tr></table></body></html>").toString();
    }

    private static String session(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String cookie : header.split(";")) {
                String[] nameValue = cookie.trim().split("=", 2);
                if (nameValue[0].equals("PHPSESSID") && nameValue.length == 2) {
                    return nameValue[1];
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
