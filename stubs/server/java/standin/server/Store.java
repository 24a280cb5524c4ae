/*
 * Keeps accounts, login tokens, referral links, points transactions and feedback only in memory,
 * so a new Store starts with no consumers and only the merchants read from
 * /standin/merchants.json. A purchase credits the buyer and then walks up to five referrers
 * through recordPurchase and addTransaction, rounding each credit and each running total to cents.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * STAND-IN for the app's REST server: the in-memory data behind StandInServer (accounts, tokens,
 * referral tree, points transactions, feedback, merchants). Not the real server.
 *
 * Purchase rule (the stand-in's own, used by POST /terminal/record_purchase and recordPurchase):
 * the buyer earns BUYER_RATE (10%) of the amount as points, in a "CO" transaction; the buyer's
 * referrer earns LEVEL_RATES[0] (5%) of the amount, that referrer's referrer LEVEL_RATES[1] (4%),
 * and so on up to five levels (5%, 4%, 3%, 2%, 1%), each in an "RG" transaction. Amounts are
 * rounded to cents.
 *
 * All methods are synchronized on the store; the server calls nothing else.
 */
public class Store {
    public static final double BUYER_RATE = 0.10;
    public static final double[] LEVEL_RATES = {0.05, 0.04, 0.03, 0.02, 0.01};
    public static final String CURRENCY = "RM";
    public static final String STATUS_PENDING = "P", STATUS_SUBMITTED = "S", STATUS_APPROVED = "A";

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A consumer account. Public getters are the fixture API tests read. */
    public static class Account {
        final int id;
        String email, firstName, lastName, mobileNo, photoUrl;
        String salt, passwordHash, token, referralCode, joined;
        String idStatus = STATUS_PENDING, idNumber, idName, idCitizenship, idPhotoUrl;
        String mailedPassword;
        Account referrer;
        double totalPoints;
        final List<Account> referees = new ArrayList<>();
        final List<JsonObject> transactions = new ArrayList<>();
        /** Referral gain rows by level (index 0 = level 1), each [date, amount, first, last, merchant, currency]. */
        final List<List<JsonArray>> gains = new ArrayList<>();

        Account(int id) {
            this.id = id;
            for (int i = 0; i < LEVEL_RATES.length; i++) gains.add(new ArrayList<JsonArray>());
        }

        public int getId() { return id; }
        public String getEmail() { return email; }
        public String getReferralCode() { return referralCode; }
        public String getIdVerificationStatus() { return idStatus; }
        public double getTotalPoints() { return totalPoints; }
        public String getToken() { return token; }
        /** The new password the reset "mailed" to this consumer, or null. */
        public String getMailedPassword() { return mailedPassword; }
        public boolean checkPassword(String password) { return digest("SHA-256", salt + ":" + password).equals(passwordHash); }

        void setPassword(String password) {
            salt = randomHex(8);
            passwordHash = digest("SHA-256", salt + ":" + password);
        }
    }

    /** A request sent through send_feedback. */
    public static class Feedback {
        public final String email, category, title, content, date;

        Feedback(String email, String category, String title, String content, String date) {
            this.email = email;
            this.category = category;
            this.title = title;
            this.content = content;
            this.date = date;
        }
    }

