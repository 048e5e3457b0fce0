/*
 * Stand-in for the app's API servers: what each /api/v3 path does. Content, the account and the
 * seeded data come from the JSON files in stubs/server/data; whatever the app sends is kept in
 * memory while the server runs and served back. No canned answers: every reply is built from the
 * data and the requests. The assistant's question endpoint is a plain stand-in (no AI service).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class StubApi {
    /** Server page size when a request names no limit. */
    static final int PAGE_SIZE = 100;

    /**
     * Path segments under /api/v3/ that handle matches. DISCUSSIONS, ASSET_VIEWS, SOCIAL_PROOFS
     * and QUESTIONNAIRES also name content files, and ITEM_DELIVERY names a state list kept per
     * user.
     */
    static final String DISCUSSIONS = "discussions";
    static final String INVITES = "invites";
    static final String ASSET_VIEWS = "asset_views";
    static final String SOCIAL_PROOFS = "catalog_page_social_proofs";
    static final String SEARCHES = "searches";
    static final String QUESTIONNAIRES = "questionnaires";
    static final String ASSISTANT = "assistant/questions";
    static final String ITEM_DELIVERY = "item_delivery";
    /** Flashcards in one delivered set. */
    static final int ITEM_DELIVERY_SET_SIZE = 2;

    /** Account fields never sent back and never changed by a user upload. */
    private static final Set<String> PRIVATE_FIELDS = Set.of("password", "otp", "reset_password_token", "states");
    /**
     * Fields a user upload (PUT user) cannot overwrite: the private ones plus id, email and the
     * authentication token, so identity and sign-in stay under the server's control.
     */
    private static final Set<String> FIXED_FIELDS = Set.of("id", "email", "password", "otp", "reset_password_token", "states",
            "authentication_token");

    /**
     * One parsed HTTP request. The query holds one value per parameter name, while a header name
     * may carry several values.
     */
    public static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, List<String>> headers;
        final String body;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /**
         * Compares names ignoring case and returns the first value of the first matching name
         * whose value list is non-empty, so a matching name with no values is skipped rather than
         * ending the search.
         */
        String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }

        /**
         * A blank body, or one that parses to an array or primitive, gives an empty object, so
         * handlers can read fields through str and intOf without null checks.
         */
        JsonObject json() {
            if (body == null || body.isBlank()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
    }

    /**
     * Status plus the serialized body; a null body becomes the empty string.
     */
    public static final class Reply {
        final int status;
        final String body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body == null ? "" : body.toString();
        }

        /**
         * The error shape {"errors": [message]}, used for every failure except the assistant's
         * missing question.
         */
        static Reply error(int status, String message) {
            JsonObject json = new JsonObject();
            JsonArray errors = new JsonArray();
            errors.add(message);
            json.add("errors", errors);
            return new Reply(status, json);
        }
    }

    /** A stored record and the server time (seconds) it last changed. */
    private static final class Rec {
        final JsonObject json;
        /**
         * Not final, so a map state can be re-stamped in place when new entries are merged into
         * it.
         */
        long changed;

        Rec(JsonObject json, long changed) {
            this.json = json;
            this.changed = changed;
        }
    }

    /**
     * Thrown by authenticate and required, and caught only in handle, where it becomes a 401.
     */
    private static final class Unauthorized extends Exception {
    }

    /**
     * Server start time in seconds. Every seeded record is stamped with it, so a client whose last
     * update time is later than the start sees only what changed since.
     */
    private final long startedAt = now();
    private final List<JsonObject> users = new ArrayList<>();
    /**
     * User id to the last time the account changed. GET user dates its single record by this, or
     * by startedAt for an account never touched.
     */
    private final Map<Integer, Long> userChanged = new HashMap<>();
    /**
     * Content file name without .json, mapped to its records. Keys come from the file names in one
     * directory, so none contains a slash, and a lookup of a/b falls back to the id filter on a.
     */
    private final Map<String, List<Rec>> content = new TreeMap<>();
    /**
     * The states.json object: each key is a state path, and its value holds the rules described at
     * state.
     */
    private final JsonObject stateConfig;
    /**
     * User id to state path to that user's records. The whole entry for a user is dropped by
     * DELETE user and by user/reset.
     */
    private final Map<Integer, Map<String, List<Rec>>> states = new HashMap<>();
    /**
     * All comments and replies; a reply has a nonzero parent_id. The seeded objects are the same
     * instances as the content records they came from.
     */
    private final List<JsonObject> discussions = new ArrayList<>();
    /**
     * Discussion id to the ids of the users following it. The author is added when a comment is
     * created.
     */
    private final Map<Integer, Set<Integer>> followers = new HashMap<>();
    /**
     * Invites created during this run. An invite's id is its position in this list plus one.
     */
    private final List<JsonObject> invites = new ArrayList<>();
    /**
     * View totals keyed by assetKey, seeded from the content asset_views and raised by each POST.
     */
    private final Map<String, Integer> assetViews = new HashMap<>();
    /**
     * Answers keyed by "<hlt_user_id>:<questionnaire id>"; answerQuestion writes them and
     * questionnaireUserStates reads them.
     */
    private final Map<String, JsonArray> questionnaireStates = new HashMap<>();
    /**
     * Counter behind the assistant response ids resp_1, resp_2 and so on.
     */
    private int responseCount;

    /**
     * Reads the accounts, then the state config, then every content file. A missing file throws
     * IOException, and a file of the wrong JSON shape throws from Gson's getAs calls.
     */
    StubApi(File dataDir) throws IOException {
        for (JsonElement element : read(new File(dataDir, "accounts.json")).getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            users.add(user);
            // Seeded per-user states move into states. The "states" member stays on the account
            // object, but publicUser never sends it because it is a private field.
            JsonObject seeded = user.has("states") ? user.getAsJsonObject("states") : new JsonObject();
            for (Map.Entry<String, JsonElement> entry : seeded.entrySet()) {
                List<Rec> list = userStates(id(user)).computeIfAbsent(entry.getKey(), k -> new ArrayList<>());
                for (JsonElement item : entry.getValue().getAsJsonArray()) {
                    list.add(new Rec(item.getAsJsonObject(), startedAt));
                }
            }
        }
        stateConfig = read(new File(dataDir, "states.json")).getAsJsonObject();
        File contentDir = new File(dataDir, "content");
        for (File file : listJson(contentDir)) {
            String name = file.getName();
            List<Rec> records = new ArrayList<>();
            for (JsonElement element : read(file).getAsJsonArray()) {
                records.add(new Rec(element.getAsJsonObject(), startedAt));
            }
            // Strips the five characters of ".json", e.g. flashcards.json is stored under
            // flashcards.
            content.put(name.substring(0, name.length() - 5), records);
        }
        // Discussions and asset views also load into their own structures, and the handlers for
        // those paths use these instead of content.
        for (Rec rec : contentOf(DISCUSSIONS)) {
            discussions.add(rec.json);
        }
        for (Rec rec : contentOf(ASSET_VIEWS)) {
            // e.g. asset_id 12 with asset_type "Video" is stored under "12:video" with its
            // total_views.
            assetViews.put(assetKey(str(rec.json, "asset_id"), str(rec.json, "asset_type")), intOf(rec.json, "total_views"));
        }
    }

    /**
     * The checks run in a set order: unauthenticated routes before authenticate, fixed paths
     * before prefix routes, and state paths before the generic content GET. A content file named
     * like a configured state path is therefore never served as content.
     */
    synchronized Reply handle(Request request) {
        if (!request.path.startsWith("/api/v3/")) {
            return Reply.error(404, "Not found");
        }
        String path = request.path.substring("/api/v3/".length());
        // e.g. /api/v3/topics/ and /api/v3/topics// both become topics.
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String method = request.method;
        try {
            // Sign-in and password reset requests carry no valid token yet.
            switch (path) {
                case "sessions":
                    return "POST".equals(method) ? sessions(request.json()) : Reply.error(405, "Method not allowed");
                case "registrations":
                    return "POST".equals(method) ? register(request.json()) : Reply.error(405, "Method not allowed");
                case "send_reset_email":
                    return "POST".equals(method) ? sendResetEmail(request.json()) : Reply.error(405, "Method not allowed");
                default:
                    break;
            }
            // PUT passwords carries a reset token instead of a sign-in token. Any other method on
            // passwords goes through authentication and issues a new reset token for the signed-in
            // user.
            if ("passwords".equals(path) && "PUT".equals(method)) {
                return updatePassword(request.json());
            }

            // Null for an anonymous request. Routes that need an account wrap it in required,
            // while searches, asset views, questionnaires, the assistant, social proofs and
            // content GETs also serve anonymous callers. A token that fails still gives a 401 on
            // every route.
            JsonObject user = authenticate(request);
            switch (path) {
                case "passwords":
                    return resetPasswordToken(required(user));
                case "user":
                    return user(method, required(user), request);
                case "user/reset":
                    return resetUser(required(user));
                case INVITES:
                    return invite(required(user), request.json());
                case SEARCHES:
                    return search(request.query.getOrDefault("q", ""));
                case ASSET_VIEWS:
                    return assetViews(method, request);
                case QUESTIONNAIRES:
                    if ("POST".equals(method)) {
                        return answerQuestion(request.json());
                    }
                    // Other methods on questionnaires fall through to the checks below, so GET
                    // questionnaires is served as content unless states.json names that path.
                    break;
                case ASSISTANT:
                    return askAssistant(request.json());
                case ITEM_DELIVERY:
                    return itemDelivery(required(user), request);
                default:
                    break;
            }
            // Matches discussions and discussions/<id>[/<action>], but not a path that merely
            // starts with the same letters, such as discussions_x.
            if (path.equals(DISCUSSIONS) || path.startsWith(DISCUSSIONS + "/")) {
                return discussions(method, path, required(user), request);
            }
            if (path.startsWith(SOCIAL_PROOFS + "/")) {
                // e.g. catalog_page_social_proofs/7 pages the records whose catalog_page_id reads
                // "7".
                return page(filter(contentOf(SOCIAL_PROOFS), "catalog_page_id", path.substring(SOCIAL_PROOFS.length() + 1)), request);
            }
            if (path.startsWith("questionnaire/") && path.endsWith("/questionnaire_user_states")) {
                // Index 1 of questionnaire/<id>/questionnaire_user_states is the questionnaire id.
                return questionnaireUserStates(path.split("/")[1], request);
            }
            String statePath = statePath(path);
            if (statePath != null) {
                return state(method, statePath, path, required(user), request);
            }
            // Only GET reaches content; any other method on a path nothing else claims gets a 404,
            // not a 405.
            if ("GET".equals(method)) {
                return content(path, request);
            }
            return Reply.error(404, "Not found");
        } catch (Unauthorized e) {
            return Reply.error(401, "You need to sign in or sign up before continuing.");
        }
    }

    // ---- accounts ----

    /**
     * A request with the user's email must carry that user's current token; a request with neither
     * header is anonymous. An email without a token counts as anonymous too.
     */
    private JsonObject authenticate(Request request) throws Unauthorized {
        String email = request.header("X-User-Email");
        String token = request.header("X-User-Token");
        if (token == null) {
            return null;
        }
        JsonObject user = email != null ? userByEmail(email) : null;
        // A token is replaced on each sign-in and password update, so an older token stops
        // authenticating; a token sent with a missing or unknown email is also a 401.
        if (user == null || !token.equals(str(user, "authentication_token"))) {
            throw new Unauthorized();
        }
        return user;
    }

    /**
     * Turns an anonymous (null) user into a 401 for the routes that need an account.
     */
    private static JsonObject required(JsonObject user) throws Unauthorized {
        if (user == null) {
            throw new Unauthorized();
        }
        return user;
    }

    /**
     * Picks one of three modes from the body: a one-time token, a third-party token (refused), or
     * email and password. otp, access_token and google_jwk are read from the top level of the
     * body, while email and password come from the "user" member when it is present.
     */
    private Reply sessions(JsonObject body) {
        JsonObject fields = body.has("user") ? body.getAsJsonObject("user") : body;
        String otp = str(body, "otp");
        JsonObject user;
        if (!otp.isEmpty()) {
            user = null;
            // The loop keeps the last account with a matching otp, should several share it.
            for (JsonObject candidate : users) {
                if (otp.equals(str(candidate, "otp"))) {
                    user = candidate;
                }
            }
            if (user == null) {
                return Reply.error(401, "Invalid login token.");
            }
            // One-time token.
            user.remove("otp");
        } else if (!str(body, "access_token").isEmpty() || !str(body, "google_jwk").isEmpty()) {
            return Reply.error(401, "Sign-in with this service is not available.");
        } else {
            user = userByEmail(str(fields, "email"));
            if (user == null) {
                return Reply.error(422, "User does not exist.");
            }
            if (!str(user, "password").equals(str(fields, "password"))) {
                return Reply.error(401, "Invalid email or password.");
            }
        }
        // Every successful sign-in issues a new token that replaces the previous one and raises
        // sign_in_count. The reply carries the token, since authentication_token is not a private
        // field.
        user.addProperty("authentication_token", newToken());
        user.addProperty("sign_in_count", intOf(user, "sign_in_count") + 1);
        touch(user);
        return new Reply(200, publicUser(user));
    }

    /**
     * Checks the email's shape, the password's length and uniqueness, in that order, before
     * building the account. The reply is 201 with a fresh token, so the client is signed in at
     * once.
     */
    private Reply register(JsonObject body) {
        JsonObject fields = body.has("user") ? body.getAsJsonObject("user") : body;
        String email = str(fields, "email").trim();
        String password = str(fields, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.error(422, "Email is invalid");
        }
        if (password.length() < 6) {
            return Reply.error(422, "Password is too short (minimum is 6 characters)");
        }
        if (userByEmail(email) != null) {
            return Reply.error(422, "Email has already been taken");
        }
        // The new id is one above the largest existing id, or 1 when there are no users. An id
        // freed by deleting the highest account is therefore given out again.
        int id = 0;
        for (JsonObject user : users) {
            id = Math.max(id, id(user));
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("email", email);
        user.addProperty("first_name", str(fields, "first_name"));
        user.addProperty("password", password);
        user.addProperty("authentication_token", newToken());
        user.addProperty("sign_in_count", 1);
        users.add(user);
        touch(user);
        return new Reply(201, publicUser(user));
    }

    private Reply sendResetEmail(JsonObject body) {
        JsonObject fields = body.has("user") ? body.getAsJsonObject("user") : body;
        JsonObject user = userByEmail(str(fields, "email"));
        if (user == null) {
            return Reply.error(422, "Email not found");
        }
        // The email itself is not sent; the token it would carry is kept for PUT passwords.
        user.addProperty("reset_password_token", newToken());
        return new Reply(200, new JsonObject());
    }

    /**
     * Reached by any method except PUT on passwords by a signed-in user. It returns the new reset
     * token directly and replaces any earlier one.
     */
    private Reply resetPasswordToken(JsonObject user) {
        String token = newToken();
        user.addProperty("reset_password_token", token);
        JsonObject json = new JsonObject();
        json.addProperty("reset_password_token", token);
        return new Reply(200, json);
    }

    /**
     * Finds the account holding the reset token (the last one, if several match), checks the new
     * password, then removes the token so it works once. It also issues a new sign-in token, so
     * the old one stops authenticating.
     */
    private Reply updatePassword(JsonObject body) {
        JsonObject fields = body.has("user") ? body.getAsJsonObject("user") : body;
        String token = str(fields, "reset_password_token");
        String password = str(fields, "password");
        JsonObject user = null;
        for (JsonObject candidate : users) {
            // The empty check stops an absent token from matching every account that has none,
            // since str gives "" for a missing field.
            if (!token.isEmpty() && token.equals(str(candidate, "reset_password_token"))) {
                user = candidate;
            }
        }
        if (user == null) {
            return Reply.error(422, "Reset password token is invalid");
        }
        // The token is checked first, so a bad token is reported even when the password is also
        // short; after a short password is refused, the token still works.
        if (password.length() < 6) {
            return Reply.error(422, "Password is too short (minimum is 6 characters)");
        }
        user.addProperty("password", password);
        user.remove("reset_password_token");
        user.addProperty("authentication_token", newToken());
        touch(user);
        JsonObject json = new JsonObject();
        json.addProperty("authentication_token", str(user, "authentication_token"));
        return new Reply(200, json);
    }

    private Reply user(String method, JsonObject user, Request request) {
        switch (method) {
            case "GET":
                List<Rec> list = new ArrayList<>();
                // The one account is sent as a page of one record dated by its last change, so
                // with an HLT-Last-Updated-At later than that change the page is empty.
                list.add(new Rec(publicUser(user), userChanged.getOrDefault(id(user), startedAt)));
                return page(since(list, request), request);
            case "PUT":
                JsonObject body = request.json();
                // Fields may come wrapped in "user" or at the top level. When "user" is present
                // but not an object, the top-level body is used and "user" itself is copied as a
                // field.
                JsonObject fields = body.has("user") && body.get("user").isJsonObject() ? body.getAsJsonObject("user") : body;
                for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
                    // Every other key is copied as sent, including keys the account never had.
                    if (!FIXED_FIELDS.contains(entry.getKey())) {
                        user.add(entry.getKey(), entry.getValue());
                    }
                }
                if (fields.has("classification")) {
                    // the id that belongs to the name (content classifications); 0 for a name it doesn't hold
                    List<Rec> named = filter(contentOf("classifications"), "name", str(fields, "classification"));
                    user.addProperty("classification_id", named.isEmpty() ? 0 : id(named.get(0).json));
                }
                touch(user);
                return new Reply(200, publicUser(user));
            case "DELETE":
                // Drops the account and its states. The same token then fails authentication,
                // since no user matches its email.
                users.remove(user);
                states.remove(id(user));
                return new Reply(200, new JsonObject());
            default:
                return Reply.error(405, "Method not allowed");
        }
    }

    private Reply resetUser(JsonObject user) {
        // Clears all of the user's state lists but keeps the account and its token; last_reset_at
        // records the time in seconds.
        user.addProperty("last_reset_at", now());
        states.remove(id(user));
        touch(user);
        return new Reply(200, publicUser(user));
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject user : users) {
            // Only the argument is trimmed; the first account whose stored email matches it,
            // ignoring case, wins.
            if (str(user, "email").equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private JsonObject publicUser(JsonObject user) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
            if (!PRIVATE_FIELDS.contains(entry.getKey())) {
                json.add(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }

    private void touch(JsonObject user) {
        userChanged.put(id(user), now());
    }

    // ---- content ----

    private Reply content(String path, Request request) {
        // Serves a content file by name, or one record of it by <name>/<id>. The records are then
        // filtered by HLT-Last-Updated-At, the HLT-Only-Active header and the query parameters
        // before paging.
        List<Rec> records = content.get(path);
        int slash = path.lastIndexOf('/');
        if (records == null && slash > 0 && content.containsKey(path.substring(0, slash))) {
            // "<path>/<id>": the one record with that id, e.g. app/<app id> or themes/<theme id>.
            records = filter(content.get(path.substring(0, slash)), "id", path.substring(slash + 1));
        }
        if (records == null) {
            return Reply.error(404, "Not found");
        }
        List<Rec> selected = new ArrayList<>();
        // With HLT-Only-Active: true, records marked deleted or with active set to false are
        // dropped; a record with no active field counts as active.
        boolean onlyActive = "true".equalsIgnoreCase(request.header("HLT-Only-Active"));
        for (Rec rec : since(records, request)) {
            if (onlyActive && (bool(rec.json, "deleted") || (rec.json.has("active") && !bool(rec.json, "active")))) {
                continue;
            }
            boolean matches = true;
            // Each query parameter except limit and offset must equal the record's field read as
            // text, e.g. ?category_id=3 keeps records whose category_id is 3 or "3". A parameter
            // naming a field the record lacks is ignored for that record.
            for (Map.Entry<String, String> param : request.query.entrySet()) {
                String key = param.getKey();
                if (!"limit".equals(key) && !"offset".equals(key) && rec.json.has(key) && !param.getValue().equals(str(rec.json, key))) {
                    matches = false;
                }
            }
            if (matches) {
                selected.add(rec);
            }
        }
        return page(selected, request);
    }

    private List<Rec> contentOf(String name) {
        // An unknown name gives a new empty list that is not stored, so adding to it changes
        // nothing.
        return content.getOrDefault(name, new ArrayList<>());
    }

    /** Records changed at or after the HLT-Last-Updated-At time (seconds); all without it. */
    private static List<Rec> since(List<Rec> records, Request request) {
        String header = request.header("HLT-Last-Updated-At");
        // A missing or empty header means 0, which keeps every record because changed times are
        // never negative.
        long since = header == null || header.isEmpty() ? 0 : Long.parseLong(header.trim());
        List<Rec> selected = new ArrayList<>();
        for (Rec rec : records) {
            if (rec.changed >= since) {
                selected.add(rec);
            }
        }
        return selected;
    }

    /**
     * Compares as text through str, so a numeric id 5 matches the path segment "5".
     */
    private static List<Rec> filter(List<Rec> records, String field, String value) {
        List<Rec> selected = new ArrayList<>();
        for (Rec rec : records) {
            if (value.equals(str(rec.json, field))) {
                selected.add(rec);
            }
        }
        return selected;
    }

    /** One page: {"records": [...], "meta": {"total_records": n}}, by the limit and offset parameters. */
    private static Reply page(List<Rec> records, Request request) {
        // e.g. 250 records, offset 200 and no limit: records 200 to 249 are sent and total_records
        // is 250. A negative offset starts at 0 but is echoed as sent, and limit 0 gives an empty
        // page.
        int offset = Integer.parseInt(request.query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(request.query.getOrDefault("limit", String.valueOf(PAGE_SIZE)));
        JsonArray array = new JsonArray();
        for (int i = Math.max(0, offset); i < records.size() && array.size() < limit; i++) {
            array.add(records.get(i).json);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("total_records", records.size());
        meta.addProperty("offset", offset);
        meta.addProperty("limit", limit);
        JsonObject json = new JsonObject();
        json.add("records", array);
        json.add("meta", meta);
        return new Reply(200, json);
    }

    // ---- user states ----

    /** The configured state path that the request path names, with or without a trailing /<id>. */
    private String statePath(String path) {
        if (stateConfig.has(path)) {
            return path;
        }
        int slash = path.lastIndexOf('/');
        // Strips only one trailing segment, e.g. with the key a/b configured, a/b/9 gives a/b,
        // while a/b/9/1 gives null.
        return slash > 0 && stateConfig.has(path.substring(0, slash)) ? path.substring(0, slash) : null;
    }

    /**
     * Creates and stores the user's map on first use, so even a GET leaves an empty list behind
     * for a new user.
     */
    private Map<String, List<Rec>> userStates(int userId) {
        return states.computeIfAbsent(userId, k -> new HashMap<>());
    }

    /**
     * A state path as states.json describes it: "key" names the upload's member, "unique" the
     * fields that identify one state (a newer one replaces it), "map" a single key/value state,
     * "id_field" the field a DELETE of <path>/<id> matches, "count_of" a per-day count of another
     * path's states served under "wrap".
     */
    private Reply state(String method, String statePath, String path, JsonObject user, Request request) {
        JsonObject config = stateConfig.getAsJsonObject(statePath);
        List<Rec> list = userStates(id(user)).computeIfAbsent(statePath, k -> new ArrayList<>());
        String key = str(config, "key");
        if ("GET".equals(method)) {
            if (config.has("count_of")) {
                return page(dailyCounts(user, config), request);
            }
            return page(since(list, request), request);
        }
        // A path with an id segment supports only DELETE. It removes every record whose id field
        // (id_field if configured, else id) equals the segment, and replies {} even when nothing
        // matched.
        if (!path.equals(statePath)) {
            if (!"DELETE".equals(method)) {
                return Reply.error(405, "Method not allowed");
            }
            String id = path.substring(statePath.length() + 1);
            list.removeIf(rec -> id.equals(str(rec.json, config.has("id_field") ? str(config, "id_field") : "id")));
            return new Reply(200, new JsonObject());
        }
        JsonObject body = request.json();
        // The upload must carry the configured key, e.g. with key k the body is {"k": ...}.
        JsonElement value = body.get(key);
        if (value == null || value.isJsonNull()) {
            return Reply.error(422, "Missing " + key);
        }
        // A map state keeps a single record whose key member is an object. Each upload merges its
        // entries into that object, overwriting entries of the same name, e.g. {"a":1} then
        // {"b":2} gives {"a":1,"b":2}.
        if (bool(config, "map")) {
            Rec rec = list.isEmpty() ? null : list.get(0);
            if (rec == null) {
                rec = new Rec(new JsonObject(), now());
                rec.json.add(key, new JsonObject());
                list.add(rec);
            }
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                rec.json.getAsJsonObject(key).add(entry.getKey(), entry.getValue());
            }
            rec.changed = now();
            // Replies with the upload itself, not with the merged state.
            return new Reply(200, body);
        }
        // Accepts a single object or an array of objects. A DELETE with a body stores each item
        // marked deleted instead of removing it, so a client syncing by time receives the
        // deletion.
        List<JsonObject> items = new ArrayList<>();
        if (value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                items.add(element.getAsJsonObject());
            }
        } else {
            items.add(value.getAsJsonObject());
        }
        for (JsonObject item : items) {
            JsonObject stored = item.deepCopy();
            if ("DELETE".equals(method)) {
                stored.addProperty("deleted", true);
            }
            // Every stored record equal to the new item on each unique field is replaced. With no
            // unique fields configured, every old record matches, so the list keeps only the
            // latest item, even within one array upload.
            JsonArray unique = config.has("unique") ? config.getAsJsonArray("unique") : new JsonArray();
            for (Iterator<Rec> iterator = list.iterator(); iterator.hasNext(); ) {
                JsonObject old = iterator.next().json;
                boolean same = true;
                for (JsonElement field : unique) {
                    // Compared as text, and a field missing from both sides counts as equal
                    // because str gives "" for each.
                    same &= str(old, field.getAsString()).equals(str(stored, field.getAsString()));
                }
                if (same) {
                    iterator.remove();
                }
            }
            // Appended at the end with the current time, so the list stays in upload order.
            list.add(new Rec(stored, now()));
        }
        return new Reply(200, body);
    }

    /** Answers per day (the user's time zone is not known: the server's) from another state path. */
    private List<Rec> dailyCounts(JsonObject user, JsonObject config) {
        Map<String, Integer> counts = new TreeMap<>();
        // SimpleDateFormat uses the JVM default time zone, and a new one is built per call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (Rec rec : userStates(id(user)).getOrDefault(str(config, "count_of"), new ArrayList<>())) {
            // mobile_created_at is taken as milliseconds; without it, the record's changed time in
            // seconds is scaled up to milliseconds.
            long createdAt = rec.json.has("mobile_created_at") ? rec.json.get("mobile_created_at").getAsLong() : rec.changed * 1000;
            // Adds 1 per day string; the TreeMap puts days in order, oldest first, because
            // yyyy-MM-dd sorts correctly as text.
            counts.merge(format.format(new Date(createdAt)), 1, Integer::sum);
        }
        JsonArray array = new JsonArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            JsonObject count = new JsonObject();
            count.addProperty("date", entry.getKey());
            count.addProperty("count", entry.getValue());
            array.add(count);
        }
        JsonObject stats = new JsonObject();
        stats.add(str(config, "wrap"), array);
        List<Rec> list = new ArrayList<>();
        // Stamped now, so the since filter in page's caller keeps it for any HLT-Last-Updated-At
        // up to the current time.
        list.add(new Rec(stats, now()));
        return list;
    }

    /**
     * The user's next set (GET item_delivery): the course's flashcards in their order, less those the user's
     * flashcard states answer correctly; those never delivered to the user first, then the others, the
     * longest-delivered first. The server keeps what it delivers with the user's states.
     */
    private Reply itemDelivery(JsonObject user, Request request) {
        Set<String> correct = new HashSet<>();
        for (Rec rec : userStates(id(user)).getOrDefault("flashcard_states", List.of())) {
            // Only records with correct true and not marked deleted remove a flashcard from
            // delivery.
            if (bool(rec.json, "correct") && !bool(rec.json, "deleted")) {
                correct.add(str(rec.json, "flashcard_id"));
            }
        }
        List<String> order = new ArrayList<>();
        // product_associations are walked in content order, and only V3Flashcard rows count; this
        // walk fixes the base delivery order.
        for (Rec association : contentOf("product_associations")) {
            String flashcardId = str(association.json, "asset_id");
            // add() is false for a flashcard answered correctly or already listed
            if ("V3Flashcard".equals(str(association.json, "asset_type")) && correct.add(flashcardId)) {
                order.add(flashcardId);
            }
        }
        // Delivered flashcards (kept oldest first) move behind the others.
        List<Rec> delivered = userStates(id(user)).computeIfAbsent(ITEM_DELIVERY, k -> new ArrayList<>());
        // e.g. order [a,b,c,d] with delivered [b,a], oldest first, becomes [c,d,b,a]: b moves to
        // the end, then a.
        for (Rec rec : delivered) {
            if (order.remove(str(rec.json, "flashcard_id"))) {
                order.add(str(rec.json, "flashcard_id"));
            }
        }
        List<Rec> set = new ArrayList<>();
        // Takes up to ITEM_DELIVERY_SET_SIZE ids. Each sent id moves to the end of the delivered
        // list with a fresh time, so it comes after the others next time. An id with no flashcard
        // record still counts as delivered but adds nothing to the page.
        for (String flashcardId : order.subList(0, Math.min(ITEM_DELIVERY_SET_SIZE, order.size()))) {
            set.addAll(filter(contentOf("flashcards"), "id", flashcardId));
            delivered.removeIf(rec -> flashcardId.equals(str(rec.json, "flashcard_id")));
            JsonObject sent = new JsonObject();
            sent.addProperty("flashcard_id", flashcardId);
            delivered.add(new Rec(sent, now()));
        }
        // When every flashcard is answered correctly, the page is empty with total_records 0.
        return page(set, request);
    }

    // ---- discussions, invites, asset views, searches ----

    private Reply discussions(String method, String path, JsonObject user, Request request) {
        // Routes by segment count: discussions lists or creates, POST discussions/<id>/<action>
        // follows or unfollows, and any other request on discussions/<id> is an edit or delete by
        // the author only.
        String[] parts = path.split("/");
        int userId = id(user);
        if (parts.length == 1) {
            if ("GET".equals(method)) {
                List<Rec> list = new ArrayList<>();
                // With all=true, the list holds the top-level comments the user wrote or follows.
                // Otherwise it holds those on the resource named by resource_id, matched exactly,
                // and resource_type, matched ignoring case.
                boolean all = "true".equals(request.query.get("all"));
                for (JsonObject discussion : discussions) {
                    // Replies (nonzero parent_id) are skipped here and appear nested under their
                    // parent through discussionFor.
                    if (intOf(discussion, "parent_id") != 0) {
                        continue;
                    }
                    boolean mine = intOf(discussion, "user_id") == userId || followers.getOrDefault(id(discussion), Set.of()).contains(userId);
                    if (all ? mine : str(discussion, "resource_id").equals(request.query.getOrDefault("resource_id", ""))
                            && str(discussion, "resource_type").equalsIgnoreCase(request.query.getOrDefault("resource_type", ""))) {
                        list.add(new Rec(discussionFor(discussion, userId), now()));
                    }
                }
                return page(list, request);
            }
            if (!"POST".equals(method)) {
                return Reply.error(405, "Method not allowed");
            }
            JsonObject body = request.json();
            // Fields may come under "discussion" or at the top level. Every field sent, including
            // resource and parent_id, is copied into the new comment, and then id, author, vote
            // count and times are set over them.
            JsonObject fields = body.has("discussion") ? body.getAsJsonObject("discussion") : body;
            if (str(fields, "message").isBlank()) {
                return Reply.error(422, "Message can't be blank");
            }
            // The new id is one above the highest current comment id.
            int id = 0;
            for (JsonObject discussion : discussions) {
                id = Math.max(id, id(discussion));
            }
            JsonObject discussion = fields.deepCopy();
            discussion.addProperty("id", id + 1);
            discussion.addProperty("user_id", userId);
            discussion.addProperty("display_name", str(user, "first_name"));
            discussion.addProperty("vote_count", 0);
            discussion.addProperty("created_at", now());
            discussion.addProperty("updated_at", now());
            discussions.add(discussion);
            // The author follows their own comment from the start.
            followers.computeIfAbsent(id + 1, k -> new HashSet<>()).add(userId);
            return new Reply(201, discussionFor(discussion, userId));
        }
        JsonObject discussion = null;
        for (JsonObject candidate : discussions) {
            // Matched as text against the path segment; if several match, the last one wins.
            if (str(candidate, "id").equals(parts[1])) {
                discussion = candidate;
            }
        }
        if (discussion == null) {
            return Reply.error(404, "Not found");
        }
        // Any third segment other than follow unfollows. Following needs no ownership, so any
        // signed-in user can follow any comment.
        if (parts.length == 3 && "POST".equals(method)) {
            Set<Integer> set = followers.computeIfAbsent(id(discussion), k -> new HashSet<>());
            if ("follow".equals(parts[2])) {
                set.add(userId);
            } else {
                set.remove(userId);
            }
            return new Reply(200, discussionFor(discussion, userId));
        }
        // Only the author may change or delete. Any method other than DELETE on discussions/<id>
        // is handled as an edit.
        if (intOf(discussion, "user_id") != userId) {
            return Reply.error(403, "You can only change your own comments.");
        }
        if ("DELETE".equals(method)) {
            discussions.remove(discussion);
            return new Reply(200, new JsonObject());
        }
        JsonObject body = request.json();
        JsonObject fields = body.has("discussion") ? body.getAsJsonObject("discussion") : body;
        // an edit sends the comment's id and new message only: the comment keeps its resource, parent and votes
        discussion.addProperty("message", str(fields, "message"));
        discussion.addProperty("updated_at", now());
        return new Reply(200, discussionFor(discussion, userId));
    }

    /** A discussion as one user sees it: whether they follow it, and its replies nested. */
    private JsonObject discussionFor(JsonObject discussion, int userId) {
        // Works on a copy, so following and replies are never stored. The recursion nests replies
        // of replies to any depth.
        JsonObject json = discussion.deepCopy();
        json.addProperty("following", followers.getOrDefault(id(discussion), Set.of()).contains(userId));
        JsonArray replies = new JsonArray();
        for (JsonObject other : discussions) {
            if (intOf(other, "parent_id") == id(discussion)) {
                replies.add(discussionFor(other, userId));
            }
        }
        json.add("replies", replies);
        return json;
    }

    /**
     * Checks the invitee email with the same pattern as register and refuses the inviter's own
     * address, ignoring case. The invite is only stored and returned.
     */
    private Reply invite(JsonObject user, JsonObject body) {
        JsonObject fields = body.has("invite") ? body.getAsJsonObject("invite") : body;
        String email = str(fields, "invitee_email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.error(422, "Email is invalid");
        }
        if (email.equalsIgnoreCase(str(user, "email"))) {
            return Reply.error(422, "You can't invite yourself");
        }
        JsonObject invite = new JsonObject();
        // Ids follow the list size, e.g. the third invite gets id 3.
        invite.addProperty("id", invites.size() + 1);
        invite.addProperty("email", email);
        invite.addProperty("inviter_id", id(user));
        invite.addProperty("created_at", now());
        invites.add(invite);
        JsonObject json = new JsonObject();
        json.add("invite", invite);
        return new Reply(201, json);
    }

    /** GET gives an asset's view count; POST records one view. */
    private Reply assetViews(String method, Request request) {
        JsonObject fields = "POST".equals(method) ? request.json() : new JsonObject();
        // Query parameters take precedence over body fields; a GET reads only the query.
        String assetId = request.query.containsKey("asset_id") ? request.query.get("asset_id") : str(fields, "asset_id");
        String assetType = request.query.containsKey("asset_type") ? request.query.get("asset_type") : str(fields, "asset_type");
        String key = assetKey(assetId, assetType);
        if ("POST".equals(method)) {
            assetViews.merge(key, 1, Integer::sum);
        }
        JsonObject json = new JsonObject();
        // An empty id is echoed as 0; any other id is parsed as an int.
        json.addProperty("asset_id", assetId.isEmpty() ? 0 : Integer.parseInt(assetId));
        json.addProperty("asset_type", assetType);
        json.addProperty("total_views", assetViews.getOrDefault(key, 0));
        return new Reply(200, json);
    }

    private static String assetKey(String assetId, String assetType) {
        // The type is lowercased, so Video and video share one count; the id is used as given.
        return assetId + ":" + assetType.toLowerCase(Locale.US);
    }

    /**
     * Categories and topics whose text holds every word of the query, in content order, as
     * {"category": {"records": [...]}, "topic": {"records": [...]}, "suggest": ...}; with no result
     * the suggestion is the first content word sharing the query's first three letters.
     */
    private Reply search(String query) {
        // e.g. "  Cell Biology " gives [cell, biology]. An empty query gives [""], and the isBlank
        // check below stops it from matching everything.
        String[] words = query.toLowerCase(Locale.US).trim().split("\\s+");
        JsonObject json = new JsonObject();
        int found = 0;
        String suggestion = null;
        // Each row holds the reply key, the content file, the field returned and searched, and a
        // second searched field.
        String[][] groups = {{"category", "categories", "name", "description"}, {"topic", "topics", "title", "content"}};
        for (String[] group : groups) {
            JsonArray records = new JsonArray();
            for (Rec rec : contentOf(group[1])) {
                String text = (str(rec.json, group[2]) + " " + str(rec.json, group[3])).toLowerCase(Locale.US);
                boolean all = !query.isBlank();
                for (String word : words) {
                    all &= text.contains(word);
                }
                // Deleted records are left out of the results but can still supply the suggestion.
                if (all && !bool(rec.json, "deleted")) {
                    JsonObject record = new JsonObject();
                    record.addProperty("id", id(rec.json));
                    record.addProperty(group[2], str(rec.json, group[2]));
                    records.add(record);
                }
                // Only the first query word is used. The suggestion is the first word, across
                // categories then topics in content order, that starts with its first three
                // letters and is not that word, e.g. "mitosys" could suggest "mitosis".
                if (suggestion == null && words[0].length() >= 3) {
                    for (String word : text.split("[^\\p{L}\\p{N}]+")) {
                        if (word.startsWith(words[0].substring(0, 3)) && !word.equals(words[0])) {
                            suggestion = word;
                            break;
                        }
                    }
                }
            }
            found += records.size();
            JsonObject holder = new JsonObject();
            holder.add("records", records);
            json.add(group[0], holder);
        }
        // The suggestion is sent only when nothing matched; otherwise suggest is JSON null.
        json.add("suggest", found == 0 && suggestion != null ? new Gson().toJsonTree(suggestion) : JsonNull.INSTANCE);
        return new Reply(200, json);
    }

    // ---- questionnaires ----

    /**
     * Takes the answers so far (current_state) of a questionnaire (the id), with the answer just given
     * (response), and answers with them and the next question to ask: walking from the first question, each answered one leads to its
     * answer's "next_question" or else to the following question (0 after the last). The answers
     * given also bring their classification and purchase orders. The answers are kept per user.
     */
    private Reply answerQuestion(JsonObject question) {
        // Looked up by the id in the body; through str, a numeric 3 and "3" are the same.
        List<Rec> found = filter(contentOf(QUESTIONNAIRES), "id", str(question, "id"));
        if (found.isEmpty()) {
            return Reply.error(404, "Questionnaire not found");
        }
        JsonObject questionnaire = found.get(0).json;
        JsonArray questions = questionnaire.has("questions") ? questionnaire.getAsJsonArray("questions") : new JsonArray();
        // A missing or non-array current_state starts from no answers. Otherwise the array from
        // the body is changed in place and is the one sent back.
        JsonArray state = question.has("current_state") && question.get("current_state").isJsonArray()
                ? question.getAsJsonArray("current_state") : new JsonArray();
        // the answer just given ({"<question id>": answer}) joins them, in place of an earlier one to that question
        if (question.has("response") && question.get("response").isJsonObject()) {
            for (Map.Entry<String, JsonElement> given : question.getAsJsonObject("response").entrySet()) {
                // Walks backwards so removing by index does not skip the entry that slides into
                // place.
                for (int i = state.size() - 1; i >= 0; i--) {
                    if (str(state.get(i).getAsJsonObject(), "question_id").equals(given.getKey())) {
                        state.remove(i);
                    }
                }
                JsonObject answered = new JsonObject();
                // Response keys must be numeric question ids, and the stored question_id is a
                // number.
                answered.addProperty("question_id", Integer.parseInt(given.getKey()));
                answered.addProperty("timestamp", System.currentTimeMillis() / 1000);
                answered.add("response", given.getValue());
                state.add(answered);
            }
        }
        // Keyed "<hlt_user_id>:<questionnaire id>", with an empty user part when hlt_user_id is
        // absent. The deep copy keeps later changes to the reply out of the stored answers.
        questionnaireStates.put(str(question, "hlt_user_id") + ":" + id(questionnaire), state.deepCopy());
        // a profile field that names an answered question (its question_id) takes the answer into the user's profile
        JsonObject profile = new JsonObject();
        for (Rec field : contentOf("user_profile_configuration")) {
            for (JsonElement element : state) {
                if (intOf(field.json, "question_id") == intOf(element.getAsJsonObject(), "question_id")) {
                    profile.add(str(field.json, "column_name"), element.getAsJsonObject().get("response"));
                }
            }
        }
        // The profile is written only for an account whose id equals hlt_user_id. It goes through
        // the state handler as PUT user_profile, so it relies on states.json describing
        // user_profile.
        for (JsonObject user : users) {
            if (profile.size() > 0 && id(user) == intOf(question, "hlt_user_id")) {
                JsonObject body = new JsonObject();
                body.add("user_profile", profile);
                state("PUT", "user_profile", "user_profile", user, new Request("PUT", "", Map.of(), Map.of(), body.toString()));
            }
        }

        // Responses as lowercase text by question id; a response that is an object or array
        // becomes its JSON text.
        Map<Integer, String> responses = new HashMap<>();
        for (JsonElement element : state) {
            responses.put(intOf(element.getAsJsonObject(), "question_id"), str(element.getAsJsonObject(), "response").toLowerCase(Locale.US));
        }
        JsonObject answer = question.deepCopy();
        JsonArray purchaseOrders = new JsonArray();
        // e.g. questions 1, 2 and 3 with answers to 1 and 2: the walk starts at 1, and next
        // becomes its chosen answer's next_question, or else 2. It then moves on while next is
        // answered and stops at the first unanswered question, which is returned.
        int next = questions.size() > 0 ? id(questions.get(0).getAsJsonObject()) : 0;
        Set<Integer> visited = new HashSet<>();
        // visited stops a cycle of next_question links from looping forever.
        while (next != 0 && responses.containsKey(next) && visited.add(next)) {
            int index = 0;
            while (id(questions.get(index).getAsJsonObject()) != next) {
                index++;
            }
            JsonObject asked = questions.get(index).getAsJsonObject();
            next = index + 1 < questions.size() ? id(questions.get(index + 1).getAsJsonObject()) : 0;
            JsonArray choices = asked.has("answers") ? asked.getAsJsonArray("answers") : new JsonArray();
            for (JsonElement element : choices) {
                JsonObject choice = element.getAsJsonObject();
                // An answer counts as chosen when the response text contains its text, ignoring
                // case, so several answers can match. The last match's next_question and
                // classification win, while the purchase orders of all matches add up.
                if (!str(choice, "text").isEmpty() && responses.get(id(asked)).contains(str(choice, "text").toLowerCase(Locale.US))) {
                    if (choice.has("next_question")) {
                        next = intOf(choice, "next_question");
                    }
                    if (choice.has("classification")) {
                        answer.addProperty("classification", str(choice, "classification"));
                    }
                    if (choice.has("purchase_orders")) {
                        purchaseOrders.addAll(choice.getAsJsonArray("purchase_orders"));
                    }
                }
            }
        }
        answer.addProperty("next_question", next);
        answer.add("purchase_orders", purchaseOrders);
        answer.add("current_state", state);
        return new Reply(200, answer);
    }

    private Reply questionnaireUserStates(String questionnaireId, Request request) {
        // hlt_user_id is preferred, then user_id. The key matches what answerQuestion stores, so
        // answers show only when those ids agree.
        String userId = request.query.getOrDefault("hlt_user_id", request.query.getOrDefault("user_id", ""));
        List<Rec> found = filter(contentOf(QUESTIONNAIRES), "id", questionnaireId);
        if (found.isEmpty()) {
            return Reply.error(404, "Not found");
        }
        JsonArray state = questionnaireStates.getOrDefault(userId + ":" + questionnaireId, new JsonArray());
        JsonObject userState = new JsonObject();
        // The question of the last stored answer, or 0 when none is stored.
        userState.addProperty("last_delivered_question_id", state.size() > 0 ? intOf(state.get(state.size() - 1).getAsJsonObject(), "question_id") : 0);
        userState.add("state", state.deepCopy());
        // Returns the questionnaire itself with the user's state added, built on a copy so the
        // content record stays unchanged.
        JsonObject json = found.get(0).json.deepCopy();
        json.add("questionnaire_user_state", userState);
        return new Reply(200, json);
    }

    // ---- assistant ----

    /**
     * Stand-in for the assistant (no AI service): answers with a structured response made from the
     * question and the topics whose title shares a word with it.
     */
    private Reply askAssistant(JsonObject body) {
        String question = "";
        // The first of these fields whose trimmed value is not empty becomes the question, checked
        // in this order.
        for (String key : new String[]{"question", "user_prompt", "prompt", "input", "content", "event_name"}) {
            if (question.isEmpty()) {
                question = str(body, key).trim();
            }
        }
        if (question.isEmpty()) {
            JsonObject json = new JsonObject();
            json.addProperty("error_message", "Please ask a question.");
            return new Reply(422, json);
        }
        Set<String> words = new HashSet<>();
        for (String word : question.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+")) {
            // Only words longer than three letters count, so short words such as "the" never link
            // a topic.
            if (word.length() > 3) {
                words.add(word);
            }
        }
        List<String> related = new ArrayList<>();
        for (Rec rec : contentOf("topics")) {
            String title = str(rec.json, "title");
            for (String word : title.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+")) {
                // A topic is listed once, in content order, when any word of its title equals a
                // question word.
                if (words.contains(word) && !related.contains(title)) {
                    related.add(title);
                }
            }
        }
        JsonObject structured = new JsonObject();
        // A question over 60 characters is cut to 57 plus "...", 60 characters in all.
        structured.addProperty("title", question.length() > 60 ? question.substring(0, 57) + "..." : question);
        structured.addProperty("content", related.isEmpty()
                ? "You asked: \"" + question + "\". No topic in this course matches it yet; try naming the subject you are studying."
                : "You asked: \"" + question + "\". Read more in: " + String.join(", ", related) + ".");
        structured.addProperty("hint", related.isEmpty() ? "Ask about a topic of the course." : "Open the topic to study it.");
        JsonArray suggestions = new JsonArray();
        for (String title : related) {
            suggestions.add("Explain " + title);
        }
        suggestions.add("Quiz me on this");
        structured.add("suggestions", suggestions);
        JsonObject json = new JsonObject();
        json.add("structured_response", structured);
        // The counter is shared by all users, so each id is used once per server run.
        json.addProperty("response_id", "resp_" + (++responseCount));
        // scope is echoed back unchanged when sent.
        if (body.has("scope")) {
            json.add("scope", body.get("scope"));
        }
        return new Reply(200, json);
    }

    // ---- helpers ----

    private static JsonElement read(File file) throws IOException {
        // Reads the whole file as UTF-8 and parses it as one JSON value.
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static List<File> listJson(File dir) {
        List<File> files = new ArrayList<>();
        // listFiles gives null for a missing or unreadable directory, which yields no files. Order
        // here does not matter, since the TreeMap sorts the names.
        File[] all = dir.listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.getName().endsWith(".json")) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * Never null: a missing member or JSON null gives "", a primitive its text (5 becomes "5"),
     * and an object or array its JSON. Most comparisons in this class rely on this.
     */
    static String str(JsonObject json, String key) {
        JsonElement element = json.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static int intOf(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // A missing member or JSON null gives 0, and a numeric string such as "5" also parses.
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    private static boolean bool(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // True only for a primitive that reads as true, which includes the string "true" in any
        // case; a number, a missing member or an object gives false.
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }

    private static int id(JsonObject json) {
        // An absent id reads as 0.
        return intOf(json, "id");
    }

    private static long now() {
        // Seconds, the unit of every changed time and of the HLT-Last-Updated-At header.
        return System.currentTimeMillis() / 1000;
    }

    private static String newToken() {
        // 32 hex characters: a random UUID with its dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
