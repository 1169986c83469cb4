// Stand-in for the DorroMex app's backend server (NOT the real backend): money going out of the wallet other
// than cash-out. Send money (to a mobile number / wallet, bank, e-wallet, remittance) with saved recipient accounts,
// money requests and their codes, QR codes (personal, one-time, request-money) and paying a scanned QR, bills
// (billers, categories, inquiry, fees, payment, favourite billers, reminders), load and digital goods (providers,
// promos, purchase, favourites) and the merchant directory. Catalogue data comes from Catalog; money from Ledger.
package standin.backend;

import static standin.backend.Http.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import standin.backend.Accounts.User;
import standin.backend.Ledger.Txn;

final class Payments {
    /** A code of money to move: SEND (made by generate-new-code, spent by the sender) or REQUEST (paid by someone else). */
    private static final class Code {
        int id, ownerId;
        String code, kind, refno, status = "PENDING", message, toMobile;
        double amount;
        ZonedDateTime createdAt = ZonedDateTime.now(Ledger.MANILA), expiresAt, updatedAt = createdAt;
    }

    private final Accounts accounts;
    private final Ledger ledger;
    private final Catalog catalog;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> enrolled = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> favoriteBillers = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> reminders = new HashMap<>();
    private final Map<Integer, Set<String>> stars = new HashMap<>(); // "biller:3", "promo:12"
    private final Map<String, Double> dues = new HashMap<>(); // "billerId:account" -> amount due
    private final Map<String, JsonObject> billTokens = new HashMap<>();
    private final Map<Integer, String> lastBiller = new HashMap<>(); // forms that do not name their biller
    private int nextId = 1;

    Payments(Accounts accounts, Ledger ledger, Catalog catalog) {
        this.accounts = accounts;
        this.ledger = ledger;
        this.catalog = catalog;
    }

    void addRoutes(StandInBackend b) {
        // Send money (TransactionApi, EnrollmentApi)
        b.route("GET", "common/receiving-partners", "Receiving partners", this::receivingPartners);
        b.route("GET", "users-v2/profile/{phone}", "Account holder", this::profileByPhone);
        b.route("POST", "money-transfer/send-money/calculate-service-fee", "Service fee", this::sendFee);
        b.route("POST", "money-transfer/send-money/validate", "Valid", this::sendValidate);
        b.route("POST", "money-transfer/send-money/confirm", "Money sent", this::sendConfirm);
        b.route("POST", "money-transfer/send-money/remittance/transfer", "Money sent", this::sendRemittance);
        b.route("POST", "money-transfer/send-money/scan-qr", "Payment successful", this::payScannedQr);
        b.route("GET", "users-v2/enrolled-account", "Saved accounts", this::enrolledList);
        b.route("POST", "users-v2/enrolled-account", "Account saved", this::enrolledAdd);
        b.route("POST", "users-v2/enrolled-account/check-for-exist", "Checked", r -> obj("isExist", findEnrolled(accounts.user(r), r.body) != null));
        b.route("PUT", "users-v2/enrolled-account/{id}", "Account updated", this::enrolledEdit);
        b.route("DELETE", "users-v2/enrolled-account", "Accounts deleted", this::enrolledDelete);
        // Request money and QR codes (TransactionApi, QrCodeApi, RequestMoneyService)
        b.route("POST", "money-transfer/request-money/send-money/generate-new-code", "Code generated", this::generateSendCode);
        b.route("GET", "money-transfer/request-money/qr", "Request money QR", this::requestQr);
        b.route("GET", "money-transfer/request-money/pending", "Pending requests", this::pendingRequests);
        b.route("POST", "money-transfer/request-money/sms", "Request sent", this::requestBySms);
        b.route("POST", "money-transfer/request-money/validate", "Valid", this::requestValidate);
        b.route("POST", "money-transfer/request-money/confirm", "Transaction successful", this::confirmCode);
        b.route("GET", "money-transfer/send-money/personal-qr", "Personal QR", this::personalQr);
        b.route("GET", "users-v2/profile/qr", "Account QR", r -> {
            User u = accounts.user(r);
            return obj("name", displayName(u), "subscriber", u.mobile);
        });
        b.route("GET", "standin/qr.png", "QR", r -> new Http.Raw(200, "image/png", QrImage.png(r.q("data", ""), 6)));
        // Bills (BillerApi, ReminderApi, TransactionApi)
        b.route("GET", "biller-v2/biller-categories", "Biller categories", r -> Catalog.page(catalog.select("billerCategories", o -> Catalog.matches(o, r.q("keyword", null), "name")), r));
        b.route("GET", "biller-v2/institutions", "Billers", this::billers);
        b.route("GET", "biller-v2/institutions/{id}", "Biller", r -> openBiller(accounts.user(r), r.path("id")));
        b.route("PUT", "biller-v2/institutions/{id}/toggle-favorite", "Favourite toggled", r -> toggle(accounts.user(r), "biller:" + biller(r.path("id")).get("id").getAsInt()));
        b.route("POST", "biller-v2/pay-bill/inquiry", "Amount due", this::billInquiry);
        b.route("POST", "biller-v2/pay-bill/calculate-service-fee", "Service fee", r -> obj("amount", Ledger.fee(biller(Http.str(r.body, "billerId")), Catalog.num(r.body, "amount", 0))));
        b.route("POST", "biller-v2/pay-bill/validate", "Valid", this::billValidate);
        b.route("POST", "biller-v2/pay-bill/process", "Payment successful", this::billProcess);
        b.route("GET", "biller-v2/favorites", "Favourite billers", r -> Catalog.page(favoriteBillerList(accounts.user(r)), r));
        b.route("POST", "biller-v2/favorites", "Favourite biller saved", this::favoriteBillerAdd);
        b.route("POST", "biller-v2/favorites/check-for-exist", "Checked", r -> obj("isExist", findFavorite(accounts.user(r), r.body) != null));
        b.route("POST", "biller-v2/favorites/check-for-changed", "Checked", this::favoriteBillerChanged);
        b.route("PUT", "biller-v2/favorites/{id}", "Favourite biller updated", this::favoriteBillerEdit);
        b.route("DELETE", "biller-v2/favorites/{id}", "Favourite biller deleted", this::favoriteBillerDelete);
        b.route("GET", "biller-v2/reminders", "Reminders", r -> Catalog.page(reminders.computeIfAbsent(accounts.user(r).id, k -> new ArrayList<>()), r));
        b.route("GET", "biller-v2/reminders/check-for-exist", "Checked", this::reminderExists);
        b.route("GET", "biller-v2/reminders/{id}", "Reminder", r -> reminder(accounts.user(r), r.path("id")));
        b.route("POST", "biller-v2/reminders", "Reminder saved", r -> saveReminder(accounts.user(r), r.body, null));
        b.route("PUT", "biller-v2/reminders/{id}", "Reminder updated", r -> {
            User u = accounts.user(r);
            saveReminder(u, r.body, reminder(u, r.path("id")));
            return null;
        });
        b.route("DELETE", "biller-v2/reminders/{id}", "Reminder deleted", r -> {
            User u = accounts.user(r);
            reminders.get(u.id).remove(reminder(u, r.path("id")));
            return null;
        });
        // Load and digital goods (WeldeLinApi, FavoriteMenuApi, TransactionApi)
        b.route("GET", "buying/digital-goods/mobile-providers", "Providers", r -> providers("mobile", r));
        b.route("GET", "buying/digital-goods/epin-providers", "Providers", r -> providers("epin", r));
        b.route("GET", "buying/digital-goods/other-providers", "Providers", r -> providers("other", r));
        b.route("GET", "buying/digital-goods/rfid-providers", "Providers", r -> Catalog.page(catalog.select("rfidProviders", o -> Catalog.matches(o, r.q("keyword", null), "name", "code")), r));
        for (String kind : List.of("mobile", "epin", "other", "rfid")) {
            b.route("GET", "buying/digital-goods/" + kind + "-promos", "Promos", r -> promos(kind, r));
            b.route("PUT", "buying/digital-goods/" + kind + "-promos/{id}/toggle-favorite", "Favourite toggled", r -> toggle(accounts.user(r), "promo:" + promo(r.path("id")).get("id").getAsInt()));
        }
        for (String alias : List.of("other-promos", "rfid", "gaming-pins", "buy-loads")) {
            b.route("GET", "buying/digital-goods/" + alias + "/{id}/check-favorite", "Favourite", r -> obj("isFavorite", starred(accounts.user(r), "promo:" + r.path("id"))));
        }
        b.route("POST", "buying/digital-goods/calculate-service-fee", "Service fee", r -> obj("amount", Ledger.fee(promo(Http.str(r.body, "promoId")), Catalog.num(r.body, "amount", 0))));
        b.route("POST", "buying/digital-goods/validate", "Valid", r -> {
            User u = accounts.user(r);
            loadOrder(u, r.body);
            return true;
        });
        b.route("POST", "buying/digital-goods/promo-purchase", "Purchase successful", this::purchase);
        b.route("GET", "common/favorite-menu/billers", "Favourite billers", r -> {
            User u = accounts.user(r);
            return Catalog.page(catalog.select("billers", o -> starred(u, "biller:" + Http.str(o, "id"))).stream().map(o -> billerJson(u, o)).toList(), r);
        });
        b.route("PUT", "common/favorite-menu/billers/{id}/toggle-favorite", "Favourite toggled", r -> toggle(accounts.user(r), "biller:" + r.path("id")));
        Map<String, String> menu = Map.of("buy-loads", "mobile", "rfid", "rfid", "gaming-pins", "epin");
        menu.forEach((alias, kind) -> {
            b.route("GET", "common/favorite-menu/" + alias, "Favourites", r -> {
                User u = accounts.user(r);
                return Catalog.page(catalog.select("promos", o -> kind.equals(Http.str(o, "kind")) && starred(u, "promo:" + Http.str(o, "id"))).stream().map(o -> promoJson(u, o)).toList(), r);
            });
            b.route("PUT", "common/favorite-menu/" + alias + "/{id}/toggle-favorite", "Favourite toggled", r -> {
                // Each menu toggles only its own kind of promo.
                if (!kind.equals(Http.str(promo(r.path("id")), "kind"))) throw new ApiError(404, "PROMO_NOT_FOUND", "Promo " + r.path("id") + " is not in " + alias + ".");
                return toggle(accounts.user(r), "promo:" + r.path("id"));
            });
        });
        b.route("GET", "users-v2/merchants", "Merchants", r -> Catalog.page(catalog.select("merchants", o -> Catalog.matches(o, r.q("keyword", r.q("search", null)), "name")), r));
    }

