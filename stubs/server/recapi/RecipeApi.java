/*
 * Stand-in for the recipe API at https://recapi.example/, which cannot be had here. The tests and
 * the start bring it up in their own JVM on 127.0.0.1 port 443; the JVM's hosts file and trust
 * store (stubs/hosts, recapi.p12) point the app at it. Replies are computed from recipes.json
 * beside it, and a request whose token is not the SHA-1 hex of the key there is refused. img/ serves
 * the submitter images.
 */
package recapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RecipeApi implements HttpHandler {

    private static final Path DIR = Paths.get("stubs/server/recapi");
    private static HttpsServer server;
    private final JSONObject data;
    private final String token;

    private RecipeApi() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("recipes.json")), UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data.getString("key").getBytes(UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        token = hex.toString();
    }

    /** Starts the server, once a JVM. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "recapi".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("recapi.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new RecipeApi());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        int status = 200;
        byte[] body;
        try {
            if (path[1].equals("img")) {
                body = Files.readAllBytes(DIR.resolve(path[2]));
            } else if (!path[path.length - 1].equals(token)) {
                status = 403;
                body = "wrong token".getBytes(UTF_8);
            } else {
                body = reply(path[1], path.length > 3 ? path[2] : "").toString().getBytes(UTF_8);
            }
        } catch (Exception e) {
            status = 404;
            body = e.toString().getBytes(UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * categories: every category's id and name; category/id: its recipes; recipe/id: that recipe;
     * myfavs/(id,id): those recipes, none for () or (null).
     */
    private Object reply(String request, String argument) throws JSONException {
        List<String> favorites = Arrays.asList(argument.replaceAll("[()]", "").split(","));
        JSONArray list = new JSONArray();
        JSONArray categories = data.getJSONArray("categories");
        for (int c = 0; c < categories.length(); c++) {
            JSONObject category = categories.getJSONObject(c);
            if (request.equals("categories")) {
                list.put(new JSONObject().put("id", category.getInt("id")).put("name", category.getString("name")));
            }
            JSONArray recipes = category.getJSONArray("recipes");
            for (int r = 0; r < recipes.length(); r++) {
                JSONObject recipe = recipes.getJSONObject(r);
                String id = String.valueOf(recipe.getInt("id"));
                if (request.equals("recipe") && id.equals(argument)) {
                    return recipe;
                }
                if (request.equals("category") && argument.equals(String.valueOf(category.getInt("id")))
                        || request.equals("myfavs") && favorites.contains(id)) {
                    list.put(recipe);
                }
            }
        }
        if (!Arrays.asList("categories", "category", "myfavs").contains(request)) {
            throw new JSONException("no " + request + " " + argument);
        }
        return list;
    }
}
