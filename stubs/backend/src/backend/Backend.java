/*
 * Runs one local HTTPS server that answers for several host groups. main reads its options in
 * pairs, loads Store from the data folder, lets every module register routes, opens a PKCS12
 * keystore for TLS and starts an eight-thread server whose single context hands each exchange to
 * serve. serve sorts the request into reset, maps, etn, tms or unknown by its path and Host
 * header, builds a Req and runs the matching handler while holding the Store class lock, so
 * handlers never overlap. A thrown exception becomes a 500 JSON status, and each exchange is
 * logged and closed.
 */
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The back-end stand-in: one HTTPS server for the TMS server, the eTN booking server and Google's
 * Directions service. It tells the host group from the Host header, parses the request, finds the
 * route a module registered and writes the handler's reply. State: Store, seeded from data/*.json.
 * <p>
 * Arguments: --keystore FILE --storepass PASS --data DIR [--bind 127.0.0.1] [--port 443] [--pidfile FILE]
 * [--parent PID]: it ends when that process (the Maven run that started it) ends.
 */
public final class Backend {

    /** Every module of endpoints: adding one is one line here. */
    static void modules(Routes routes) {
        new TmsLoginModule().register(routes);
        new TmsOrderModule().register(routes);
        new MapsModule().register(routes);
        new CustomerModule().register(routes);
        new EtnModule().register(routes);
        new TmsBookingModule().register(routes);
        new DriverModule().register(routes);
        new DriverExtraModule().register(routes);
    }

    /** The TMS hosts: the environments of LoginActivity and SplashActivity, and Config's DEV…PROD. */
    static final Set<String> TMS_HOSTS = Set.of(
            "tms.prod-host.example", "tms-uat.internal-host.example", "tms-development.internal-host.example",
            "tms-test.internal-host.example", "tms-demo.cloud-host.example",
            "dev.freightapp.example", "demo.freightapp.example", "test.freightapp.example",
            "uat.freightapp.example", "www.freightapp.example");

    /** eTN hosts: Config.QNB_PROD / QNB_UAT with a country prefix; their API lives under /api/v1/. */
    static final Pattern ETN_HOST = Pattern.compile("([a-z]+?)(-uat)?\\.freightapp\\.example");
    static final String ETN_ROOT = "/api/v1/";
    static final String MAPS_HOST = "maps.googleapis.com";

    private static final Routes ROUTES = new Routes();

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i], args[i + 1]);
        String bind = opt.getOrDefault("--bind", "127.0.0.1");
        int port = Integer.parseInt(opt.getOrDefault("--port", "443"));
        char[] pass = opt.getOrDefault("--storepass", "changeit").toCharArray();
        if (opt.containsKey("--pidfile"))
            Files.writeString(Path.of(opt.get("--pidfile")), ProcessHandle.current().pid() + "\n");
        if (opt.containsKey("--parent"))
            ProcessHandle.of(Long.parseLong(opt.get("--parent"))).ifPresentOrElse(
                    parent -> parent.onExit().thenRun(() -> System.exit(0)), () -> System.exit(0));

        Store.load(Path.of(opt.get("--data")));
        modules(ROUTES);

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(opt.get("--keystore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(bind, port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Backend::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        log("READY on https://" + bind + ":" + port + " with " + ROUTES.size() + " routes");
    }

    private static void serve(HttpExchange ex) {
        String method = ex.getRequestMethod();
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase().replaceAll(":\\d+$", "");
        String fullPath = ex.getRequestURI().getPath();
        Reply reply;
        String where;
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            String group, prefix = "", path;
            boolean uat = false;
            Matcher m = ETN_HOST.matcher(host);
            if (fullPath.equals("/__reset")) {
                group = "reset";
                path = "";
            } else if (host.equals(MAPS_HOST)) {
                group = "maps";
                path = fullPath;
            } else if (m.matches() && (fullPath + "/").startsWith(ETN_ROOT)) {
                group = "etn";
                prefix = m.group(1);
                uat = m.group(2) != null;
                path = fullPath.length() > ETN_ROOT.length() ? fullPath.substring(ETN_ROOT.length()) : "";
            } else if (TMS_HOSTS.contains(host)) {
                group = "tms";
                path = fullPath;
            } else {
                group = "?";
                path = fullPath;
            }
            path = String.join("/", Routes.split(path));
            where = group + " " + path;
            Map<String, List<String>> headers = new LinkedHashMap<>();
            Headers h = ex.getRequestHeaders();
            for (String k : h.keySet()) headers.put(k.toLowerCase(), h.get(k));
            Req req = new Req(method, group, host, prefix, uat, path, ex.getRequestURI().getRawQuery(), headers, body);
            where += req.summary();
            synchronized (Store.class) {
                if (group.equals("reset")) {
                    reply = method.equals("POST") ? reset() : Reply.json(405, status("0", "POST /__reset reloads the seed"));
                } else if (group.equals("?")) {
                    reply = Reply.json(404, status("0", "stand-in: unknown host " + host));
                } else {
                    Handler handler = ROUTES.find(group, method, path, req.pathParams);
                    reply = handler == null
                            ? Reply.json(404, status("0", "stand-in: no endpoint " + method + " " + group + " " + path))
                            : handler.handle(req);
                }
            }
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            log("ERROR " + method + " " + host + fullPath + "\n" + sw);
            where = "error";
            reply = Reply.json(500, status("0", "stand-in error: " + e));
        }
        try {
            Headers out = ex.getResponseHeaders();
            out.set("Content-Type", reply.contentType);
            for (String[] hv : reply.headers) out.add(hv[0], hv[1]);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0)
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(reply.body);
                }
            log(method + " " + host + fullPath + " -> " + reply.status + " [" + where + "]");
        } catch (Exception e) {
            log("ERROR writing reply to " + method + " " + host + fullPath + ": " + e);
        } finally {
            ex.close();
        }
    }

    private static Reply reset() throws Exception {
        Store.reload();
        return Reply.json(status("1", "seed reloaded"));
    }

    /** {"status": s, "message": msg}, the usual short answer of both servers. */
    public static Map<String, Object> status(String s, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", s);
        m.put("message", msg);
        return m;
    }

    static synchronized void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
        System.out.flush();
    }
}
