package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the app's REST server (base https://localhost:18080/core/) and for Cloudinary's upload
 * endpoint, so the app can be run and tested on this machine. Not the real server. Plain JDK
 * HttpsServer plus Gson; all data lives in memory (see Store, which also states the purchase rule).
 * It serves HTTPS only, with a self-signed certificate for localhost that the JDK's keytool makes
 * once into KEY_STORE; a client trusts it through javax.net.ssl.trustStore (see AppTestCase).
 *
 * Endpoints, with or without a trailing slash; "auth" needs "Authorization: token <key>":
 *   POST  /core/consumer_login                          {username, password} -> {token, user}
 *   POST  /core/create_consumer                         SignUpRequest -> User (201)
 *   GET   /core/merchant_list                     auth  -> [Merchant]
 *   GET   /core/get_consumer_profile_info         auth  -> User
 *   GET   /core/get_consumer_points_transaction_history auth -> [Transaction], newest first
 *   POST  /core/update_consumer_profile           auth  EditProfileRequest -> User
 *   POST  /core/update_id_info                    auth  IDVerificationRequest -> Consumer (status P -> S)
 *   PATCH /core/change_password                   auth  {old_password, new_password}
 *   PATCH /core/reset_password                          {email, type}
 *   POST  /core/send_feedback                     auth  SendFeedbackRequest (201)
 *   GET   /core/fetch_first_level_direct_referees auth  -> {status_code, first_level_referees}
 *   GET   /core/fetch_user_referral_downline      auth  -> {level1..level5, level1_sum_items..}
 *   POST  /terminal/record_purchase  {consumer_email or consumer_id, merchant_id, amount} -> Transaction
 *   POST  /cloudinary/v1_1/{cloud_name}/image/upload  multipart, field "file" -> {url, secure_url, public_id..}
 *   GET   /cloudinary/files/{name}                      the stored bytes (sample1.png.. are generated)
 *   GET   /                                             the programme's website: one small HTML page
 * Errors: 4xx with {"field": ["message"]} or {"detail": "message"}; any other path answers 404.
 *
 * Run alone: java -cp gson.jar:classes:resources standin.server.StandInServer [port]
 */
public class StandInServer {
    /** PKCS12 key store holding the stand-in's key and self-signed certificate; also a trust store. */
    public static final File KEY_STORE = new File(System.getProperty("java.io.tmpdir"), "standin-server.p12");
    public static final String KEY_STORE_PASSWORD = "standin";
    private final HttpsServer http;
    private final Store store;
    private final Cloudinary cloudinary;
    private final AtomicInteger answered = new AtomicInteger();