    // ---- helpers ---------------------------------------------------------------------------------------------

    /** The amount of a request body: amount, credits or credit, else the first key containing "amount". */
    static double amount(JsonObject body) {
        for (String k : List.of("amount", "credits", "credit", "remittance_amount")) if (body.has(k)) return Catalog.num(body, k, 0);
        for (String k : body.keySet()) if (k.toLowerCase().contains("amount")) return Catalog.num(body, k, 0);
        return 0;
    }

    /** The first of the keys the body holds with a non-blank value. */
    static String first(JsonObject body, String... keys) {
        for (String k : keys) {
            String v = Http.str(body, k);
            if (v != null && !v.isBlank()) return v.trim();
        }
        return null;
    }

    static String displayName(User u) {
        return u.fullName().isEmpty() ? u.mobile : u.fullName();
    }

    private String newCode(int digits) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < digits; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    private String qrUrl(String data) {
        return catalog.baseUrl + "standin/qr.png?data=" + URLEncoder.encode(data, StandardCharsets.UTF_8);
    }

    private boolean starred(User u, String key) {
        return stars.getOrDefault(u.id, Set.of()).contains(key);
    }

    private Object toggle(User u, String key) {
        Set<String> s = stars.computeIfAbsent(u.id, k -> new HashSet<>());
        if (!s.remove(key)) s.add(key);
        return obj("isFavorite", s.contains(key));
    }

    // ---- send money ------------------------------------------------------------------------------------------

    private Object receivingPartners(Http.Request r) {
        String type = r.q("type", null);
        return obj("items", catalog.select("receivingPartners", o -> type == null || type.equalsIgnoreCase(Http.str(o, "type"))));
    }

    private Object profileByPhone(Http.Request r) throws ApiError {
        accounts.user(r);
        User u = accounts.byMobileOrNull(r.path("phone"));
        if (u == null) throw new ApiError(404, "USER_NOT_FOUND", "This mobile number has no DorroMex account.");
        return obj("firstName", u.firstName, "name", displayName(u), "photo", u.photo, "lastName", u.lastName, "subscriber", u.mobile);
    }

    JsonObject partner(JsonObject body) throws ApiError {
        JsonObject p = catalog.byIdOrCode("receivingPartners", first(body, "receivingPartnerId", "remittanceCode", "biller", "code", "partner"));
        if (p == null) throw new ApiError(404, "PARTNER_NOT_FOUND", "Unknown receiving partner.");
        return p;
    }

    private Object sendFee(Http.Request r) throws ApiError {
        accounts.user(r);
        JsonObject p = catalog.byIdOrCode("receivingPartners", Http.str(r.body, "receivingPartnerId"));
        double amount = Catalog.num(r.body, "amount", 0);
        return obj("amount", p != null && !wallet(p) ? Ledger.fee(p, amount) : walletFee());
    }

