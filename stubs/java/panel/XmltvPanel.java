// Stand-in for the IPTV panel's sign-in endpoint that InfaLoginValidationTask checks an account against:
// GET /xmltv.php?username=...&password=... answers 200 with an empty XMLTV document for a known account, else 401.
// Start: java stubs/java/panel/XmltvPanel.java PORT user:pass ...
package panel;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmltvPanel {
    public static HttpServer start(int port, String... accounts) throws Exception {
        List<String> known = Arrays.asList(accounts);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/xmltv.php", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            byte[] body = "<tv/>".getBytes(StandardCharsets.UTF_8);
            boolean ok = known.contains(query.get("username") + ":" + query.get("password"));
            exchange.sendResponseHeaders(ok ? 200 : 401, ok ? body.length : -1);
            if (ok) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length)).getAddress().getPort();
        System.out.println("xmltv.php panel on 127.0.0.1:" + port);
    }
}
