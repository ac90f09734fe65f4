/*
 * Stand-in for the two servers the app calls and that can't be had here, both over HTTPS: the web
 * service at Base_url_service.BaseUrl (each method a POST of form-encoded params, a JSON array
 * back) and the tracking API that Tracking GETs (/api/ShifmentInformation/<awb>), plus
 * GET /image/<awb>, the image a delivery was saved with. It keeps what it is sent in memory and
 * answers from it; its master data (users, customers, destinations, vendors, undelivery reasons)
 * is read from master-data.txt beside it. Its TLS key and certificate (for services.example and
 * tracking.example) are made by the JDK's keytool at each start.
 *
 * Start: java stubs/ServiceStub.java <port> [data file], then run the app's JVM with
 * -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<port> and the trust store it prints: both hosts'
 * requests come here and are served by their path.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ServiceStub {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    final Map<String, String> users = new HashMap<>();
    final List<String[]> master = new ArrayList<>();
    final Map<String, Map<String, String>> bookings = new LinkedHashMap<>();
    final Map<String, List<Map<String, String>>> events = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final List<Map<String, String>> loads = new ArrayList<>();

    static final String STORE_PASSWORD = "service-stub";
    static final Path STORE = Paths.get(System.getProperty("java.io.tmpdir"), "service-stub.p12");

    /** The proxy port that tunnels HTTPS to the TLS server, and a context trusting its certificate. */
    public ServerSocket tunnel;
    public SSLContext tls;

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/master-data.txt");
        System.out.println("ServiceStub listening on 127.0.0.1:" + args[0] + "; trust store " + STORE
                + ", password " + STORE_PASSWORD);
    }

    public static ServiceStub start(int port, String dataFile) throws Exception {
        ServiceStub stub = new ServiceStub();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            if (f[0].equals("user")) stub.users.put(f[1], f[2]);
            else stub.master.add(f);
        }
        stub.tls = tls(STORE);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(stub.tls));
        server.createContext("/", stub::handle);
        server.start();
        stub.tunnel = tunnel(port, server.getAddress().getPort());
        return stub;
    }

    /** Makes a key and certificate for both hosts with keytool; the context serves and trusts them. */
    static SSLContext tls(Path store) throws Exception {
        Files.deleteIfExists(store);
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "services.example", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=services.example", "-ext", "SAN=dns:services.example,dns:tracking.example", "-validity", "365",
                "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", STORE_PASSWORD)
                .inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, STORE_PASSWORD.toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }

    /** Answers each proxy CONNECT request, then joins the client to the TLS server at target. */
    static ServerSocket tunnel(int port, int target) throws IOException {
        ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket client = listener.accept();
                    InputStream in = client.getInputStream();
                    int last = 0;
                    for (int c; last != 0x0d0a0d0a && (c = in.read()) != -1; ) last = last << 8 | c;
                    Socket server = new Socket(InetAddress.getLoopbackAddress(), target);
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    pipe(client, server);
                    pipe(server, client);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return listener;
    }

    static void pipe(Socket from, Socket to) {
        Thread copy = new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
                to.shutdownOutput();
            } catch (IOException ignored) {
                // the other side has closed
            }
        });
        copy.setDaemon(true);
        copy.start();
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        String type = "application/json";
        int code = 200;
        try {
            if (path.startsWith("/image/")) {
                body = images.get(method);
                type = "image/png";
                if (body == null) {
                    code = 404;
                    body = new byte[0];
                }
            } else if (path.startsWith("/api/ShifmentInformation/")) {
                Map<String, String> b = bookings.get(method);
                body = json(b == null ? new ArrayList<>() : listOf(details(b))).getBytes(StandardCharsets.UTF_8);
            } else {
                body = json(answer(method, form(exchange.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            body = json(listOf(failure("Bad request: " + e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    List<Map<String, String>> answer(String method, Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        switch (method) {
            case "ValidateUser": {
                String password = users.get(p.getOrDefault("UserName", ""));
                rows.add(row("Message", password != null && password.equals(p.get("Password"))
                        ? "Welcome " + p.get("UserName") : "Error !!! Invalid User"));
                return rows;
            }
            case "Customer":
                return masterRows("customer", "AC_NO", "SearchName");
            case "Customerdestination":
                return masterRows("destination", "ID", "City");
            case "vendor":
                return masterRows("vendor", "network", "networkname");
            case "GetUndeliverReason":
                return masterRows("reason", "id", "Reason");
            case "insertBooking": {
                String awb = required(p, "awbno");
                if (bookings.containsKey(awb)) return listOf(error("AWB " + awb + " is already booked"));
                Map<String, String> b = new LinkedHashMap<>(p);
                bookings.put(awb, b);
                status(awb, "Booked");
                return listOf(ok("Booking saved for AWB " + awb));
            }
            case "GetAwbDetails": {
                Map<String, String> b = bookings.get(p.getOrDefault("AWBNO", ""));
                if (b == null) return listOf(row("Message", "AWB Number Not Found"));
                Map<String, String> r = row("Message", "Success");
                r.putAll(details(b));
                return listOf(r);
            }
            case "UpdateDelivery": {
                String awb = p.getOrDefault("awbno", "");
                if (!bookings.containsKey(awb)) return listOf(row("Message", "AWB Number Not Found"));
                String image = p.getOrDefault("ImageBase64format", "");
                if (!image.isEmpty()) images.put(awb, Base64.getMimeDecoder().decode(image));
                status(awb, "Delivered");
                return listOf(row("Message", "Data Save Sucess.."));
            }
            case "UpdateUnDelivery": {
                String awb = p.getOrDefault("AWBNO", "");
                if (!bookings.containsKey(awb)) return listOf(row("Message", "AWB Number Not Found"));
                status(awb, "Undelivered: " + p.getOrDefault("Reason", ""));
                return listOf(row("Message", "Record Update Sucessfully.."));
            }
            case "Tracking": {
                String awb = p.getOrDefault("AwbNo", "");
                List<Map<String, String>> e = events.get(awb);
                if (e == null) return listOf(error("No record found for AWB " + awb));
                return okRows(e.size() + " status events", e);
            }
            case "insertuspLoadConnection": {
                Map<String, String> load = new LinkedHashMap<>();
                load.put("id", String.valueOf(loads.size() + 1));
                load.put("MAWBNO", required(p, "MAWBNO"));
                for (String key : new String[]{"VendorName", "Mode", "Origin", "Destination", "No_of_Bag",
                        "Total_Weight", "No_of_AWB", "Remarks", "Entry_By"}) {
                    load.put(key, p.getOrDefault(key, ""));
                }
                load.put("MAWB_DATE", LocalDate.now().format(DATE));
                load.put("Recd_Bag_atDestn", "");
                load.put("Recd_Total_AWB", "");
                load.put("Rec_By", "");
                loads.add(load);
                return listOf(ok("Load connection saved for MAWB " + load.get("MAWBNO")));
            }
            case "showlist":
            case "showreports": {
                String destination = p.getOrDefault("destination", "");
                boolean dated = method.equals("showreports");
                LocalDate from = dated ? LocalDate.parse(required(p, "MFDATE"), DATE) : null;
                LocalDate to = dated ? LocalDate.parse(required(p, "MTDATE"), DATE) : null;
                for (Map<String, String> load : loads) {
                    LocalDate date = LocalDate.parse(load.get("MAWB_DATE"), DATE);
                    if (load.get("Destination").equals(destination)
                            && (!dated || (!date.isBefore(from) && !date.isAfter(to)))) {
                        rows.add(load);
                    }
                }
                if (rows.isEmpty()) return listOf(error("No load connection found"));
                return okRows(rows.size() + " load connections", rows);
            }
            case "updateuspLoadConnection": {
                for (Map<String, String> load : loads) {
                    if (load.get("MAWBNO").equals(p.get("MAWBNO")) && load.get("VendorName").equals(p.get("VendorName"))) {
                        load.put("Recd_Bag_atDestn", p.getOrDefault("Recd_Bag_atDestn", ""));
                        load.put("Recd_Total_AWB", p.getOrDefault("Recd_Total_AWB", ""));
                        load.put("Rec_By", p.getOrDefault("username", ""));
                        return listOf(ok("Receipt saved for MAWB " + load.get("MAWBNO")));
                    }
                }
                return listOf(error("No load connection " + p.get("MAWBNO") + " from " + p.get("VendorName")));
            }
            default:
                return listOf(failure("Unknown method " + method));
        }
    }

    void status(String awb, String status) {
        bookings.get(awb).put("Status", status);
        LocalDateTime now = LocalDateTime.now();
        Map<String, String> e = row("Status Date", now.format(DATE));
        e.put("Status Time", now.format(TIME));
        e.put("Status", status);
        events.computeIfAbsent(awb, k -> new ArrayList<>()).add(e);
    }

    static Map<String, String> details(Map<String, String> b) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("BookingDate", b.getOrDefault("bookingdate", ""));
        r.put("Origin", b.getOrDefault("branch", ""));
        r.put("Destination", b.getOrDefault("destination", ""));
        r.put("PickupConsignee", b.getOrDefault("billto", ""));
        r.put("Weight", b.getOrDefault("CH_WT", ""));
        r.put("BillWeight", b.getOrDefault("BILL_WT", ""));
        r.put("Piece", b.getOrDefault("pcs", ""));
        r.put("Content", b.getOrDefault("REMARKS", ""));
        r.put("Status", b.get("Status"));
        return r;
    }

    List<Map<String, String>> masterRows(String kind, String idKey, String nameKey) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] f : master) {
            if (f[0].equals(kind)) {
                Map<String, String> r = row(idKey, f[1]);
                r.put(nameKey, f[2]);
                rows.add(r);
            }
        }
        return rows;
    }

    static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) throw new IllegalArgumentException(key + " is missing");
        return value.trim();
    }

    static Map<String, String> row(String key, String value) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put(key, value);
        return r;
    }

    static Map<String, String> ok(String result) {
        Map<String, String> r = row("error", "false");
        r.put("message", "Success");
        r.put("result", result);
        return r;
    }

    /** Each item as a success row, all with the same result. */
    static List<Map<String, String>> okRows(String result, List<Map<String, String>> items) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> item : items) {
            Map<String, String> r = ok(result);
            r.putAll(item);
            rows.add(r);
        }
        return rows;
    }

    static Map<String, String> error(String result) {
        Map<String, String> r = row("error", "true");
        r.put("message", "Failed");
        r.put("result", result);
        return r;
    }

    /** An error row that every caller's parser reads: "Message" too, for the ones that look for it. */
    static Map<String, String> failure(String result) {
        Map<String, String> r = error(result);
        r.put("Message", result);
        return r;
    }

    static List<Map<String, String>> listOf(Map<String, String> r) {
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(r);
        return rows;
    }

    static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        Map<String, String> p = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    static String json(List<Map<String, String>> rows) {
        StringBuilder s = new StringBuilder("[");
        for (Map<String, String> r : rows) {
            if (s.length() > 1) s.append(',');
            s.append('{');
            boolean first = true;
            for (Map.Entry<String, String> e : r.entrySet()) {
                if (!first) s.append(',');
                first = false;
                quote(s, e.getKey()).append(':');
                if (e.getKey().equals("ID")) s.append(e.getValue());
                else quote(s, e.getValue());
            }
            s.append('}');
        }
        return s.append(']').toString();
    }

    static StringBuilder quote(StringBuilder s, String value) {
        s.append('"');
        for (char c : String.valueOf(value).toCharArray()) {
            if (c == '"' || c == '\\') s.append('\\').append(c);
            else if (c < ' ') s.append(String.format("\\u%04x", (int) c));
            else s.append(c);
        }
        return s.append('"');
    }
}
