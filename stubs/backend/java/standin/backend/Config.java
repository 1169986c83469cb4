// Stand-in for the DorroMex app's backend server (NOT the real backend): its configuration.
// Every value here is a default; a JSON file with the same keys (--config FILE) overrides any of them.
package standin.backend;

import com.google.gson.Gson;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Config {
    /** JWT "iss" claim; the HMAC key is random per start unless tokenSecret is set. */
    public String issuer = "standin-backend";
    public String tokenSecret = null;
    public long accessTokenSeconds = 15 * 60;
    public long refreshTokenSeconds = 7 * 24 * 3600;
    /** Lifetime of the one-time tokens handed out by register/confirm-otp and reset-mpin/confirm-otp. */
    public long flowTokenSeconds = 15 * 60;
    public long otpSeconds = 5 * 60;
    public int otpMaxAttempts = 5;
    /** Wrong MPINs in a row before the account is locked (a reset of the MPIN unlocks it). */
    public int maxPinAttempts = 5;

    /** Current versions; a user who accepted an older one gets hasNewTOS / hasNewPolicy. */
    public String tosVersion = "1";
    public String policyVersion = "1";
    /** type ("tos" / "privacy" / "KYC_TOS", the terms of account verification) -> language ("en", "tl") -> text. Unknown language falls back to "en". */
    public Map<String, Map<String, String>> tosContent = new LinkedHashMap<>(Map.of(
            "tos", new LinkedHashMap<>(Map.of(
                    "en", "<h3>Terms of Service</h3><p>These are the stand-in terms of service.</p>",
                    "tl", "<h3>Mga Tuntunin ng Serbisyo</h3><p>Ito ang pansamantalang mga tuntunin.</p>")),
            "privacy", new LinkedHashMap<>(Map.of(
                    "en", "<h3>Privacy Policy</h3><p>This is the stand-in privacy policy.</p>",
                    "tl", "<h3>Patakaran sa Privacy</h3><p>Ito ang pansamantalang patakaran sa privacy.</p>")),
            "KYC_TOS", new LinkedHashMap<>(Map.of(
                    "en", "<h3>KYC Terms</h3><p>These are the stand-in terms of the account verification (KYC).</p>",
                    "tl", "<h3>Mga Tuntunin ng KYC</h3><p>Ito ang pansamantalang mga tuntunin ng pag-verify ng account (KYC).</p>"))));

    /** Platform ("android", "ios", ...) -> current version name. */
    public Map<String, String> appVersions = new LinkedHashMap<>(Map.of("android", "2.7.25"));

    public Contacts contactUs = new Contacts();
    public List<Page> walkthrough = new ArrayList<>(List.of(
            new Page("Welcome to DorroMex", "Your wallet on your phone: send, pay and load in a few taps.", null, 0),
            new Page("Pay bills and buy load", "Pay billers and buy mobile load any time of day.", null, 1),
            new Page("Safe and secure", "Your 6-digit MPIN and a paired device keep your account safe.", null, 2)));
    public String mpinBackgroundUrl = "";
    public Banner marketingBanner = new Banner();
    public List<Guideline> idVerificationContent = new ArrayList<>(List.of(
            new Guideline("Prepare one valid government-issued ID.", List.of("Passport", "Driver's license", "UMID")),
            new Guideline("Take the photo in a well-lit place.", List.of())));
    /** What a wallet level may use: the home services (their codes; cash out needs a verified level; MORE, the
     *  grid's own "More" entry, which the app checks like a service), scanning QRs, the latest transactions, and
     *  viewing/editing the profile. The app runs a KYC check for anything not listed. */
    static final List<String> BASIC_BENEFITS = List.of("SEND", "PAY", "LOAD", "WALLET", "PAYQR", "RECEIVE", "RFID",
            "DORROMEX_FAVORITE", "MORE", "SCAN_QR", "RECENT_TRANSACTION");
    static final List<String> VERIFIED_BENEFITS = List.of("SEND", "PAY", "LOAD", "WALLET", "CASHOUT", "PAYQR", "RECEIVE",
            "RFID", "DORROMEX_FAVORITE", "MORE", "SCAN_QR", "RECENT_TRANSACTION", "VIEW_PROFILE", "UPDATE_PROFILE");
    /** KYC wallet level ("0" BASIC ... "3" GOLD) -> benefits listed in the profile. */
    public Map<String, List<String>> benefitsByLevel = new LinkedHashMap<>(Map.of(
            "0", BASIC_BENEFITS,
            "1", VERIFIED_BENEFITS,
            "2", VERIFIED_BENEFITS,
            "3", VERIFIED_BENEFITS));
    /** The catalogue data file (billers, channels, promos, provinces...); null = stubs/backend/catalog.json,
     *  looked up from the working directory and its parents. */
    public String catalogFile = null;
    /** Users present at start (optional). */
    public List<SeedUser> users = new ArrayList<>();

    public static class Contacts {
        public String hotline = "(02) 8000-0000";
        public List<String> hotlines = List.of("(02) 8000-0000");
        public List<String> email = List.of("support@dorromex.example");
        public List<String> mobile = List.of("09170000000");
        public List<String> phoneNumber = List.of("(02) 8000-0001");
    }

    public static class Page {
        public String title;
        public String content;
        public String imageUrl;
        public int defaultImage;

        public Page() {}

        Page(String title, String content, String imageUrl, int defaultImage) {
            this.title = title;
            this.content = content;
            this.imageUrl = imageUrl;
            this.defaultImage = defaultImage;
        }
    }

    public static class Banner {
        public String title = "Welcome!";
        public String message = "Register now and enjoy cashless payments.";
        public String photo = null;
        /** ISO-8601 instants; when set, the banner is active only between them. */
        public String startTime = null;
        public String endTime = null;
        public boolean shouldShowBeforeLogin = false;
        public boolean enabled = true;
    }

    public static class Guideline {
        public String content;
        public List<String> subContent = List.of();

        public Guideline() {}

        Guideline(String content, List<String> subContent) {
            this.content = content;
            this.subContent = subContent;
        }
    }

    public static class SeedUser {
        public String mobile;
        public String pin;
        public String firstName = "";
        public String middleName = "";
        public String lastName = "";
        public String email = null;
        public String walletLevel = "0";
        public String kycStatus = null;
        /** Re-KYC deadline (ISO-8601 instant) by which the user must verify again; null = none. */
        public String reKycExpired = null;
        public boolean newPinRequired = false;
        /** Versions this user accepted; empty means the current ones. */
        public String acceptedTosVersion = null;
        public String acceptedPolicyVersion = null;
        public List<String> pairedDevices = List.of();
        /** Questions the user picked (question text only); answers, when given, in the same order. */
        public List<String> securityQuestions = List.of();
        public List<String> securityAnswers = List.of();
        /** Wallet balance at start (pesos); 0 when left out. */
        public double balance = 0;
    }

    public static Config load(Path file) throws IOException {
        Config c = new Gson().fromJson(Files.readString(file, StandardCharsets.UTF_8), Config.class);
        return c == null ? new Config() : c;
    }
}
