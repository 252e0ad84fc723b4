/*
 * Stand-in for the portal's REST server (not part of the app): the endpoints of MyAppApis under
 * /api/, answered from stubs/portal-data.json plus state kept in memory. PortalServer does the HTTP.
 */
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Endpoint logic and in-memory state. Calls are serialised by PortalServer (synchronized on this). */
final class PortalApi {

    /** A request: query parameters and the JSON body (an object of strings, as the app posts it). */
    record Req(Map<String, String> query, Map<String, String> body) {
        String q(String key) { return query.get(key); }
        String b(String key) { return body.get(key); }
    }

    /** Thrown by a handler to refuse a call with an error status. */
    static final class Refused extends RuntimeException {
        final int status;
        private static final long serialVersionUID = 1L;
        Refused(int status, String message) { super(message); this.status = status; }
    }

    /** One route: its handler and the key its model reads a message from ("message", "msg" or null). */
    record Route(Function<Req, Object> handler, String messageKey) { }

    static final class Account {
        String name, email, mobile, password, dob, location;
    }

    static final class Kid {
        int id;
        String mobile, name, gender, dob;
    }

    static final class Score {
        int id, kidId, type, score;
        String dateTime;
    }

    static final class Comment {
        int id, articleId;
        String name, email, comment, reply, created, updated;
    }

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int LIST_LIMIT = 10;

    private final JsonObject data;
    final Map<String, Route> routes = new HashMap<>();

    // state
    final Map<String, Account> accounts = new LinkedHashMap<>();     // by mobile
    final Map<String, String> tokens = new HashMap<>();              // token -> mobile
    final Map<String, String> otps = new HashMap<>();                // mobile -> OTP waiting to be used
    final Map<String, String> lastOtp = new HashMap<>();             // mobile -> last OTP sent
    final List<Kid> kids = new ArrayList<>();
    final List<Score> scores = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, Map<String, Integer>> views = new HashMap<>(); // article -> device -> count
    final Map<Integer, Set<String>> likes = new HashMap<>();          // article -> devices
    final Map<Integer, Map<String, Double>> ratings = new HashMap<>();// article -> device -> rating
    final List<Map<String, String>> expertQuestions = new ArrayList<>();
    private int nextKidId = 1, nextScoreId = 1, nextCommentId = 1;
    private final SecureRandom random = new SecureRandom();

    PortalApi(JsonObject data) {
        this.data = data;
        seed(data.getAsJsonObject("seed"));

        route("GET config", null, this::config);
        route("GET info", null, r -> Map.of("info", pick(data.getAsJsonObject("info"),
                "about_us", "contact_us", "related_information")));
        route("GET departments", null, this::departments);
        route("GET category", null, this::categories);
        route("GET subCategory", "msg", this::subCategory);
        route("GET getFaqs", "msg", this::faqs);
        route("GET importantLink", null, r -> Map.of("importantLinks", list("important_links").stream()
                .map(l -> pick(l, "title", "url")).toList()));
        route("GET comments", null, this::comments);
        route("POST comment", null, this::postComment);
        route("GET articlesOfModule", "msg", r -> moduleArticles("module_id", need(r, "module_id")));
        route("GET articlesOfSubCategory", "msg", r -> moduleArticles("sub_category_id", need(r, "sub_category_id")));
        route("GET categoriesOfModule", null, this::categoriesOfModule);
        route("GET gallery", "msg", this::gallery);
        route("GET mostCitedArticles", "msg", r -> articleList(r, mostCited()));
        route("GET topRatedArticles", "msg", r -> articleList(r, topRated()));
        route("GET recentArticles", "msg", r -> articleList(r, recent()));
        route("GET article", "msg", this::articleByIds);
        route("POST likeAnArticle", null, this::like);
        route("POST viewedTheArticle", null, this::view);
        route("POST articleRating", null, this::rate);
        route("POST user/store", "message", this::register);
        route("POST signin", "message", this::signin);
        route("POST password/sendOtp", "message", this::sendOtp);
        route("POST password/verifyOtp", "message", this::verifyOtp);
        route("POST password/resetPassword", "message", this::resetPassword);
        route("POST changePassword", "message", this::changePassword);
        route("GET getProfile", "msg", r -> profile(auth(r)));
        route("POST updateProfile", "msg", this::updateProfile);
        route("GET getKids", null, this::getKids);
        route("POST kid/store", "message", this::addKid);
        route("GET getPsQuestions", null, this::questions);
        route("POST storePsQuestionResult", null, this::storeScore);
        route("GET getPsQuestionResult", "msg", this::scoreList);
        route("GET getDescriptionOfquestionaryType", null, this::description);
        route("GET expertAnswers", "msg", this::expertAnswers);
        route("POST question", "message", this::question);
        route("POST storeSpAskAnExpert", "message", this::spAskExpert);
    }

