// Stand-in for the DorroMex app's backend server (NOT the real backend). It runs on this machine, on 127.0.0.1,
// with the JDK's HTTP server and Gson, keeps its state in memory, and serves the endpoints of area A
// (onboarding, login, session, terms, forgotten MPIN) and areas B to P (dashboard, money movements, bills, loads,
// cash in/out, history, KYC, notifications, settings, OTP operations) at the root of http://127.0.0.1:<port>/.
// Catalogue data (billers, channels, promos, provinces...) comes from stubs/backend/catalog.json (see Catalog).
// SMS is a device the project lacks: every OTP is printed to stdout as "SMS to <mobile>: OTP <code>".
//
//   java -cp gson-2.8.9.jar:<classes> standin.backend.StandInBackend <port> [--config FILE.json] [--catalog FILE.json] [--user MOBILE:PIN]...
//
// From Java (tests): StandInBackend b = StandInBackend.start(0); ... b.baseUrl() ... b.lastOtp(mobile) ... b.stop();
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInBackend {
    /** Serves one endpoint; returns the envelope's "data" or throws ApiError to refuse. */
    interface Handler {
        Object handle(Http.Request r) throws ApiError;
    }

    private record Route(String message, Handler handler) {}

    private final Map<String, Map<String, Route>> routes = new LinkedHashMap<>(); // path -> method -> route
    private final Map<String, Map<String, Route>> patterns = new LinkedHashMap<>(); // "a/{id}/b" -> method -> route
    private final Object lock = new Object(); // one request at a time: the in-memory state needs no other locking
    private final Accounts accounts;
    private Ledger ledger;
    private final HttpServer server;
    private final ExecutorService executor;
    private final PrintStream log;

    private StandInBackend(int port, Config config, PrintStream log) throws IOException {
        this.log = log;
        this.accounts = new Accounts(config, log::println);
        addRoutes(accounts);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Catalog catalog = Catalog.load(config.catalogFile, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ledger = new Ledger(accounts, catalog, log::println);
        Payments payments = new Payments(accounts, ledger, catalog);
        payments.addRoutes(this);
        new CashFlows(accounts, ledger, catalog, payments).addRoutes(this);
        new Kyc(accounts, ledger, catalog).addRoutes(this);
        ledger.addRoutes(this);
        server.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the default configuration. */
    public static StandInBackend start(int port) throws IOException {
        return start(port, new Config());
    }

    public static StandInBackend start(int port, Config config) throws IOException {
        return new StandInBackend(port, config, System.out);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL for the app's Retrofit client (ends with '/'). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last OTP "sent by SMS" to a mobile number (09XXXXXXXXX), or null. */
    public String lastOtp(String mobile) {
        return accounts.lastOtp(mobile);
    }

    /** A user's wallet balance in pesos (what the balance endpoint reports). */
    public double balanceOf(String mobile) {
        synchronized (lock) {
            return ledger.balance(accounts.byMobileOrNull(mobile));
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.err.println("usage: StandInBackend <port> [--config FILE.json] [--catalog FILE.json] [--user MOBILE:PIN]...");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Config config = new Config();
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--config") && i + 1 < args.length) {
                config = Config.load(Path.of(args[++i]));
            } else if (args[i].equals("--catalog") && i + 1 < args.length) {
                config.catalogFile = args[++i];
            } else if (args[i].equals("--user") && i + 1 < args.length) {
                String[] mp = args[++i].split(":", 2);
                Config.SeedUser u = new Config.SeedUser();
                u.mobile = mp[0];
                u.pin = mp.length > 1 ? mp[1] : null;
                config.users.add(u);
            } else {
                System.err.println("unknown argument: " + args[i]);
                System.exit(2);
            }
        }
        StandInBackend b = start(port, config);
        System.out.println("Stand-in backend listening on " + b.baseUrl());
    }

    private void addRoutes(Accounts a) {
        // Content shown before login (app/api/CommonApi, WalkthroughApi, TermsApi, auth/api/UserApi, ResetMpinApi)
        route("GET", "common/walkthrough", "Walkthrough", r -> a.walkthrough());
        route("GET", "common/app-version", "App version", a::appVersion);
        route("GET", "common/contact-us", "Support contacts", r -> a.contactUs());
        route("GET", "common/mpin-background", "MPIN background", r -> a.mpinBackground());
        route("GET", "common/marketing-banners", "Marketing banner", r -> a.marketingBanner());
        route("GET", "common/tos-settings", "Terms", a::tosSettings);
        route("GET", "users-v2/kyc/upgrade-account/level-up/id-verification-content", "ID verification guidelines",
                r -> a.idVerificationContent());
        // Login and session (MpinValidationApi, MobileAuthApi, UserApi)
        route("POST", "users-v2/auth/mobile/validate", "Mobile number is registered", a::validateMobile);
        route("POST", "users-v2/device-pair/check", "Device is paired", a::devicePairCheck);
        route("POST", "users-v2/device-pair/send-otp", "OTP sent", a::devicePairSendOtp);
        route("POST", "users-v2/auth/mobile/login", "Login successful", a::login);
        route("POST", "users-v2/auth/mobile/refresh-token", "Token refreshed", a::refresh);
        route("POST", "users-v2/auth/mobile/logout", "Logged out", a::logout);
        route("POST", "users-v2/auth/mobile/update-pin", "MPIN updated", a::updatePin);
        route("GET", "users-v2/profile", "Profile", a::profile);
        route("GET", "users-v2/tos/check", "Terms status", a::tosCheck);
        route("POST", "users-v2/tos/accept", "Accepted", a::tosAccept);
        // Registration (RegisterApi)
        route("POST", "users-v2/register/send-otp", "OTP sent", a::registerSendOtp);
        route("POST", "users-v2/register/confirm-otp", "OTP confirmed", a::registerConfirmOtp);
        route("POST", "users-v2/register/confirm-pin", "Account created", a::registerConfirmPin);
        // Forgotten MPIN (ResetMpinApi; confirm-pin is this stand-in's choice, see README.md)
        route("POST", "users-v2/reset-mpin/send-otp", "OTP sent", a::resetSendOtp);
        route("POST", "users-v2/reset-mpin/confirm-otp", "OTP confirmed", a::resetConfirmOtp);
        route("POST", "users-v2/reset-mpin/confirm-pin", "MPIN reset", a::resetConfirmPin);
        route("GET", "users-v2/reset-mpin/answer-security-questions", "Security questions", a::securityQuestions);
    }

    /** Adds an endpoint; a path with {name} segments matches any value there (read with r.path("name")). */
    void route(String method, String path, String message, Handler handler) {
        (path.contains("{") ? patterns : routes).computeIfAbsent(path, p -> new LinkedHashMap<>()).put(method, new Route(message, handler));
    }

    /** The routes of a path: an exact one first, else the first pattern whose segments fit (filling r.pathParams). */
    private Map<String, Route> lookup(Http.Request r) {
        Map<String, Route> exact = routes.get(r.path);
        if (exact != null) return exact;
        String[] given = r.path.split("/", -1);
        for (Map.Entry<String, Map<String, Route>> e : patterns.entrySet()) {
            String[] want = e.getKey().split("/", -1);
            if (want.length != given.length) continue;
            Map<String, String> params = new LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < want.length && ok; i++) {
                if (want[i].startsWith("{") && want[i].endsWith("}")) params.put(want[i].substring(1, want[i].length() - 1), given[i]);
                else ok = want[i].equals(given[i]);
            }
            if (ok && e.getValue().containsKey(r.method)) {
                r.pathParams.putAll(params);
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        try {
            Http.Request r = new Http.Request(ex);
            Map<String, Route> byMethod = lookup(r);
            if (byMethod == null) throw new ApiError(404, "NOT_FOUND", "No endpoint " + r.path + ".");
            Route route = byMethod.get(r.method);
            if (route == null) throw new ApiError(405, "METHOD_NOT_ALLOWED", r.method + " is not allowed on " + r.path + ".");
            Object data;
            synchronized (lock) {
                data = route.handler().handle(r);
            }
            if (data instanceof Http.Raw raw) {
                status = raw.status();
                Http.sendRaw(ex, raw);
            } else {
                Http.sendData(ex, route.message(), data);
            }
        } catch (ApiError e) {
            status = e.status;
            Http.sendError(ex, e);
        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException | ClassCastException e) {
            status = 400; // a JSON value of the wrong kind (an object where a string was expected, "abc" for a number...)
            e.printStackTrace();
            Http.sendError(ex, new ApiError(400, "INVALID_REQUEST", "The request has a value of the wrong type."));
        } catch (RuntimeException e) {
            status = 500;
            e.printStackTrace();
            Http.sendError(ex, new ApiError(500, "INTERNAL_ERROR", "Cannot process your request at the moment."));
        } finally {
            ex.close();
            log.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
    }
}
