// Stand-in for the DorroMex app's backend server (NOT the real backend): users, MPINs, OTPs, device pairing,
// sessions and terms of service, kept in memory. Each public method serves one endpoint and returns its "data".
package standin.backend;

import static standin.backend.Http.obj;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

final class Accounts {
    static final String REGISTER = "register", DEVICE_PAIR = "device-pair", RESET_MPIN = "reset-mpin";

    /** One account. Package-private: the other areas (Ledger, Payments, CashFlows, Kyc) read and update it. */
    static final class User {
        int id;
        int profileId;
        String mobile;
        String email;
        String firstName = "", middleName = "", lastName = "";
        byte[] pinSalt;
        byte[] pinHash;
        int failedPins;
        boolean locked;
        boolean newPinRequired;
        boolean pinChanged;
        String walletLevel = "0";
        String kycStatus;
        String reKycExpired;
        String acceptedTos, acceptedPolicy;
        final Set<String> devices = new LinkedHashSet<>();
        /** Linked-device list ids and names (settings), by device id. */
        final Map<String, Long> deviceIds = new HashMap<>();
        final Map<String, String> deviceNames = new HashMap<>();
        List<String> securityQuestions = List.of();
        /** Question id -> {question, hash of the normalised answer or null}. */
        final Map<Integer, String[]> securityAnswers = new java.util.LinkedHashMap<>();
        String createdAt, updatedAt;
        // Profile details (KYC personal information and address, profile edits)
        String gender, birthDate, birthPlace, photo;
        Integer nationalityId, countryOfBirthId;
        String address, provinceCode, municipalityCode, barangayCode, zipCode;
        String currentAddress, currentProvinceCode, currentMunicipalityCode, currentBarangayCode, currentZipCode;
        boolean smsNotifications;
        /** KYC steps done: "personal", "address", "funds", "questions", "id"; and the details given. */
        final Set<String> kycSteps = new LinkedHashSet<>();
        final Map<String, String> kycDetails = new java.util.LinkedHashMap<>();

        String fullName() {
            return String.join(" ", firstName, middleName == null ? "" : middleName, lastName).replaceAll("\\s+", " ").trim();
        }
    }

    private static final class Otp {
        String code;
        long expiresAt;
        int attempts;
    }

    /** A one-time token proving a confirmed OTP: registration (set the first MPIN) or reset (set a new MPIN). */
    private record FlowToken(String purpose, String mobile, long expiresAt) {}

    static final class Session {
        String id;
        int userId;
        String refreshHash;
        long refreshExpiresAt;
        String deviceId;
        String notificationToken;
    }

    private final Config cfg;
    private final Jwt jwt;
    private final Consumer<String> sms;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, FlowToken> flowTokens = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> sessionsByRefresh = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    private final String startedAt = Instant.now().toString();
    private int nextUserId = 1;

    Accounts(Config cfg, Consumer<String> sms) {
        this.cfg = cfg;
        this.sms = sms;
        byte[] key = cfg.tokenSecret != null ? cfg.tokenSecret.getBytes(StandardCharsets.UTF_8) : randomBytes(32);
        this.jwt = new Jwt(key, cfg.issuer);
        for (Config.SeedUser s : cfg.users) {
            User u;
            try {
                u = create(mobile(s.mobile), checkedPin(s.pin, "pin"));
            } catch (ApiError e) {
                throw new IllegalArgumentException("seed user " + s.mobile + ": " + e.getMessage());
            }
            u.firstName = s.firstName;
            u.middleName = s.middleName;
            u.lastName = s.lastName;
            u.email = s.email;
            u.walletLevel = s.walletLevel;
            u.kycStatus = s.kycStatus;
            u.reKycExpired = s.reKycExpired;
            u.newPinRequired = s.newPinRequired;
            if (s.acceptedTosVersion != null) u.acceptedTos = s.acceptedTosVersion;
            if (s.acceptedPolicyVersion != null) u.acceptedPolicy = s.acceptedPolicyVersion;
            u.devices.addAll(s.pairedDevices);
            for (int i = 0; i < s.securityQuestions.size(); i++) {
                String answer = i < s.securityAnswers.size() ? s.securityAnswers.get(i) : null;
                u.securityAnswers.put(i + 1, new String[] {s.securityQuestions.get(i), answer == null ? null : answerHash(answer)});
            }
            u.securityQuestions = s.securityQuestions;
            seedBalances.put(u.id, s.balance);
        }
    }

