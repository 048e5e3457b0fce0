/*
 * Stand-in for the app's API servers (api.example, sync-service.example, service.example,
 * backend.example, search-service.example), which can't be had. One HTTPS server on loopback
 * answers all five hosts from the JSON files in stubs/server/data and keeps what the app sends
 * (accounts, user states, discussions, invites, asset views, questionnaire answers) in memory for
 * as long as it runs. See /work/notes/readme-server.md (the README's "Stub server" section).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The HTTPS side: a self-signed certificate for the five host names (made with the JDK's keytool
 * on first start and kept in the work folder), a trust store holding it, and the request plumbing.
 * What each path does is in {@link StubApi}.
 */
public final class StubServer {
    public static final String HOSTS = "api.example,sync-service.example,service.example,backend.example,search-service.example";
    public static final String TRUST_STORE = "truststore.jks";
    public static final String PASSWORD = "changeit";

    private final HttpsServer server;
    public final StubApi api;

    private StubServer(HttpsServer server, StubApi api) {
        this.server = server;
        this.api = api;
    }

    /**
     * Starts the server with the data in stubs/server/data and its certificate in
     * target/stub-server (both relative to the working folder, the project's root), on 127.0.0.1:443.
     */
    public static StubServer start() throws Exception {
        return start(new File("stubs/server/data"), new File("target/stub-server"), 443);
    }

    public static StubServer start(File dataDir, File workDir, int port) throws Exception {
        StubApi api = new StubApi(dataDir);
        SSLContext sslContext = sslContext(workDir);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", exchange -> handle(api, exchange));
        server.createContext("/media/", exchange -> media(new File(dataDir, "media"), exchange));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return new StubServer(server, api);
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Runs the server until the process ends. Arguments (all optional): data folder, work folder,
     * port.
     */
    public static void main(String[] args) throws Exception {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        File workDir = new File(args.length > 1 ? args[1] : "target/stub-server");
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        start(dataDir, workDir, port);
        System.out.println("Stub server on https://127.0.0.1:" + port + " for " + HOSTS);
        System.out.println("Client JVM setting: -Djdk.net.hosts.file=" + new File(dataDir.getParentFile(), "hosts").getAbsolutePath()
                + " -Djavax.net.ssl.trustStore=" + new File(workDir, TRUST_STORE).getAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
        Thread.currentThread().join();
    }

    /**
     * The server's TLS context. The key is made once and reused, so a trust store that a client
     * JVM has already loaded stays valid when the server restarts. The context comes from the
     * JVM's first TLS provider (Conscrypt under Robolectric, else the JDK's own).
     */
    private static SSLContext sslContext(File workDir) throws Exception {
        File keyStoreFile = new File(workDir, "server.p12");
        File trustStoreFile = new File(workDir, TRUST_STORE);
        if (!keyStoreFile.exists()) {
            workDir.mkdirs();
            StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
            for (String host : HOSTS.split(",")) {
                san.append(",dns:").append(host);
            }
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stub-server", "-ext", san.toString(),
                    "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(), "-storepass", PASSWORD)
                    .redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        if (!trustStoreFile.exists()) {
            KeyStore trustStore = KeyStore.getInstance("JKS");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("stub", keyStore.getCertificate("stub"));
            try (OutputStream out = new FileOutputStream(trustStoreFile)) {
                trustStore.store(out, PASSWORD.toCharArray());
            }
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagerFactory.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(StubApi api, HttpExchange exchange) throws IOException {
        StubApi.Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StubApi.Request request = new StubApi.Request(exchange.getRequestMethod(), uri.getRawPath(),
                    query(uri.getRawQuery()), exchange.getRequestHeaders(), body);
            reply = api.handle(request);
        } catch (Exception e) {
            reply = StubApi.Reply.error(500, String.valueOf(e));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    /** The attachment files (images, video, PDF) that content URLs name: GET /media/<file>. */
    private static void media(File mediaDir, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        File file = new File(mediaDir, name);
        if (!"GET".equals(exchange.getRequestMethod()) || name.contains("/") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
