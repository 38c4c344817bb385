// Stand-in for the statsadmin server (https://statsadmin.fantasyportal.example), which can't be had
// here: an HTTPS server on 127.0.0.1:443 written with the JDK alone. POST /api/token/register takes
// a form with uid and device_token, keeps the token for that uid and answers {"message": ...} saying
// what it did with it. Its certificate, for statsadmin.fantasyportal.example, is made with keytool
// into target/statsadmin.p12 when missing; the app's JVM trusts that file (pom.xml, property
// statsadmin). Start it from the project's folder, as root for port 443:
//   java stubs/statsadmin/statsadmin/StatsAdminServer.java
package statsadmin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StatsAdminServer {

    static final String HOST = "statsadmin.fantasyportal.example";
    static final String KEYSTORE = "target/statsadmin.p12";
    static final char[] PASSWORD = "statsadmin".toCharArray();

    /** The registered device token of each uid. */
    public static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("statsadmin stand-in listening on https://" + HOST + " (127.0.0.1:443)");
    }

    public static HttpsServer start() throws Exception {
        File keystore = new File(KEYSTORE);
        if (!keystore.exists()) {
            keystore.getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-keyalg", "RSA", "-alias", HOST, "-dname", "CN=" + HOST,
                    "-ext", "san=dns:" + HOST, "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", KEYSTORE, "-storepass", new String(PASSWORD)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + KEYSTORE);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/token/register", StatsAdminServer::register);
        server.start();
        return server;
    }

    static void register(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
            }
        }
        String uid = form.get("uid"), token = form.get("device_token");
        int status = 200;
        String message;
        if (!"POST".equals(exchange.getRequestMethod()) || uid == null || token == null) {
            status = 400;
            message = "A POST form with uid and device_token is required";
        } else {
            String earlier = TOKENS.put(uid, token);
            message = earlier == null ? "Token registered"
                    : earlier.equals(token) ? "Token already registered" : "Token replaced an earlier one";
        }
        byte[] body = ("{\"message\": \"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