    /** A refused request: HTTP status and the JSON error body the app's ApiUtils reads. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body = new JsonObject();

        ApiError(int status, String field, String message) {
            super(message);
            this.status = status;
            if (field == null) {
                body.addProperty("detail", message);
            } else {
                JsonArray messages = new JsonArray();
                messages.add(message);
                body.add(field, messages);
            }
        }
    }

    private final Map<String, Account> accountsByEmail = new LinkedHashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final JsonArray merchants;
    private int nextId = 1, nextTransactionId = 1;

    /** @param baseUrl replaces "{base}" in the merchant data file, e.g. https://localhost:18080 */
    Store(String baseUrl) {
        try (InputStream in = Store.class.getResourceAsStream("/standin/merchants.json")) {
            String text = new String(StandInServer.readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            merchants = JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("merchants");
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /standin/merchants.json", e);
        }
    }

    // ---------------------------------------------------------------- accounts

    public synchronized Account createConsumer(String email, String password, String firstName, String lastName,
                                               String mobileNo, String referralCode) {
        email = email == null ? "" : email.trim().toLowerCase();
        require("email", email);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "email", "Enter a valid email address.");
        if (accountsByEmail.containsKey(email)) throw new ApiError(400, "email", "A user with that email already exists.");
        require("password", password);
        require("first_name", firstName);
        require("last_name", lastName);
        Account referrer = null;
        if (referralCode != null && !referralCode.trim().isEmpty()) {
            referrer = byReferralCode(referralCode.trim());
            if (referrer == null) throw new ApiError(400, "referral_code", "The referral code is not valid.");
        }
        Account a = new Account(nextId++);
        a.email = email;
        a.firstName = firstName.trim();
        a.lastName = lastName.trim();
        a.mobileNo = mobileNo;
        a.setPassword(password);
        a.referralCode = newReferralCode();
        a.joined = now("yyyy-MM-dd'T'HH:mm:ss");
        a.referrer = referrer;
        if (referrer != null) referrer.referees.add(a);
        accountsByEmail.put(email, a);
        return a;
    }

    /** Returns the account with its token (created at first login). */
    synchronized Account login(String email, String password) {
        Account a = email == null ? null : accountsByEmail.get(email.trim().toLowerCase());
        if (a == null || password == null || !a.checkPassword(password)) {
            throw new ApiError(400, "non_field_errors", "Unable to log in with provided credentials.");
        }
        if (a.token == null) a.token = randomHex(20);
        return a;
    }

    /** The account for an "Authorization: token <key>" header. */
    synchronized Account authenticate(String header) {
        if (header == null || header.trim().isEmpty()) {
            throw new ApiError(401, null, "Authentication credentials were not provided.");
        }
        String[] parts = header.trim().split("\\s+");
        if (parts.length == 2 && parts[0].equalsIgnoreCase("token")) {
            for (Account a : accountsByEmail.values()) {
                if (parts[1].equals(a.token)) return a;
            }
        }
        throw new ApiError(401, null, "Invalid token.");
    }

    public synchronized Account findConsumer(String email) {
        return email == null ? null : accountsByEmail.get(email.trim().toLowerCase());
    }

    synchronized Account findConsumer(int id) {
        for (Account a : accountsByEmail.values()) {
            if (a.id == id) return a;
        }
        return null;
    }

    synchronized void updateProfile(Account a, String firstName, String lastName, String email, String mobileNo,
                                    String photoUrl) {
        if (email != null && !email.trim().isEmpty() && !email.trim().equalsIgnoreCase(a.email)) {
            String newEmail = email.trim().toLowerCase();
            if (accountsByEmail.containsKey(newEmail)) {
                throw new ApiError(400, "email", "A user with that email already exists.");
            }
            accountsByEmail.remove(a.email);
            a.email = newEmail;
            accountsByEmail.put(newEmail, a);
        }
        if (firstName != null) a.firstName = firstName;
        if (lastName != null) a.lastName = lastName;
        if (mobileNo != null) a.mobileNo = mobileNo;
        if (photoUrl != null) a.photoUrl = photoUrl;
    }

    synchronized void updateIdInfo(Account a, String number, String name, String citizenship, String photoUrl) {
        if (!STATUS_PENDING.equals(a.idStatus)) {
            throw new ApiError(400, null, "The ID information has already been submitted.");
        }
        require("id_number", number);
        require("id_name", name);
        require("id_citizenship", citizenship);
        a.idNumber = number;
        a.idName = name;
        a.idCitizenship = citizenship;
        if (photoUrl != null) a.idPhotoUrl = photoUrl;
        a.idStatus = STATUS_SUBMITTED;
    }

    /** Stands in for the back office approving a submitted ID. */
    public synchronized void approveId(String email) {
        findConsumer(email).idStatus = STATUS_APPROVED;
    }

