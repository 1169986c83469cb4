// Stand-in for the DorroMex app's backend server (NOT the real backend): the account around the wallet. Home
// (services, ads, profile edits and photo, upgrade reminders, FAQs and how-tos), KYC (personal information, address
// with province/city/barangay lookups, source of funds, security questions, the hosted ID-verification page
// standin/id-verification/{session} and the callback that raises the wallet level) and settings (SMS alerts,
// linked devices with OTP). Lists come from Catalog; images are drawn here (standin/images/{name}.png).
package standin.backend;

import static standin.backend.Http.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import standin.backend.Accounts.User;

final class Kyc {
    static final String LINK_DEVICE_OTP = "link-device";

    private final Accounts accounts;
    private final Ledger ledger;
    private final Catalog catalog;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> sessions = new LinkedHashMap<>(); // id-verification session -> {userId, status}
    private final Map<String, byte[][]> photos = new HashMap<>(); // name -> {bytes, content type}
    private final java.util.Set<String> liveSessions = new java.util.HashSet<>(); // sessions whose selfie passed liveness
    private long nextDeviceId = 1;
    private static final String SDK_ORGANIZATION = "dorromex";
    private final Jwt sdkJwt = new Jwt(randomKey(), "standin-idv");

    Kyc(Accounts accounts, Ledger ledger, Catalog catalog) {
        this.accounts = accounts;
        this.ledger = ledger;
        this.catalog = catalog;
    }

    void addRoutes(StandInBackend b) {
        // Home (DashboardApi)
        b.route("GET", "common/service-offers", "Services", this::services);
        b.route("GET", "common/advertisements", "Advertisements", r -> obj("items", catalog.select("advertisements",
                o -> r.q("type", null) == null || r.q("type", "").equalsIgnoreCase(Http.str(o, "type")))));
        b.route("PUT", "users-v2/profile", "Profile updated", this::updateProfile);
        b.route("POST", "users-v2/profile/upload-profile-photo", "Photo uploaded", this::uploadPhoto);
        b.route("GET", "users-v2/kyc/application/remaining-days", "Remaining days", this::remainingDays);
        b.route("GET", "common/faqs", "FAQs", r -> catalog.list("faqs"));
        b.route("GET", "common/how-tos", "How-tos", r -> catalog.list("howTos"));
        b.route("GET", "standin/faqs", "FAQs", r -> Http.Raw.html(faqPage()));
        b.route("GET", "standin/how-tos", "How-tos", r -> Http.Raw.html(howToPage()));
        // Every image here is a coloured PNG drawn from the hash of the name, not a stored
        // picture. Any name, even one that nothing refers to, gets a 200 reply.
        b.route("GET", "standin/images/{name}", "Image", r -> new Http.Raw(200, "image/png", image(r.path("name"))));
        b.route("GET", "standin/photos/{name}", "Photo", r -> {
            byte[][] p = photos.get(r.path("name"));
            if (p == null) throw new ApiError(404, "NOT_FOUND", "No photo.");
            return new Http.Raw(200, new String(p[1], StandardCharsets.UTF_8), p[0]);
        });
        // Look-ups (KycApi, DashboardApi)
        b.route("GET", "common/nationality", "Nationalities", r -> obj("items", catalog.list("nationalities")));
        b.route("GET", "common/country", "Countries", r -> obj("items", catalog.list("countries")));
        b.route("GET", "common/province", "Provinces", r -> obj("items", catalog.list("provinces")));
        b.route("GET", "common/municipality", "Municipalities", r -> obj("items",
                catalog.select("municipalities", o -> r.q("provinceCode", "").equals(Http.str(o, "provinceCode")))));
        b.route("GET", "common/barangay", "Barangays", r -> Catalog.page(
                catalog.select("barangays", o -> r.q("municipalityCode", "").equals(Http.str(o, "municipalityCode"))), r));
        b.route("GET", "common/source-income", "Sources of funds", r -> catalog.list("sourcesOfFunds"));
        b.route("GET", "common/nature-of-work", "Nature of work", r -> catalog.list("natureOfWork"));
        b.route("GET", "common/estimated-transaction-per-month", "Estimates", r -> catalog.list("estimatedTransactionsPerMonth"));
        b.route("GET", "common/user-benefit", "Benefits and limits", r -> catalog.object("benefits"));
        b.route("GET", "common/security-questions", "Security questions", r -> Catalog.page(catalog.select("securityQuestions", o -> true), r));
        // KYC (KycApi)
        b.route("GET", "users-v2/kyc/application/kyc-alert", "KYC alert", this::kycAlert);
        b.route("POST", "users-v2/kyc/upgrade-account/basic/step-1", "Personal information saved", this::personalInfo);
        b.route("POST", "users-v2/kyc/application/process", "Application processed", this::processApplication);
        b.route("POST", "users-v2/kyc/upgrade-account/level-up/step-1", "Address saved", this::address);
        b.route("POST", "users-v2/kyc/upgrade-account/level-up/step-2", "Details saved", this::sourceOfFunds);
        b.route("POST", "users-v2/kyc/upgrade-account/level-up/step-4", "Security questions saved", r -> saveAnswers(accounts.user(r), r.body, "questions"));
        b.route("POST", "users-v2/user-settings/security-questions", "Security questions saved", r -> saveAnswers(accounts.user(r), r.body, null));
        b.route("POST", "users-v2/reset-mpin/answer-security-questions", "Answers accepted", accounts::answerSecurityQuestions);
        b.route("GET", "users-v2/kyc/prinovo/generate-webview-url", "Verification page", r -> obj("url", catalog.baseUrl + "standin/id-verification/" + pageSession(r)));
        b.route("GET", "users-v2/kyc/prinovo/mobile-token", "Verification token", r -> obj("token", sdkToken(newSession(r))));
        // The identity-verification partner's API that the app's built-in SDK (com.prinovo) calls, at the token's apiUrl
        b.route("GET", "standin/idv/oc/v1/organizations/{org}/scopes/mobilesdk", "SDK settings", this::sdkScopes);
        b.route("POST", "standin/idv/sdc/v2/document_classification_mobile", "Document classified", this::sdkClassify);
        b.route("POST", "standin/idv/mobile/v1/events", "Events received", this::sdkEvents);
        b.route("POST", "standin/idv/pfl/v1/check_liveness", "Liveness checked", this::sdkLiveness);
        b.route("POST", "standin/idv/IdentityDocuments/v1/BeginProcessingRequest", "Processing begun", this::sdkBeginProcessing);
        b.route("GET", "standin/id-verification/{session}", "Verification page", r -> Http.Raw.html(verificationPage(session(r.path("session")))));
        b.route("POST", "standin/id-verification/{session}/submit", "Submitted", this::submitVerification);
        b.route("POST", "users-v2/kyc/prinovo/pre-callback", "ID verified", this::idVerified);
        b.route("POST", "users-v2/reset-mpin/pre-callback", "ID verified", this::resetIdVerified);
        // Settings (SettingsApi, OtpService)
        b.route("PATCH", "users-v2/user-settings", "Settings updated", r -> {
            User u = accounts.user(r);
            if (r.body.has("isSmsNotificationEnabled")) u.smsNotifications = r.body.get("isSmsNotificationEnabled").getAsBoolean();
            return null;
        });
        b.route("GET", "users-v2/linked-device", "Linked devices", this::devices);
        b.route("DELETE", "users-v2/linked-device/{id}", "Device unlinked", this::unlinkDevice);
        b.route("POST", "users-v2/linked-device/send-otp", "OTP sent", this::linkDeviceOtp);
        b.route("POST", "users-v2/linked-device", "Device linked", this::linkDevice);
    }