    /** Starting balances of seed users (read once by Ledger). */
    final Map<Integer, Double> seedBalances = new HashMap<>();

    // ---- access for the other areas (all callers hold the server's request lock) -----------------------------

    /** The user named by the request's bearer access token (401 when missing or refused). */
    User user(Http.Request r) throws ApiError {
        return usersById.get(session(r).userId);
    }

    User byMobileOrNull(String mobile) {
        try {
            return usersByMobile.get(mobile(mobile));
        } catch (ApiError e) {
            return null;
        }
    }

    User byId(int id) {
        return usersById.get(id);
    }

    /** Checks an MPIN (wrong ones count towards the lock, like at login). */
    void verifyPin(User u, String pin) throws ApiError {
        checkPin(u, pin);
    }

    /** Whether pin is the user's MPIN (and the account is not locked), without counting a failure. */
    boolean pinIs(User u, String pin) {
        return !u.locked && pin != null && pin.matches("\\d{6}") && pinMatches(u, pin);
    }

    void sendOtpTo(String purpose, String mobile) {
        sendOtp(purpose, mobile);
    }

    /** An OTP of [digits] digits (a bank's own code, for example). */
    void sendOtpTo(String purpose, String mobile, int digits) {
        sendOtp(purpose, mobile, digits);
    }

    /** Checks and consumes an OTP sent with sendOtpTo (refusals are 400). */
    void checkOtp(String purpose, String mobile, String code) throws ApiError {
        useOtp(purpose, mobile, code, 400);
    }

    boolean hasOtp(String purpose, String mobile) {
        Otp o = otps.get(purpose + ":" + mobile);
        return o != null && o.expiresAt > now();
    }

    void printSms(String mobile, String text) {
        sms.accept("SMS to " + mobile + ": " + text);
    }

    Map<String, Object> userData(User u) {
        return userJson(u);
    }

    /** A reset-MPIN token from reset-mpin/confirm-otp, still valid (not consumed): its user, or a 400. */
    User resetTokenUser(String token) throws ApiError {
        FlowToken f = token == null ? null : flowTokens.get(token);
        if (f == null || !f.purpose.equals(RESET_MPIN) || f.expiresAt <= now()) {
            throw new ApiError(400, "INVALID_TOKEN", "The verification has expired or is invalid. Please request a new OTP.");
        }
        return registered(f.mobile);
    }

    /** Checks answers [{questionId, answer}] against the user's stored ones; all must match. */
    static void checkAnswers(User u, com.google.gson.JsonArray answers) throws ApiError {
        if (u.securityAnswers.isEmpty()) throw new ApiError(400, "NO_SECURITY_QUESTIONS", "This account has no security questions.");
        int right = 0;
        for (com.google.gson.JsonElement e : answers == null ? new com.google.gson.JsonArray() : answers) {
            if (!e.isJsonObject()) continue;
            String id = Http.str(e.getAsJsonObject(), "questionId"), answer = Http.str(e.getAsJsonObject(), "answer");
            String[] qa = null;
            try {
                qa = id == null ? null : u.securityAnswers.get(Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
                // not one of ours
            }
            if (qa == null || qa[1] == null || answer == null || !qa[1].equals(answerHash(answer))) {
                throw new ApiError(400, "INCORRECT_ANSWER", "One or more answers are incorrect.");
            }
            right++;
        }
        if (right < u.securityAnswers.size()) throw new ApiError(400, "INCORRECT_ANSWER", "Please answer all your security questions.");
    }

    static String answerHash(String answer) {
        return sha256(answer.trim().toLowerCase(java.util.Locale.ROOT).replaceAll("\\s+", " "));
    }

    synchronized String lastOtp(String mobile) {
        return lastOtp.get(mobile);
    }

    // ---- content (no login needed) -------------------------------------------------------------------------

    synchronized Object walkthrough() {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < cfg.walkthrough.size(); i++) {
            Config.Page p = cfg.walkthrough.get(i);
            items.add(obj("id", i + 1, "title", p.title, "imageUrl", p.imageUrl, "content", p.content,
                    "sequence", i + 1, "defaultImage", p.defaultImage));
        }
        return obj("items", items);
    }

