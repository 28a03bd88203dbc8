// Stand-in for the app's API server: login, password change and device parameters over the seed data
// in seed.json (kept in memory), plus the home page and head image files from its folder.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ApiServer {
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final File dir;
    private final JsonObject seed;

    private ApiServer(int port, File dir) throws IOException {
        this.dir = dir.getCanonicalFile();
        seed = gson.fromJson(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                JsonObject req = gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                JsonObject answer = api(ex.getRequestURI().getPath(), req == null ? null : req.getAsJsonObject("apiParams"));
                System.out.println(ex.getRequestURI() + " " + req + " -> " + answer);
                if (answer == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                File f = new File(ApiServer.this.dir, ex.getRequestURI().getPath()).getCanonicalFile();
                if (!f.isFile() || !f.getPath().startsWith(ApiServer.this.dir.getPath())) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, f.getName().endsWith(".png") ? "image/png" : "text/html;charset=utf-8", Files.readAllBytes(f.toPath()));
                }
            }
        });
        server.start();
    }

    public static ApiServer start(int port, File dir) throws IOException {
        return new ApiServer(port, dir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JsonObject api(String path, JsonObject p) {
        if (path.equals("/api/iot/deviceParams")) {
            return result(1, "查询成功", seed.get("deviceParams"));
        }
        if (path.equals("/api/base/login")) {
            JsonObject user = findUser("userName", p.get("userName").getAsString());
            if (user == null) {
                return result(0, "用户不存在", null);
            }
            if (!user.get("password").getAsString().equalsIgnoreCase(p.get("password").getAsString())) {
                return result(0, "密码错误", null);
            }
            JsonObject data = user.deepCopy();
            data.remove("password");
            return result(1, "登录成功", data);
        }
        if (path.equals("/api/base/password/change")) {
            JsonObject user = findUser("userId", p.get("id").getAsString());
            if (user == null) {
                return result(0, "用户不存在", null);
            }
            if (!user.get("password").getAsString().equalsIgnoreCase(p.get("oldPassword").getAsString())) {
                return result(0, "原密码错误", null);
            }
            user.addProperty("password", p.get("newPassword").getAsString());
            return result(1, "修改成功", null);
        }
        return null;
    }

    private JsonObject findUser(String key, String value) {
        JsonArray users = seed.getAsJsonArray("users");
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject result(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("API stand-in on http://127.0.0.1:" + s.port() + "/");
    }
}