    private static byte[] randomKey() {
        byte[] k = new byte[32];
        new SecureRandom().nextBytes(k);
        return k;
    }

    // ---- home ------------------------------------------------------------------------------------------------

    private static int level(User u) {
        try {
            return Integer.parseInt(u.walletLevel);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object services(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        List<JsonObject> out = catalog.select("services", o -> true);
        for (JsonObject s : out) s.addProperty("hasAccess", level(u) >= Catalog.num(s, "minLevel", 0));
        return out;
    }

    /** PUT users-v2/profile (ProfileUpdateRequest): only the given fields change. */
    private Object updateProfile(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        JsonObject b = r.body;
        String email = Http.str(b, "email");
        if (email != null && !email.isBlank() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "INVALID_EMAIL", "Enter a valid email address.");
        for (String name : List.of("firstName", "lastName")) {
            if (b.has(name) && (Http.str(b, name) == null || Http.str(b, name).isBlank())) throw new ApiError(400, "VALIDATION_ERROR", name + " cannot be empty.");
        }
        if (Http.str(b, "mobile") != null && !Accounts.mobile(Http.str(b, "mobile")).equals(u.mobile)) {
            throw new ApiError(400, "MOBILE_NOT_CHANGEABLE", "The mobile number cannot be changed here.");
        }
        applyPersonal(u, b);
        if (Http.str(b, "photo") != null) u.photo = Http.str(b, "photo");
        u.updatedAt = Instant.now().toString();
        return accounts.userData(u);
    }

    private void applyPersonal(User u, JsonObject b) throws ApiError {
        if (Http.str(b, "firstName") != null) u.firstName = Http.str(b, "firstName").trim();
        if (Http.str(b, "middleName") != null) u.middleName = Http.str(b, "middleName").trim();
        if (Http.str(b, "lastName") != null) u.lastName = Http.str(b, "lastName").trim();
        if (Http.str(b, "email") != null) u.email = Http.str(b, "email").trim().isEmpty() ? null : Http.str(b, "email").trim();
        if (Http.str(b, "birthPlace") != null) u.birthPlace = Http.str(b, "birthPlace").trim();
        String gender = Http.str(b, "gender");
        if (gender != null) {
            if (!List.of("MALE", "FEMALE", "UNDISCLOSED").contains(gender.toUpperCase())) throw new ApiError(400, "VALIDATION_ERROR", "gender must be MALE, FEMALE or UNDISCLOSED.");
            u.gender = gender.toUpperCase();
        }
        String birth = Http.str(b, "birthDate");
        if (birth != null && !birth.isBlank()) {
            LocalDate d;
            try {
                d = birth.contains("/") ? LocalDate.parse(birth, DateTimeFormatter.ofPattern("MM/dd/yyyy")) : LocalDate.parse(birth.substring(0, Math.min(10, birth.length())));
            } catch (RuntimeException e) {
                throw new ApiError(400, "VALIDATION_ERROR", "birthDate must be yyyy-MM-dd.");
            }
            if (ChronoUnit.YEARS.between(d, LocalDate.now(Ledger.MANILA)) < Catalog.num(catalog.object("kyc"), "minimumAge", 7)) {
                throw new ApiError(400, "VALIDATION_ERROR", "You are too young to open a wallet.");
            }
            u.birthDate = d.toString();
        }
        Integer nat = id(b, "nationalityId", "nationalities"), country = id(b, "countryOfBirth", "countries");
        if (nat != null) u.nationalityId = nat;
        if (country != null) u.countryOfBirthId = country;
    }

    private Integer id(JsonObject b, String key, String list) throws ApiError {
        String v = Http.str(b, key);
        if (v == null || v.equals("-1")) return null;
        if (catalog.find(list, "id", v) == null) throw new ApiError(400, "VALIDATION_ERROR", "Unknown " + key + " " + v + ".");
        return (int) Double.parseDouble(v);
    }

    /** multipart/form-data with one file part: stored here and served at standin/photos/{name}. */
    private Object uploadPhoto(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String ct = r.contentType;
        int bi = ct.indexOf("boundary=");
        if (bi < 0) throw new ApiError(400, "INVALID_UPLOAD", "Send the photo as multipart/form-data.");
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(r.rawBody, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        int headerEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = headerEnd < 0 ? -1 : text.indexOf("\r\n" + boundary, headerEnd + 4);
        if (end < 0) throw new ApiError(400, "INVALID_UPLOAD", "No file in the upload.");
        String headers = text.substring(start, headerEnd).toLowerCase();
        String type = headers.contains("content-type: image/png") ? "image/png" : "image/jpeg";
        byte[] bytes = text.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        if (bytes.length == 0) throw new ApiError(400, "INVALID_UPLOAD", "The photo is empty.");
        if (bytes.length > 5_000_000) throw new ApiError(413, "FILE_TOO_LARGE", "The photo must be at most 5 MB.");
        String name = u.id + "-" + (photos.size() + 1) + (type.equals("image/png") ? ".png" : ".jpg");
        photos.put(name, new byte[][] {bytes, type.getBytes(StandardCharsets.UTF_8)});
        u.photo = catalog.baseUrl + "standin/photos/" + name;
        return obj("url", u.photo);
    }

    private Object remainingDays(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        int days = (int) Catalog.num(catalog.object("kyc"), "daysToUpgrade", 30);
        long left = days - ChronoUnit.DAYS.between(Instant.parse(u.createdAt), Instant.now());
        // show_message is "1" or "0" (GetRemainingDaysToUpgradeResponse.isShowMessage)
        if (level(u) > 0) return obj("show_message", "0", "message", "");
        return obj("show_message", "1", "message", left > 0 ? "You have " + left + " day(s) left to upgrade your account."
                : "Please upgrade your account to keep using your wallet.");
    }

    private String faqPage() {
        StringBuilder s = new StringBuilder("<!doctype html><html><head><meta name='viewport' content='width=device-width,initial-scale=1'><title>FAQs</title></head><body style='font-family:sans-serif;margin:20px'><h3>Frequently asked questions (stand-in)</h3>");
        for (JsonElement e : catalog.list("faqs")) s.append("<h4>").append(esc(Http.str(e.getAsJsonObject(), "question"))).append("</h4><p>").append(esc(Http.str(e.getAsJsonObject(), "answer"))).append("</p>");
        return s.append("</body></html>").toString();
    }

    private String howToPage() {
        StringBuilder s = new StringBuilder("<!doctype html><html><head><meta name='viewport' content='width=device-width,initial-scale=1'><title>How-tos</title></head><body style='font-family:sans-serif;margin:20px'><h3>How-tos (stand-in)</h3>");
        for (JsonElement e : catalog.list("howTos")) {
            s.append("<h4>").append(esc(Http.str(e.getAsJsonObject(), "title"))).append("</h4><ol>");
            for (JsonElement step : e.getAsJsonObject().getAsJsonArray("steps")) s.append("<li>").append(esc(step.getAsString())).append("</li>");
            s.append("</ol>");
        }
        return s.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    /** A plain square PNG for a logo, icon or banner: a colour from the name, with a lighter centre. */
    private static byte[] image(String name) {
        int h = name.hashCode(), rgb = 0x404040 | (h & 0x7F7F7F);
        int w = name.contains("banner") || name.startsWith("ad") ? 640 : 128, ht = name.contains("banner") || name.startsWith("ad") ? 240 : 128;
        BufferedImage img = new BufferedImage(w, ht, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < ht; y++) {
            for (int x = 0; x < w; x++) {
                boolean inner = x > w / 4 && x < w * 3 / 4 && y > ht / 4 && y < ht * 3 / 4;
                img.setRGB(x, y, inner ? (rgb + 0x303030) & 0xFFFFFF : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- KYC -------------------------------------------------------------------------------------------------

    private Object kycAlert(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        JsonObject alerts = catalog.object("kycAlerts");
        JsonElement a = alerts.get(u.walletLevel);
        return a != null ? a : obj("title", "", "subTitle", "", "items", List.of());
    }

    private Object personalInfo(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        for (String k : List.of("firstName", "lastName", "birthDate")) {
            if (Http.str(r.body, k) == null || Http.str(r.body, k).isBlank()) throw new ApiError(400, "VALIDATION_ERROR", k + " is required.");
        }
        applyPersonal(u, r.body);
        u.kycSteps.add("personal");
        return null;
    }

    /** Basic (0) to standard (1) once the personal information is in. */
    private Object processApplication(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        if (!u.kycSteps.contains("personal") && (u.firstName.isEmpty() || u.birthDate == null)) {
            throw new ApiError(400, "INCOMPLETE_APPLICATION", "Please complete your personal information first.");
        }
        if (level(u) < 1) u.walletLevel = "1";
        u.kycStatus = "APPROVED";
        ledger.notify(u, "Account upgraded", "Your account is now STANDARD. Enjoy higher limits.", null);
        return obj("status", "APPROVED");
    }

    /** AddressFormRequest: the codes must exist and belong together (barangay in city in province). */
    private Object address(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        JsonObject b = r.body;
        checkPlace(b, "currentProvinceCode", "currentMunicipalityCode", "currentBarangayCode");
        boolean same = b.has("isSameAsCurrent") && b.get("isSameAsCurrent").getAsBoolean();
        String cur = Http.str(b, "currentAddress");
        if (cur == null || cur.isBlank()) throw new ApiError(400, "VALIDATION_ERROR", "currentAddress is required.");
        u.currentAddress = cur;
        u.currentProvinceCode = Http.str(b, "currentProvinceCode");
        u.currentMunicipalityCode = Http.str(b, "currentMunicipalityCode");
        u.currentBarangayCode = Http.str(b, "currentBarangayCode");
        u.currentZipCode = Http.str(b, "currentZipCode");
        if (same) {
            u.address = u.currentAddress;
            u.provinceCode = u.currentProvinceCode;
            u.municipalityCode = u.currentMunicipalityCode;
            u.barangayCode = u.currentBarangayCode;
            u.zipCode = u.currentZipCode;
        } else {
            checkPlace(b, "provinceCode", "municipalityCode", "barangayCode");
            u.address = Http.str(b, "address");
            u.provinceCode = Http.str(b, "provinceCode");
            u.municipalityCode = Http.str(b, "municipalityCode");
            u.barangayCode = Http.str(b, "barangayCode");
            u.zipCode = Http.str(b, "zipCode");
        }
        u.kycSteps.add("address");
        return null;
    }

    private void checkPlace(JsonObject b, String provinceKey, String cityKey, String barangayKey) throws ApiError {
        JsonObject p = catalog.find("provinces", "code", Http.str(b, provinceKey));
        JsonObject c = catalog.find("municipalities", "code", Http.str(b, cityKey));
        JsonObject g = catalog.find("barangays", "code", Http.str(b, barangayKey));
        if (p == null) throw new ApiError(400, "VALIDATION_ERROR", "Unknown province.");
        if (c == null || !Http.str(p, "code").equals(Http.str(c, "provinceCode"))) throw new ApiError(400, "VALIDATION_ERROR", "Unknown city or municipality for that province.");
        if (g == null || !Http.str(c, "code").equals(Http.str(g, "municipalityCode"))) throw new ApiError(400, "VALIDATION_ERROR", "Unknown barangay for that city.");
    }

    /** level-up step-2 {sourceIncome, otherSourceIncome?, natureOfWork, estimatedTransactionPerMonth, isPep}: values from the lists. */
    private Object sourceOfFunds(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Map<String, String> lists = Map.of("sourceIncome", "sourcesOfFunds", "natureOfWork", "natureOfWork",
                "estimatedTransactionPerMonth", "estimatedTransactionsPerMonth");
        for (Map.Entry<String, String> e : lists.entrySet()) {
            String v = Http.str(r.body, e.getKey());
            if (v == null || v.isBlank()) throw new ApiError(400, "VALIDATION_ERROR", e.getKey() + " is required.");
            boolean known = false;
            for (JsonElement x : catalog.list(e.getValue())) known |= x.getAsString().equalsIgnoreCase(v.trim());
            if (!known) throw new ApiError(400, "VALIDATION_ERROR", "Unknown " + e.getKey() + " '" + v + "'.");
        }
        if ("Others".equalsIgnoreCase(Http.str(r.body, "sourceIncome")) && Payments.first(r.body, "otherSourceIncome") == null) {
            throw new ApiError(400, "VALIDATION_ERROR", "Please say what your other source of income is.");
        }
        for (String k : r.body.keySet()) u.kycDetails.put(k, Http.str(r.body, k));
        u.kycSteps.add("funds");
        return null;
    }

    /** {answers:[{questionId, answer}]}: at least kyc.securityQuestionsRequired different catalogue questions. */
    private Object saveAnswers(User u, JsonObject body, String step) throws ApiError {
        JsonArray answers = body.has("answers") && body.get("answers").isJsonArray() ? body.getAsJsonArray("answers") : new JsonArray();
        Map<Integer, String[]> out = new LinkedHashMap<>();
        for (JsonElement e : answers) {
            JsonObject a = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject q = catalog.find("securityQuestions", "id", Http.str(a, "questionId"));
            String answer = Http.str(a, "answer");
            if (q == null) throw new ApiError(400, "VALIDATION_ERROR", "Unknown question " + Http.str(a, "questionId") + ".");
            if (answer == null || answer.trim().length() < 2) throw new ApiError(400, "VALIDATION_ERROR", "Please answer every question.");
            out.put(q.get("id").getAsInt(), new String[] {Http.str(q, "question"), Accounts.answerHash(answer)});
        }
        int needed = (int) Catalog.num(catalog.object("kyc"), "securityQuestionsRequired", 3);
        if (out.size() < needed) throw new ApiError(400, "VALIDATION_ERROR", "Please answer " + needed + " different questions.");
        u.securityAnswers.clear();
        u.securityAnswers.putAll(out);
        List<String> texts = new ArrayList<>();
        out.values().forEach(qa -> texts.add(qa[0]));
        u.securityQuestions = texts;
        if (step != null) u.kycSteps.add(step);
        return null;
    }

    /** A new ID-verification session for the bearer: a logged-in user, or the reset-MPIN token of a forgotten MPIN. */
    private String newSession(Http.Request r) throws ApiError {
        User u;
        try {
            u = accounts.user(r);
        } catch (ApiError e) {
            u = null;
            for (String t : r.bearerTokens()) {
                try {
                    u = accounts.resetTokenUser(t);
                } catch (ApiError ignored) {
                    // not a reset token either
                }
            }
            if (u == null) throw e;
        }
        byte[] b = new byte[12];
        random.nextBytes(b);
        String id = java.util.HexFormat.of().formatHex(b);
        sessions.put(id, new String[] {String.valueOf(u.id), "OPEN"});
        return id;
    }

    /** The token the SDK is prepared with: signed by the partner, naming its API (apiUrl) and the session (sub). */
    private String sdkToken(String session) {
        String api = catalog.baseUrl + "standin/idv";
        return sdkJwt.sign(obj("sub", session, "apiUrl", api, "globalApiUrl", api, "bosUrl", catalog.baseUrl + "standin/idv/bos",
                "clientOrganizationId", SDK_ORGANIZATION, "clientOrganizationName", "DorroMex", "scp", List.of("mobilesdk")),
                System.currentTimeMillis() / 1000, 30 * 60);
    }

    /** The open session an SDK call's bearer token names (refused when the token or organization is wrong). */
    private String[] sdkSession(Http.Request r) throws ApiError {
        List<String> tokens = new ArrayList<>(r.bearerTokens());
        tokens.addAll(r.authorization); // the SDK's event reports send the token bare
        for (String t : tokens) {
            JsonObject claims;
            try {
                claims = sdkJwt.verify(t, System.currentTimeMillis() / 1000);
            } catch (ApiError e) {
                continue;
            }
            String[] s = sessions.get(Http.str(claims, "sub"));
            if (s != null) return s;
        }
        throw new ApiError(401, "UNAUTHORIZED", "A verification token is required.");
    }

    /** GET …/organizations/{org}/scopes/mobilesdk: the SDK's settings for this organization. */
    private Object sdkScopes(Http.Request r) throws ApiError {
        sdkSession(r);
        if (!SDK_ORGANIZATION.equals(r.path("org"))) throw new ApiError(403, "FORBIDDEN", "Unknown organization " + r.path("org") + ".");
        JsonObject core = new JsonObject(); // no overrides: the SDK keeps its own defaults
        JsonObject sdk = new JsonObject();
        sdk.add("coreManager", core);
        JsonObject out = new JsonObject();
        out.add("sdkConfiguration", sdk);
        return Http.Raw.json(out);
    }

    /** The bytes of the multipart/form-data file part named {@code name}, or a 400. */
    private static byte[] multipartFile(Http.Request r, String name) throws ApiError {
        String ct = r.contentType == null ? "" : r.contentType;
        int bi = ct.indexOf("boundary=");
        if (bi < 0) throw new ApiError(400, "INVALID_UPLOAD", "Send the image as multipart/form-data.");
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(r.rawBody, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(boundary); start >= 0; start = text.indexOf(boundary, start + boundary.length())) {
            int headerEnd = text.indexOf("\r\n\r\n", start);
            if (headerEnd < 0) break;
            String headers = text.substring(start, headerEnd);
            int end = text.indexOf("\r\n" + boundary, headerEnd + 4);
            if (end < 0) break;
            if (headers.contains("name=\"" + name + "\"")) return text.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        }
        throw new ApiError(400, "INVALID_UPLOAD", "No " + name + " in the upload.");
    }

    /**
     * POST …/sdc/v2/document_classification_mobile (multipart "frame"): finds the document in the frame, the region
     * clearly brighter than the frame's border, and answers its box (objectLocation left, top, right, bottom),
     * idStatus 1 when it has an ID card's shape (width:height 1.3 to 1.9, at least a fifth of the frame) or 2 when no
     * document is seen, and closeStatus 0 when the card touches the frame's edges (too close).
     */
    private Object sdkClassify(Http.Request r) throws ApiError {
        sdkSession(r);
        BufferedImage img = uploadedImage(r, "frame");
        int w = img.getWidth(), h = img.getHeight();
        // A pixel rule stands in for document classification. Any patch that is at least 60 luma
        // levels brighter than the average of the frame's border counts as an ID if its box has a
        // card's shape, whatever the patch shows.
        int[] box = brightBox(img);
        JsonObject out = new JsonObject();
        JsonArray location = new JsonArray();
        if (box != null) for (int v : box) location.add(v);
        boolean tooClose = box != null && box[0] <= 1 && box[1] <= 1 && box[2] >= w - 2 && box[3] >= h - 2;
        out.add("objectLocation", location);
        out.addProperty("idStatus", isCard(box, w, h) ? 1 : 2);
        out.addProperty("closeStatus", tooClose ? 0 : 1);
        out.addProperty("incompleteID", "OK");
        return Http.Raw.json(out);
    }

    /** POST …/mobile/v1/events: the SDK's analytics, a JSON array of event objects; answers how many were taken. */
    private Object sdkEvents(Http.Request r) throws ApiError {
        sdkSession(r);
        JsonArray events;
        try {
            events = com.google.gson.JsonParser.parseString(new String(r.rawBody, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(400, "INVALID_JSON", "Send the events as a JSON array.");
        }
        for (JsonElement e : events) if (!e.isJsonObject()) throw new ApiError(400, "INVALID_JSON", "Each event is a JSON object.");
        return Http.Raw.json(obj("received", events.size()));
    }

    /** The box (left, top, right, bottom) of the region clearly brighter than the picture's border, or null. */
    private static int[] brightBox(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        long border = 0;
        int n = 0;
        for (int x = 0; x < w; x++) { border += luma(img.getRGB(x, 0)) + luma(img.getRGB(x, h - 1)); n += 2; }
        for (int y = 0; y < h; y++) { border += luma(img.getRGB(0, y)) + luma(img.getRGB(w - 1, y)); n += 2; }
        int threshold = (int) (border / n) + 60;
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (luma(img.getRGB(x, y)) > threshold) {
                    left = Math.min(left, x); right = Math.max(right, x); top = Math.min(top, y); bottom = Math.max(bottom, y);
                }
            }
        }
        return right > left && bottom > top ? new int[] {left, top, right, bottom} : null;
    }

    /** An ID card's shape: width:height 1.3 to 1.9, at least a fifth of the w x h picture. */
    private static boolean isCard(int[] box, int w, int h) {
        if (box == null) return false;
        double ratio = (double) (box[2] - box[0]) / (box[3] - box[1]);
        return ratio >= 1.3 && ratio <= 1.9 && (box[2] - box[0]) * (box[3] - box[1]) >= w * h / 5;
    }

    private static BufferedImage uploadedImage(Http.Request r, String part) throws ApiError {
        try {
            BufferedImage img = ImageIO.read(new java.io.ByteArrayInputStream(multipartFile(r, part)));
            if (img != null) return img;
        } catch (IOException e) {
            // not an image
        }
        throw new ApiError(400, "INVALID_IMAGE", "The " + part + " is not an image.");
    }

    /** The box of the pixels that differ from the picture's corner colour (where a face stands out), or null. */
    private static int[] subjectBox(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight(), bg = img.getRGB(0, 0);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = img.getRGB(x, y), d = 0;
                for (int sh = 0; sh <= 16; sh += 8) d += Math.abs(((p >> sh) & 0xff) - ((bg >> sh) & 0xff));
                if (d > 60) { left = Math.min(left, x); right = Math.max(right, x); top = Math.min(top, y); bottom = Math.max(bottom, y); }
            }
        }
        return right > left && bottom > top ? new int[] {left, top, right, bottom} : null;
    }

    /**
     * POST …/pfl/v1/check_liveness (multipart "data", the selfie): the face is the region that stands out from the
     * background; refused as the SDK's error codes (FACE_NOT_FOUND, FACE_TOO_SMALL, FACE_CLOSE_TO_BORDER) or scored:
     * quality from the face's contrast (a flat print or screen has little), probability the same.
     */
    private Object sdkLiveness(Http.Request r) throws ApiError {
        String[] s = sdkSession(r);
        BufferedImage img = uploadedImage(r, "data");
        int w = img.getWidth(), h = img.getHeight();
        int[] f = subjectBox(img);
        String error = f == null ? "FACE_NOT_FOUND" : (f[2] - f[0]) < w / 5 ? "FACE_TOO_SMALL"
                : f[0] == 0 || f[1] == 0 || f[2] >= w - 1 || f[3] >= h - 1 ? "FACE_CLOSE_TO_BORDER" : null;
        if (error != null) return Http.Raw.json(obj("error", "No usable face in the selfie.", "error_code", error));
        double sum = 0, sq = 0;
        int n = 0;
        for (int y = f[1]; y <= f[3]; y++) for (int x = f[0]; x <= f[2]; x++) { int l = luma(img.getRGB(x, y)); sum += l; sq += l * l; n++; }
        // Liveness here is only contrast: the standard deviation of luma inside the face box,
        // divided by 40 and capped at 1. A deviation of 30 gives 0.75 and passes, while one of 20
        // or less gives at most 0.5 and fails. Nothing else about the selfie is examined.
        double quality = Math.min(1, Math.sqrt(sq / n - (sum / n) * (sum / n)) / 40);
        double share = (double) (f[2] - f[0]) * (f[3] - f[1]) / (w * h);
        if (quality > 0.5) liveSessions.add(sessionId(s));
        return Http.Raw.json(obj("score", share, "quality", quality, "probability", quality));
    }

    /**
     * POST …/IdentityDocuments/v1/BeginProcessingRequest (multipart requestData JSON, documentImage_Page0 front,
     * documentImage_Page1 back, PhotoForFaceComparison): every image is checked (an ID card on both sides, a face
     * in the photo) and the session's selfie must have passed liveness (probability over 0.5); the session is then verified and its id is the requestId the app sends to pre-callback.
     */
    private Object sdkBeginProcessing(Http.Request r) throws ApiError {
        String[] s = sdkSession(r);
        try {
            com.google.gson.JsonParser.parseString(new String(multipartFile(r, "requestData"), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("identityDocumentProcessingRequest").size();
        } catch (RuntimeException e) {
            throw new ApiError(400, "INVALID_REQUEST", "requestData needs an identityDocumentProcessingRequest.");
        }
        for (String side : new String[] {"documentImage_Page0", "documentImage_Page1"}) {
            BufferedImage img = uploadedImage(r, side);
            if (!isCard(brightBox(img), img.getWidth(), img.getHeight())) throw new ApiError(400, "DOCUMENT_REFUSED", "No ID card in " + side + ".");
        }
        if (subjectBox(uploadedImage(r, "PhotoForFaceComparison")) == null) throw new ApiError(400, "FACE_NOT_FOUND", "No face in the photo.");
        if (!liveSessions.contains(sessionId(s))) throw new ApiError(400, "LIVENESS_FAILED", "The selfie did not pass the liveness check.");
        if (!"OPEN".equals(s[1])) throw new ApiError(409, "SESSION_USED", "This verification session has been processed.");
        s[1] = "VERIFIED";
        return Http.Raw.json(obj("requestId", sessionId(s)));
    }

    private String sessionId(String[] s) {
        return sessions.entrySet().stream().filter(e -> e.getValue() == s).map(Map.Entry::getKey).findFirst().orElse("");
    }

    private static int luma(int rgb) {
        return (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
    }

    /**
     * A hosted-page session. A forgotten-MPIN check asks for it with no session at all (the app holds only the reset
     * token, which it sends to reset-mpin/pre-callback afterwards): such a page session belongs to nobody until
     * then, and it cannot raise a wallet level.
     */
    private String pageSession(Http.Request r) throws ApiError {
        if (!r.bearerTokens().isEmpty()) return newSession(r);
        byte[] b = new byte[12];
        random.nextBytes(b);
        String id = java.util.HexFormat.of().formatHex(b);
        sessions.put(id, new String[] {"", "OPEN", String.valueOf(System.currentTimeMillis() / 1000)});
        return id;
    }

    private String[] session(String id) throws ApiError {
        String[] s = sessions.get(id);
        if (s == null) throw new ApiError(404, "SESSION_NOT_FOUND", "Unknown verification session.");
        return s;
    }

    private String verificationPage(String[] s) {
        String id = sessionId(s);
        StringBuilder options = new StringBuilder();
        for (JsonElement e : catalog.list("idTypes")) options.append("<option>").append(esc(e.getAsString())).append("</option>");
        return "<!doctype html><html><head><meta name='viewport' content='width=device-width,initial-scale=1'><title>ID verification</title>"
                + "<style>body{font-family:sans-serif;margin:20px}input,select,button{display:block;width:100%;margin:8px 0;padding:10px;font-size:16px}"
                + "button{background:#1a56db;color:#fff;border:0;border-radius:6px}</style></head><body>"
                + "<h3>ID verification (stand-in)</h3><p>This page stands in for the identity-verification partner.</p>"
                + "<label>ID type<select id='t'>" + options + "</select></label><label>ID number<input id='n' placeholder='At least 6 characters'></label>"
                + "<button onclick='go()'>Submit</button><p id='m'></p><script>"
                + "function go(){var m=document.getElementById('m');fetch('" + catalog.baseUrl + "standin/id-verification/" + id + "/submit',"
                + "{method:'POST',headers:{'Content-Type':'application/json'},body:JSON.stringify({idType:document.getElementById('t').value,idNumber:document.getElementById('n').value})})"
                + ".then(function(r){return r.json()}).then(function(j){if(j.status!==200){m.textContent=j.message;return;}m.textContent='Verified. You may go back to the app.';"
                + "var ev=JSON.stringify({eventType:'SUCCESS',transactionReference:'" + id + "',customerInternalReference:'" + id + "',authorizationToken:'" + id + "',dateTime:new Date().toISOString()});"
                + "if(window.webview&&window.webview.postMessage){window.webview.postMessage(ev,'SUCCESS');}});}</script></body></html>";
    }

    private Object submitVerification(Http.Request r) throws ApiError {
        String[] s = session(r.path("session"));
        String type = Http.str(r.body, "idType"), number = Http.str(r.body, "idNumber");
        // Any ID type and any number of at least 6 characters verify the session. The number is
        // not compared with a document or a record.
        if (type == null || number == null || number.trim().length() < 6) throw new ApiError(400, "VALIDATION_ERROR", "Enter the ID number (at least 6 characters).");
        s[1] = "VERIFIED";
        if (!s[0].isEmpty()) { // a page session of nobody yet (forgotten MPIN) keeps no ID details
            User u = accounts.byId(Integer.parseInt(s[0]));
            u.kycDetails.put("idType", type);
            u.kycDetails.put("idNumber", CashFlows.mask(number.trim()));
        }
        return obj("requestId", r.path("session"), "status", s[1]);
    }

    /** A verified session of the user (requestId when given, else the latest); it is used up. */
    private void takeVerified(User u, String requestId) throws ApiError {
        String found = null;
        for (Map.Entry<String, String[]> e : sessions.entrySet()) {
            if (e.getValue()[0].equals(String.valueOf(u.id)) && "VERIFIED".equals(e.getValue()[1]) && (requestId == null || requestId.isBlank() || requestId.equals(e.getKey()))) found = e.getKey();
        }
        if (found == null) throw new ApiError(400, "ID_NOT_VERIFIED", "Your ID has not been verified yet. Please finish the verification page.");
        sessions.get(found)[1] = "USED";
    }

    /** users-v2/kyc/prinovo/pre-callback {requestId}: raises the wallet to PLUS (2). */
    private Object idVerified(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        takeVerified(u, Http.str(r.body, "requestId"));
        u.kycSteps.add("id");
        if (level(u) < 2) u.walletLevel = "2";
        u.kycStatus = "APPROVED";
        ledger.notify(u, "Account upgraded", "Your ID is verified. Your account is now PLUS.", null);
        return null;
    }

    /**
     * users-v2/reset-mpin/pre-callback {requestId, token}: the ID check of a forgotten-MPIN reset (a temporary MPIN is
     * texted). A page session opened without a session counts when it was opened after the reset token was issued.
     */
    private Object resetIdVerified(Http.Request r) throws ApiError {
        String token = Http.str(r.body, "token");
        User u = accounts.resetTokenUser(token);
        long issued = accounts.resetTokenIssuedAt(token);
        for (String[] s : sessions.values()) {
            if (s[0].isEmpty() && "VERIFIED".equals(s[1]) && s.length > 2 && Long.parseLong(s[2]) >= issued) s[0] = String.valueOf(u.id);
        }
        takeVerified(u, Http.str(r.body, "requestId"));
        accounts.sendTemporaryPin(Http.str(r.body, "token"));
        return null;
    }

    // ---- linked devices --------------------------------------------------------------------------------------

    private long deviceId(User u, String device) {
        return u.deviceIds.computeIfAbsent(device, d -> nextDeviceId++);
    }

    private Object devices(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        List<Object> out = new ArrayList<>();
        for (String d : u.devices) out.add(obj("id", deviceId(u, d), "name", u.deviceNames.getOrDefault(d, d.isEmpty() ? "This phone" : "Android device"), "uniqueDeviceId", d));
        return Catalog.page(out, r);
    }

    private Object unlinkDevice(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Accounts.Session s = accounts.session(r);
        for (String d : new ArrayList<>(u.devices)) {
            if (String.valueOf(deviceId(u, d)).equals(r.path("id")) || d.equals(r.path("id"))) {
                if (d.equals(s.deviceId)) throw new ApiError(400, "CURRENT_DEVICE", "You cannot unlink the device you are using.");
                u.devices.remove(d);
                return null;
            }
        }
        throw new ApiError(404, "DEVICE_NOT_FOUND", "No linked device " + r.path("id") + ".");
    }

    /** linked-device/send-otp (X-DEVICE-ID = this device's push token): an OTP unless the device is linked already. */
    private Object linkDeviceOtp(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        boolean connected = u.devices.contains(r.deviceId);
        if (!connected) accounts.sendOtpTo(LINK_DEVICE_OTP, u.mobile);
        return obj("isDeviceConnected", connected);
    }

    /** linked-device {name, uniqueDeviceId, otp}. */
    private Object linkDevice(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String device = Http.str(r.body, "uniqueDeviceId");
        if (device == null) device = r.deviceId;
        int max = (int) Catalog.num(catalog.object("kyc"), "maxLinkedDevices", 3);
        if (!u.devices.contains(device) && u.devices.size() >= max) throw new ApiError(400, "TOO_MANY_DEVICES", "You can link at most " + max + " devices. Unlink one first.");
        accounts.checkOtp(LINK_DEVICE_OTP, u.mobile, Http.str(r.body, "otp"));
        u.devices.add(device);
        String name = Http.str(r.body, "name");
        if (name != null && !name.isBlank()) u.deviceNames.put(device, name);
        return obj("message", "This device is now linked to your account.");
    }
}