    synchronized Object appVersion(Http.Request r) throws ApiError {
        String type = r.query.getOrDefault("type", "android");
        String version = cfg.appVersions.get(type);
        if (version == null) throw new ApiError(404, "APP_VERSION_NOT_FOUND", "No app version for platform " + type + ".");
        return obj("versions", obj("id", List.copyOf(cfg.appVersions.keySet()).indexOf(type) + 1, "type", type,
                "version", version, "created_at", startedAt, "updated_at", startedAt));
    }

    synchronized Object contactUs() {
        Config.Contacts c = cfg.contactUs;
        return obj("id", 1, "hotline", c.hotline, "hotlines", c.hotlines, "email", c.email, "mobile", c.mobile,
                "phoneNumber", c.phoneNumber, "createdAt", startedAt);
    }

    synchronized Object mpinBackground() {
        return obj("url", cfg.mpinBackgroundUrl);
    }

    synchronized Object marketingBanner() {
        Config.Banner b = cfg.marketingBanner;
        Instant now = Instant.now();
        boolean active = b.enabled
                && (b.startTime == null || !now.isBefore(Instant.parse(b.startTime)))
                && (b.endTime == null || now.isBefore(Instant.parse(b.endTime)));
        return obj("startTime", b.startTime == null ? null : Http.ts(Instant.parse(b.startTime)),
                "endTime", b.endTime == null ? null : Http.ts(Instant.parse(b.endTime)), "title", b.title, "message", b.message,
                "photo", b.photo, "shouldShowBeforeLogin", b.shouldShowBeforeLogin, "isActive", active);
    }

    synchronized Object tosSettings(Http.Request r) throws ApiError {
        String type = r.query.getOrDefault("type", ""), language = r.query.getOrDefault("language", "");
        if (!cfg.tosContent.containsKey(type) && cfg.tosContent.containsKey(language)) { // arguments swapped
            String t = type;
            type = language;
            language = t;
        }
        Map<String, String> byLanguage = cfg.tosContent.get(type);
        if (byLanguage == null) throw new ApiError(404, "TOS_NOT_FOUND", "Unknown terms type '" + type + "'.");
        String content = byLanguage.getOrDefault(language, byLanguage.get("en"));
        if (content == null) throw new ApiError(404, "TOS_NOT_FOUND", "No terms in language '" + language + "'.");
        return obj("content", content);
    }

    synchronized Object idVerificationContent() {
        return cfg.idVerificationContent;
    }

    // ---- login -----------------------------------------------------------------------------------------------

    synchronized Object validateMobile(Http.Request r) throws ApiError {
        registered(mobile(r.field("mobile")));
        return null;
    }

    synchronized Object devicePairCheck(Http.Request r) throws ApiError {
        User u = registered(mobile(r.field("mobile")));
        String device = deviceId(r.field("deviceId"));
        if (!u.devices.contains(device)) throw notPaired();
        return null;
    }

    synchronized Object devicePairSendOtp(Http.Request r) throws ApiError {
        User u = registered(mobile(r.field("mobile")));
        sendOtp(DEVICE_PAIR, u.mobile);
        return null;
    }

