// Stand-in for the DorroMex app's backend server (NOT the real backend): the ledger. Each user has a wallet
// balance (0 at registration); every money movement gets a reference number and a transaction record (category,
// amount, fee, date, status) that the balance, history, receipt and notification endpoints read. Outgoing money
// is refused when the balance or the user's KYC-level limits are short. Transaction OTPs are printed like area A's.
package standin.backend;

import static standin.backend.Http.obj;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import standin.backend.Accounts.User;

final class Ledger {
    static final ZoneId MANILA = ZoneId.of("Asia/Manila");
    static final String TXN_OTP = "transaction";
    static final String SUCCESS = "SUCCESS", PENDING = "PENDING", CANCELLED = "CANCELLED", FAILED = "FAILED";

    /** Re-runs a past transaction for transaction-v2/transaction/{id}/repeat/confirm. */
    interface Repeat {
        Object run(User u) throws ApiError;
    }

    /** One movement on one wallet (a wallet-to-wallet send makes two, one per user, with the same refno). */
    static final class Txn {
        int id, userId;
        String refno, type, service, description, status = SUCCESS, message;
        double amount, fee;
        int sign = -1; // -1 money out, +1 money in
        ZonedDateTime at = ZonedDateTime.now(MANILA);
        double balanceAfter;
        final Map<String, String> fields = new LinkedHashMap<>(); // receipt / detail rows, label -> value
        String channel, logo, biller, billerId, code, counterpartyName, counterpartyMobile, accountNo, accountName;
        Integer receivingPartnerId, cashoutChannelId;
        String cashInCategory;
        Repeat repeat;
        boolean refunded;
        Object extra; // a cash-out's channel (catalogue object), returned in its receipt

        double total() {
            return amount + (sign < 0 ? fee : 0);
        }
    }

    private final Accounts accounts;
    private final Catalog catalog;
    private final Consumer<String> log;
    private final Map<Integer, Double> balances = new HashMap<>();
    final List<Txn> txns = new ArrayList<>();
    private final List<Map<String, Object>> notifications = new ArrayList<>();
    private final Map<Integer, Integer> notificationOwner = new HashMap<>();
    private int nextTxn = 1, nextRef = 1, nextNotification = 1;

    Ledger(Accounts accounts, Catalog catalog, Consumer<String> log) {
        this.accounts = accounts;
        this.catalog = catalog;
        this.log = log;
        balances.putAll(accounts.seedBalances);
    }

    void addRoutes(StandInBackend b) {
        b.route("GET", "transaction-v2/transaction/balance", "Balance", r -> balanceJson(accounts.user(r)));
        b.route("GET", "transaction-v2/transaction/recent", "Recent transactions", this::recent);
        b.route("GET", "transaction-v2/transaction", "Transactions", this::history);
        b.route("GET", "transaction-v2/transaction/categories", "Transaction categories", r -> catalog.list("transactionCategories"));
        b.route("GET", "transaction-v2/transaction/receipt/{refno}", "Receipt", this::receiptByRefno);
        b.route("GET", "transaction-v2/transaction/details/{refno}", "Transaction details", this::detailsByRefno);
        b.route("GET", "standin/receipt/{refno}", "Receipt", r -> Http.Raw.json(obj("message", "Transaction successful", "data", receipt(payer(r.path("refno"))))));
        b.route("POST", "transaction-v2/transaction/otp/v2", "OTP sent", this::transactionOtp);
        b.route("POST", "transaction-v2/transaction/{id}/repeat/send-otp", "OTP sent", this::repeatSendOtp);
        b.route("POST", "transaction-v2/transaction/{id}/repeat/confirm", "Transaction successful", this::repeatConfirm);
        b.route("GET", "users-v2/wallet/limit", "Wallet limits", r -> walletLimits(accounts.user(r)));
        b.route("POST", "money-transfer/cash-in/bank/inquire-limit", "Limit", this::inquireLimit);
        b.route("GET", "noti/notifications", "Notifications", this::listNotifications);
        b.route("GET", "noti/notifications/count", "Notification count", this::notificationCount);
        b.route("GET", "noti/notifications/{id}", "Notification", this::notification);
        b.route("PATCH", "noti/notifications", "Notifications updated", this::readNotifications);
        b.route("DELETE", "noti/notifications", "Notifications deleted", this::deleteNotifications);
    }

    // ---- balances, limits, fees ------------------------------------------------------------------------------

