// Stand-in for Qiniu's cloud storage, which can't be had here: an HTTPS server on 127.0.0.1:443
// for uc.qbox.me that answers the SDK's zone query (handing out uc.qbox.me itself as the upload
// host) and its multipart form upload, which it keeps under <root>/<bucket>/<key>. Its key pair is
// the one in the trust store that the test JVMs are given (javax.net.ssl.trustStore).
package qiniu.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LocalQiniuCloud {
  public static final String HOST = "uc.qbox.me";
  private final File root;
  private final HttpsServer server;

  public LocalQiniuCloud(File root) throws Exception {
    this.root = root;
    char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
      keys.load(in, password);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keys, password);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(keyManagers.getKeyManagers(), null, null);
    server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(tls));
    server.createContext("/", this::handle);
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      // Answers for any bucket, ignoring the ak and bucket query parameters that Qiniu uses to
      // pick the zone.
      if (exchange.getRequestURI().getPath().equals("/v2/query")) {
        JSONObject hosts = new JSONObject().put("main", new JSONArray().put(HOST));
        JSONObject up = new JSONObject().put("acc", hosts).put("src", hosts).put("old_acc", hosts).put("old_src", hosts);
        reply(exchange, 200, new JSONObject().put("ttl", 86400).put("up", up));
      } else if (exchange.getRequestMethod().equals("POST")) {
        upload(exchange);
      } else {
        reply(exchange, 404, new JSONObject().put("error", "no such resource"));
      }
    } catch (Exception e) {
      reply(exchange, 400, "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}");
    }
  }

  private void upload(HttpExchange exchange) throws Exception {
    String type = exchange.getRequestHeaders().getFirst("Content-Type");
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
    Map<String, String> form = new HashMap<>();
    for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
      int content = part.indexOf("\r\n\r\n");
      int name = part.indexOf("name=\"");
      if (content > name && name >= 0) {
        form.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(content + 4, part.length() - 2));
      }
    }
    // An upload token is AK:sign:urlsafe-base64(policy); the policy names the bucket and a deadline.
    String[] token = form.get("token").split(":");
    JSONObject policy = new JSONObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8));
    // Checks only the deadline; the AK and sign are never verified, whereas Qiniu checks the
    // signature against the account's secret key.
    if (policy.getLong("deadline") < System.currentTimeMillis() / 1000) {
      reply(exchange, 401, new JSONObject().put("error", "expired token"));
      return;
    }
    byte[] data = form.get("file").getBytes(StandardCharsets.ISO_8859_1);
    CRC32 crc32 = new CRC32();
    crc32.update(data);
    if (form.containsKey("crc32") && Long.parseLong(form.get("crc32")) != crc32.getValue()) {
      reply(exchange, 406, new JSONObject().put("error", "crc32 not match"));
      return;
    }
    // A plain URL-safe SHA-1 of the data, not Qiniu's etag format.
    String hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
    String key = form.containsKey("key") ? new String(form.get("key").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : hash;
    // Takes only the bucket from the scope and ignores any key after the colon, which Qiniu
    // enforces as the only key allowed.
    File object = new File(new File(root, policy.getString("scope").split(":")[0]), key);
    object.getParentFile().mkdirs();
    Files.write(object.toPath(), data);
    reply(exchange, 200, new JSONObject().put("key", key).put("hash", hash));
  }

  private static void reply(HttpExchange exchange, int status, Object body) throws IOException {
    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }
}