    synchronized Object login(Http.Request r) throws ApiError {
        User u = registered(mobile(r.field("mobile")));
        checkPin(u, r.field("pin"));
        String device = deviceId(r.field("deviceId"));
        if (!u.devices.contains(device)) {
            String otp = r.field("otp");
            if (otp == null || otp.isEmpty()) throw notPaired();
            useOtp(DEVICE_PAIR, u.mobile, otp, 406);
            u.devices.add(device);
            u.updatedAt = Instant.now().toString();
        }
        Session s = new Session();
        s.id = randomToken(12);
        s.userId = u.id;
        s.deviceId = device;
        s.notificationToken = r.field("notificationToken");
        sessions.put(s.id, s);
        return tokens(u, s);
    }

    /** The refresh token may come as "Authorization: Bearer <refresh token>" or as body field refreshToken. */
    synchronized Object refresh(Http.Request r) throws ApiError {
        List<String> candidates = new ArrayList<>(r.bearerTokens());
        if (r.field("refreshToken") != null) candidates.add(r.field("refreshToken"));
        if (r.query.get("refreshToken") != null) candidates.add(r.query.get("refreshToken")); // app.network2.AuthApi
        for (String t : candidates) {
            Session s = sessionsByRefresh.get(sha256(t));
            if (s == null) continue;
            if (s.refreshExpiresAt <= now()) {
                endSession(s);
                throw new ApiError(401, "REFRESH_TOKEN_EXPIRED", "Your session has expired. Please log in again.");
            }
            sessionsByRefresh.remove(s.refreshHash);
            return tokens(usersById.get(s.userId), s);
        }
        throw new ApiError(401, "INVALID_REFRESH_TOKEN", "Invalid refresh token.");
    }

    synchronized Object logout(Http.Request r) throws ApiError {
        endSession(session(r));
        return null;
    }

    synchronized Object profile(Http.Request r) throws ApiError {
        return userJson(usersById.get(session(r).userId));
    }

    /** Forced change (access token; the current MPIN is checked) or forgotten MPIN (reset token as bearer). */
    synchronized Object updatePin(Http.Request r) throws ApiError {
        for (String t : r.bearerTokens()) {
            FlowToken f = flowTokens.get(t);
            if (f != null && f.purpose.equals(RESET_MPIN)) return resetPin(t, r.field("newPin"));
        }
        User u = usersById.get(session(r).userId);
        checkPin(u, r.field("currentPin"));
        String newPin = checkedPin(r.field("newPin"), "newPin");
        if (pinMatches(u, newPin)) throw new ApiError(400, "SAME_MPIN", "Your new MPIN must be different from the current one.");
        setPin(u, newPin);
        return obj("message", "Your MPIN has been changed.");
    }

    // ---- terms of service --------------------------------------------------------------------------------

    synchronized Object tosCheck(Http.Request r) throws ApiError {
        String mobile = r.query.get("mobile");
        User u = mobile != null && !mobile.isEmpty() ? registered(mobile(mobile)) : usersById.get(session(r).userId);
        return obj("hasNewTOS", !cfg.tosVersion.equals(u.acceptedTos), "hasNewPolicy", !cfg.policyVersion.equals(u.acceptedPolicy));
    }

    synchronized Object tosAccept(Http.Request r) throws ApiError {
        User u = usersById.get(session(r).userId);
        String type = r.field("type");
        if ("tos".equals(type)) {
            u.acceptedTos = cfg.tosVersion;
            return obj("message", "Terms of Service version " + cfg.tosVersion + " accepted.");
        }
        if ("privacy".equals(type)) {
            u.acceptedPolicy = cfg.policyVersion;
            return obj("message", "Privacy Policy version " + cfg.policyVersion + " accepted.");
        }
        throw new ApiError(400, "INVALID_TYPE", "type must be \"tos\" or \"privacy\".");
    }

