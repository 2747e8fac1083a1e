// Stand-in for the campaign's server (the app's HTTP API, model files and web pages), a small
// working replacement on 127.0.0.1 only. Its port is the one the database data file
// (firebase-database.json, key server/port) names; its state comes from campaign.json beside
// this file and from what the app sends. Started in-process by the tests and the start command.
package campaignserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CampaignServer {

    /** The campaign's state, as campaign.json holds it. */
    public static class Data {
        public String minVersion;
        public String campaignStart, campaignEnd;
        public int errorLimit;
        public List<String> validCodes = new ArrayList<>();
        public Set<String> banned = new HashSet<>();
        public List<Map<String, String>> winners = new ArrayList<>();
        public List<Map<String, Object>> announcements = new ArrayList<>();
        public String nextannounce, nextannouncetext;
        public Map<String, String> pages = new HashMap<>();
    }

    private static CampaignServer running;

    public Data data;
    /** Every request received, by path, oldest first, with its form fields. */
    public final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    /** The number that sent each accepted code, and the wrong codes each number sent. */
    private final Map<String, String> codeOwner = new HashMap<>();
    private final Map<String, Integer> wrongCodes = new HashMap<>();
    private int games;
    private final HttpServer server;

    private CampaignServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per process at the configured port and returns it. */
    public static synchronized CampaignServer start() throws IOException {
        if (running == null) {
            JsonObject database = new JsonParser().parse(read("/firebase-database.json")).getAsJsonObject();
            running = new CampaignServer(database.getAsJsonObject("server").get("port").getAsInt());
        }
        return running;
    }

    /** Back to the state of campaign.json: nothing sent, no game started, nobody banned but those listed. */
    public synchronized void reset() {
        data = new Gson().fromJson(read("/campaignserver/campaign.json"), Data.class);
        requests.clear();
        codeOwner.clear();
        wrongCodes.clear();
        games = 0;
    }

    private static String read(String resource) {
        try (InputStreamReader reader = new InputStreamReader(
                CampaignServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
            return text.toString();
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(exchange);
        List<Map<String, String>> list = requests.get(path);
        if (list == null) {
            requests.put(path, list = new ArrayList<>());
        }
        list.add(form);
        String name = path.substring(path.lastIndexOf('/') + 1);
        Object answer;
        if (path.startsWith("/assets/")) {
            byte[] zip = modelZip(name);
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.matches("bytes=\\d+-")) {
                int from = Integer.parseInt(range.substring(6, range.length() - 1));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
                send(exchange, 206, "application/zip", Arrays.copyOfRange(zip, from, zip.length));
            } else {
                send(exchange, "application/zip", zip);
            }
            return;
        } else if (path.startsWith("/pages/") && data.pages.containsKey(name)) {
            send(exchange, "text/html; charset=utf-8",
                    ("<html><body><h1>" + data.pages.get(name) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        } else if (name.equals("checkAppVersion")) {
            answer = result("complete", "code", compareVersions(form.get("version"), data.minVersion) < 0 ? "1" : "0");
        } else if (name.equals("checkMobileStatus")) {
            answer = result(data.banned.contains(form.get("mobileno")) ? "ban" : "active");
        } else if (name.equals("sendCode")) {
            answer = sendCode(form);
        } else if (name.equals("checkWinner")) {
            answer = checkWinner(form.get("mobileno"));
        } else if (name.equals("winnerAnnounce")) {
            answer = result("complete", "data", data.announcements);
        } else if (name.equals("gameStartData")) {
            answer = result("complete", "gid", "G" + (++games));
        } else if (name.equals("stat") || name.equals("locationUpdate") || name.equals("gameSaveData")
                || name.equals("gameUpdateStatus")) {
            answer = result("complete");
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> sendCode(Map<String, String> form) {
        String mobile = form.get("mobileno");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Map<String, String>> codes = new ArrayList<>();
        for (String code : form.get("code").split("\\|")) {
            String text;
            if (today.compareTo(data.campaignStart) < 0) {
                text = "START";
            } else if (today.compareTo(data.campaignEnd) > 0) {
                text = "END";
            } else if (data.banned.contains(mobile)) {
                text = "ERROR_LIMIT";
            } else if (codeOwner.containsKey(code)) {
                text = codeOwner.get(code).equals(mobile) ? "DUPLICATE" : "EXISTING_CODE";
            } else if (data.validCodes.contains(code)) {
                codeOwner.put(code, mobile);
                text = "VALID";
            } else {
                int wrong = wrongCodes.containsKey(mobile) ? wrongCodes.get(mobile) + 1 : 1;
                wrongCodes.put(mobile, wrong);
                text = "INVALID";
                if (wrong > data.errorLimit) {
                    data.banned.add(mobile);
                    text = "ERROR_LIMIT";
                }
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("code", code);
            row.put("text", text);
            codes.add(row);
        }
        Map<String, Object> answer = result("complete", "arLstSendCodeResponses", codes);
        answer.put("nextannounce", data.nextannounce);
        answer.put("nextannouncetext", data.nextannouncetext);
        return answer;
    }

    private Map<String, Object> checkWinner(String mobile) {
        boolean announced = false;
        for (Map<String, Object> announcement : data.announcements) {
            announced |= Boolean.TRUE.equals(announcement.get("status"));
        }
        if (!announced) {
            return result("waiting");
        }
        for (Map<String, String> winner : data.winners) {
            if (winner.get("mobile").equals(mobile)) {
                Map<String, Object> answer = result("winner");
                answer.putAll(winner);
                return answer;
            }
        }
        Map<String, Object> answer = result("notwinner");
        answer.put("mobile", mobile);
        return answer;
    }

    private static Map<String, Object> result(String result, Object... more) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", result);
        for (int i = 0; i < more.length; i += 2) {
            answer.put((String) more[i], more[i + 1]);
        }
        return answer;
    }

    /** -1, 0 or 1 as version a is below, equal to or above b, part by dotted part. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** A model file: a zip whose one entry names the model. */
    private static byte[] modelZip(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry(name.replace(".zip", "") + ".txt");
            // the same bytes on every request, so that a resumed download fits its first part
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(("model " + name).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String text : new String[]{query, body.toString("UTF-8")}) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }
}