    private void route(String key, String messageKey, Function<Req, Object> handler) {
        routes.put(key, new Route(handler, messageKey));
    }

    // ------------------------------------------------------------------ content

    private Object config(Req r) {
        return Map.of("config", pick(data.getAsJsonObject("config"), "id", "splash_image", "splash_text",
                "toolbar_bg_color", "toolbar_text_color", "homescreen_bg_color", "homescreen_text_color",
                "created_at", "updated_at"));
    }

    private Object departments(Req r) {
        return Map.of("departments", list("departments").stream().map(d -> obj(
                "department_name", str(d, "department_name"),
                "modules", items(d.getAsJsonArray("modules")).stream()
                        .map(m -> pick(m, "id", "module_name", "image", "module_type")).toList())).toList());
    }

    private Object categories(Req r) {
        return Map.of("categories", list("categories").stream().map(c -> obj(
                "category_id", intOf(c, "category_id"),
                "category_name", str(c, "category_name"),
                "sub_categories", subCategoriesOf(intOf(c, "category_id"), null))).toList());
    }

    /** subCategory?category_id=..[&device_id=..]: the category's sub-categories with their articles. */
    private Object subCategory(Req r) {
        Integer categoryId = need(r, "category_id");
        return obj("msg", "success", "Sub Categories", subCategoriesOf(categoryId, r.q("device_id")));
    }