    // ---- registration ---------------------------------------------------------------------------------------

    synchronized Object registerSendOtp(Http.Request r) throws ApiError {
        String mobile = mobile(r.field("mobile"));
        if (usersByMobile.containsKey(mobile)) {
            throw new ApiError(409, "MOBILE_ALREADY_REGISTERED", "This mobile number is already registered.");
        }
        sendOtp(REGISTER, mobile);
        return null;
    }

    synchronized Object registerConfirmOtp(Http.Request r) throws ApiError {
        String mobile = mobile(r.field("mobile"));
        if (usersByMobile.containsKey(mobile)) {
            throw new ApiError(409, "MOBILE_ALREADY_REGISTERED", "This mobile number is already registered.");
        }
        useOtp(REGISTER, mobile, r.field("otp"), 400);
        return obj("token", newFlowToken(REGISTER, mobile));
    }

    /** token is the one from confirm-otp; the mobile number itself is also taken while its confirmed OTP is fresh. */
    synchronized Object registerConfirmPin(Http.Request r) throws ApiError {
        String token = r.field("token");
        String pin = checkedPin(r.field("pin"), "pin");
        if (token == null || token.isEmpty()) throw new ApiError(400, "VALIDATION_ERROR", "token is required.");
        String key = token;
        if (!flowTokens.containsKey(token) && token.matches("[+0-9 -]+")) {
            String mobile = mobile(token);
            key = flowTokens.entrySet().stream()
                    .filter(e -> e.getValue().purpose.equals(REGISTER) && e.getValue().mobile.equals(mobile))
                    .map(Map.Entry::getKey).findFirst().orElse(token);
        }
        FlowToken f = takeFlowToken(key, REGISTER);
        if (usersByMobile.containsKey(f.mobile)) {
            throw new ApiError(409, "MOBILE_ALREADY_REGISTERED", "This mobile number is already registered.");
        }
        User u = create(f.mobile, pin);
        u.devices.add(deviceId(r.field("deviceId")));
        return null;
    }

    // ---- forgotten MPIN -------------------------------------------------------------------------------------

    synchronized Object resetSendOtp(Http.Request r) throws ApiError {
        User u = registered(mobile(r.field("mobile")));
        sendOtp(RESET_MPIN, u.mobile);
        return null;
    }

    synchronized Object resetConfirmOtp(Http.Request r) throws ApiError {
        User u = registered(mobile(r.field("mobile")));
        useOtp(RESET_MPIN, u.mobile, r.field("otp"), 400);
        return obj("token", newFlowToken(RESET_MPIN, u.mobile));
    }

    /** Body {token, newPin} (the app's ConfirmResetPinRequest); "pin" is read when newPin is absent. */
    synchronized Object resetConfirmPin(Http.Request r) throws ApiError {
        String newPin = r.field("newPin") != null ? r.field("newPin") : r.field("pin");
        String token = r.field("token");
        if (token == null) throw new ApiError(400, "VALIDATION_ERROR", "token is required.");
        return resetPin(token, newPin);
    }

    synchronized Object securityQuestions(Http.Request r) throws ApiError {
        User u = registered(mobile(r.query.get("mobile")));
        List<Object> questions = new ArrayList<>();
        for (Map.Entry<Integer, String[]> e : u.securityAnswers.entrySet()) questions.add(obj("id", e.getKey(), "question", e.getValue()[0]));
        return obj("questions", questions);
    }

    /** POST reset-mpin/answer-security-questions {token, answers:[{questionId, answer}]}: right answers pass the identity check. */
    synchronized Object answerSecurityQuestions(Http.Request r) throws ApiError {
        User u = resetTokenUser(r.field("token"));
        checkAnswers(u, r.body.has("answers") && r.body.get("answers").isJsonArray() ? r.body.getAsJsonArray("answers") : null);
        sendTemporaryPin(r.field("token"));
        return null;
    }

