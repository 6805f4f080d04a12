/*
 * Stands in for the app's backend, which cannot be had here. A plain JDK HTTP server on a loopback
 * port answers every path of service/api/TrackingRequest, onDashAPI and Monnet (form fields,
 * multipart parts, the Authorization header or the apikey/token fields), keeps in memory what it is
 * sent and computes each answer from the request and that state. Its own data (clients, users,
 * assets, forms, patrols, routes, maps) is seeded at start from Seed.
 *
 * Requests that reach it as an HTTP proxy (absolute request URI, as the fixed media hosts do) are
 * routed on their path only.
 *
 * Expired or unknown token (Authorization header) or user session (apikey/token fields): HTTP 200
 * with body {"status":30400,"message":...}, the code the callers test; insertPositionData, whose
 * callers judge delivery by the HTTP code, answers it with HTTP 401.
 *
 * Kinds of records (records(kind)): positions, forms, media, scans, status, access, processes,
 * commands, drivers, alerts, errors, sessions, chats (nothing in the app sends one; onServiceRequest
 * only reads them).
 */
package tracker.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class TrackerServer {
    /** Same 6 h the app gives its tokens. */
    static final long TOKEN_LIFE = 6 * 3600_000L;
    static final int SESSION_MINUTES = 360;
    /** No "data" key, so that every caller's model parses it and reads the status. */
    static final Map<String, Object> DENIED = m("status", 30400, "message", "Sesión expirada, solicite un nuevo token");
    static final String APP = "api/v1/onapp/", NAV = "api/v1/onnavigate/", DASH = "api/v1/ondash/",
            STATUS = "api/v1/onstatus/", PATROL = "api/v1/onpatrol/";

    private enum Auth { NONE, TOKEN, SESSION, TOKEN_OR_SESSION }

    private record Route(Auth auth, Function<Req, Object> handler) { }

    private record Resp(int code, Object body) { }

    /** One request: its path without the leading '/', its fields (query, form or multipart text). */
    static final class Req {
        String method, path, imei;
        Map<String, Object> user;
        Headers headers;
        final Map<String, String> f = new LinkedHashMap<>();
        final List<Map<String, Object>> files = new ArrayList<>();

        String f(String key) {
            String v = f.get(key);
            return v == null ? "" : v;
        }
    }

    private final HttpServer http;
    /** Takes the connections first: an absolute request URI with no path gets its "/" (the JDK server needs one). */
    private final ServerSocket front;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "tracker-server");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Object> seed = asMap(Json.parse(Seed.JSON));
    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    private final Map<String, Object[]> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
    private int ids = 1000;

    private TrackerServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        http.createContext("/", this::handle);
        for (Map<String, Object> d : seedList("devices")) devices.put(str(d.get("imei")), d);
        http.setExecutor(pool);

        // Registration, tokens, device, menu
        post(APP + "auth", Auth.NONE, this::auth);
        post(APP + "verify", Auth.TOKEN, r -> st(200, r.imei));
        post(APP + "register", Auth.TOKEN, this::register);
        post(APP + "getdata_device", Auth.TOKEN, this::deviceData);
        post(APP + "getSharedApps", Auth.TOKEN, this::sharedDevices);
        post(APP + "switchApp", Auth.TOKEN, this::switchApp);
        post(APP + "getMenuTracker", Auth.TOKEN, this::menu);
        post(APP + "getDeviceConfiguration", Auth.NONE, r -> st("200",
                m("type", r.f("type"), "package", r.f("package"), "uidapp", r.f("uidapp"), "menu", seed.get("menu"))));
        post(APP + "setfirebase_session", Auth.TOKEN, r -> keep("sessions", r));
        post(APP + "err", Auth.TOKEN, r -> keep("errors", r));
        post("status.php", Auth.NONE, r -> "OK");
        // The app's connectivity probe (a GET of a site's root, reaching here as a proxy)
        routes.put("GET ", new Route(Auth.NONE, r -> "OK"));
        // Positions, events, driver
        post(APP + "insertPositionData", Auth.TOKEN_OR_SESSION, this::positions);
        post(APP + "sendButtonResponse", Auth.TOKEN, r -> command(r, "Comando " + r.f("button_pressed") + " recibido"));
        post(APP + "deleteIdentifyDriver", Auth.TOKEN, r -> command(r, "Conductor " + r.f("idDriver") + " desasociado"));
        post(APP + "processCalificationForm", Auth.TOKEN, this::forwardResult);
        post(APP + "logoutDriver", Auth.TOKEN, this::logoutDriver);
        post(APP + "getQr", Auth.TOKEN, this::checkDriver);
        post("upload", Auth.NONE, this::upload);
        post("upload/upload", Auth.NONE, this::upload);
        // Assets and platform data
        post(APP + "getActivosTracker", Auth.TOKEN, this::assets);
        post(APP + "saveAssetTracker", Auth.TOKEN, this::saveAsset);
        post(APP + "removeAssetTracker", Auth.TOKEN, this::removeAsset);
        post(APP + "getDataElements", Auth.TOKEN, this::dataElements);
        post(APP + "getDataGeofenses", Auth.TOKEN, r -> byId("geofences", r.f("onlyData")));
        post(APP + "getDataSites", Auth.TOKEN, r -> byId("sites", r.f("onlyData")));
        post(APP + "getAllSensorsByActivo", Auth.TOKEN, r -> sensors(r.f("activo"), false));
        post(APP + "getDataAccesories", Auth.TOKEN, r -> sensors(r.f("activo"), true));
        // Forms
        post(APP + "getfields_form", Auth.TOKEN, r -> st("200", seed.get("formsV2")));
        post(APP + "getForms", Auth.TOKEN, r -> st("200", m("v2", seed.get("formsV2"), "v3", formsV3(r.imei))));
        post(APP + "saveformat_answer", Auth.TOKEN, this::saveFormV2);
        post(APP + "saveFormAnswered", Auth.TOKEN, this::saveFormV3);
        // Patrols
        post(APP + "getRondinesProceso", Auth.TOKEN, this::patrolsInProcess);
        post(APP + "getrondines", Auth.TOKEN, this::patrolList);
        post(APP + "getPuntosRondinProceso", Auth.TOKEN, r -> {
            Map<String, Object> p = process(r.f("idruta_proceso"), "rondin");
            return p == null ? st(404, list()) : st(200, p.get("lugares"));
        });
        post(APP + "qr_rondin_new", Auth.TOKEN, this::patrolScan);
        // Status
        post(STATUS + "getGroupStatus", Auth.TOKEN, r -> st(200, seed.get("statusGroups")));
        post(STATUS + "getStatus", Auth.TOKEN, this::statuses);
        post(STATUS + "changeStatus", Auth.TOKEN, this::changeStatus);
        post(STATUS + "getStatusByAssets", Auth.TOKEN, this::statusByAsset);
        // Routes and navigation
        post("api/v1/getScheduledRoutes", Auth.SESSION, this::scheduledRoutes);
        post(NAV + "getAssignedRoutesToDriver", Auth.SESSION, this::assignedRoutes);
        post(NAV + "insertRutaProceso", Auth.SESSION, this::startRoute);
        post(NAV + "finalizaRutaProceso", Auth.SESSION, this::endRoute);
        post(NAV + "getMaps", Auth.TOKEN, r -> st("200", seed.get("maps")));
        routes.put("GET maps/map_url-0.13.0_0.json", new Route(Auth.NONE, r -> st("200", seed.get("maps"))));
        routes.put("GET maps/maps/*", new Route(Auth.NONE, this::mapFile));
        // A drawing field's template (Seed's forms name it on a fixed host, reached as a proxy)
        routes.put("GET plantillas/croquis.png", new Route(Auth.NONE, r -> sheet(160, 100)));
        // Access control
        post(PATROL + "getRondinControAcceso", Auth.TOKEN, this::insideList);
        post(PATROL + "saveFormAccessControl", Auth.TOKEN, this::entry);
        post(PATROL + "guardaDetalleControlIngreso", Auth.TOKEN, this::entryDetail);
        post(PATROL + "guardarSalidaControlAcceso", Auth.TOKEN, this::exit);
        post(PATROL + "getFormularioControlAcceso", Auth.TOKEN, r -> {
            Map<String, Object> form = accessForm(r.f("idplantilla"), r.f("formtipo"));
            return form == null ? st("404", m()) : st("200", form);
        });
        post(PATROL + "checkSupervisorAsginado", Auth.TOKEN, this::supervisor);
        post(PATROL + "sendAlertSupervisor", Auth.TOKEN, this::alertSupervisor);
        // OnDash
        post("api/v1/loginByToken", Auth.NONE, this::login);
        post(DASH + "getFormMonnet", Auth.SESSION, r -> st("200", seed.get("monnetForm")));
        post(DASH + "getTurnos", Auth.SESSION, r -> st("200",
                filter(seedList("shifts"), s -> s.get("idcliente_sistema").equals(r.user.get("idcliente")))));
        post(DASH + "getActivosPorTurno", Auth.SESSION, this::shiftVehicles);
        post(DASH + "getTemperaturasPorActivo", Auth.SESSION, r -> {
            Map<String, Object> a = asset(r.f("idvehiculo"));
            return a == null ? st("404", m()) : st("200", a.get("sensores"));
        });
        post("getHistoryChatsPersonal", Auth.SESSION, r -> st("200",
                filter(rec("chats"), c -> r.f("personal").equals(c.get("personal")))));
        post(DASH + "saveFormAnswered", Auth.SESSION, r -> {
            if (!str(asMap(seed.get("monnetForm")).get("idform")).equals(r.f("idform")))
                return st(404, "Formulario no encontrado");
            return st(200, keepForm("ondash", r, r.f("idform")).get("idregistro"));
        });
    }

    // ------------------------------------------------------------------ start, stop, accessors

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static TrackerServer start(int port) throws IOException {
        TrackerServer s = new TrackerServer(port);
        s.http.start();
        s.pool.execute(s::accept);
        return s;
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return; // closed by stop()
            }
        }
    }

    private void relay(Socket client) {
        try (client; Socket back = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c; (c = client.getInputStream().read()) != -1; ) {
                line.write(c);
                if (c == '\n') break;
            }
            String first = line.toString(StandardCharsets.ISO_8859_1).replaceFirst("^(\\S+ [a-z]+://[^/ ]+) ", "$1/ ");
            // An https host asks for a tunnel, which this plain server cannot give: refused at once.
            if (first.startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            back.getOutputStream().write(first.getBytes(StandardCharsets.ISO_8859_1));
            pool.execute(() -> {
                try {
                    client.getInputStream().transferTo(back.getOutputStream());
                    back.shutdownOutput();
                } catch (IOException ignored) {
                    // either side closed
                }
            });
            back.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) {
            // either side closed
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** Position and event packets received (each with the posted imei and checksum). */
    public List<Map<String, Object>> positions() {
        return records("positions");
    }

    /** Form answers received (v2, v3, OnDash, multipart packets). */
    public List<Map<String, Object>> forms() {
        return records("forms");
    }

    /** Files received (part name, filename, size and the fields sent with them). */
    public List<Map<String, Object>> media() {
        return records("media");
    }

    /** The platform's devices, then those known from /auth, with their registration data, asset and menu. */
    public synchronized List<Map<String, Object>> devices() {
        return new ArrayList<>(devices.values());
    }

    public synchronized List<Map<String, Object>> records(String kind) {
        return new ArrayList<>(rec(kind));
    }

    /** Makes every issued token and user session expired. */
    public synchronized void expireTokens() {
        tokens.values().forEach(t -> t[1] = 0L);
        sessions.values().forEach(s -> s.put("_expira", 0L));
    }

    /** The registration QR payload the platform prints for the first client it holds. */
    public synchronized String registrationQr() {
        Map<String, Object> c = seedList("clients").get(0);
        String json = Json.write(m("distId", c.get("distId"), "clientId", c.get("clientId")));
        return Base64.getEncoder().encodeToString(json.getBytes(UTF_8));
    }

    public static void main(String[] args) throws IOException {
        TrackerServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Servidor de prueba escuchando en http://127.0.0.1:" + s.port() + "/");
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void post(String path, Auth auth, Function<Req, Object> handler) {
        routes.put("POST " + path, new Route(auth, handler));
    }

    private void handle(HttpExchange ex) {
        try {
            Req r = read(ex);
            Route route = routes.get(r.method + " " + r.path);
            if (route == null && r.path.startsWith("maps/maps/")) route = routes.get(r.method + " maps/maps/*");
            Object out;
            synchronized (this) {
                if (route == null) out = new Resp(404, st(404, "Ruta desconocida: " + r.path));
                else if (!authorize(route.auth(), r))
                    out = new Resp(r.path.equals(APP + "insertPositionData") ? 401 : 200, DENIED);
                else out = route.handler().apply(r);
            }
            send(ex, out instanceof Resp resp ? resp : new Resp(200, out));
        } catch (Exception e) {
            try {
                send(ex, new Resp(500, st(500, String.valueOf(e))));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        r.path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "");
        r.headers = ex.getRequestHeaders();
        byte[] body = ex.getRequestBody().readAllBytes();
        form(uri.getRawQuery(), r.f);
        String type = String.valueOf(r.headers.getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) multipart(body, b.group(1), r);
        else form(new String(body, UTF_8), r.f);
        return r;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename == null) {
                r.f.put(name, new String(content, UTF_8));
            } else {
                Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                r.files.add(m("part", name, "filename", filename, "size", content.length,
                        "contentType", ct.find() ? ct.group(1) : "", "_bytes", content));
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, Resp out) throws IOException {
        Object body = out.body();
        byte[] bytes = body instanceof byte[] raw ? raw : (body instanceof String t ? t : Json.write(body)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream"
                : body instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(out.code(), bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    /** Checks the Authorization token or the apikey/token session and notes whose it is. */
    private boolean authorize(Auth auth, Req r) {
        long now = System.currentTimeMillis();
        String header = r.headers.getFirst("Authorization");
        if (auth == Auth.TOKEN || (auth == Auth.TOKEN_OR_SESSION && header != null)) {
            Object[] t = header == null ? null : tokens.get(header.trim());
            if (t == null || (long) t[1] < now) return false;
            r.imei = (String) t[0];
        } else if (auth != Auth.NONE) {
            Map<String, Object> s = sessions.get(r.f("token"));
            if (s == null || (long) s.get("_expira") < now || !s.get("apikey").equals(r.f("apikey"))) return false;
            r.user = asMap(s.get("_user"));
        }
        return true;
    }

    // ------------------------------------------------------------------ registration and device

    private Object auth(Req r) {
        String imei = b64(r.f("uid"));
        if (imei.isEmpty()) return m("status", "3600", "data", "", "extra", m());
        Map<String, Object> d = devices.computeIfAbsent(imei, k -> m("imei", k, "registrado", false,
                "idcliente", "0", "iddistribuidor", "0", "idActivo", "0", "host", k));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Object[]{imei, System.currentTimeMillis() + TOKEN_LIFE});
        return m("status", "200", "data", token, "extra", m("idcliente", d.get("idcliente"),
                "iddistribuidor", d.get("iddistribuidor"), "idvehiculo", d.get("idActivo"), "hash", hash(d.get("idActivo"))));
    }

    private Object register(Req r) {
        Map<String, Object> qr = asMap(Json.tryParse(b64(r.f("data_qr"))));
        String dist = qr == null ? "" : str(qr.getOrDefault("distId", "0"));
        String cli = qr == null ? "" : str(qr.getOrDefault("clientId", dist));
        Map<String, Object> client = find(seedList("clients"),
                c -> c.get("distId").equals(dist) && c.get("clientId").equals(cli));
        if (client == null) return st(406, "El código QR no corresponde a ningún cliente");
        Map<String, Object> d = devices.get(r.imei);
        if (registered(d) && !dist.equals(d.get("iddistribuidor")))
            return st(30600, "No es posible cambiar de distribuidor");
        String name = b64(r.f("name"));
        if (name.isEmpty()) name = "Tracker " + r.imei.substring(Math.max(0, r.imei.length() - 4));
        d.putAll(m("registrado", true, "idcliente", cli, "iddistribuidor", dist, "nombre", name,
                "placa", b64(r.f("placa")), "modelo", b64(r.f("modelo")), "marca", b64(r.f("marca")),
                "ligero", r.f("isLight"), "fecha_de_alta", now()));
        Map<String, Object> own = asset(str(d.get("_activoPropio")));
        if (own == null) {
            own = m("id", nextId(), "estado", "1", "imei", r.imei, "turnos", list(), "sensores", m());
            seedList("assets").add(own);
            d.put("_activoPropio", own.get("id"));
            d.put("idActivo", own.get("id"));
        }
        own.putAll(m("nombre", name, "patente", d.get("placa"), "idcliente", cli));
        d.put("menu", menuFor(cli));
        return st(200, "OK");
    }

    /** The menu a device of this client gets: the platform's menu with the client's vehicles. */
    private List<Object> menuFor(String client) {
        List<Object> menu = asList(copy(seed.get("menu")));
        Map<String, Object> vehicles = new LinkedHashMap<>(), permitted = new LinkedHashMap<>();
        for (Map<String, Object> a : seedList("assets"))
            if (client.equals(a.get("idcliente"))) vehicles.put(str(a.get("id")), a.get("nombre"));
        for (Map<String, Object> u : seedList("users")) {
            Map<String, Object> drv = asMap(u.get("driver"));
            if (drv != null && client.equals(u.get("idcliente")))
                permitted.put(str(drv.get("id")), m(str(drv.get("idvehiculo")), drv.get("vehiculo")));
        }
        for (Object o : menu) {
            Map<String, Object> action = asMap(o);
            if ("form".equals(action.get("action")))
                action.put("formData", copy(find(seedList("formsV3"), f -> f.get("idform").equals(action.get("idplantilla")))));
            if (!"auth_driver".equals(action.get("action"))) continue;
            Map<String, Object> drivers = asMap(action.get("actions_driver"));
            drivers.put("vehiclesByClients", vehicles);
            drivers.put("permittedVehicles", permitted);
            action.put("formData", copy(find(seedList("formsV3"), f -> "52".equals(f.get("idform")))));
        }
        return menu;
    }

    private Object deviceData(Req r) {
        Map<String, Object> d = devices.get(r.imei);
        if (!registered(d)) return st("404", m());
        Map<String, Object> c = client(d);
        return st("200", m("id", d.get("idActivo"), "device", d.get("imei"), "fecha_de_alta", d.get("fecha_de_alta"),
                "vehiculo", d.get("nombre"), "cliente", c.get("nombre"), "distribuidor", c.get("distribuidor"),
                "idtipo_equipo", "1".equals(d.get("ligero")) ? "12" : "2"));
    }

    /** The client's devices; TrackerHost is the phone that reports as each one, "N/A" when none does. */
    private Object sharedDevices(Req r) {
        Map<String, Object> me = devices.get(r.imei);
        if (!registered(me)) return st("404", list());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : devices.values())
            if (registered(d) && d.get("idcliente").equals(me.get("idcliente")))
                out.add(m("Imei", d.get("imei"), "Nombre", d.get("nombre"), "Compartida", d != me,
                        "TrackerHost", d.get("host"), "isShared", d != me, "IdActivoHash", hash(d.get("idActivo")),
                        "IdActivo", d.get("idActivo")));
        return st("200", out);
    }

    private Object switchApp(Req r) {
        Map<String, Object> me = devices.get(r.imei);
        Map<String, Object> old = devices.get(imeiOf(r.f("oldApp"))), neu = devices.get(imeiOf(r.f("newApp")));
        if (!registered(me) || !registered(neu) || !neu.get("idcliente").equals(me.get("idcliente")))
            return st("404", "El dispositivo no está compartido con este equipo");
        if (old != null) old.put("host", "N/A");
        neu.put("host", r.imei);
        return st("200", "Ahora se reporta como " + neu.get("nombre"));
    }

    private Object menu(Req r) {
        Map<String, Object> d = devices.get(imeiOf(r.f("imei")));
        return registered(d) ? st("200", d.get("menu")) : st("404", list());
    }

    // ------------------------------------------------------------------ positions, events, driver

    private Object positions(Req r) {
        if (!r.files.isEmpty() || r.f.containsKey("form")) return st(200, keepForm("paquete", r, r.f("idform")).get("idregistro"));
        List<Object> reports = storePackets(r);
        if (reports == null) return new Resp(400, st("400", "El campo reports no es un arreglo JSON"));
        return m("status", "200", "data", reports.size(), "extra", checksums(r));
    }

    /** Keeps each packet of the reports field as a position and applies its event. */
    private List<Object> storePackets(Req r) {
        List<Object> reports = asList(Json.tryParse(r.f("reports")));
        if (reports == null) return null;
        for (Object o : reports) {
            Map<String, Object> p = asMap(o);
            if (p == null) continue;
            p = new LinkedHashMap<>(p);
            p.putAll(m("imei", r.f("imei"), "checksum", r.f("checksum"), "recibido", now()));
            rec("positions").add(p);
            Map<String, Object> info = orEmpty(p.get("infoextra")), ad = orEmpty(p.get("ad"));
            switch (str(p.get("event"))) {
                case "146", "1436" -> mark(str(info.get("qr_idProceso")), str(info.get("qr_uid")), str(p.get("date")));
                case "2607" -> startManualPatrol(str(ad.get("idruta")), imeiOf(r.f("imei")));
                case "2608" -> {
                    Map<String, Object> proc = process(str(ad.get("idrutaproceso")), "rondin");
                    if (proc != null) proc.put("_fin", true);
                }
                default -> { }
            }
        }
        return reports;
    }

    private Map<String, Object> checksums(Req r) {
        String sum = checksum(r.f("reports"));
        return m("match_checksum", sum.equals(r.f("checksum")) ? 1 : 0, "checksum", sum);
    }

    private Object command(Req r, String message) {
        keep("commands", r);
        List<Object> reports = storePackets(r);
        return m("status", reports == null ? "400" : "200", "data", list(message), "extra", list(checksums(r)));
    }

    /** The outcome of the identity form: recorded, the driver set on the device, notices listed. */
    private Object forwardResult(Req r) {
        keep("commands", r);
        Map<String, Object> d = deviceNamed(r);
        if (d != null && "APROBADA".equals(r.f("accion"))) d.put("conductor", r.f("identificador"));
        List<Object> notes = list("Resultado " + r.f("accion") + " registrado");
        for (String mail : r.f("destinatarios_correo").split(","))
            if (!mail.isBlank()) notes.add("Notificación enviada a " + mail.trim());
        for (String user : r.f("destinatarios_usuarios").split(","))
            if (!user.isBlank()) notes.add("Aviso enviado al usuario " + user.trim());
        return st("200", notes);
    }

    private Object logoutDriver(Req r) {
        keep("commands", r);
        Map<String, Object> d = deviceNamed(r);
        if (!registered(d)) return st(404, "Dispositivo no registrado");
        Object was = d.remove("conductor");
        return st(200, was == null ? "No había conductor identificado" : "Conductor " + was + " liberado");
    }

    /** The device the imei field names: an IMEI, or the asset a device reports as; else the caller's own. */
    private Map<String, Object> deviceNamed(Req r) {
        Map<String, Object> d = devices.get(imeiOf(r.f("imei")));
        if (d == null) d = find(new ArrayList<>(devices.values()), x -> !r.f("imei").isEmpty() && r.f("imei").equals(str(x.get("idActivo"))));
        return d != null ? d : devices.get(r.imei);
    }

    private Object checkDriver(Req r) {
        String id = r.f("identificador");
        Map<String, Object> u = find(seedList("users"), x -> x.get("driver") != null
                && (id.equals(asMap(x.get("driver")).get("identificador")) || id.equals(asMap(x.get("driver")).get("id"))));
        if (u == null) return m("status", 404, "data", m("message", "Conductor no encontrado"), "extra", list());
        Map<String, Object> drv = asMap(u.get("driver"));
        Map<String, Object> a = asset(str(drv.get("idvehiculo")));
        rec("drivers").add(m("identificador", id, "idactivo", r.f("idactivo"), "imei", r.imei, "fecha", now()));
        return m("status", 200, "data", m("message", "Conductor " + drv.get("conductor") + " identificado",
                "equipo_gps", a == null ? "" : a.get("imei"), "conductorVehiculo", drv.get("vehiculo"),
                "conductorIdVehiculo", drv.get("idvehiculo"), "conductorImei", drv.get("imei"),
                "conductorIdImei", drv.get("id")), "extra", list());
    }

    private Object upload(Req r) {
        if (r.files.isEmpty()) return m("code", 400, "data", "No se recibió ningún archivo");
        return m("code", 200, "data", String.join(",", keepMedia(r, new LinkedHashMap<>(r.f))));
    }

    /** Keeps each file of the request as media, with the given fields; gives their names. */
    private List<String> keepMedia(Req r, Map<String, ?> fields) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> f : r.files) {
            Map<String, Object> file = new LinkedHashMap<>(f);
            file.putAll(fields);
            file.put("recibido", now());
            rec("media").add(file);
            names.add(str(f.get("filename")));
        }
        return names;
    }

    // ------------------------------------------------------------------ assets and platform data

    private Object assets(Req r) {
        Map<String, Object> d = devices.get(r.imei);
        if (!registered(d)) return st("404", list());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : seedList("assets"))
            if (d.get("idcliente").equals(a.get("idcliente")))
                out.add(m("id", a.get("id"), "nombre", a.get("nombre"), "estado", a.get("estado"), "imei", a.get("imei"),
                        "clientevehiculo", client(d).get("nombre"), "patente", a.get("patente")));
        return st("200", out);
    }

    private Object saveAsset(Req r) {
        Map<String, Object> d = devices.get(r.imei), a = asset(r.f("idactivo"));
        if (!registered(d) || a == null || !d.get("idcliente").equals(a.get("idcliente")))
            return m("status", 404, "data", m(), "extra", list());
        a.put("imei", r.imei);
        d.put("idActivo", a.get("id"));
        return m("status", 200, "data", m("id", a.get("id"), "idvehiculo", a.get("id"), "equipo_gps", r.imei,
                "last_update", now(), "estado", 1), "extra", list());
    }

    private Object removeAsset(Req r) {
        Map<String, Object> d = devices.get(imeiOf(r.f("imei")));
        if (!registered(d) || d.get("idActivo").equals(d.get("_activoPropio")))
            return m("status", 404, "data", m("status", 0), "extra", list());
        Map<String, Object> a = asset(str(d.get("idActivo")));
        if (a != null) a.put("imei", "");
        d.put("idActivo", d.get("_activoPropio"));
        return m("status", 200, "data", m("status", 1), "extra", list());
    }

    private Object dataElements(Req r) {
        Map<String, Object> d = devices.get(r.imei);
        String kind = r.f("element");
        List<Map<String, Object>> source = switch (kind) {
            case "activos" -> filter(seedList("assets"), a -> registered(d) && d.get("idcliente").equals(a.get("idcliente")));
            case "geocercas" -> seedList("geofences");
            case "lugares" -> seedList("sites");
            default -> null;
        };
        if (source == null) return st(404, list());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : source)
            out.add(m("id", e.get("id"), "nombre", e.get("nombre"), "patente", str(e.get("patente")),
                    "telefono", str(e.get("telefono")), "email", str(e.get("email")), "direccion", str(e.get("direccion")),
                    "descripcion", str(e.get("descripcion")), "velocidad", str(e.get("velocidad")), "grupo", str(e.get("grupo"))));
        return st(200, out);
    }

    private Object byId(String kind, String id) {
        Map<String, Object> e = find(seedList(kind), x -> id.equals(x.get("id")));
        return e == null ? st(404, m()) : st(200, e);
    }

    /** The asset's sensor readings: by parameter, or as rows of name, value and time. */
    private Object sensors(String id, boolean rows) {
        Map<String, Object> a = asset(id);
        if (a == null) return st(404, m());
        Map<String, Object> out = new LinkedHashMap<>();
        orEmpty(a.get("sensores")).forEach((key, v) -> out.put(key, rows
                ? list(m("name", asMap(v).get("nombre"), "value", asMap(v).get("valor"), "timestamp", now()))
                : asMap(v).get("valor")));
        return st(200, out);
    }

    // ------------------------------------------------------------------ forms

    private List<Object> formsV3(String imei) {
        List<Object> out = asList(copy(seed.get("formsV3")));
        for (Object o : out) {
            Map<String, Object> f = asMap(o);
            f.put("answered", filter(rec("forms"), a -> "v3".equals(a.get("tipo"))
                    && f.get("idform").equals(a.get("formid")) && imei.equals(a.get("dispositivo"))).size());
        }
        return out;
    }

    private Object saveFormV2(Req r) {
        if (find(seedList("formsV2"), f -> r.f("idFormato_check_list").equals(f.get("id"))) == null)
            return m("status", 404, "data", m("id", ""));
        Map<String, Object> answer = keepForm("v2", r, r.f("idFormato_check_list"));
        answer.put("latitud", b64(r.f("latitud")));
        answer.put("longitud", b64(r.f("longitud")));
        return m("status", 200, "data", m("id", answer.get("idregistro")));
    }

    /** Keeps a v3 answer; a form with a validation rule also gets the rule its score falls in. */
    private Object saveFormV3(Req r) {
        String id = r.f("formid");
        if (find(seedList("formsV3"), f -> id.equals(f.get("idform"))) == null)
            return st(404, "Formulario no encontrado");
        Map<String, Object> answer = keepForm("v3", r, id);
        Map<String, Object> out = st(200, answer.get("idregistro"));
        List<Object> rules = asList(orEmpty(seed.get("validations")).get(id));
        if (rules == null) return out;
        double score = 0;
        for (Object v : orEmpty(answer.get("form")).values()) score += number(v);
        for (Object o : rules) {
            Map<String, Object> rule = asMap(o);
            if (score >= number(rule.get("rango_inicio")) && score <= number(rule.get("rango_fin"))) {
                Map<String, Object> result = new LinkedHashMap<>(rule);
                result.putAll(m("idformato_check_list", id, "idformato_check_list_version", "1",
                        "last_update", now(), "estado", "1"));
                answer.put("resultado", rule.get("accion"));
                out.put("extra", m("validaFormato", result));
                break;
            }
        }
        return out;
    }

    /** Stores what a form post carries (JSON fields parsed) and its files as media. */
    private Map<String, Object> keepForm(String kind, Req r, String formId) {
        Map<String, Object> answer = new LinkedHashMap<>();
        r.f.forEach((k, v) -> {
            Object json = v.startsWith("{") || v.startsWith("[") ? Json.tryParse(v) : null;
            answer.put(k, json != null ? json : v);
        });
        answer.putAll(m("idregistro", nextId(), "tipo", kind, "formid", formId, "dispositivo", str(r.imei), "recibido", now()));
        answer.put("archivos", keepMedia(r, m("formulario", answer.get("idregistro"), "dispositivo", str(r.imei))));
        rec("forms").add(answer);
        return answer;
    }

    // ------------------------------------------------------------------ patrols

    private Object patrolsInProcess(Req r) {
        Map<String, Object> d = devices.get(imeiOf(r.f("imei")));
        if (!registered(d)) return m("status", 404, "data", m(), "extra", m("nombre", "", "patente", "", "manuales", "0"));
        String client = str(d.get("idcliente")), today = today();
        List<Object> list = new ArrayList<>();
        boolean manuals = false;
        for (Map<String, Object> def : seedList("patrols")) {
            if (Boolean.TRUE.equals(def.get("manual"))) manuals = true;
            else list.add(scheduled("rondin", def, client, d));
        }
        if ("1".equals(r.f("rondines_manuales")))
            list.addAll(filter(rec("processes"), p -> "rondin".equals(p.get("_tipo")) && client.equals(p.get("_cliente"))
                    && today.equals(p.get("fecha_inicio")) && Integer.valueOf(1).equals(p.get("inicio_manual"))));
        for (Object o : list) asMap(o).put("estatus", progress(asMap(o)));
        return m("status", 200, "data", m(today, list),
                "extra", m("nombre", d.get("nombre"), "patente", d.get("placa"), "manuales", manuals ? "1" : "0"));
    }

    private Object patrolList(Req r) {
        Map<String, Object> d = devices.get(r.imei);
        String client = registered(d) ? str(d.get("idcliente")) : "";
        if ("1".equals(r.f("rondines_manuales"))) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> def : seedList("patrols"))
                if (Boolean.TRUE.equals(def.get("manual")))
                    out.put(str(def.get("id")), m("id", def.get("id"), "nombre", def.get("nombre"),
                            "iniciado", openManual(str(def.get("id")), client) != null ? 1 : 0));
            return st(200, out);
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> def : seedList("patrols"))
            if (!Boolean.TRUE.equals(def.get("manual")))
                out.add(m("idRondin", def.get("id"), "rondin", def.get("nombre"), "horas", def.get("horas"), "dias", def.get("dias")));
        return st("200", out);
    }

    private Object patrolScan(Req r) {
        List<Object> paquete = asList(Json.tryParse(r.f("paquete")));
        if (paquete == null) return st("400", list());
        List<Object> data = new ArrayList<>();
        for (int k = 0; k < paquete.size(); k++) {
            Map<String, Object> p = new LinkedHashMap<>(orEmpty(paquete.get(k)));
            Map<String, Object> info = orEmpty(p.get("infoextra"));
            String point = mark(str(info.get("qr_idProceso")), str(info.get("qr_uid")), str(p.get("date")));
            p.putAll(m("imei", r.imei, "punto", point == null ? "" : point, "recibido", now()));
            rec("scans").add(p);
            data.add(m(String.valueOf(k), point == null ? "Código QR no válido para este rondín" : "Punto " + point + " registrado"));
        }
        return st("200", data);
    }

    private void startManualPatrol(String id, String imei) {
        Map<String, Object> d = devices.get(imei);
        Map<String, Object> def = find(seedList("patrols"), p -> id.equals(p.get("id")) && Boolean.TRUE.equals(p.get("manual")));
        if (!registered(d) || def == null || openManual(id, str(d.get("idcliente"))) != null) return;
        Map<String, Object> p = patrolProcess(def, str(d.get("idcliente")), d);
        p.put("inicio_manual", 1);
        p.put("hora_inicio", now().substring(11));
    }

    private Map<String, Object> openManual(String id, String client) {
        return find(rec("processes"), p -> "rondin".equals(p.get("_tipo")) && id.equals(p.get("idruta"))
                && client.equals(p.get("_cliente")) && Integer.valueOf(1).equals(p.get("inicio_manual")) && p.get("_fin") == null);
    }

    /** Today's process of a scheduled patrol or route for the client, made on first use. */
    private Map<String, Object> scheduled(String kind, Map<String, Object> def, String client, Map<String, Object> d) {
        String id = str(def.get("id")), today = today();
        Map<String, Object> p = find(rec("processes"), x -> kind.equals(x.get("_tipo")) && client.equals(x.get("_cliente"))
                && id.equals(x.get("_def")) && today.equals(x.get("fecha_inicio")) && !Integer.valueOf(1).equals(x.get("inicio_manual")));
        if (p != null) return p;
        if (kind.equals("rondin")) return patrolProcess(def, client, d);
        p = m("id", nextId(), "nombre", def.get("nombre"), "fecha_inicio", today, "hora_inicio", def.get("hora_inicio"),
                "fecha_fin", today, "hora_fin", def.get("hora_fin"), "status", "", "definicion", places(def, "lugares"),
                "es_qr", def.get("es_qr"), "_tipo", kind, "_def", id, "_cliente", client);
        rec("processes").add(p);
        return p;
    }

    private Map<String, Object> patrolProcess(Map<String, Object> def, String client, Map<String, Object> d) {
        Map<String, Object> c = find(seedList("clients"), x -> client.equals(x.get("clientId")));
        Map<String, Object> p = m("idruta_proceso", nextId(), "idruta", def.get("id"), "idvehiculo", d.get("idActivo"),
                "fecha_inicio", today(), "hora_inicio", def.get("hora_inicio"), "fecha_fin", today(), "hora_fin", def.get("hora_fin"),
                "estatus", "", "cliente", c == null ? "" : c.get("nombre"), "inicio_manual", 0,
                "lugares", places(def, "puntos"), "nombre", def.get("nombre"), "_tipo", "rondin", "_def", def.get("id"),
                "_cliente", client);
        rec("processes").add(p);
        return p;
    }

    private static List<Object> places(Map<String, Object> def, String key) {
        List<Object> out = asList(copy(def.get(key)));
        for (Object o : out) asMap(o).putAll(m("completado", 0, "fecha_hora_completado", ""));
        return out;
    }

    /** Marks the place or checkpoint whose QR (its id) was scanned; gives its name, or null. */
    private String mark(String processId, String qr, String when) {
        Map<String, Object> p = process(processId, "rondin");
        if (p == null) p = process(processId, "ruta");
        if (p == null) return null;
        for (Object o : asList(p.getOrDefault("lugares", p.get("definicion")))) {
            Map<String, Object> place = asMap(o);
            if (!qr.equals(place.get("id"))) continue;
            if (number(place.get("completado")) == 0)
                place.putAll(m("completado", 1, "fecha_hora_completado", when.isEmpty() ? now() : when));
            return str(place.get("nombre"));
        }
        return null;
    }

    private static String progress(Map<String, Object> p) {
        List<Object> all = asList(p.getOrDefault("lugares", p.get("definicion")));
        long done = all.stream().filter(o -> number(asMap(o).get("completado")) != 0).count();
        if (p.get("_fin") != null) return done == all.size() ? "COMPLETADO" : "INCOMPLETO";
        return done == 0 ? "INICIADO" : done < all.size() ? "EN_PROCESO" : "COMPLETADO";
    }

    private Map<String, Object> process(String id, String kind) {
        return find(rec("processes"), p -> kind.equals(p.get("_tipo")) && (id.equals(p.get("id")) || id.equals(p.get("idruta_proceso"))));
    }

    // ------------------------------------------------------------------ status

    private Object statuses(Req r) {
        Map<String, Object> g = find(seedList("statusGroups"), x -> str(x.get("id")).equals(r.f("idgroup_status")));
        if (g == null) return st(404, list());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : filter(seedList("statuses"), x -> r.f("idgroup_status").equals(x.get("idgroup_status")))) {
            Map<String, Object> copy = new LinkedHashMap<>(s);
            copy.put("group_status", g.get("name"));
            out.add(copy);
        }
        return st(200, out);
    }

    private Object changeStatus(Req r) {
        Map<String, Object> s = find(seedList("statuses"), x -> str(x.get("id")).equals(r.f("idstatus"))
                && r.f("idgroup_status").equals(x.get("idgroup_status")));
        if (s == null || asset(r.f("idasset")) == null) return st(404, m("id", 0));
        Date start;
        try {
            start = new SimpleDateFormat("yyyyMMddHHmmss").parse(r.f("timestamp"));
        } catch (ParseException e) {
            start = new Date();
        }
        int id = ++ids;
        rec("status").add(m("id", id, "idasset", r.f("idasset"), "idgroup_status", r.f("idgroup_status"),
                "idstatus", r.f("idstatus"), "status", s.get("name"), "start_of_state", format(start), "_desde", start.getTime(),
                "timestamp", r.f("timestamp"),
                "device", imeiOf(r.f("device")), "iddriver", r.f("iddriver"), "row", Json.tryParse(r.f("row")), "dispositivo", r.imei));
        return st(200, m("id", id));
    }

    /** For each status group, the asset's last recorded status (or none). */
    private Object statusByAsset(Req r) {
        Map<String, Object> a = asset(r.f("idasset"));
        if (a == null) return st(404, list());
        List<Object> detail = new ArrayList<>();
        for (Map<String, Object> g : seedList("statusGroups")) {
            String group = str(g.get("id"));
            List<Map<String, Object>> changes = filter(rec("status"),
                    c -> r.f("idasset").equals(c.get("idasset")) && group.equals(c.get("idgroup_status")));
            Map<String, Object> last = changes.isEmpty() ? null : changes.get(changes.size() - 1);
            Map<String, Object> s = last == null ? m() : orEmpty(find(seedList("statuses"), x -> str(x.get("id")).equals(last.get("idstatus"))));
            long seconds = last == null ? 0 : (System.currentTimeMillis() - (long) last.get("_desde")) / 1000;
            detail.add(m("status", str(s.get("name")), "start_of_state", last == null ? "" : last.get("start_of_state"),
                    "time_in_state", String.valueOf(Math.max(0, seconds)), "color", str(s.get("color")),
                    "idstatus", (int) number(s.get("id")), "idgroup_status", (int) number(group), "group_status", g.get("name"),
                    "url", str(s.get("url")), "icon", str(s.get("icon"))));
        }
        return st(200, list(m("idasset", (int) number(a.get("id")), "asset", a.get("nombre"), "status", detail)));
    }

    // ------------------------------------------------------------------ routes and navigation

    private Object scheduledRoutes(Req r) {
        String client = str(r.user.get("idcliente"));
        if (!b64(r.f("user")).equals(r.user.get("user"))) return st(403, "El usuario no es el de la sesión");
        if (r.f.containsKey("idruta_proceso")) {
            Map<String, Object> p = process(b64(r.f("idruta_proceso")), "ruta");
            return p == null || !client.equals(p.get("_cliente")) ? st(404, list()) : st(200, p.get("definicion"));
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> def : seedList("routes")) {
            Map<String, Object> p = scheduled("ruta", def, client, null);
            p.put("status", progress(p));
            out.add(p);
        }
        return st(200, out);
    }

    private Object assignedRoutes(Req r) {
        String id = r.f("conductor_id");
        Map<String, Object> u = find(seedList("users"), x -> x.get("driver") != null
                && id.equals(asMap(x.get("driver")).get("id")) && x.get("idcliente").equals(r.user.get("idcliente")));
        if (u == null) return st("404", m());
        List<Object> assigned = new ArrayList<>(filter(seedList("navRoutes"), n -> asList(n.get("_conductores")).contains(id)));
        return st("200", m("id", id, "nombre", u.get("nombre"), "apellido", u.get("apellido"), "rutas_asignadas", assigned));
    }

    private Object startRoute(Req r) {
        if (find(seedList("navRoutes"), n -> r.f("idRuta").equals(n.get("idruta"))) == null) return st("404", m("id", "0"));
        Map<String, Object> p = m("id", nextId(), "idruta", r.f("idRuta"), "idvehiculo", r.f("idVehiculo"),
                "idconductor", r.f("idConductor"), "fecha", r.f("fecha"), "hora", r.f("hora"), "ge", r.f("ge"),
                "estatus", "INICIADA", "_tipo", "navegacion", "_cliente", r.user.get("idcliente"));
        rec("processes").add(p);
        return st("200", m("id", p.get("id")));
    }

    private Object endRoute(Req r) {
        Map<String, Object> p = process(r.f("idRuta_proceso"), "navegacion");
        if (p == null) return st("404", m("id", "0"));
        p.putAll(m("estatus", r.f("estatus"), "fecha_fin", r.f("fecha"), "hora_fin", r.f("hora"), "ge_fin", r.f("ge")));
        return st("200", m("id", p.get("id"), "estatus", p.get("estatus")));
    }

    /** A blank white sheet of that size, as PNG. */
    private static Object sheet(int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Resp(200, out.toByteArray());
    }

    /** maps/maps/{version}/{name}.ghz: a zip holding {name}.map. */
    private Object mapFile(Req r) {
        String[] parts = r.path.split("/");
        String version = parts.length == 4 ? parts[2] : "", name = parts.length == 4 ? parts[3].replaceFirst("\\.ghz$", "") : "";
        Map<String, Object> map = find(seedList("maps"), x -> version.equals(x.get("version")) && name.equals(x.get("name")));
        if (map == null) return new Resp(404, st("404", "Mapa no encontrado"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name + ".map"));
            zip.write(("mapa " + map.get("region") + " " + version + "\n").getBytes(UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Resp(200, out.toByteArray());
    }

    // ------------------------------------------------------------------ access control

    private Map<String, Object> accessForm(String idPlantilla, String tipo) {
        Map<String, Object> forms = orEmpty(seed.get("accessForms"));
        for (Object f : forms.values()) if (idPlantilla.equals(asMap(f).get("idform"))) return asMap(f);
        return asMap(forms.get(tipo));
    }

    /** Who is inside: entries of this kind of the caller's client with no exit yet. */
    private Object insideList(Req r) {
        String client = str(orEmpty(devices.get(r.imei)).get("idcliente"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : rec("access")) {
            if (!client.equals(e.get("_cliente")) || number(e.get("estado")) != 1) continue;
            if (!r.f("tipo").isEmpty() && !r.f("tipo").equals(e.get("_tipo"))) continue;
            long minutes = (System.currentTimeMillis() - (long) e.get("_entrada")) / 60000;
            e.put("tiempo_estancia", String.format("%d:%02d", minutes / 60, minutes % 60));
            out.add(e);
        }
        return st("200", out);
    }

    private Object entry(Req r) {
        String tipo = r.f("tipo").isEmpty() ? "1" : r.f("tipo");
        if (r.f("Nombre_visita").isBlank() || ("2".equals(tipo) && r.f("Patente").isBlank()))
            return st(400, m("id_control_acceso", "", "msg", "Faltan datos obligatorios del ingreso"));
        Map<String, Object> d = orEmpty(devices.get(r.imei));
        String destino = "";
        Map<String, Object> form = accessForm("", tipo);
        if (form != null)
            for (Object o : asList(form.get("form")))
                if ("IdDestino".equals(asMap(o).get("name")))
                    for (Object v : asList(asMap(o).get("values")))
                        if (r.f("IdDestino").equals(asMap(v).get("value"))) destino = str(asMap(v).get("label"));
        String id = nextId();
        List<Object> notes = new ArrayList<>();
        if (!r.f("Observaciones").isBlank()) notes.add(m("fecha_hora", now(), "guardia", d.get("nombre"), "texto", r.f("Observaciones")));
        Map<String, Object> e = m("idacceso", id, "idasignacion", r.f("idasignacion"), "idguardiaentrada", r.f("imei"),
                "placa", r.f("Patente"), "nombre_visita", r.f("Nombre_visita"), "nro_identificacion", r.f("Nro_identificacion"),
                "iddestino", r.f("IdDestino"), "destino", destino, "idrondin_motivo_visita", r.f("IdRondin_motivo_visita"),
                "fecha_hora_entrada", deviceDate(r.f("Fecha_entrada"), r.f("Hora_entrada")), "fecha_hora_salida", "",
                "tiempo_estancia", "0:00", "alertas_supervisor", 0, "estado", 1, "estatusAcceso", 2, "estatusfecha", now(),
                "telefono", "", "correo", "", "guardia", str(d.get("nombre")), "observaciones", notes,
                "multimedia", entryMedia(r, id), "_tipo", tipo, "_cliente", str(d.get("idcliente")),
                "_entrada", System.currentTimeMillis(), "_campos", new LinkedHashMap<>(r.f));
        rec("access").add(e);
        return st(200, m("id_control_acceso", id, "msg", "Ingreso registrado"));
    }

    private List<Object> entryMedia(Req r, String entryId) {
        keepMedia(r, m("acceso", entryId, "dispositivo", r.imei));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : r.files)
            out.add(m("nombre", f.get("filename"), "url", "", "fecha", now(), "size", f.get("size"), "user", r.imei));
        return out;
    }

    private Object entryDetail(Req r) {
        Map<String, Object> e = find(rec("access"), x -> r.f("idingreso").equals(x.get("idacceso")));
        if (e == null) return st(404, m("id_control_acceso", r.f("idingreso"), "msg", "Ingreso no encontrado"));
        if (!r.f("Observaciones").isBlank())
            asList(e.get("observaciones")).add(m("fecha_hora", now(), "guardia", str(orEmpty(devices.get(r.imei)).get("nombre")),
                    "texto", r.f("Observaciones")));
        asList(e.get("multimedia")).addAll(entryMedia(r, str(e.get("idacceso"))));
        if (!r.f("estados").isEmpty()) e.put("_estados", r.f("estados"));
        return st(200, m("id_control_acceso", e.get("idacceso"), "msg", "Detalle registrado"));
    }

    private Object exit(Req r) {
        Map<String, Object> e = find(rec("access"), x -> r.f("idingreso").equals(x.get("idacceso")));
        if (e == null || number(e.get("estado")) != 1)
            return st(404, m("id_control_acceso", r.f("idingreso"), "msg", "No hay un ingreso abierto con ese número"));
        e.putAll(m("estado", 0, "estatusAcceso", 999, "estatusfecha", now(),
                "fecha_hora_salida", deviceDate(r.f("Fecha_salida"), r.f("Hora_salida")), "_guardiasalida", r.f("imei")));
        return st(200, m("id_control_acceso", e.get("idacceso"), "msg", "Salida registrada"));
    }

    /** The device's "dd/MM/yyyy" and "HH:mm:ss" as the server's own date format (now when unreadable). */
    private static String deviceDate(String day, String time) {
        try {
            return format(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).parse(day + " " + time));
        } catch (ParseException e) {
            return now();
        }
    }

    private Object supervisor(Req r) {
        Map<String, Object> c = find(seedList("clients"), x -> r.f("idcliente_sistema").equals(x.get("clientId")));
        if (c == null || str(c.get("supervisor")).isEmpty())
            return st(404, m("id_control_acceso", "", "msg", "Sin supervisor asignado"));
        return st(200, m("id_control_acceso", "", "msg", "Supervisor asignado: " + c.get("supervisor")));
    }

    private Object alertSupervisor(Req r) {
        Map<String, Object> e = find(rec("access"), x -> r.f("idacceso").equals(x.get("idacceso")));
        if (e == null) return st(404, m("id_control_acceso", r.f("idacceso"), "msg", "Ingreso no encontrado"));
        e.put("alertas_supervisor", (int) number(e.get("alertas_supervisor")) + 1);
        rec("alerts").add(m("idacceso", r.f("idacceso"), "clienteId", r.f("clienteId"), "imei", r.f("imei"), "fecha", now()));
        Map<String, Object> c = find(seedList("clients"), x -> e.get("_cliente").equals(x.get("clientId")));
        return st(200, m("id_control_acceso", e.get("idacceso"), "msg", "Alerta enviada a " + (c == null ? "supervisión" : c.get("supervisor"))));
    }

    // ------------------------------------------------------------------ OnDash

    private Object login(Req r) {
        Map<String, Object> u = find(seedList("users"), x -> r.f("user").equals(x.get("user")) && r.f("pass").equals(x.get("pass")));
        if (u == null) return m("status", "400", "data", m(), "message", "Usuario o contraseña incorrectos");
        String client = r.f("client_id");
        if (!client.isEmpty() && !client.equals("0") && !client.equals(u.get("idcliente")))
            return m("status", "30600", "data", m(), "message", "El usuario no pertenece al cliente de este equipo");
        String token = UUID.randomUUID().toString().replace("-", ""), apikey = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, m("apikey", apikey, "user", u.get("user"), "uiddevice", r.f("uiddevice"), "_user", u,
                "_expira", System.currentTimeMillis() + SESSION_MINUTES * 60_000L));
        Map<String, Object> data = m("token", token, "apikey", apikey, "time_left", SESSION_MINUTES);
        if (u.get("driver") != null) data.put("driver", u.get("driver"));
        return st("200", data);
    }

    private Object shiftVehicles(Req r) {
        Map<String, Object> shift = find(seedList("shifts"), s -> r.f("idturno").equals(s.get("id"))
                && s.get("idcliente_sistema").equals(r.user.get("idcliente")));
        if (shift == null) return st("404", list());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : seedList("assets"))
            if (asList(a.get("turnos")).contains(r.f("idturno")))
                out.add(m("id", a.get("id") + "-" + r.f("idturno"), "idvehiculo", a.get("id"), "nombre_turno", shift.get("nombre"),
                        "idturno", r.f("idturno"), "nombre_activo", a.get("nombre"), "patente", a.get("patente"), "equipo_gps", a.get("imei")));
        return st("200", out);
    }

    // ------------------------------------------------------------------ helpers

    private Object keep(String kind, Req r) {
        Map<String, Object> entry = new LinkedHashMap<String, Object>(r.f);
        entry.putAll(m("idregistro", nextId(), "dispositivo", r.imei, "recibido", now()));
        rec(kind).add(entry);
        return st(200, entry.get("idregistro"));
    }

    private List<Map<String, Object>> rec(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> seedList(String key) {
        return (List<Map<String, Object>>) (List<?>) seed.get(key);
    }

    private Map<String, Object> asset(String id) {
        return find(seedList("assets"), a -> id.equals(a.get("id")));
    }

    private Map<String, Object> client(Map<String, Object> d) {
        return orEmpty(find(seedList("clients"), c -> c.get("clientId").equals(d.get("idcliente"))));
    }

    /** A plain IMEI this server knows, or the Base64 form the app sends of one. */
    private String imeiOf(String value) {
        return devices.containsKey(value.trim()) ? value.trim() : b64(value);
    }

    private static boolean registered(Map<String, Object> d) {
        return d != null && Boolean.TRUE.equals(d.get("registrado"));
    }

    private String nextId() {
        return String.valueOf(++ids);
    }

    static Map<String, Object> st(Object status, Object data) {
        return m("status", status, "data", data);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put(String.valueOf(kv[i]), kv[i + 1]);
        return map;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    static Map<String, Object> orEmpty(Object o) {
        Map<String, Object> map = asMap(o);
        return map == null ? new LinkedHashMap<>() : map;
    }

    @SuppressWarnings("unchecked")
    static List<Object> asList(Object o) {
        return o instanceof List ? (List<Object>) o : null;
    }

    static Object copy(Object o) {
        return o == null ? null : Json.parse(Json.write(o));
    }

    static <T> T find(List<T> items, Predicate<T> test) {
        for (T t : items) if (test.test(t)) return t;
        return null;
    }

    static <T> List<T> filter(List<T> items, Predicate<T> test) {
        List<T> out = new ArrayList<>();
        for (T t : items) if (test.test(t)) out.add(t);
        return out;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static double number(Object o) {
        try {
            return o instanceof Number n ? n.doubleValue() : Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Decodes the Base64 the app sends (line breaks allowed); "" when it is not Base64. */
    static String b64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s.trim()), UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The app's batch checksum: the first 4 hex characters of the MD5 of the text. */
    static String checksum(String text) {
        return md5(text).substring(0, 4);
    }

    static String hash(Object id) {
        return md5("activo-" + id).substring(0, 16);
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    static String today() {
        return now().substring(0, 10);
    }
}