    /** POST send-money/validate: a wallet send (mobile number) or a partner send (bank, e-wallet, remittance). */
    private Object sendValidate(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        double amount = amount(r.body);
        String mobile = first(r.body, "mobile", "mobileNumber", "merchant", "receiverNumber");
        JsonObject p = catalog.byIdOrCode("receivingPartners", first(r.body, "receivingPartnerId", "remittanceCode"));
        if (wallet(p)) p = null;
        if (p == null && mobile != null) {
            User to = recipient(u, mobile);
            ledger.checkIncoming(to, amount);
        }
        ledger.checkOutgoing(u, amount + (p != null ? Ledger.fee(p, amount) : walletFee()));
        return true;
    }

    /** The MOBILE_NUMBER receiving partner's fee (a wallet-to-wallet send), else fees.walletTransfer. */
    private double walletFee() {
        JsonObject p = catalog.find("receivingPartners", "type", "MOBILE_NUMBER");
        return p != null ? Catalog.num(p, "fee", 0) : Catalog.num(catalog.object("fees"), "walletTransfer", 0);
    }

    private static boolean wallet(JsonObject partner) {
        return partner != null && "MOBILE_NUMBER".equals(Http.str(partner, "type"));
    }

    private User recipient(User from, String mobile) throws ApiError {
        User to = accounts.byMobileOrNull(mobile);
        if (to == null) throw new ApiError(404, "RECIPIENT_NOT_FOUND", "The mobile number " + mobile + " has no DorroMex account.");
        if (to.id == from.id) throw new ApiError(400, "SAME_ACCOUNT", "You cannot send money to your own account.");
        return to;
    }

    /** Wallet to wallet: one SEND_MONEY record for the sender, one RECEIVE_MONEY for the recipient, same refno. */
    Txn transfer(User from, User to, double amount, String service, String message) throws ApiError {
        double fee = walletFee();
        ledger.checkIncoming(to, amount);
        Txn out = ledger.post(from, -1, "SEND_MONEY", service, "Sent to " + displayName(to), amount, fee, null);
        Txn in = ledger.post(to, 1, "RECEIVE_MONEY", "RECEIVE_MONEY", "Received from " + displayName(from), amount, 0, out.refno);
        JsonObject wallet = catalog.find("receivingPartners", "type", "MOBILE_NUMBER");
        if (wallet != null) out.receivingPartnerId = wallet.get("id").getAsInt(); // the partner the app saves the recipient under
        out.counterpartyName = displayName(to);
        out.counterpartyMobile = to.mobile;
        out.message = in.message = message;
        out.fields.put("Sent to", displayName(to) + " (" + to.mobile + ")");
        in.counterpartyName = displayName(from);
        in.counterpartyMobile = from.mobile;
        in.fields.put("Received from", displayName(from) + " (" + from.mobile + ")");
        if (message != null && !message.isBlank()) {
            out.fields.put("Message", message);
            in.fields.put("Message", message);
        }
        String toMobile = to.mobile;
        out.repeat = u -> ledger.sendRespond(transfer(u, recipient(u, toMobile), amount, service, message));
        ledger.done(to, in, "Money received", "You received " + Ledger.peso(amount) + " from " + displayName(from) + ". Ref " + in.refno + ".");
        return ledger.done(from, out, "Money sent", "You sent " + Ledger.peso(amount) + " to " + displayName(to) + ". Ref " + out.refno + ".");
    }

    /** POST send-money/confirm: to a bank or e-wallet partner {code, receivingPartnerId, accountType, accountNo/bank_account_no, accountName, amount}. */
    private Object sendConfirm(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        JsonObject p = catalog.byIdOrCode("receivingPartners", first(r.body, "receivingPartnerId", "code"));
        if ((p == null || wallet(p)) && first(r.body, "merchant", "mobile", "mobileNumber") != null) return confirmCode(r); // wallet send
        if (p == null) throw new ApiError(404, "PARTNER_NOT_FOUND", "Unknown receiving partner.");
        ledger.authorize(u, r);
        return ledger.sendRespond(partnerSend(u, p, r.body));
    }

    Txn partnerSend(User u, JsonObject p, JsonObject body) throws ApiError {
        double amount = amount(body);
        String account = first(body, "accountNo", "bank_account_no", "account_no", "accountNumber", "mobileNumber", "mobile", "receiverMobileNumber");
        String name = first(body, "accountName", "name", "receiverName", "recipientName", "receiverFirstName");
        String type = Http.str(p, "type");
        boolean remit = "REMITTANCE".equalsIgnoreCase(type);
        if (!remit && (account == null || account.length() < 4)) throw new ApiError(400, "INVALID_ACCOUNT", "Please enter the account number.");
        if (wallet(p)) throw new ApiError(400, "USE_WALLET_SEND", "Send to a mobile number with a code from generate-new-code.");
        String service = remit ? "SEND_MONEY_REMITTANCE" : "E_WALLET".equalsIgnoreCase(type) ? "SEND_MONEY_EWALLET" : "SEND_MONEY_BANK";
        Ledger.checkRange(p, amount);
        Txn t = ledger.post(u, -1, "SEND_MONEY", service, "Sent to " + Http.str(p, "name"), amount, Ledger.fee(p, amount), null);
        t.channel = Http.str(p, "name");
        t.logo = Http.str(p, "imageUrl");
        t.receivingPartnerId = p.get("id").getAsInt();
        t.accountNo = account;
        t.accountName = t.counterpartyName = name;
        t.counterpartyMobile = first(body, "mobileNumber", "mobile", "receiverNumber", "receiverMobileNumber");
        t.fields.put("Sent to", t.channel);
        if (account != null) t.fields.put("Account No.", account);
        if (name != null) t.fields.put("Account Name", name);
        if (remit) {
            t.code = newCode(10);
            t.fields.put("Pick-up code", t.code);
        }
        JsonObject copy = body.deepCopy();
        t.repeat = x -> ledger.sendRespond(partnerSend(x, p, copy));
        return ledger.done(u, t, "Money sent", "You sent " + Ledger.peso(amount) + " via " + t.channel + ". Ref " + t.refno
                + (remit ? ". Pick-up code " + t.code + "." : "."));
    }

    /** POST send-money/remittance/transfer {otp, remittanceCode, amount, receiver fields...}: a pick-up code comes back in code. */
    private Object sendRemittance(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        JsonObject p = partner(r.body);
        ledger.authorize(u, r);
        return ledger.sendRespond(partnerSend(u, p, r.body));
    }