    /**
     * The identity check of a forgotten MPIN passed (security answers or a verified ID): the reset token is used up,
     * the account is unlocked and a temporary MPIN is texted. Logging in with it answers isNewPinRequired, so the
     * app asks for a new MPIN at once (update-pin with the temporary one as currentPin).
     */
    synchronized void sendTemporaryPin(String token) throws ApiError {
        FlowToken f = takeFlowToken(token, RESET_MPIN);
        User u = registered(f.mobile);
        String pin = String.format("%06d", random.nextInt(1_000_000));
        setPin(u, pin);
        u.newPinRequired = true;
        u.locked = false;
        u.failedPins = 0;
        for (Session s : new ArrayList<>(sessions.values())) if (s.userId == u.id) endSession(s);
        lastOtp.put(u.mobile, pin);
        sms.accept("SMS to " + u.mobile + ": Your temporary MPIN is " + pin + ". Log in with it to set a new MPIN.");
    }

    // ---- helpers --------------------------------------------------------------------------------------------

    private Object resetPin(String token, String newPinText) throws ApiError {
        String newPin = checkedPin(newPinText, "newPin");
        FlowToken f = takeFlowToken(token, RESET_MPIN);
        User u = registered(f.mobile);
        setPin(u, newPin);
        u.locked = false;
        u.failedPins = 0;
        for (Session s : new ArrayList<>(sessions.values())) if (s.userId == u.id) endSession(s);
        return obj("message", "Your MPIN has been reset.");
    }

    private User create(String mobile, String pin) throws ApiError {
        if (usersByMobile.containsKey(mobile)) throw new ApiError(409, "MOBILE_ALREADY_REGISTERED", "Duplicate user " + mobile + ".");
        User u = new User();
        u.id = nextUserId++;
        u.profileId = 1000 + u.id;
        u.mobile = mobile;
        u.acceptedTos = cfg.tosVersion; // registering includes accepting the current terms
        u.acceptedPolicy = cfg.policyVersion;
        u.createdAt = u.updatedAt = Instant.now().toString();
        setPin(u, pin);
        u.pinChanged = false;
        usersByMobile.put(mobile, u);
        usersById.put(u.id, u);
        return u;
    }

    private Map<String, Object> tokens(User u, Session s) {
        long now = now();
        String refresh = randomToken(32);
        s.refreshHash = sha256(refresh);
        s.refreshExpiresAt = now + cfg.refreshTokenSeconds;
        sessionsByRefresh.put(s.refreshHash, s);
        String access = jwt.sign(obj("sub", String.valueOf(u.id), "userId", String.valueOf(u.id),
                "externalId", String.format("DMX%08d", u.profileId), "mobile", u.mobile, "sid", s.id, "jti", randomToken(9)), now, cfg.accessTokenSeconds);
        return obj("user", userJson(u), "tokenType", "Bearer", "token", access, "accessToken", access,
                "refreshToken", refresh, "expiresIn", cfg.accessTokenSeconds);
    }

    /** The live session named by the request's bearer access token. */
    Session session(Http.Request r) throws ApiError {
        List<String> tokens = r.bearerTokens();
        if (tokens.isEmpty()) throw new ApiError(401, "UNAUTHORIZED", "Missing bearer token.");
        ApiError first = null;
        for (String t : tokens) {
            try {
                JsonObject claims = jwt.verify(t, now());
                Session s = sessions.get(Http.str(claims, "sid"));
                if (s == null) throw new ApiError(401, "SESSION_ENDED", "You have been logged out. Please log in again.");
                return s;
            } catch (ApiError e) {
                if (first == null) first = e;
            }
        }
        throw first;
    }

    private void endSession(Session s) {
        sessions.remove(s.id);
        sessionsByRefresh.remove(s.refreshHash);
    }