    double balance(User u) {
        return balances.getOrDefault(u.id, 0.0);
    }

    Map<String, Object> balanceJson(User u) {
        double held = 0;
        for (Txn t : txns) if (t.userId == u.id && t.sign < 0 && PENDING.equals(t.status)) held += t.total();
        return obj("remainingBalance", round(balance(u)), "pendingBalance", round(held));
    }

    private JsonObject limits(User u) {
        JsonObject all = catalog.object("limits");
        String level = all.has(u.walletLevel) ? u.walletLevel : "0";
        return all.has(level) ? all.getAsJsonObject(level) : new JsonObject(); // no limits without a catalogue
    }

    private double sum(User u, int sign, boolean today) {
        ZonedDateTime now = ZonedDateTime.now(MANILA);
        double s = 0;
        for (Txn t : txns) {
            if (t.userId != u.id || t.sign != sign || CANCELLED.equals(t.status) || FAILED.equals(t.status) || t.refunded) continue;
            boolean same = today ? t.at.toLocalDate().equals(now.toLocalDate())
                    : t.at.getYear() == now.getYear() && t.at.getMonth() == now.getMonth();
            if (same && !"CASH_OUT_REFUND".equals(t.type)) s += sign < 0 ? t.total() : t.amount;
        }
        return s;
    }

    /** Refuses (400) an outgoing total the balance or the level's limits do not cover. */
    void checkOutgoing(User u, double total) throws ApiError {
        if (total <= 0) throw new ApiError(400, "INVALID_AMOUNT", "Please enter a valid amount.");
        if (total > balance(u) + 1e-9) {
            throw new ApiError(400, "INSUFFICIENT_BALANCE", "Insufficient balance. Your balance is " + peso(balance(u)) + ".");
        }
        JsonObject l = limits(u);
        if (sum(u, -1, true) + total > Catalog.num(l, "dailyOutgoing", Double.MAX_VALUE)) {
            throw new ApiError(400, "DAILY_LIMIT_REACHED", "This exceeds your daily outgoing limit of " + peso(Catalog.num(l, "dailyOutgoing", 0)) + ".");
        }
        if (sum(u, -1, false) + total > Catalog.num(l, "monthlyOutgoing", Double.MAX_VALUE)) {
            throw new ApiError(400, "MONTHLY_LIMIT_REACHED", "This exceeds your monthly outgoing limit of " + peso(Catalog.num(l, "monthlyOutgoing", 0)) + ".");
        }
    }

    /** Refuses (400) incoming money above the level's balance cap or monthly incoming limit. */
    void checkIncoming(User u, double amount) throws ApiError {
        if (amount <= 0) throw new ApiError(400, "INVALID_AMOUNT", "Please enter a valid amount.");
        String who = u.mobile;
        JsonObject l = limits(u);
        if (balance(u) + amount > Catalog.num(l, "maxBalance", Double.MAX_VALUE)) {
            throw new ApiError(400, "WALLET_LIMIT_REACHED", "The wallet of " + who + " cannot hold more than " + peso(Catalog.num(l, "maxBalance", 0)) + ".");
        }
        if (sum(u, 1, false) + amount > Catalog.num(l, "monthlyIncoming", Double.MAX_VALUE)) {
            throw new ApiError(400, "MONTHLY_LIMIT_REACHED", "This exceeds the monthly incoming limit of " + who + ".");
        }
    }

    List<Object> walletLimits(User u) {
        JsonObject l = limits(u);
        return List.of(
                obj("title", "Wallet balance", "subtitle", "Maximum balance", "used", round(balance(u)), "limit", Catalog.num(l, "maxBalance", 0)),
                obj("title", "Daily outgoing", "subtitle", "Sends, payments, loads and cash-outs today", "used", round(sum(u, -1, true)), "limit", Catalog.num(l, "dailyOutgoing", 0)),
                obj("title", "Monthly outgoing", "subtitle", "This month", "used", round(sum(u, -1, false)), "limit", Catalog.num(l, "monthlyOutgoing", 0)),
                obj("title", "Monthly incoming", "subtitle", "Cash-ins and money received this month", "used", round(sum(u, 1, false)), "limit", Catalog.num(l, "monthlyIncoming", 0)));
    }

