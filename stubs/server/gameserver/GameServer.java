// Stand-in for the game's server, which is not part of this app: a plain HTTP server on this
// machine that answers the two queries the app makes from a data file (data.properties beside it).
// Start by hand: java stubs/server/gameserver/GameServer.java [port] [data file]
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class GameServer {
    private static final String UNKNOWN = "{\"code\":1,\"msg\":\"unknown id\"}";

    /**
     * Serves game.GAMEID (the config's JSON) at /game/info/query.do?gameid=GAMEID and user.USERID
     * (comma-separated ad indices) as user_adv_list at /user/advertise/query.do?userid=USERID.
     */
    public static HttpServer start(int port, final Properties data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/game/info/query.do", exchange -> {
            String game = data.getProperty("game." + query(exchange, "gameid"));
            reply(exchange, game == null ? UNKNOWN : "{\"code\":0,\"data\":" + game + "}");
        });
        server.createContext("/user/advertise/query.do", exchange -> {
            String list = data.getProperty("user." + query(exchange, "userid"));
            reply(exchange, list == null ? UNKNOWN : "{\"code\":0,\"data\":{\"user_adv_list\":\"" + list + "\"}}");
        });
        server.start();
        return server;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        Properties data = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(args.length > 1 ? args[1] : "stubs/server/data.properties"))) {
            data.load(in);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port, data);
        System.out.println("game server stand-in on http://localhost:" + port);
    }
}
