/*
 * Stand-in for the app's backend server, which is not available here: a small HTTP server on
 * localhost that answers the number check, the sign-up and the app list with form-encoded POSTs and
 * JSON answers. Registered users are kept in memory, seeded from users.json; the apps of each group
 * come from apps.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class BackendServer {
    public static final String TIMEZONE = "GMT-04:00";

    private final HttpServer server;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final JsonObject apps;
    private int nextUserId = 1;

    public BackendServer(int port, File usersFile, File appsFile) throws IOException {
        for (JsonElement user : read(usersFile).getAsJsonArray()) {
            register(user.getAsJsonObject());
        }
        apps = read(appsFile).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/check_number", handler(this::checkNumber));
        server.createContext("/sign_up", handler(this::signUp));
        server.createContext("/get_app_list", handler(this::appList));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonElement read(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private synchronized void register(JsonObject user) {
        users.put(user.get("country_code").getAsString() + ":" + user.get("phone").getAsString(), user);
        nextUserId = Math.max(nextUserId, user.get("user_id").getAsInt() + 1);
    }

    private synchronized JsonObject checkNumber(Map<String, String> form) {
        JsonObject answer = new JsonObject();
        JsonObject user = users.get(form.get("country_code") + ":" + form.get("phone"));
        answer.addProperty("status_code", user == null ? 1 : 2);
        answer.addProperty("timezone", TIMEZONE);
        if (user != null) {
            answer.add("userInfo", user);
        }
        return answer;
    }

    private synchronized JsonObject signUp(Map<String, String> form) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(nextUserId));
        user.addProperty("country_code", form.get("country_code"));
        user.addProperty("phone", form.get("phone"));
        user.addProperty("user_token", UUID.randomUUID().toString());
        user.addProperty("device_token", "");
        user.addProperty("profile_pic", "");
        user.addProperty("first_name", form.get("first_name"));
        user.addProperty("last_name", form.get("last_name"));
        user.addProperty("display_name", (form.get("first_name") + " " + form.get("last_name")).trim());
        user.addProperty("email", form.get("email"));
        user.addProperty("password", "");
        register(user);
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", 1);
        answer.addProperty("timezone", TIMEZONE);
        answer.add("userInfo", user);
        return answer;
    }

    private JsonObject appList(Map<String, String> form) {
        JsonObject answer = new JsonObject();
        JsonArray group = apps.getAsJsonArray(String.valueOf(form.get("group_id")));
        answer.addProperty("status_code", group == null ? 0 : 1);
        if (group != null) {
            answer.add("app_datas", group);
        }
        return answer;
    }

    interface Answer {
        JsonObject answer(Map<String, String> form);
    }

    private static HttpHandler handler(Answer answer) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = new Gson().toJson(answer.answer(form(exchange.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /**
     * Runs the stand-in on localhost:18080 (the app's Constant.BASE_URL) until the process ends.
     */
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server");
        new BackendServer(18080, new File(dir, "users.json"), new File(dir, "apps.json"));
        System.out.println("Backend stand-in listening on http://localhost:18080/");
    }
}