    /** POST money-transfer/cash-in/bank/inquire-limit {type:"CASH_IN", amount} -> AmountLimitResponse; is_limit "1" = over. */
    private Object inquireLimit(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        double amount = Catalog.num(r.body, "amount", 0);
        JsonObject l = limits(u);
        double allowed = Math.max(0, Math.min(Catalog.num(l, "maxBalance", 1e9) - balance(u), Catalog.num(l, "monthlyIncoming", 1e9) - sum(u, 1, false)));
        return obj("is_limit", amount > allowed ? "1" : "0", "daily_limit", money(Catalog.num(l, "dailyOutgoing", 0)),
                "monthly_limit", money(Catalog.num(l, "monthlyIncoming", 0)), "allowed_amount", money(allowed));
    }

    /** The fee of an amount under a catalogue item's fee (pesos) and feeType ("peso" or "percent"). */
    static double fee(JsonObject item, double amount) {
        if (item == null) return 0;
        double f = Catalog.num(item, "fee", 0);
        return round("percent".equalsIgnoreCase(Http.str(item, "feeType")) ? amount * f / 100 : f);
    }

    /** Refuses (400) an amount outside the min/max of the "amount" field of a catalogue item's form. */
    static void checkRange(JsonObject item, double amount) throws ApiError {
        for (String list : List.of("form", "forms", "cashInForm", "parameters")) {
            if (item == null || !item.has(list) || !item.get(list).isJsonArray()) continue;
            for (var e : item.getAsJsonArray(list)) {
                JsonObject f = e.getAsJsonObject();
                if (!"amount".equals(Http.str(f, "field")) || !f.has("formValidation")) continue;
                JsonObject v = f.getAsJsonObject("formValidation");
                double min = Catalog.num(v, "minNumber", 0), max = Catalog.num(v, "maxNumber", Double.MAX_VALUE);
                if (amount < min || amount > max) {
                    throw new ApiError(400, "AMOUNT_OUT_OF_RANGE", "The amount must be from " + peso(min) + " to " + peso(max) + ".");
                }
            }
        }
    }

    // ---- authorisation -------------------------------------------------------------------------------------

    /** Sends a transaction OTP (X-DEVICE-ID names the device; is_device_connected = 1 when it is paired). */
    private Object transactionOtp(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        accounts.sendOtpTo(TXN_OTP, u.mobile);
        return obj("is_device_connected", u.devices.contains(r.deviceId) ? 1 : 0);
    }

    /**
     * Checks the body's "pin" (the MPIN) or "otp"; a body with neither is refused. The app's MPIN screens send the
     * MPIN under "otp" for some services (Authenticator.OTP(pin)), so an "otp" equal to the MPIN passes; otherwise it
     * must be the OTP sent by transaction-v2/transaction/otp/v2 (wrong ones count against that OTP, or against the
     * MPIN when no OTP is pending).
     */
    void authorize(User u, Http.Request r) throws ApiError {
        String pin = r.field("pin"), otp = r.field("otp");
        if ((pin == null || pin.isEmpty()) && (otp == null || otp.isEmpty())) {
            throw new ApiError(400, "MPIN_REQUIRED", "Please enter your MPIN or the OTP sent to your number.");
        }
        if (pin != null && !pin.isEmpty()) accounts.verifyPin(u, pin);
        else if (otp != null && !otp.isEmpty() && !accounts.pinIs(u, otp)) {
            if (accounts.hasOtp(TXN_OTP, u.mobile)) accounts.checkOtp(TXN_OTP, u.mobile, otp);
            else accounts.verifyPin(u, otp);
        }
    }

    // ---- posting ---------------------------------------------------------------------------------------------

    String newRefno() {
        return String.format("DMX%s%06d", ZonedDateTime.now(MANILA).format(DateTimeFormatter.ofPattern("yyMMdd")), nextRef++);
    }

    /** Records a movement: sign -1 takes amount+fee from the wallet (checked first), +1 adds amount. */
    Txn post(User u, int sign, String type, String service, String description, double amount, double fee, String refno) throws ApiError {
        amount = round(amount);
        fee = round(fee);
        if (sign < 0) checkOutgoing(u, amount + fee);
        else if (!"CASH_OUT_REFUND".equals(type)) checkIncoming(u, amount); // money given back is never refused
        Txn t = new Txn();
        t.id = nextTxn++;
        t.userId = u.id;
        t.sign = sign;
        t.type = type;
        t.service = service;
        t.description = description;
        t.amount = amount;
        t.fee = sign < 0 ? fee : 0;
        t.refno = refno != null ? refno : newRefno();
        balances.put(u.id, round(balance(u) + sign * t.total()));
        t.balanceAfter = balance(u);
        txns.add(t);
        return t;
    }

