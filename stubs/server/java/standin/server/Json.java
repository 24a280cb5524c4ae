package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * STAND-IN for the app's REST server: writes the stand-in's data as the JSON the app's model
 * classes read (their @SerializedName names: Login, User, Consumer, Transaction, ReferredFriendList,
 * ReferralLevel). Not the real server.
 */
class Json {
    /** Transaction dates: "yyyy-MM-dd" first, as StringHelper.reverseDateFormat reads them. */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /** Referral gain rows and join dates are shown as they come. */
    static final String ROW_DATE_FORMAT = "yyyy-MM-dd HH:mm";

    static JsonObject login(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("token", a.token);
        o.add("user", user(a));
        return o;
    }

    static JsonObject user(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("first_name", a.firstName);
        o.addProperty("last_name", a.lastName);
        o.addProperty("email", a.email);
        o.addProperty("profile_photo_url", a.photoUrl);
        o.add("consumer", consumer(a));
        return o;
    }

    static JsonObject consumer(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("is_active", true);
        o.addProperty("total_points", a.totalPoints);
        o.addProperty("referrer_user_name", a.referrer == null ? null : a.referrer.firstName + " " + a.referrer.lastName);
        o.addProperty("referral_code", a.referralCode);
        o.addProperty("mobile_no", a.mobileNo);
        o.addProperty("photo_url", a.photoUrl);
        o.addProperty("id_verification_status", a.idStatus);
        o.addProperty("id_number", a.idNumber);
        o.addProperty("id_name", a.idName);
        o.addProperty("id_citizenship", a.idCitizenship);
        return o;
    }

    static JsonObject transaction(int id, String type, double points, String date, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("type_label", "CO".equals(type) ? "Consumer Purchase" : "Referral Gain");
        o.addProperty("date", date);
        o.addProperty("total_points", points);
        o.addProperty("remark", remark);
        return o;
    }

    /** The consumer's transactions, newest first. */
    static JsonArray transactions(Store.Account a) {
        JsonArray list = new JsonArray();
        for (int i = a.transactions.size() - 1; i >= 0; i--) list.add(a.transactions.get(i).deepCopy());
        return list;
    }

    /** Rows [first name, last name, joined date, email], as ReferredFriendsActivity reads them. */
    static JsonObject referees(Store.Account a) {
        JsonArray rows = new JsonArray();
        for (Store.Account r : a.referees) {
            JsonArray row = new JsonArray();
            row.add(r.firstName);
            row.add(r.lastName);
            row.add(r.joined);
            row.add(r.email);
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 200);
        o.add("first_level_referees", rows);
        return o;
    }

    /** levelN = sum of the level's gains; levelN_sum_items = its rows [date, amount, first, last, merchant, currency]. */
    static JsonObject downline(Store.Account a) {
        JsonObject o = new JsonObject();
        for (int level = 1; level <= a.gains.size(); level++) {
            double sum = 0;
            JsonArray items = new JsonArray();
            for (JsonArray row : a.gains.get(level - 1)) {
                sum += row.get(1).getAsDouble();
                items.add(row.deepCopy());
            }
            o.addProperty("level" + level, Store.cents(sum));
            o.add("level" + level + "_sum_items", items);
        }
        return o;
    }

    static String str(JsonObject body, String field) {
        JsonElement e = body.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