    private Map<String, Object> userJson(User u) {
        String fullName = u.fullName();
        Map<String, Object> profile = obj("id", u.profileId, "firstName", u.firstName, "middleName", u.middleName,
                "lastName", u.lastName, "fullName", fullName.isEmpty() ? null : fullName, "email", u.email, "photo", u.photo,
                "gender", u.gender, "birthDate", u.birthDate == null ? null : u.birthDate + "T00:00:00.000000Z", "birthPlace", u.birthPlace, "nationalityId", u.nationalityId,
                "countryOfBirthId", u.countryOfBirthId, "address", u.address, "provinceCode", u.provinceCode,
                "municipalityCode", u.municipalityCode, "barangayCode", u.barangayCode, "zipCode", u.zipCode,
                "currentAddress", u.currentAddress, "currentProvinceCode", u.currentProvinceCode,
                "currentMunicipalityCode", u.currentMunicipalityCode, "currentBarangayCode", u.currentBarangayCode,
                "currentZipCode", u.currentZipCode, "walletLevel", u.walletLevel,
                "reKycExpired", u.reKycExpired == null ? null : Http.ts(Instant.parse(u.reKycExpired)),
                "sourceIncome", u.kycDetails.get("sourceIncome"), "otherSourceIncome", u.kycDetails.get("otherSourceIncome"),
                "natureOfWork", u.kycDetails.get("natureOfWork"), "fundLimitPerTransaction", u.kycDetails.get("estimatedTransactionPerMonth"),
                "isPep", Boolean.parseBoolean(u.kycDetails.get("isPep")));
        return obj("id", u.id, "email", u.email, "profileId", u.profileId, "profileType", "USER", "parentProfileId", null,
                "is6DigitPin", 1, "rememberToken", null, "dpayToken", null, "mobile", u.mobile, "isOldAccount", 0,
                "isApproved", 1, "isExistingUser", 1, "isNewlyChangePin", u.pinChanged ? 1 : 0,
                "isNewPinRequired", u.newPinRequired, "isNewlyChangePassword", 0, "isSmsNotificationEnabled", u.smsNotifications,
                "createdBy", null, "updatedBy", null, "createdAt", Http.ts(Instant.parse(u.createdAt)), "updatedAt", Http.ts(Instant.parse(u.updatedAt)),
                "kycStatus", u.kycStatus, "profile", profile, "fullName", fullName.isEmpty() ? null : fullName,
                "homeAddress", u.address == null ? "" : u.address, "benefits", cfg.benefitsByLevel.getOrDefault(u.walletLevel, List.of()),
                "isAnsweredSecurityQuestions", !u.securityAnswers.isEmpty());
    }

    private User registered(String mobile) throws ApiError {
        User u = usersByMobile.get(mobile);
        if (u == null) throw new ApiError(404, "USER_NOT_FOUND", "This mobile number is not registered.");
        return u;
    }

    private static ApiError notPaired() {
        return new ApiError(412, "DEVICE_NOT_PAIRED", "This device is not paired with your account. Verify it with the OTP sent to your mobile number.");
    }

    /** 09XXXXXXXXX; +639XXXXXXXXX, 639XXXXXXXXX and 9XXXXXXXXX are rewritten to it. */
    static String mobile(String raw) throws ApiError {
        String m = raw == null ? "" : raw.replaceAll("[\\s-]", "");
        if (m.startsWith("+63")) m = "0" + m.substring(3);
        else if (m.startsWith("63") && m.length() == 12) m = "0" + m.substring(2);
        else if (m.startsWith("9") && m.length() == 10) m = "0" + m;
        if (!m.matches("09\\d{9}")) throw new ApiError(400, "INVALID_MOBILE", "Enter a valid mobile number (09XXXXXXXXX).");
        return m;
    }

    /** The app sends its push token as device id, or "" when it has none; a missing one counts as "". */
    private static String deviceId(String raw) {
        return raw == null ? "" : raw;
    }