    /**
     * POST send-money/scan-qr: pays a scanned merchant QR (merchantId, or merchant/biller with service PAY_QR or naming a
     * catalogue merchant; the QR holds {merchantId, merchantName, address}) or a personal QR (merchant/mobileNumber = the
     * mobile number). The summary pays a merchant QR with the form's merchant and amount alone, no MPIN or OTP.
     */
    private Object payScannedQr(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        double amount = amount(r.body);
        String service = Http.str(r.body, "service"), merchantId = first(r.body, "merchantId", "merchant_id");
        if (merchantId == null && !"PAY_PERSONAL_QR".equalsIgnoreCase(service)) {
            String named = first(r.body, "merchant", "biller", "code");
            if ("PAY_QR".equalsIgnoreCase(service) || catalog.byIdOrCode("merchants", named) != null) merchantId = named;
        }
        if (merchantId != null) {
            JsonObject m = catalog.byIdOrCode("merchants", merchantId);
            if (m == null) throw new ApiError(404, "MERCHANT_NOT_FOUND", "Unknown merchant.");
            if (r.field("pin") != null || r.field("otp") != null) ledger.authorize(u, r);
            Txn t = ledger.post(u, -1, "QR_PAYMENT", "PAY_QR", "Paid " + Http.str(m, "name"), amount, Ledger.fee(m, amount), null);
            t.channel = Http.str(m, "name");
            t.logo = Http.str(m, "logo");
            t.fields.put("Merchant", t.channel);
            return ledger.receipt(ledger.done(u, t, "Payment", "You paid " + Ledger.peso(amount) + " to " + t.channel + ". Ref " + t.refno + "."));
        }
        String mobile = first(r.body, "mobileNumber", "mobile", "merchant", "receiverNumber", "accountNo");
        if (mobile == null) throw new ApiError(400, "INVALID_QR", "The QR code has no recipient.");
        User to = recipient(u, mobile);
        ledger.authorize(u, r);
        return ledger.receipt(transfer(u, to, amount, "PAY_PERSONAL_QR", Http.str(r.body, "message")));
    }

    // ---- saved recipient accounts ----------------------------------------------------------------------------

    private List<Map<String, Object>> enrolledOf(User u) {
        return enrolled.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    private static Map<String, String> meta(JsonObject body) {
        Map<String, String> m = new LinkedHashMap<>();
        JsonElement e = body.get("meta");
        if (e != null && e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (!x.getValue().isJsonNull()) m.put(x.getKey(), x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : x.getValue().toString());
            }
        }
        return m;
    }

    private static String accountKey(Map<String, String> meta) {
        for (String k : List.of("accountNo", "mobileNumber", "mobile", "bank_account_no", "accountNumber", "receiverMobileNumber")) if (meta.get(k) != null) return meta.get(k);
        return String.valueOf(meta);
    }

    private Map<String, Object> findEnrolled(User u, JsonObject body) {
        String partner = Http.str(body, "receivingPartnerId"), key = accountKey(meta(body));
        for (Map<String, Object> a : enrolledOf(u)) {
            @SuppressWarnings("unchecked") Map<String, String> m = (Map<String, String>) a.get("meta");
            if (String.valueOf(a.get("receivingPartnerId")).equals(partner) && accountKey(m).equals(key)) return a;
        }
        return null;
    }

    private Object enrolledList(Http.Request r) throws ApiError {
        return Catalog.page(enrolledOf(accounts.user(r)), r);
    }

    /** POST users-v2/enrolled-account {receivingPartnerId, nickname, meta}: 409 when the same account is saved already. */
    private Object enrolledAdd(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        if (findEnrolled(u, r.body) != null) throw new ApiError(409, "ACCOUNT_ALREADY_SAVED", "This account is already saved.");
        Map<String, String> meta = meta(r.body);
        if (meta.isEmpty()) throw new ApiError(400, "VALIDATION_ERROR", "meta is required.");
        int partnerId = (int) Catalog.num(r.body, "receivingPartnerId", 0);
        JsonObject p = catalog.find("receivingPartners", "id", String.valueOf(partnerId));
        String now = Http.ts(ZonedDateTime.now(Ledger.MANILA));
        String nickname = Http.str(r.body, "nickname");
        enrolledOf(u).add(obj("id", nextId++, "meta", meta, "nickname", nickname == null || nickname.isBlank() ? accountKey(meta) : nickname,
                "created_at", now, "updated_at", now, "receivingPartnerId", partnerId, "sequence", enrolledOf(u).size() + 1, "receivingPartner", p));
        return null;
    }

    private Object enrolledEdit(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        for (Map<String, Object> a : enrolledOf(u)) {
            if (String.valueOf(a.get("id")).equals(r.path("id"))) {
                if (Http.str(r.body, "nickname") != null && !Http.str(r.body, "nickname").isBlank()) a.put("nickname", Http.str(r.body, "nickname"));
                Map<String, String> meta = meta(r.body);
                if (!meta.isEmpty()) a.put("meta", meta);
                a.put("updated_at", Http.ts(ZonedDateTime.now(Ledger.MANILA)));
                return null;
            }
        }
        throw new ApiError(404, "ACCOUNT_NOT_FOUND", "No saved account " + r.path("id") + ".");
    }

    /** DELETE users-v2/enrolled-account?ids=1,2 (also [1,2] or repeated ids). */
    private Object enrolledDelete(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Set<String> ids = new HashSet<>();
        for (String v : r.queryAll.getOrDefault("ids", List.of())) for (String s : v.split("[^0-9]+")) if (!s.isEmpty()) ids.add(s);
        if (ids.isEmpty()) throw new ApiError(400, "VALIDATION_ERROR", "ids is required.");
        if (!enrolledOf(u).removeIf(a -> ids.contains(String.valueOf(a.get("id"))))) throw new ApiError(404, "ACCOUNT_NOT_FOUND", "No saved account " + ids + ".");
        return null;
    }

    // ---- request money, codes, QR ----------------------------------------------------------------------------

    private Code addCode(User owner, String kind, double amount) {
        Code c = new Code();
        c.id = nextId++;
        c.ownerId = owner.id;
        c.kind = kind;
        c.amount = Ledger.round(amount);
        c.code = newCode(8);
        c.refno = ledger.newRefno();
        c.expiresAt = c.createdAt.plusHours(24);
        codes.put(c.code, c);
        return c;
    }

    private String qrData(User owner, Code c) {
        return Http.GSON.toJson(obj("code", c.code, "amount", Ledger.money(c.amount), "mobileNumber", owner.mobile, "name", displayName(owner)));
    }

    /** POST generate-new-code {amount}: a one-time SEND code; request-money/confirm {code, merchant: recipient mobile} spends it. */
    private Object generateSendCode(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        double amount = amount(r.body);
        ledger.checkOutgoing(u, amount + walletFee());
        Code c = addCode(u, "SEND", amount);
        return obj("merchantId", u.id, "amount", c.amount, "type", "SEND_MONEY", "refno", c.refno, "code", c.code,
                "status", c.status, "qr_url", qrUrl(qrData(u, c)));
    }