    /** Posted and announced: a TRANSACTION notification (and an SMS line when the user turned SMS alerts on). */
    Txn done(User u, Txn t, String title, String message) {
        notify(u, title, message, t);
        return t;
    }

    /** Gives a held (PENDING) debit back, e.g. a cancelled cash-out. */
    Txn refund(User u, Txn t, String why) throws ApiError {
        t.status = CANCELLED;
        t.refunded = true;
        Txn back = post(u, 1, "CASH_OUT_REFUND", "CASH_OUT_REFUND", "Refund of " + t.refno, t.total(), 0, null);
        back.fields.put("Original reference no.", t.refno);
        return done(u, back, "Refund", why + " " + peso(back.amount) + " is back in your wallet. Ref " + t.refno + ".");
    }

    /** The paying side of a movement (any user), for the stand-in's receipt page. */
    Txn payer(String refno) throws ApiError {
        for (Txn t : txns) if (t.refno.equalsIgnoreCase(refno) && t.sign < 0) return t;
        throw new ApiError(404, "TRANSACTION_NOT_FOUND", "No transaction with reference number " + refno + ".");
    }

    Txn byRefno(User u, String refno) throws ApiError {
        for (int i = txns.size() - 1; i >= 0; i--) {
            Txn t = txns.get(i);
            if (t.userId == u.id && t.refno.equalsIgnoreCase(refno)) return t;
        }
        throw new ApiError(404, "TRANSACTION_NOT_FOUND", "No transaction with reference number " + refno + ".");
    }

    // ---- history and receipts --------------------------------------------------------------------------------

    private List<Txn> mine(User u) {
        List<Txn> out = new ArrayList<>();
        for (int i = txns.size() - 1; i >= 0; i--) if (txns.get(i).userId == u.id) out.add(txns.get(i));
        return out;
    }

    /** GET transaction-v2/transaction/recent {page, pageSize, refno?, type?}: the newest first. */
    private Object recent(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String refno = r.q("refno", null);
        List<Object> items = new ArrayList<>();
        for (Txn t : mine(u)) if ((refno == null || t.refno.equalsIgnoreCase(refno)) && typeMatches(t, r.q("type", null))) items.add(json(t));
        return Catalog.page(items, r);
    }

    /** GET transaction-v2/transaction {startDate, endDate (yyyy-MM-dd, Manila), type (comma-separated category values), page, pageSize, includeRefund}. */
    private Object history(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        LocalDate from = date(r.q("startDate", null)), to = date(r.q("endDate", null));
        boolean refunds = !"false".equalsIgnoreCase(r.q("includeRefund", "true"));
        List<Object> items = new ArrayList<>();
        for (Txn t : mine(u)) {
            LocalDate d = t.at.toLocalDate();
            if (from != null && d.isBefore(from) || to != null && d.isAfter(to)) continue;
            if (!refunds && "CASH_OUT_REFUND".equals(t.type)) continue;
            if (typeMatches(t, r.q("type", r.q("categories", null)))) items.add(json(t));
        }
        return Catalog.page(items, r);
    }

    /** The app filters by the API names of its categories (TransactionCategory.getApiValue); two differ from the record types. */
    private static final Map<String, String> API_TYPES = Map.of("CASH_IN", "CREDIT", "CASH_OUT", "CASHOUT");

    private static boolean typeMatches(Txn t, String types) {
        if (types == null || types.isBlank()) return true;
        for (String s : types.split(",")) {
            String type = API_TYPES.getOrDefault(s.trim().toUpperCase(Locale.ROOT), s.trim());
            if (type.equalsIgnoreCase(t.type) || type.equalsIgnoreCase(t.service)) return true;
        }
        return false;
    }

    private static LocalDate date(String s) throws ApiError {
        if (s == null || s.isBlank()) return null;
        try {
            return LocalDate.parse(s.trim().substring(0, Math.min(10, s.trim().length())));
        } catch (RuntimeException e) {
            throw new ApiError(400, "INVALID_DATE", "Dates must be yyyy-MM-dd.");
        }
    }