    synchronized void changePassword(Account a, String oldPassword, String newPassword) {
        if (oldPassword == null || !a.checkPassword(oldPassword)) {
            throw new ApiError(400, "old_password", "The current password is incorrect.");
        }
        require("new_password", newPassword);
        a.setPassword(newPassword);
    }

    /** Sets a new random password and "mails" it (kept in Account.getMailedPassword()). */
    synchronized void resetPassword(String email) {
        require("email", email);
        Account a = findConsumer(email);
        if (a == null) throw new ApiError(404, "email", "No account is registered with this email address.");
        a.mailedPassword = randomHex(4);
        a.setPassword(a.mailedPassword);
    }

    synchronized void addFeedback(Account a, String category, String title, String content) {
        require("email_title", title);
        require("email_content", content);
        feedbacks.add(new Feedback(a.email, category, title, content, now("yyyy-MM-dd'T'HH:mm:ss")));
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedbacks);
    }

    // ---------------------------------------------------------------- merchants and purchases

    synchronized JsonArray merchants() {
        return merchants.deepCopy();
    }

    synchronized JsonObject merchant(int id) {
        for (JsonElement m : merchants) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) return m.getAsJsonObject();
        }
        return null;
    }

    /**
     * Records a purchase by a consumer at a merchant by the rule at the top of this file.
     *
     * @return the buyer's new "CO" transaction
     */
    public synchronized JsonObject recordPurchase(String consumerEmail, int merchantId, double amount) {
        Account buyer = findConsumer(consumerEmail);
        if (buyer == null) throw new ApiError(404, "consumer_email", "No such consumer.");
        return recordPurchase(buyer, merchantId, amount);
    }

    synchronized JsonObject recordPurchase(Account buyer, int merchantId, double amount) {
        JsonObject merchant = merchant(merchantId);
        if (merchant == null) throw new ApiError(404, "merchant_id", "No such merchant.");
        if (!(amount > 0)) throw new ApiError(400, "amount", "The amount must be greater than 0.");
        String merchantName = merchant.get("name").getAsString();
        String date = now(Json.DATE_FORMAT);
        String rowDate = now(Json.ROW_DATE_FORMAT);
        JsonObject purchase = addTransaction(buyer, "CO", cents(amount * BUYER_RATE), date,
                String.format("Purchase of %s%.2f at %s", CURRENCY, amount, merchantName));
        Account upline = buyer.referrer;
        for (int level = 1; level <= LEVEL_RATES.length && upline != null; level++, upline = upline.referrer) {
            double gain = cents(amount * LEVEL_RATES[level - 1]);
            addTransaction(upline, "RG", gain, date, String.format("Level %d referral gain from %s %s at %s",
                    level, buyer.firstName, buyer.lastName, merchantName));
            JsonArray row = new JsonArray();
            row.add(rowDate);
            row.add(gain);
            row.add(buyer.firstName);
            row.add(buyer.lastName);
            row.add(merchantName);
            row.add(CURRENCY);
            upline.gains.get(level - 1).add(row);
        }
        return purchase.deepCopy();
    }

    private JsonObject addTransaction(Account a, String type, double points, String date, String remark) {
        a.totalPoints = cents(a.totalPoints + points);
        JsonObject t = Json.transaction(nextTransactionId++, type, points, date, remark);
        a.transactions.add(t);
        return t;
    }

    // ---------------------------------------------------------------- helpers

    private Account byReferralCode(String code) {
        for (Account a : accountsByEmail.values()) {
            if (a.referralCode.equalsIgnoreCase(code)) return a;
        }
        return null;
    }

    private String newReferralCode() {
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) sb.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
            code = sb.toString();
        } while (byReferralCode(code) != null);
        return code;
    }

    private static void require(String field, String value) {
        if (value == null || value.trim().isEmpty()) throw new ApiError(400, field, "This field may not be blank.");
    }

    static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** The current time in UTC in the given SimpleDateFormat pattern. */
    static String now(String format) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    /** Hex digest of text, e.g. digest("SHA-256", salt + ":" + password). */
    static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