    /** GET request-money/qr?amount=: a REQUEST code others pay (its QR data is {code, amount, mobileNumber, name}). */
    private Object requestQr(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        double amount = Catalog.num(obj2(r.q("amount", "0")), "amount", 0);
        if (amount < 0) throw new ApiError(400, "INVALID_AMOUNT", "Please enter a valid amount.");
        Code c = addCode(u, "REQUEST", amount);
        return obj("id", c.id, "merchantId", u.id, "type", "REQUEST_MONEY", "refno", c.refno, "amount", c.amount, "code", c.code,
                "status", c.status, "expiredAt", Http.ts(c.expiresAt), "qrData", qrData(u, c), "qr_url", qrUrl(qrData(u, c)));
    }

    private static JsonObject obj2(String amount) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", amount);
        return o;
    }

    private void expire(Code c) {
        if ("PENDING".equals(c.status) && c.expiresAt.isBefore(ZonedDateTime.now(Ledger.MANILA))) c.status = "EXPIRED";
    }

    private Object pendingRequests(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        List<Object> items = new ArrayList<>();
        for (Code c : codes.values()) {
            expire(c);
            if (c.ownerId != u.id || !"REQUEST".equals(c.kind) || !"PENDING".equals(c.status)) continue;
            items.add(obj("id", c.id, "amount", Ledger.money(c.amount), "code", c.code, "merchant", displayName(u), "status", c.status,
                    "type", "REQUEST_MONEY", "qrLink", qrUrl(qrData(u, c)), "refno", c.refno, "notify", c.toMobile,
                    "receiveAt", null, "updatedAt", Http.ts(c.updatedAt), "createdAt", Http.ts(c.createdAt),
                    "expiration", Http.ts(c.expiresAt), "expired", false));
        }
        return Catalog.page(items, r);
    }

    /** POST request-money/sms {amount, mobile, message}: the SMS text comes back (and is "sent" when mobile is given). */
    private Object requestBySms(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        double amount = amount(r.body);
        if (amount <= 0) throw new ApiError(400, "INVALID_AMOUNT", "Please enter a valid amount.");
        Code c = addCode(u, "REQUEST", amount);
        String msg = Http.str(r.body, "message");
        c.message = msg;
        String text = displayName(u) + " (" + u.mobile + ") requests " + Ledger.peso(amount) + " via DorroMex"
                + (msg == null || msg.isBlank() ? "" : ": \"" + msg + "\"") + ". Pay with request code " + c.code + ".";
        String to = first(r.body, "mobile");
        if (to != null) {
            c.toMobile = Accounts.mobile(to);
            accounts.printSms(c.toMobile, text);
            User payer = accounts.byMobileOrNull(to);
            if (payer != null) ledger.notify(payer, "Money request", text, null);
        }
        return obj("smsMessage", text, "code", c.code, "refno", c.refno);
    }

    private Code code(User u, String code) throws ApiError {
        Code c = code == null ? null : codes.get(code.trim());
        if (c == null) throw new ApiError(404, "INVALID_CODE", "Invalid or unknown code.");
        expire(c);
        if (!"PENDING".equals(c.status)) {
            throw new ApiError(400, "CODE_NOT_PENDING", "EXPIRED".equals(c.status) ? "This code has expired." : "This code has already been used.");
        }
        if ("SEND".equals(c.kind) && c.ownerId != u.id) throw new ApiError(404, "INVALID_CODE", "Invalid or unknown code.");
        if ("REQUEST".equals(c.kind) && c.ownerId == u.id) throw new ApiError(400, "SAME_ACCOUNT", "You cannot pay your own request.");
        return c;
    }

    private Object requestValidate(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Code c = code(u, first(r.body, "code"));
        double amount = c.amount > 0 ? c.amount : amount(r.body);
        User to = "REQUEST".equals(c.kind) ? accounts.byId(c.ownerId) : recipient(u, first(r.body, "merchant", "mobile", "mobileNumber"));
        ledger.checkIncoming(to, amount);
        ledger.checkOutgoing(u, amount + walletFee());
        return true;
    }

    /**
     * POST request-money/confirm {code, merchant, pin|otp, message}: spends a SEND code (to the mobile number in
     * merchant) or pays someone's REQUEST code (to its owner). Replies with SendMoneyRespond + receipt fields.
     */
    private Object confirmCode(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String given = first(r.body, "code"), service = String.valueOf(Http.str(r.body, "service"));
        if (given == null || !codes.containsKey(given)) {
            // The app's verify screens send other services here too (TransactionVerifyViewModel.payTransaction).
            switch (service) {
                case "PAY_BILLS", "PAY_BILLS_FROM_FAVOURITE":
                    return billProcess(r);
                case "PAY_QR", "PAY_PERSONAL_QR":
                    return payScannedQr(r);
                case "BUY_LOAD", "BUY_GAMING_PIN", "BUY_OTHERS", "RFID":
                    return purchase(r);
                case "SEND_MONEY_BANK", "SEND_MONEY_EWALLET", "SEND_MONEY_REMITTANCE":
                    JsonObject p = partner(r.body);
                    ledger.authorize(u, r);
                    return ledger.sendRespond(partnerSend(u, p, r.body));
                default:
                    break;
            }
        }
        Code c = code(u, given);
        String toMobile = first(r.body, "merchant", "mobile", "mobileNumber", "receiverNumber");
        if ("SEND".equals(c.kind) && toMobile != null && accounts.byMobileOrNull(toMobile) == null) return sendToNoAccount(u, c, Accounts.mobile(toMobile), r);
        User to;
        if ("REQUEST".equals(c.kind)) to = accounts.byId(c.ownerId);
        else to = recipient(u, first(r.body, "merchant", "mobile", "mobileNumber", "receiverNumber"));
        double amount = c.amount > 0 ? c.amount : amount(r.body);
        ledger.authorize(u, r);
        Txn t = transfer(u, to, amount, "REQUEST".equals(c.kind) ? "REQUEST_MONEY" : "SEND_MONEY_MOBILE", Http.str(r.body, "message"));
        c.status = "REQUEST".equals(c.kind) ? "PAID" : "USED";
        c.updatedAt = ZonedDateTime.now(Ledger.MANILA);
        t.code = c.code;
        return ledger.sendRespond(t);
    }

    /**
     * A SEND code spent on a number without an account (the app's SendMoneyNoAccountFragment): the money leaves the
     * wallet under a 10-digit pick-up code texted to that number, claimed later as a remittance cash-in.
     */
    private Object sendToNoAccount(User u, Code c, String toMobile, Http.Request r) throws ApiError {
        double amount = c.amount > 0 ? c.amount : amount(r.body);
        ledger.authorize(u, r);
        Txn t = ledger.post(u, -1, "SEND_MONEY", "SEND_MONEY_REMITTANCE", "Sent to " + toMobile, amount, walletFee(), null);
        c.status = "USED";
        c.updatedAt = ZonedDateTime.now(Ledger.MANILA);
        t.code = newCode(10);
        t.channel = displayName(u);
        t.counterpartyMobile = toMobile;
        t.fields.put("Pick-up code", t.code);
        accounts.printSms(toMobile, displayName(u) + " sent you " + Ledger.peso(amount) + " via DorroMex. Open an account and cash in pick-up code " + t.code + " as a remittance.");
        return ledger.sendRespond(ledger.done(u, t, "Money sent", "You sent " + Ledger.peso(amount) + " to " + toMobile + ". Ref " + t.refno + ". Pick-up code " + t.code + "."));
    }

    /** The personal QR as a base64 PNG; its data is {subscriberName, mobileNumber}. */
    private Object personalQr(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String data = Http.GSON.toJson(obj("subscriberName", displayName(u), "mobileNumber", u.mobile));
        return obj("personalQr", Base64.getEncoder().encodeToString(QrImage.png(data, 8)), "qrData", data);
    }

    // ---- bills -----------------------------------------------------------------------------------------------

    private JsonObject biller(String idOrCode) throws ApiError {
        JsonObject b = catalog.byIdOrCode("billers", idOrCode);
        if (b == null) throw new ApiError(404, "BILLER_NOT_FOUND", "Unknown biller " + idOrCode + ".");
        return b;
    }

    private JsonObject billerJson(User u, JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("isFavorite", starred(u, "biller:" + Http.str(b, "id")));
        // The form for adding this biller to the favourites (the app's add-favourite screen reads favoriteForm):
        // the biller's own fields and the catalogue's reminder fields, blank. A saved favourite's list entry fills in its values.
        if ((!o.has("favoriteForm") || o.get("favoriteForm").isJsonNull()) && o.has("form")) {
            com.google.gson.JsonArray fav = o.getAsJsonArray("form").deepCopy();
            fav.addAll(catalog.list("reminderFields").deepCopy());
            o.add("favoriteForm", fav);
        }
        return o;
    }

    private Object billers(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String category = r.q("categoryId", null), keyword = r.q("keyword", null);
        boolean favOnly = "true".equalsIgnoreCase(r.q("favoriteOnly", "false"));
        List<JsonObject> list = catalog.select("billers", o -> (category == null || category.equals(Http.str(o, "categoryId")))
                && Catalog.matches(o, keyword, "name", "alias", "code") && (!favOnly || starred(u, "biller:" + Http.str(o, "id"))));
        return Catalog.page(list.stream().map(o -> billerJson(u, o)).toList(), r);
    }

    /** The biller a body names (billerId, institutionId, biller = code...), else the one the user last opened. */
    private JsonObject billerOf(User u, JsonObject body) throws ApiError {
        String named = first(body, "billerId", "institutionId", "biller", "billerCode", "code", "id");
        if (named == null || named.equals("0")) named = lastBiller.get(u.id);
        if (named == null) throw new ApiError(400, "VALIDATION_ERROR", "Which biller? Send billerId or biller.");
        return biller(named);
    }

    private JsonObject openBiller(User u, String idOrCode) throws ApiError {
        JsonObject b = biller(idOrCode);
        lastBiller.put(u.id, Http.str(b, "id"));
        return billerJson(u, b);
    }

    private static String billAccount(JsonObject biller, JsonObject body) {
        String a = first(body, "accountNo", "account_no", "accountNumber", "billNumber", "secondField", "subscriberNo", "referenceNo");
        if (a != null) return a;
        for (JsonElement f : biller.has("form") ? biller.getAsJsonArray("form") : new com.google.gson.JsonArray()) {
            String field = Http.str(f.getAsJsonObject(), "field");
            if (field != null && !field.toLowerCase().contains("amount") && !field.equals("billerId") && first(body, field) != null) return first(body, field);
        }
        return null;
    }

    /** Checks the body against the biller's form: required fields present, lengths within bounds. */
    private static void checkForm(JsonObject biller, JsonObject body) throws ApiError {
        for (JsonElement e : biller.has("form") ? biller.getAsJsonArray("form") : new com.google.gson.JsonArray()) {
            JsonObject f = e.getAsJsonObject();
            String field = Http.str(f, "field"), v = first(body, field);
            JsonObject val = f.has("formValidation") ? f.getAsJsonObject("formValidation") : new JsonObject();
            boolean required = val.has("required") && val.get("required").getAsBoolean();
            if (field == null || field.toLowerCase().contains("amount")) continue;
            if (v == null) {
                if (required) throw new ApiError(400, "VALIDATION_ERROR", Http.str(f, "label") + " is required.");
                continue;
            }
            if (v.length() < Catalog.num(val, "minLength", 0) || v.length() > Catalog.num(val, "maxLength", 999)) {
                throw new ApiError(400, "VALIDATION_ERROR", "Please enter a valid " + Http.str(f, "label") + ".");
            }
        }
    }

    private double due(JsonObject biller, String account) {
        return dues.computeIfAbsent(Http.str(biller, "id") + ":" + account, k -> Ledger.round(150 + Math.floorMod(k.hashCode(), 2850)));
    }

    private Object billInquiry(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        JsonObject b = billerOf(u, r.body);
        String account = billAccount(b, r.body);
        if (account == null) throw new ApiError(400, "VALIDATION_ERROR", "Please enter the account number.");
        checkForm(b, r.body);
        return obj("amount", Ledger.money(due(b, account)));
    }

    private Object billValidate(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        JsonObject b = billerOf(u, r.body);
        if (b.has("isLive") && !b.get("isLive").getAsBoolean()) throw new ApiError(400, "BILLER_UNAVAILABLE", Http.str(b, "name") + " is not available right now.");
        checkForm(b, r.body);
        if (billAccount(b, r.body) == null) throw new ApiError(400, "VALIDATION_ERROR", "Please enter the account number.");
        double amount = amount(r.body);
        Ledger.checkRange(b, amount);
        ledger.checkOutgoing(u, amount + Ledger.fee(b, amount));
        String token = "BILL-" + newCode(12);
        JsonObject saved = r.body.deepCopy();
        saved.addProperty("billerId", Http.str(b, "id"));
        billTokens.put(token, saved);
        return obj("token", token);
    }

    /** POST pay-bill/process: the biller (biller/billerId), account and amount fields, or the token from validate. */
    private Object billProcess(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        JsonObject body = r.body.deepCopy();
        String token = String.valueOf(Http.str(body, "token"));
        JsonObject saved = billTokens.get(token);
        if (saved != null) for (String k : saved.keySet()) if (!body.has(k)) body.add(k, saved.get(k));
        JsonObject b = billerOf(u, body);
        checkForm(b, body);
        ledger.authorize(u, r);
        billTokens.remove(token); // kept through a wrong OTP or MPIN, so the payer can retry
        return ledger.receipt(payBill(u, b, body));
    }

    private Txn payBill(User u, JsonObject b, JsonObject body) throws ApiError {
        String account = billAccount(b, body);
        if (account == null) throw new ApiError(400, "VALIDATION_ERROR", "Please enter the account number.");
        double amount = amount(body);
        Ledger.checkRange(b, amount);
        Txn t = ledger.post(u, -1, "PAY_BILL", "PAY_BILLS", "Paid " + Http.str(b, "name"), amount, Ledger.fee(b, amount), null);
        String key = Http.str(b, "id") + ":" + account;
        dues.put(key, Ledger.round(Math.max(0, due(b, account) - amount)));
        t.biller = t.channel = Http.str(b, "name");
        t.billerId = Http.str(b, "id");
        t.logo = Http.str(b, "logo");
        t.accountNo = account;
        t.accountName = first(body, "accountName", "name");
        t.fields.put("Biller", t.biller);
        t.fields.put("Account No.", account);
        if (t.accountName != null) t.fields.put("Account Name", t.accountName);
        JsonObject copy = body.deepCopy();
        t.repeat = x -> ledger.receipt(payBill(x, b, copy));
        return ledger.done(u, t, "Bill paid", "You paid " + Ledger.peso(amount) + " to " + t.biller + " for " + account + ". Ref " + t.refno + ".");
    }

    // ---- favourite billers -----------------------------------------------------------------------------------

    private List<Map<String, Object>> favoritesOf(User u) {
        return favoriteBillers.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    private static Map<String, String> formValues(JsonObject body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (List.of("token", "id", "billerId", "institutionId", "favoriteName", "nickname").contains(e.getKey())) continue;
            if (e.getValue().isJsonPrimitive()) m.put(e.getKey(), e.getValue().getAsString());
        }
        return m;
    }

    private Map<String, Object> findFavorite(User u, JsonObject body) throws ApiError {
        JsonObject b = billerOf(u, body);
        String account = billAccount(b, body);
        for (Map<String, Object> f : favoritesOf(u)) {
            if (String.valueOf(f.get("billerId")).equals(Http.str(b, "id")) && String.valueOf(f.get("account")).equals(String.valueOf(account))) return f;
        }
        return null;
    }

    private Map<String, Object> favorite(User u, String id) throws ApiError {
        for (Map<String, Object> f : favoritesOf(u)) if (String.valueOf(f.get("id")).equals(id)) return f;
        for (Map<String, Object> f : favoritesOf(u)) if (String.valueOf(f.get("billerId")).equals(id)) return f;
        throw new ApiError(404, "FAVORITE_NOT_FOUND", "No favourite biller " + id + ".");
    }

    private List<Object> favoriteBillerList(User u) throws ApiError {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : favoritesOf(u)) {
            JsonObject b = billerJson(u, biller(String.valueOf(f.get("billerId"))));
            b.addProperty("favoriteId", (Integer) f.get("id"));
            b.addProperty("favoriteName", (String) f.get("name"));
            com.google.gson.JsonArray form = b.has("favoriteForm") ? b.getAsJsonArray("favoriteForm") : new com.google.gson.JsonArray();
            @SuppressWarnings("unchecked") Map<String, String> values = (Map<String, String>) f.get("values");
            for (JsonElement e : form) {
                String v = values.get(Http.str(e.getAsJsonObject(), "field"));
                if (v != null) e.getAsJsonObject().addProperty("value", v);
            }
            b.add("favoriteForm", form);
            out.add(b);
        }
        return out;
    }

    private Object favoriteBillerAdd(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        if (findFavorite(u, r.body) != null) throw new ApiError(409, "FAVORITE_EXISTS", "This biller account is already in your favourites.");
        JsonObject b = billerOf(u, r.body);
        String account = billAccount(b, r.body);
        if (account == null) throw new ApiError(400, "VALIDATION_ERROR", "Please enter the account number.");
        String name = first(r.body, "favoriteName", "nickname", "name", "accountName");
        remindFrom(u, b, account, r.body);
        Map<String, Object> f = obj("id", nextId++, "billerId", Http.str(b, "id"), "account", account,
                "name", name != null ? name : Http.str(b, "name"), "values", formValues(r.body));
        favoritesOf(u).add(f);
        return obj("id", f.get("id"), "favoriteName", f.get("name"));
    }

    private Object favoriteBillerChanged(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Map<String, Object> f = findFavorite(u, r.body);
        if (f == null) return obj("isChanged", true);
        @SuppressWarnings("unchecked") Map<String, String> old = (Map<String, String>) f.get("values");
        Map<String, String> now = formValues(r.body);
        boolean changed = false;
        for (Map.Entry<String, String> e : now.entrySet()) if (old.containsKey(e.getKey()) && !old.get(e.getKey()).equals(e.getValue())) changed = true;
        return obj("isChanged", changed);
    }

    private Object favoriteBillerEdit(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Map<String, Object> f = favorite(u, r.path("id"));
        remindFrom(u, biller(String.valueOf(f.get("billerId"))), String.valueOf(f.get("account")), r.body);
        String name = first(r.body, "favoriteName", "nickname", "name");
        if (name != null) f.put("name", name);
        @SuppressWarnings("unchecked") Map<String, String> values = (Map<String, String>) f.get("values");
        values.putAll(formValues(r.body));
        return obj("id", f.get("id"), "favoriteName", f.get("name"));
    }

    private Object favoriteBillerDelete(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        favoritesOf(u).remove(favorite(u, r.path("id")));
        return null;
    }

    // ---- bill reminders --------------------------------------------------------------------------------------

    private Map<String, Object> reminder(User u, String id) throws ApiError {
        for (Map<String, Object> m : reminders.computeIfAbsent(u.id, k -> new ArrayList<>())) if (String.valueOf(m.get("id")).equals(id)) return m;
        throw new ApiError(404, "REMINDER_NOT_FOUND", "No reminder " + id + ".");
    }

    private Object reminderExists(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String biller = r.q("billerId", ""), number = r.q("billerNumber", "");
        for (Map<String, Object> m : reminders.computeIfAbsent(u.id, k -> new ArrayList<>())) {
            if (String.valueOf(m.get("billerId")).equals(biller) && number.equals(m.get("billerNumber"))) {
                return obj("isExist", true, "message", "You already have a reminder for this account.");
            }
        }
        return obj("isExist", false, "message", "");
    }

    /** A favourite whose form sets reminderInterval (with paymentDueDate) makes or updates the reminder of its account. */
    private void remindFrom(User u, JsonObject b, String account, JsonObject body) throws ApiError {
        if (first(body, "reminderInterval") == null) return;
        JsonObject rb = body.deepCopy();
        rb.addProperty("billerId", Http.str(b, "id"));
        rb.addProperty("billerNumber", account);
        if (first(body, "mobileOrEmail") == null) rb.addProperty("mobileOrEmail", u.mobile);
        Map<String, Object> existing = null;
        for (Map<String, Object> m : reminders.computeIfAbsent(u.id, k -> new ArrayList<>())) {
            if (String.valueOf(m.get("billerId")).equals(Http.str(b, "id")) && account.equals(m.get("billerNumber"))) existing = m;
        }
        saveReminder(u, rb, existing);
    }

    /** CreateReminderRequest {billerId, token, billerNumber, mobileOrEmail, amount, paymentDueDate (1-31), reminderInterval}. */
    private Object saveReminder(User u, JsonObject body, Map<String, Object> existing) throws ApiError {
        JsonObject b = biller(existing != null && Http.str(body, "billerId") == null ? String.valueOf(existing.get("billerId")) : Http.str(body, "billerId"));
        int day = (int) Catalog.num(body, "paymentDueDate", 0);
        if (day < 1 || day > 31) throw new ApiError(400, "VALIDATION_ERROR", "paymentDueDate must be a day of the month (1-31).");
        String number = first(body, "billerNumber");
        if (number == null) throw new ApiError(400, "VALIDATION_ERROR", "billerNumber is required.");
        String now = Http.ts(ZonedDateTime.now(Ledger.MANILA));
        Map<String, Object> m = existing != null ? existing : obj("id", nextId++, "profileId", u.profileId, "createdAt", now);
        m.putAll(obj("billerId", b.get("id").getAsInt(), "token", Http.str(body, "token"), "billerNumber", number,
                "mobileOrEmail", first(body, "mobileOrEmail"), "amount", Ledger.money(amount(body)), "paymentDueDate", day,
                "reminderInterval", first(body, "reminderInterval"), "updatedAt", now,
                "institution", obj("id", b.get("id").getAsInt(), "name", Http.str(b, "name"), "alias", Http.str(b, "alias"),
                        "code", Http.str(b, "code"), "logo", Http.str(b, "logo"))));
        if (existing == null) reminders.computeIfAbsent(u.id, k -> new ArrayList<>()).add(m);
        return m;
    }

    // ---- load and digital goods ------------------------------------------------------------------------------

    private Object providers(String kind, Http.Request r) {
        return Catalog.page(catalog.select("loadProviders", o -> kind.equals(Http.str(o, "kind")) && Catalog.matches(o, r.q("keyword", null), "name", "code")), r);
    }

    private JsonObject promo(String id) throws ApiError {
        JsonObject p = catalog.byIdOrCode("promos", id);
        if (p == null) throw new ApiError(404, "PROMO_NOT_FOUND", "Unknown promo " + id + ".");
        return p;
    }

    private JsonObject promoJson(User u, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("is_favorite", starred(u, "promo:" + Http.str(p, "id")));
        return o;
    }

    /** Promos of one kind; filters: network/provider/code, promoCategory (the provider's tab), keyword. "category" is the service (MOBILE, EPINS, OTHERS, RFID). */
    private Object promos(String kind, Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String network = r.q("network", r.q("provider", r.q("providerCode", r.q("code", null)))), category = r.q("promoCategory", r.q("category", null));
        List<JsonObject> list = catalog.select("promos", o -> kind.equals(Http.str(o, "kind"))
                && (network == null || network.equalsIgnoreCase(Http.str(o, "network")))
                && (category == null || category.equalsIgnoreCase(Http.str(o, "promoCategory")))
                && Catalog.matches(o, r.q("keyword", r.q("search", null)), "name", "description", "code"));
        return Catalog.page(list.stream().map(o -> promoJson(u, o)).toList(), r);
    }

    /** The promo, price and fee of a purchase body {promoId, mobile, amount?}; checks the number and the balance. */
    private Object[] loadOrder(User u, JsonObject body) throws ApiError {
        JsonObject p = promo(first(body, "promoId", "id", "code"));
        if (p.has("status") && !p.get("status").getAsBoolean()) throw new ApiError(400, "PROMO_UNAVAILABLE", Http.str(p, "name") + " is not available.");
        String kind = Http.str(p, "kind");
        double price = Catalog.num(p, "maxAmount", 0);
        if ("rfid".equals(kind) || price <= 0) price = amount(body);
        String target = first(body, "mobile", "mobileNumber", "accountNo", "plateNo", "rfidNo");
        if ("mobile".equals(kind)) {
            if (target == null) throw new ApiError(400, "INVALID_MOBILE", "Enter a valid mobile number (09XXXXXXXXX).");
            target = Accounts.mobile(target);
        }
        if ("rfid".equals(kind) && target == null) throw new ApiError(400, "VALIDATION_ERROR", "Please enter the account or plate number.");
        double fee = Ledger.fee(p, price);
        ledger.checkOutgoing(u, price + fee);
        return new Object[] {p, price, fee, target};
    }

    private Object purchase(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        loadOrder(u, r.body);
        ledger.authorize(u, r);
        return ledger.receipt(buy(u, r.body));
    }

    private Txn buy(User u, JsonObject body) throws ApiError {
        Object[] o = loadOrder(u, body);
        JsonObject p = (JsonObject) o[0];
        String kind = Http.str(p, "kind"), target = (String) o[3];
        String type = switch (kind) {
            case "epin" -> "BUY_GAMING_PIN";
            case "other" -> "BUY_OTHERS";
            case "rfid" -> "RFID";
            default -> "BUY_LOAD";
        };
        Txn t = ledger.post(u, -1, type, type, Http.str(p, "name"), (Double) o[1], (Double) o[2], null);
        t.channel = Http.str(p, "network");
        t.logo = p.has("partnerProvider") ? Http.str(p.getAsJsonObject("partnerProvider"), "logo") : null;
        t.counterpartyMobile = "mobile".equals(kind) ? target : null;
        t.accountNo = target;
        t.fields.put("Product", Http.str(p, "name"));
        if (target != null) t.fields.put("rfid".equals(kind) ? "Account / Plate No." : "Mobile No.", target);
        if (!"mobile".equals(kind) && !"rfid".equals(kind)) {
            t.code = newCode(4) + "-" + newCode(4) + "-" + newCode(4);
            t.fields.put("PIN", t.code);
        }
        JsonObject copy = body.deepCopy();
        t.repeat = x -> ledger.receipt(buy(x, copy));
        return ledger.done(u, t, "Purchase", "You bought " + Http.str(p, "name") + (target != null ? " for " + target : "") + ". Ref " + t.refno + ".");
    }
}