    /** A record as the app's Transaction. */
    Map<String, Object> json(Txn t) {
        List<Object> fields = new ArrayList<>();
        t.fields.forEach((k, v) -> fields.add(obj("label", k, "value", v)));
        fields.add(obj("label", "Amount", "value", money(t.amount)));
        fields.add(obj("label", "Fee", "value", money(t.fee)));
        fields.add(obj("label", "Reference No.", "value", t.refno));
        fields.add(obj("label", "Status", "value", t.status));
        return obj("id", t.id, "type", t.type, "description", t.description, "typeDescription", typeName(t.type),
                "amount", t.amount, "fee", t.fee, "totalAmount", t.total(), "date", Http.ts(t.at),
                "dateDescription", t.at.format(DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a", Locale.US)),
                "totalAmountDescription", (t.sign < 0 ? "-" : "+") + peso(t.total()),
                "transactionDetails", obj("fields", fields, "biller", t.biller, "template", null, "billerId", t.billerId,
                        "code", t.code, "channel", t.channel, "logo", t.logo, "cashInCategory", t.cashInCategory,
                        "receivingPartnerId", t.receivingPartnerId, "cashoutChannelId", t.cashoutChannelId),
                "isRepeatable", t.repeat != null && SUCCESS.equals(t.status), "isRefunded", t.refunded,
                "refno", t.refno, "status", t.status);
    }

    private String typeName(String type) {
        for (var e : catalog.list("transactionCategories")) {
            if (type.equals(Http.str(e.getAsJsonObject(), "type"))) return Http.str(e.getAsJsonObject(), "name");
        }
        return type;
    }

    /** A record as the app's PayTransactionResponse (the receipt), with receiptDetails rows. */
    Map<String, Object> receipt(Txn t) {
        List<Object> rows = new ArrayList<>();
        t.fields.forEach((k, v) -> rows.add(obj("label", k, "value", v, "isCopyable", false)));
        rows.add(obj("label", "Amount", "value", peso(t.amount), "isCopyable", false));
        if (t.fee > 0) rows.add(obj("label", "Fee", "value", peso(t.fee), "isCopyable", false));
        rows.add(obj("label", "Reference No.", "value", t.refno, "isCopyable", true));
        rows.add(obj("label", "Date & Time", "value", t.at.format(DateTimeFormatter.ofPattern("dd MMM yyyy h:mm a", Locale.US)), "isCopyable", false));
        Map<String, Object> m = obj("merchant", t.channel != null ? t.channel : t.biller != null ? t.biller : t.counterpartyName,
                "referenceNumber", t.refno, "transaction_number", String.valueOf(t.id), "convenience_fee", money(t.fee),
                "total_other_charges", "0.00", "account_or_plate", t.accountNo, "amount", money(t.amount),
                "total_amount", money(t.total()), "completed_on", Http.ts(t.at),
                "updated_balance", money(t.balanceAfter), "accountNumber", t.accountNo, "message", t.message,
                "details", t.description, "mobile", t.counterpartyMobile, "code", t.code, "sender", null,
                "accountName", t.accountName, "receiverName", t.counterpartyName, "receiverNumber", t.counterpartyMobile,
                "receivingPartner", t.receivingPartnerId == null ? null : obj("id", t.receivingPartnerId, "type", t.service),
                "billNumber", null, "channel", null, "receiptDetails", obj("fields", rows), "status", t.status, "type", t.type);
        if (t.extra instanceof JsonObject channel && channel.has("pnxDisbursementCode")) m.put("channel", channel);
        return m;
    }

    /** A wallet-to-wallet send as the app's SendMoneyRespond. */
    Map<String, Object> sendRespond(Txn t) {
        Map<String, Object> m = receipt(t);
        m.putAll(obj("merchantReferenceNumber", t.refno, "receiver", t.counterpartyMobile, "remittanceAmount", t.amount,
                "totalAmount", t.total(), "convenienceFee", money(t.fee), "transactionNumber", String.valueOf(t.id),
                "remainingBalance", t.balanceAfter, "createdAt", Http.ts(t.at),
                "receivingPartnerId", t.receivingPartnerId == null ? 0 : t.receivingPartnerId,
                "merchant", t.channel != null ? t.channel : t.counterpartyName, "recipientName", t.counterpartyName,
                "receiverNumber", t.counterpartyMobile, "accountName", t.accountName, "accountNumber", t.accountNo));
        return m;
    }

    private Object receiptByRefno(Http.Request r) throws ApiError {
        return receipt(byRefno(accounts.user(r), r.path("refno")));
    }

    private Object detailsByRefno(Http.Request r) throws ApiError {
        return json(byRefno(accounts.user(r), r.path("refno")));
    }

    private Txn byId(User u, String id) throws ApiError {
        for (Txn t : txns) if (t.userId == u.id && String.valueOf(t.id).equals(id)) return t;
        throw new ApiError(404, "TRANSACTION_NOT_FOUND", "No transaction " + id + ".");
    }

    private Object repeatSendOtp(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Txn t = byId(u, r.path("id"));
        if (t.repeat == null) throw new ApiError(400, "NOT_REPEATABLE", "This transaction cannot be repeated.");
        accounts.sendOtpTo(TXN_OTP, u.mobile);
        return null;
    }

    /** Repeats the transaction (same kind, amount and recipient) after its OTP (or pin) is checked. */
    private Object repeatConfirm(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Txn t = byId(u, r.path("id"));
        if (t.repeat == null) throw new ApiError(400, "NOT_REPEATABLE", "This transaction cannot be repeated.");
        authorize(u, r);
        return t.repeat.run(u);
    }

    // ---- notifications ---------------------------------------------------------------------------------------

    void notify(User u, String title, String message, Txn t) {
        int id = nextNotification++;
        Map<String, Object> n = obj("id", id, "title", title, "message", message,
                "createdAt", Http.ts(ZonedDateTime.now(MANILA)), "type", t != null ? "TRANSACTION" : "SYSTEM",
                "data", t == null ? null : obj("type", t.type, "status", t.status, "refno", t.refno,
                        "transactionId", String.valueOf(t.id), "amount", money(t.amount), "timestamp", Http.ts(t.at)),
                "isRead", false);
        notifications.add(0, n);
        notificationOwner.put(id, u.id);
        if (u.smsNotifications) accounts.printSms(u.mobile, message);
        log.accept("Notification to " + u.mobile + ": " + title + " - " + message);
    }

    private List<Map<String, Object>> notificationsOf(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : notifications) if (notificationOwner.get((Integer) n.get("id")) == u.id) out.add(n);
        return out;
    }

