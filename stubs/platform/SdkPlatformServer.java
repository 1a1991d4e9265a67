// A plain stand-in for the open platform's sign-in service (the real one can't be reached here):
// an HTTP server on 127.0.0.1 with one registered app. POST connect/appinfo checks the posted
// appid/appsecret and answers the app's name, logo and package; POST connect/share (multipart,
// file part "file") checks them too, keeps the file and answers its share_path.
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkPlatformServer {
    /** Uploaded files by name, as named in share_path ({@code baseUrl() + "files/" + name}). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final String appId, appSecret, name, logo, packageName;
    private final HttpServer server;

    /** Registers the one app and starts listening on a free port. */
    public SdkPlatformServer(String appId, String appSecret, String name, String logo, String packageName) throws IOException {
        this.appId = appId;
        this.appSecret = appSecret;
        this.name = name;
        this.logo = logo;
        this.packageName = packageName;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/connect/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] reply;
                try {
                    reply = answer(ex).toString().getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    throw new IOException(e);
                }
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, reply.length);
                OutputStream out = ex.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject answer(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] file = null;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            // parts lie between "--boundary" lines: headers, a blank line, the content, CRLF
            String delimiter = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote(delimiter))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4, part.length() - 2);
                if (attribute(head, "filename") != null) {
                    fileName = attribute(head, "filename");
                    file = content.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    fields.put(attribute(head, "name"), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        if (!"POST".equals(ex.getRequestMethod()) || !appId.equals(fields.get("appid")) || !appSecret.equals(fields.get("appsecret"))) {
            return new JSONObject().put("state", "err").put("msg", "appid or appsecret is wrong");
        }
        if (path.equals("/connect/appinfo")) {
            return new JSONObject().put("state", "ok").put("data", new JSONObject().put("name", name).put("logo", logo).put("package_name", packageName));
        }
        if (path.equals("/connect/share") && file != null) {
            files.put(fileName, file);
            return new JSONObject().put("state", "ok").put("data", new JSONObject().put("share_path", baseUrl() + "files/" + fileName));
        }
        return new JSONObject().put("state", "err").put("msg", "bad request");
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