    private StandInServer(int port) throws IOException, GeneralSecurityException, InterruptedException {
        String base = "https://localhost:" + port;
        store = new Store(base);
        cloudinary = new Cloudinary(base);
        http = HttpsServer.create(new InetSocketAddress(port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http.createContext("/core/", this::handleCore);
        http.createContext("/terminal/", this::handleTerminal);
        http.createContext("/cloudinary/", cloudinary::handle);
        http.createContext("/", StandInServer::handleWebsite);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            return server;
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    /** Makes KEY_STORE with keytool when this run has not made it yet, and serves its key. */
    private static synchronized SSLContext sslContext() throws IOException, GeneralSecurityException, InterruptedException {
        if (!KEY_STORE.exists()) {
            File made = new File(KEY_STORE.getPath() + "." + ProcessHandle.current().pid());
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", made.getPath(), "-storepass", KEY_STORE_PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0 || !made.renameTo(KEY_STORE)) {
                throw new IOException("keytool could not make " + KEY_STORE);
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEY_STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Stand-in server on https://localhost:" + port + "/core/ (certificate in " + KEY_STORE + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- fixture API for tests

    /** The consumer with this email, or null. */
    public Store.Account findConsumer(String email) {
        return store.findConsumer(email);
    }

    /** Creates a consumer as create_consumer does (referralCode may be null). */
    public Store.Account createConsumer(String email, String password, String firstName, String lastName,
                                        String mobileNo, String referralCode) {
        return store.createConsumer(email, password, firstName, lastName, mobileNo, referralCode);
    }

    /** Every request stored by send_feedback, oldest first. */
    public List<Store.Feedback> feedback() {
        return store.feedback();
    }

    /** Records a purchase as POST /terminal/record_purchase does; returns the buyer's transaction JSON. */
    public JsonObject recordPurchase(String consumerEmail, int merchantId, double amount) {
        return store.recordPurchase(consumerEmail, merchantId, amount);
    }

    /** How many /core/ and /terminal/ requests have been answered so far. */
    public int answered() {
        return answered.get();
    }

    /** Sets a consumer's ID status to approved ("A"), as the back office would. */
    public void approveId(String email) {
        store.approveId(email);
    }

    // ---------------------------------------------------------------- /core/

    private void handleCore(HttpExchange ex) throws IOException {
        handle(ex, () -> core(ex, ex.getRequestMethod() + " " + endpoint(ex, "/core/")));
    }

    /** Answers one /core/ request; returns the status and fills the answer. */
    private Answer core(HttpExchange ex, String request) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        switch (request) {
            case "POST consumer_login": {
                JsonObject body = body(ex);
                return new Answer(200, Json.login(store.login(Json.str(body, "username"), Json.str(body, "password"))));
            }
            case "POST create_consumer": {
                JsonObject body = body(ex);
                return new Answer(201, Json.user(store.createConsumer(Json.str(body, "email"),
                        Json.str(body, "password"), Json.str(body, "first_name"), Json.str(body, "last_name"),
                        Json.str(body, "mobile_no"), Json.str(body, "referral_code"))));
            }
            case "GET merchant_list":
                store.authenticate(auth);
                return new Answer(200, store.merchants());
            case "GET get_consumer_profile_info":
                return new Answer(200, Json.user(store.authenticate(auth)));
            case "GET get_consumer_points_transaction_history":
                return new Answer(200, Json.transactions(store.authenticate(auth)));
            case "POST update_consumer_profile": {
                Store.Account a = store.authenticate(auth);
                JsonObject body = body(ex);
                store.updateProfile(a, Json.str(body, "first_name"), Json.str(body, "last_name"),
                        Json.str(body, "email"), Json.str(body, "mobile_no"), Json.str(body, "photo_url"));
                return new Answer(200, Json.user(a));
            }
            case "POST update_id_info": {
                Store.Account a = store.authenticate(auth);
                JsonObject body = body(ex);
                store.updateIdInfo(a, Json.str(body, "id_number"), Json.str(body, "id_name"),
                        Json.str(body, "id_citizenship"), Json.str(body, "id_photo_url"));
                return new Answer(200, Json.consumer(a));
            }
            case "PATCH change_password": {
                Store.Account a = store.authenticate(auth);
                JsonObject body = body(ex);
                store.changePassword(a, Json.str(body, "old_password"), Json.str(body, "new_password"));
                return new Answer(200, message("Password changed."));
            }
            case "PATCH reset_password":
                store.resetPassword(Json.str(body(ex), "email"));
                return new Answer(200, message("A new password has been sent to your email."));
            case "POST send_feedback": {
                Store.Account a = store.authenticate(auth);
                JsonObject body = body(ex);
                store.addFeedback(a, Json.str(body, "email_category"), Json.str(body, "email_title"),
                        Json.str(body, "email_content"));
                return new Answer(201, body);
            }
            case "GET fetch_first_level_direct_referees":
                return new Answer(200, Json.referees(store.authenticate(auth)));
            case "GET fetch_user_referral_downline":
                return new Answer(200, Json.downline(store.authenticate(auth)));
            default:
                throw new Store.ApiError(404, null, "Not found: " + request);
        }
    }

    // ---------------------------------------------------------------- /terminal/ (stands in for the merchant terminal)

    private void handleTerminal(HttpExchange ex) throws IOException {
        handle(ex, () -> {
            if (!"POST record_purchase".equals(ex.getRequestMethod() + " " + endpoint(ex, "/terminal/"))) {
                throw new Store.ApiError(404, null, "Not found.");
            }
            JsonObject body = body(ex);
            Store.Account buyer = body.has("consumer_id")
                    ? store.findConsumer(body.get("consumer_id").getAsInt())
                    : store.findConsumer(Json.str(body, "consumer_email"));
            if (buyer == null) throw new Store.ApiError(404, null, "No such consumer.");
            if (!body.has("merchant_id")) throw new Store.ApiError(400, "merchant_id", "This field is required.");
            if (!body.has("amount")) throw new Store.ApiError(400, "amount", "This field is required.");
            return new Answer(201, store.recordPurchase(buyer, body.get("merchant_id").getAsInt(),
                    body.get("amount").getAsDouble()));
        });
    }

    // ---------------------------------------------------------------- / (the website AboutUsActivity opens)

    private static final String WEBSITE = "<!DOCTYPE html><html><head><title>Points Rewards</title></head>"
            + "<body><h1>Points Rewards</h1><p>Earn points at our merchants, and more when the friends you"
            + " refer shop there.</p></body></html>";

    private static void handleWebsite(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod()) && "/".equals(ex.getRequestURI().getPath())) {
            send(ex, 200, "text/html; charset=utf-8", WEBSITE.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, message("Not found."));
        }
    }

    private static class Answer {
        final int status;
        final JsonElement json;

        Answer(int status, JsonElement json) {
            this.status = status;
            this.json = json;
        }
    }

    private interface Route {
        Answer run() throws IOException;
    }

    /** Runs a route under the store's lock and sends its answer, or the error it throws. */
    private void handle(HttpExchange ex, Route route) throws IOException {
        Answer answer;
        try {
            synchronized (store) {
                answer = route.run();
            }
        } catch (Store.ApiError e) {
            answer = new Answer(e.status, e.body);
        } catch (RuntimeException e) {
            answer = new Answer(400, message("Bad request: " + e));
        }
        send(ex, answer.status, answer.json);
        answered.incrementAndGet();
    }

    // ---------------------------------------------------------------- helpers

    /** The path after the prefix, without trailing slashes. */
    private static String endpoint(HttpExchange ex, String prefix) {
        String path = ex.getRequestURI().getPath().substring(prefix.length());
        return path.replaceAll("/+$", "");
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) return new JsonObject();
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", text);
        return o;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
