/*
 * Stand-in for the feedback endpoint, emailresponce.php, whose server can't be had here. It listens
 * on loopback at the port of the app's BaseUrl string, decodes the form that the Feedback screen
 * posts and delivers it as a mail by printing it. Run it with: java stubs/FeedbackEndpoint.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FeedbackEndpoint {

    static final int PORT = 8765;

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", FeedbackEndpoint::handle);
        server.start();
        System.out.println("Feedback endpoint listening on http://localhost:" + PORT + "/emailresponce.php");
    }

    static void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().equals("/emailresponce.php")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        System.out.println("From: " + form.get("Name") + " <" + form.get("emailsender") + ">");
        System.out.println("Phone: " + form.get("phone"));
        System.out.println("Subject: Feedback from " + form.get("Name"));
        System.out.println();
        System.out.println(form.get("MailContent"));
        System.out.println("-----");
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