    private List<Map<String, Object>> subCategoriesOf(Integer categoryId, String device) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject s : list("sub_categories")) {
            if (!Objects.equals(intOf(s, "category_id"), categoryId)) continue;
            List<JsonObject> arts = articlesWhere(a -> Objects.equals(intOf(a, "sub_category_id"), intOf(s, "sub_category_id")));
            Map<String, Object> m = obj("sub_category_id", intOf(s, "sub_category_id"),
                    "sub_category_name", str(s, "sub_category_name"),
                    "sub_category_image", str(s, "sub_category_image"),
                    "article_display_type", str(s, "article_display_type"),
                    "articles_count", String.valueOf(arts.size()),
                    "articles", arts.stream().map(a -> subCatArticle(a, device)).toList());
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> subCatArticle(JsonObject a, String device) {
        int id = intOf(a, "article_id");
        Double mine = device == null ? null : ratings.getOrDefault(id, Map.of()).get(device);
        return obj("article_id", id,
                "article_title", str(a, "article_title"),
                "article_description", str(a, "article_description"),
                "article_image", str(a, "article_image"),
                "article_type", str(a, "article_type"),
                "article_video", str(a, "article_video"),
                "article_audio", str(a, "article_audio"),
                "article_likes_count", likedBy(id, device) ? "1" : "0",
                "article_rating_count", mine == null ? 0 : 1,
                "article_rating", mine == null ? List.of() : List.of(obj("article_id", id, "rating", (int) Math.round(mine))));
    }

    private Object faqs(Req r) {
        Integer categoryId = intParam(r, "category_id");
        return obj("msg", "success", "faqs", list("faqs").stream()
                .filter(f -> Objects.equals(intOf(f, "category_id"), categoryId))
                .map(f -> pick(f, "question", "answer", "question_te", "answer_te")).toList());
    }

    /** articlesOfModule / articlesOfSubCategory: the articles whose key (module_id / sub_category_id) is id. */
    private Object moduleArticles(String key, Integer id) {
        return obj("msg", "success", "articles", articlesWhere(a -> id.equals(intOf(a, key))).stream().map(a -> {
            JsonObject sub = byId("sub_categories", "sub_category_id", intOf(a, "sub_category_id"));
            Integer findQ = intOf(a, "find_questionnaire");
            return obj("article_title", str(a, "article_title"),
                    "article_title_te", str(a, "article_title_te"),
                    "article_description", str(a, "article_description"),
                    "article_description_te", str(a, "article_description_te"),
                    "article_image", str(a, "article_image"),
                    "category_name", categoryName(a),
                    "sub_category_id", intOf(a, "sub_category_id"),
                    "sub_category_name", sub == null ? null : str(sub, "sub_category_name"),
                    "find_questionnaire", findQ != null && findQ == 1 ? "1" : "0",
                    "introduction", orEmpty(str(a, "introduction")),
                    "introduction_te", orEmpty(str(a, "introduction_te")));
        }).toList());
    }

    private Object categoriesOfModule(Req r) {
        Integer moduleId = need(r, "module_id");
        List<Map<String, Object>> cats = new ArrayList<>();
        for (JsonObject c : list("categories")) {
            if (!Objects.equals(intOf(c, "module_id"), moduleId)) continue;
            List<Map<String, Object>> subs = new ArrayList<>();
            for (JsonObject s : list("sub_categories")) {
                if (!Objects.equals(intOf(s, "category_id"), intOf(c, "category_id"))) continue;
                List<JsonObject> arts = articlesWhere(a -> Objects.equals(intOf(a, "sub_category_id"), intOf(s, "sub_category_id")));
                List<Map<String, Object>> artOut = new ArrayList<>();
                for (int i = 0; i < arts.size(); i++) {
                    JsonObject a = arts.get(i);
                    int id = intOf(a, "article_id");
                    Integer findQ = intOf(a, "find_questionnaire");
                    artOut.add(obj("article_id", id,
                            "article_title", str(a, "article_title"), "article_title_te", str(a, "article_title_te"),
                            "article_description", str(a, "article_description"),
                            "article_description_te", str(a, "article_description_te"),
                            "article_image", str(a, "article_image"), "module_id", intOf(a, "module_id"),
                            "category_id", intOf(a, "category_id"), "sub_category_id", intOf(a, "sub_category_id"),
                            "article_video", str(a, "article_video"), "article_audio", str(a, "article_audio"),
                            "article_type", str(a, "article_type"), "find_questionnaire", findQ == null ? 0 : findQ,
                            "introduction", orEmpty(str(a, "introduction")), "introduction_te", orEmpty(str(a, "introduction_te")),
                            "sort_order", String.valueOf(i + 1), "status", 1, "views", totalViews(id),
                            "likes", likes.getOrDefault(id, Set.of()).size(), "comment_display_type", 1, "delete_status", 0));
                }
                subs.add(obj("sub_category_id", intOf(s, "sub_category_id"),
                        "sub_category_name", str(s, "sub_category_name"), "sub_category_name_te", str(s, "sub_category_name_te"),
                        "category_id", intOf(c, "category_id"), "category_name", str(c, "category_name"),
                        "is_faq", str(s, "is_faq"), "has_one_article", str(s, "has_one_article"), "articles", artOut));
            }
            cats.add(obj("category_id", intOf(c, "category_id"), "category_name", str(c, "category_name"),
                    "category_name_te", str(c, "category_name_te"), "sub_categories", subs));
        }
        return Map.of("categories", cats);
    }

    /** gallery?type=I|V[&category_id=..]: without category_id only the albums of no category. */
    private Object gallery(Req r) {
        String type = r.q("type");
        if (type == null || !(type.equals("I") || type.equals("V"))) throw new Refused(422, "type must be I or V");
        Integer categoryId = intParam(r, "category_id");
        return obj("msg", "success", "gallery", list("galleries").stream()
                .filter(g -> type.equals(str(g, "type")) && Objects.equals(intOf(g, "category_id"), categoryId))
                .map(g -> obj("title", str(g, "title"), "source", str(g, "source"),
                        "gallery_files", items(g.getAsJsonArray("files")).stream().map(f -> obj(
                                "gallery_id", intOf(g, "id"), "thumbnail", str(f, "thumbnail"), "file", str(f, "source"))).toList()))
                .toList());
    }

    private Object expertAnswers(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject e : list("expert_answers")) out.add(obj("question", str(e, "question"), "reply", str(e, "reply")));
        return obj("msg", "success", "expertAnswers", out);
    }

    private Object questions(Req r) {
        JsonObject q = questionnaire(r.q("questionary_type"));
        return Map.of("questions", q == null ? List.of() : items(q.getAsJsonArray("questions")).stream()
                .map(x -> pick(x, "question", "question_te")).toList());
    }

    private Object description(Req r) {
        JsonObject q = questionnaire(r.q("questionary_type_id"));
        if (q == null) throw new Refused(404, "Unknown questionary type");
        return Map.of("description", obj("id", intOf(q, "questionary_type"),
                "questionary_type_name", str(q, "questionary_type_name"),
                "description", str(q, "description"), "description_te", str(q, "description_te")));
    }

    // ------------------------------------------------------------------ articles: lists, likes, views, ratings

    private List<JsonObject> topRated() {
        return list("articles").stream().filter(a -> !ratings.getOrDefault(intOf(a, "article_id"), Map.of()).isEmpty())
                .sorted(Comparator.comparingDouble((JsonObject a) -> -averageRating(intOf(a, "article_id")))
                        .thenComparingInt(a -> -ratings.get(intOf(a, "article_id")).size())
                        .thenComparingInt(a -> intOf(a, "article_id")))
                .limit(LIST_LIMIT).toList();
    }

    private List<JsonObject> mostCited() {
        return list("articles").stream().filter(a -> citations(intOf(a, "article_id")) > 0)
                .sorted(Comparator.comparingInt((JsonObject a) -> -citations(intOf(a, "article_id")))
                        .thenComparingInt(a -> intOf(a, "article_id")))
                .limit(LIST_LIMIT).toList();
    }

    private List<JsonObject> recent() {
        return list("articles").stream()
                .sorted(Comparator.comparing((JsonObject a) -> str(a, "created_at")).reversed()
                        .thenComparingInt(a -> intOf(a, "article_id")))
                .limit(LIST_LIMIT).toList();
    }

    /** article?category_id=..&sub_category_id=..: 0 matches any. */
    private Object articleByIds(Req r) {
        int cat = Optional.ofNullable(intParam(r, "category_id")).orElse(0);
        int sub = Optional.ofNullable(intParam(r, "sub_category_id")).orElse(0);
        return articleList(r, articlesWhere(a -> (cat == 0 || Objects.equals(intOf(a, "category_id"), cat))
                && (sub == 0 || Objects.equals(intOf(a, "sub_category_id"), sub))));
    }

    private Object articleList(Req r, List<JsonObject> arts) {
        String device = r.q("device_id");
        return obj("msg", "success", "articles", arts.stream().map(a -> {
            int id = intOf(a, "article_id");
            Double mine = device == null ? null : ratings.getOrDefault(id, Map.of()).get(device);
            return obj("article_id", id, "article_title", str(a, "article_title"),
                    "article_description", str(a, "article_description"), "category_name", categoryName(a),
                    "article_image", str(a, "article_image"), "article_type", str(a, "article_type"),
                    "article_video", str(a, "article_video"),
                    "article_likes_count", likedBy(id, device) ? "1" : "0",
                    "article_rating_count", mine == null ? "0" : "1",
                    "article_rating", mine == null ? 0.0 : mine);
        }).toList());
    }

    private Object like(Req r) {
        int id = article(r);
        likes.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(device(r));
        return ratting(id, device(r), "Liked");
    }

    private Object view(Req r) {
        int id = article(r);
        views.computeIfAbsent(id, k -> new LinkedHashMap<>()).merge(device(r), 1, Integer::sum);
        return ratting(id, device(r), "Viewed");
    }

    private Object rate(Req r) {
        int id = article(r);
        double value;
        try {
            value = Double.parseDouble(String.valueOf(r.b("rating")));
        } catch (NumberFormatException e) {
            throw new Refused(422, "rating must be a number");
        }
        if (!(value > 0 && value <= 5)) throw new Refused(422, "rating must be above 0 and at most 5");
        ratings.computeIfAbsent(id, k -> new LinkedHashMap<>()).put(device(r), value);
        return ratting(id, device(r), "Rated");
    }

    private Map<String, Object> ratting(int id, String device, String text) {
        Double mine = ratings.getOrDefault(id, Map.of()).get(device);
        return obj("article_id", id, "rating", mine == null ? 0 : (int) Math.round(mine), "body", text);
    }

    private int article(Req r) {
        Integer id = intOrNull(r.b("article_id"));
        if (id == null) throw new Refused(422, "article_id is required");
        if (byId("articles", "article_id", id) == null) throw new Refused(404, "Unknown article " + id);
        return id;
    }

    private static String device(Req r) {
        String d = r.b("device_id");
        if (d == null || d.isEmpty()) throw new Refused(422, "device_id is required");
        return d;
    }

    // ------------------------------------------------------------------ comments

    private Object comments(Req r) {
        Integer id = need(r, "article_id");
        if (byId("articles", "article_id", id) == null) throw new Refused(404, "Unknown article " + id);
        return Map.of("comments", comments.stream().filter(c -> c.articleId == id).map(c -> obj(
                "name", c.name, "comment", c.comment, "reply", c.reply,
                "created_date", c.created, "updated_date", c.updated)).toList());
    }

    private Object postComment(Req r) {
        int id = article(r);
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.articleId = id;
        c.name = required(r, "name");
        c.comment = required(r, "comment");
        c.email = orEmpty(r.b("email"));
        c.created = c.updated = now();
        comments.add(c);
        return obj("article_id", id, "name", c.name, "email", c.email, "comment", c.comment, "body", "Comment posted");
    }

    // ------------------------------------------------------------------ accounts

    private Object register(Req r) {
        String mobile = required(r, "mobile");
        if (accounts.containsKey(mobile)) return obj("message", "Mobile already exists");
        Account a = new Account();
        a.mobile = mobile;
        a.name = required(r, "name");
        a.password = required(r, "password");
        a.email = orEmpty(r.b("email"));
        a.dob = orEmpty(r.b("dob"));
        a.location = orEmpty(r.b("location"));
        accounts.put(mobile, a);
        return obj("message", "Registered successfully", "token", newToken(mobile));
    }

    private Object signin(Req r) {
        Account a = accounts.get(String.valueOf(r.b("mobile")));
        if (a == null || !a.password.equals(r.b("password")))
            throw new Refused(401, "Invalid mobile number or password");
        return obj("message", "Login successful", "token", newToken(a.mobile));
    }

    private Object sendOtp(Req r) {
        String mobile = required(r, "mobile");
        if (!accounts.containsKey(mobile)) throw new Refused(404, "Mobile number is not registered");
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobile, otp);
        lastOtp.put(mobile, otp);
        PortalServer.log("SMS to " + mobile + ": Your OTP is " + otp);
        return obj("message", "OTP sent");
    }

    private Object verifyOtp(Req r) {
        String otp = otps.get(String.valueOf(r.b("mobile")));
        if (otp == null || !otp.equals(r.b("otp"))) return obj("message", "Invalid OTP");
        return obj("message", "Your Otp Number is Verified.");
    }

    private Object resetPassword(Req r) {
        String mobile = required(r, "mobile");
        String otp = otps.get(mobile);
        if (otp == null || !otp.equals(r.b("otp"))) throw new Refused(401, "Invalid OTP");
        String pass = required(r, "password");
        if (!pass.equals(r.b("confirm_password"))) throw new Refused(422, "Passwords do not match");
        accounts.get(mobile).password = pass;
        otps.remove(mobile);
        return obj("message", "Password reset successfully");
    }

    private Object changePassword(Req r) {
        Account a = auth(r);
        if (!a.password.equals(r.b("current_password"))) throw new Refused(401, "Current password is wrong");
        String pass = required(r, "new_password");
        if (!pass.equals(r.b("confirm_password"))) throw new Refused(422, "Passwords do not match");
        a.password = pass;
        return obj("message", "Password changed successfully");
    }

    private Object profile(Account a) {
        return obj("msg", "success", "profile", obj("name", a.name, "email", a.email, "mobile", a.mobile));
    }

    private Object updateProfile(Req r) {
        Account a = auth(r);
        if (r.b("name") != null && !r.b("name").isEmpty()) a.name = r.b("name");
        if (r.b("email") != null) a.email = r.b("email");
        if (r.b("dob") != null) a.dob = r.b("dob");
        if (r.b("location") != null) a.location = r.b("location");
        return profile(a);
    }

    private Account auth(Req r) {
        String mobile = r.q("token") == null ? null : tokens.get(r.q("token"));
        if (mobile == null) throw new Refused(401, "Unauthenticated");
        return accounts.get(mobile);
    }

    private String newToken(String mobile) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        tokens.put(token, mobile);
        return token;
    }

    // ------------------------------------------------------------------ kids and scores

    /** getKids?token=..[&category_id=..]: the user's kids (category_id does not filter). */
    private Object getKids(Req r) {
        Account a = auth(r);
        return Map.of("kids", kids.stream().filter(k -> k.mobile.equals(a.mobile))
                .map(k -> obj("kid_id", k.id, "kid_name", k.name, "age", age(k.dob))).toList());
    }

    private Object addKid(Req r) {
        Account a = auth(r);
        Kid k = new Kid();
        k.id = nextKidId++;
        k.mobile = a.mobile;
        k.name = required(r, "kid_name");
        k.gender = orEmpty(r.b("gender"));
        k.dob = orEmpty(r.b("dob"));
        kids.add(k);
        return obj("message", "Kid added successfully");
    }

    private Object storeScore(Req r) {
        Account a = auth(r);
        Integer kidId = intOrNull(r.b("kid_id"));
        Kid kid = kids.stream().filter(k -> kidId != null && k.id == kidId && k.mobile.equals(a.mobile)).findFirst()
                .orElseThrow(() -> new Refused(422, "Unknown kid"));
        Integer type = intOrNull(r.b("questionary_type"));
        if (type == null || questionnaire(String.valueOf(type)) == null) throw new Refused(422, "Unknown questionary type");
        Integer value = intOrNull(r.b("score"));
        if (value == null || value < 0) throw new Refused(422, "score must be a whole number");
        Score s = new Score();
        s.id = nextScoreId++;
        s.kidId = kid.id;
        s.type = type;
        s.score = value;
        s.dateTime = now();
        scores.add(s);
        return Map.of("result", obj("id", s.id, "kid_id", s.kidId, "questionary_type", s.type, "score", s.score));
    }

    /** getPsQuestionResult?token=..: the scores of the user's kids, newest first. */
    private Object scoreList(Req r) {
        Account a = auth(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Score s : scores) {
            Kid k = kids.stream().filter(x -> x.id == s.kidId).findFirst().orElse(null);
            if (k == null || !k.mobile.equals(a.mobile)) continue;
            out.add(obj("date_time", s.dateTime, "questionary_type", s.type, "score", s.score,
                    "kid_name", k.name, "age", age(k.dob), "gender", k.gender));
        }
        Collections.reverse(out);
        out.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("date_time")).reversed());
        return obj("msg", "success", "scores", out);
    }

    // ------------------------------------------------------------------ experts

    private Object question(Req r) {
        if (r.body().values().stream().allMatch(v -> v == null || v.isEmpty())) throw new Refused(422, "Empty question");
        expertQuestions.add(new LinkedHashMap<>(r.body()));
        return obj("message", "Question posted");
    }

    /** storeSpAskAnExpert?token=..: a guest sends an empty token; a token that is given must be valid. */
    private Object spAskExpert(Req r) {
        String token = r.q("token");
        Account a = token == null || token.isEmpty() ? null : auth(r);
        Map<String, String> q = new LinkedHashMap<>();
        q.put("name", orEmpty(r.b("name")));
        q.put("mobile_no", orEmpty(r.b("mobile_no")));
        q.put("location", orEmpty(r.b("location")));
        q.put("advise", required(r, "advise"));
        q.put("user_mobile", a == null ? null : a.mobile);
        q.put("created", now());
        expertQuestions.add(q);
        return obj("message", "Posted successfully");
    }

    // ------------------------------------------------------------------ seed state

    private void seed(JsonObject seed) {
        if (seed == null) return;
        for (JsonObject s : items(seed.getAsJsonArray("accounts"))) {
            Account a = new Account();
            a.name = str(s, "name");
            a.email = str(s, "email");
            a.mobile = str(s, "mobile");
            a.password = str(s, "password");
            a.dob = str(s, "dob");
            a.location = str(s, "location");
            accounts.put(a.mobile, a);
            if (str(s, "token") != null) tokens.put(str(s, "token"), a.mobile);
        }
        for (JsonObject s : items(seed.getAsJsonArray("kids"))) {
            Kid k = new Kid();
            k.id = intOf(s, "kid_id");
            k.mobile = str(s, "mobile");
            k.name = str(s, "kid_name");
            k.gender = str(s, "gender");
            k.dob = str(s, "dob");
            kids.add(k);
            nextKidId = Math.max(nextKidId, k.id + 1);
        }
        for (JsonObject s : items(seed.getAsJsonArray("scores"))) {
            Score sc = new Score();
            sc.id = nextScoreId++;
            sc.kidId = intOf(s, "kid_id");
            sc.type = intOf(s, "questionary_type");
            sc.score = intOf(s, "score");
            sc.dateTime = str(s, "date_time");
            scores.add(sc);
        }
        for (JsonObject s : items(seed.getAsJsonArray("comments"))) {
            Comment c = new Comment();
            c.id = nextCommentId++;
            c.articleId = intOf(s, "article_id");
            c.name = str(s, "name");
            c.email = str(s, "email");
            c.comment = str(s, "comment");
            c.reply = str(s, "reply");
            c.created = str(s, "created_date");
            c.updated = str(s, "updated_date");
            comments.add(c);
        }
        for (JsonObject s : items(seed.getAsJsonArray("views")))
            views.computeIfAbsent(intOf(s, "article_id"), k -> new LinkedHashMap<>()).put(str(s, "device_id"), intOf(s, "count"));
        for (JsonObject s : items(seed.getAsJsonArray("likes")))
            likes.computeIfAbsent(intOf(s, "article_id"), k -> new LinkedHashSet<>()).add(str(s, "device_id"));
        for (JsonObject s : items(seed.getAsJsonArray("ratings")))
            ratings.computeIfAbsent(intOf(s, "article_id"), k -> new LinkedHashMap<>()).put(str(s, "device_id"), s.get("rating").getAsDouble());
    }

    // ------------------------------------------------------------------ helpers

    int totalViews(int articleId) {
        return views.getOrDefault(articleId, Map.of()).values().stream().mapToInt(Integer::intValue).sum();
    }

    private int citations(int articleId) {
        return totalViews(articleId) + (int) comments.stream().filter(c -> c.articleId == articleId).count();
    }

    private double averageRating(int articleId) {
        return ratings.getOrDefault(articleId, Map.of()).values().stream().mapToDouble(Double::doubleValue).average().orElse(0);
    }

    private boolean likedBy(int articleId, String device) {
        return device != null && likes.getOrDefault(articleId, Set.of()).contains(device);
    }

    private String categoryName(JsonObject article) {
        JsonObject c = byId("categories", "category_id", intOf(article, "category_id"));
        return c == null ? "" : str(c, "category_name");
    }

    private JsonObject questionnaire(String type) {
        Integer t = intOrNull(type);
        return t == null ? null : byId("questionnaires", "questionary_type", t);
    }

    private List<JsonObject> articlesWhere(Predicate<JsonObject> which) {
        return list("articles").stream().filter(which).collect(Collectors.toList());
    }

    private List<JsonObject> list(String name) {
        return items(data.getAsJsonArray(name));
    }

    private static List<JsonObject> items(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject byId(String listName, String key, Integer id) {
        if (id == null) return null;
        return list(listName).stream().filter(o -> id.equals(intOf(o, key))).findFirst().orElse(null);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Integer intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static Integer intOrNull(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** An optional integer query parameter; absent or empty gives null, anything else must be a number. */
    private static Integer intParam(Req r, String key) {
        String v = r.q(key);
        if (v == null || v.isEmpty()) return null;
        Integer i = intOrNull(v);
        if (i == null) throw new Refused(422, key + " must be a number");
        return i;
    }

    private static Integer need(Req r, String key) {
        Integer i = intParam(r, key);
        if (i == null) throw new Refused(422, key + " is required");
        return i;
    }

    private static String required(Req r, String key) {
        String v = r.b(key);
        if (v == null || v.trim().isEmpty()) throw new Refused(422, key + " is required");
        return v;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The named keys of a data object, in that order (JSON null kept as null). */
    private static Map<String, Object> pick(JsonObject o, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, o.get(k));
        return m;
    }

    /** An ordered map from alternating keys and values (values may be null). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String age(String dob) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(dob), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }
}