    private static String checkedPin(String pin, String field) throws ApiError {
        if (pin == null || !pin.matches("\\d{6}")) throw new ApiError(400, "INVALID_MPIN_FORMAT", field + " must be 6 digits.");
        return pin;
    }

    private void checkPin(User u, String pin) throws ApiError {
        if (u.locked) throw locked();
        if (pin != null && pinMatches(u, pin)) {
            u.failedPins = 0;
            return;
        }
        u.failedPins++;
        if (u.failedPins >= cfg.maxPinAttempts) {
            u.locked = true;
            throw locked();
        }
        int left = cfg.maxPinAttempts - u.failedPins;
        throw new ApiError(400, "INVALID_MPIN", "Incorrect MPIN. " + left + (left == 1 ? " attempt" : " attempts") + " left.");
    }

    private static ApiError locked() {
        return new ApiError(423, "ACCOUNT_LOCKED", "Your account is locked after too many wrong MPINs. Use Forgot MPIN to reset it.");
    }

    private void setPin(User u, String pin) {
        u.pinSalt = randomBytes(16);
        u.pinHash = pinHash(pin, u.pinSalt);
        u.newPinRequired = false;
        u.pinChanged = true;
        u.updatedAt = Instant.now().toString();
    }

    private boolean pinMatches(User u, String pin) {
        return MessageDigest.isEqual(u.pinHash, pinHash(pin, u.pinSalt));
    }

    private static byte[] pinHash(String pin, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt, 10_000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void sendOtp(String purpose, String mobile) {
        sendOtp(purpose, mobile, 6);
    }

    private void sendOtp(String purpose, String mobile, int digits) {
        Otp o = new Otp();
        o.code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        o.expiresAt = now() + cfg.otpSeconds;
        otps.put(purpose + ":" + mobile, o);
        lastOtp.put(mobile, o.code);
        sms.accept("SMS to " + mobile + ": OTP " + o.code);
    }

    /** Checks and consumes the OTP; a refusal carries errorStatus (406 for login, which the app treats as "start over"). */
    private void useOtp(String purpose, String mobile, String code, int errorStatus) throws ApiError {
        String key = purpose + ":" + mobile;
        Otp o = otps.get(key);
        if (o == null || o.expiresAt <= now()) {
            otps.remove(key);
            throw new ApiError(errorStatus, "OTP_EXPIRED", "The OTP has expired. Please request a new one.");
        }
        if (code != null && MessageDigest.isEqual(o.code.getBytes(StandardCharsets.UTF_8), code.trim().getBytes(StandardCharsets.UTF_8))) {
            otps.remove(key);
            return;
        }
        if (++o.attempts >= cfg.otpMaxAttempts) {
            otps.remove(key);
            throw new ApiError(errorStatus, "OTP_ATTEMPTS_EXCEEDED", "Too many wrong OTPs. Please request a new one.");
        }
        throw new ApiError(errorStatus, "INVALID_OTP", "The OTP you entered is incorrect.");
    }

    private String newFlowToken(String purpose, String mobile) {
        flowTokens.values().removeIf(f -> f.expiresAt <= now() || (f.purpose.equals(purpose) && f.mobile.equals(mobile)));
        String token = randomToken(24);
        flowTokens.put(token, new FlowToken(purpose, mobile, now() + cfg.flowTokenSeconds));
        return token;
    }

    private FlowToken takeFlowToken(String token, String purpose) throws ApiError {
        FlowToken f = flowTokens.get(token);
        if (f == null || !f.purpose.equals(purpose) || f.expiresAt <= now()) {
            if (f != null && f.expiresAt <= now()) flowTokens.remove(token);
            throw new ApiError(400, "INVALID_TOKEN", "The verification has expired or is invalid. Please request a new OTP.");
        }
        flowTokens.remove(token);
        return f;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private String randomToken(int bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes(bytes));
    }

    private static String sha256(String s) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