    private Object listNotifications(Http.Request r) throws ApiError {
        String type = r.q("type", null), read = r.q("isRead", null);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> n : notificationsOf(accounts.user(r))) {
            if (type != null && !type.equalsIgnoreCase(String.valueOf(n.get("type")))) continue;
            if (read != null && !read.equalsIgnoreCase(String.valueOf(n.get("isRead")))) continue;
            items.add(n);
        }
        return Catalog.page(items, r);
    }

    private Object notificationCount(Http.Request r) throws ApiError {
        boolean read = "true".equalsIgnoreCase(r.q("isRead", "false"));
        int c = 0;
        for (Map<String, Object> n : notificationsOf(accounts.user(r))) if (Boolean.valueOf(read).equals(n.get("isRead"))) c++;
        return obj("count", c);
    }

    private Map<String, Object> notification(User u, String id) throws ApiError {
        for (Map<String, Object> n : notificationsOf(u)) if (String.valueOf(n.get("id")).equals(id)) return n;
        throw new ApiError(404, "NOTIFICATION_NOT_FOUND", "No notification " + id + ".");
    }

    private Object notification(Http.Request r) throws ApiError {
        return notification(accounts.user(r), r.path("id"));
    }

    /** PATCH {ids:[..], isRead}: an empty ids list means all of the user's notifications. */
    private Object readNotifications(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        boolean read = !r.body.has("isRead") || r.body.get("isRead").getAsBoolean();
        List<String> ids = new ArrayList<>();
        if (r.body.has("ids") && r.body.get("ids").isJsonArray()) r.body.getAsJsonArray("ids").forEach(e -> ids.add(e.getAsString()));
        for (Map<String, Object> n : notificationsOf(u)) if (ids.isEmpty() || ids.contains(String.valueOf(n.get("id")))) n.put("isRead", read);
        return null;
    }

    /** DELETE ?ids=1&ids=2 (or ids=1,2). */
    private Object deleteNotifications(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        List<String> ids = new ArrayList<>();
        for (String v : r.queryAll.getOrDefault("ids", List.of())) for (String s : v.split(",")) if (!s.isBlank()) ids.add(s.trim());
        List<Map<String, Object>> gone = new ArrayList<>();
        for (String id : ids) gone.add(notification(u, id)); // all or none
        notifications.removeAll(gone);
        return null;
    }

    // ---- formatting ------------------------------------------------------------------------------------------

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String peso(double v) {
        return String.format(Locale.US, "\u20b1%,.2f", v);
    }
}
