// Stand-in for the DorroMex app's backend server (NOT the real backend): money entering and leaving the wallet
// through outside channels. Cash in: channels and fees, linked bank accounts (link with OTP, unlink), cash in from
// a linked bank, online-banking and e-wallet payment pages served here (standin/gateway/...), over-the-counter
// reference codes (paid at the counter through standin/cash-in/{refno}/pay), pending cash-in requests (cancel with
// OTP), remittance claims. Cash out: channels, fees, cash-outs held while pending, cancel (refund) or claim at
// the outlet (standin/cash-out/{refno}/claim), and outlet locations.
package standin.backend;

import static standin.backend.Http.obj;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import standin.backend.Accounts.User;
import standin.backend.Ledger.Txn;

@SuppressWarnings("unchecked")
final class CashFlows {
    static final String BANK_LINK_OTP = "bank-link", CANCEL_CASH_IN_OTP = "cancel-cash-in";

    /** A cash-in waiting for outside money: a payment page (gateway) or a counter reference code (otc). */
    private static final class CashIn {
        int id, userId;
        String refno, txnid, kind, status = Ledger.PENDING;
        double amount, fee;
        JsonObject channel;
        ZonedDateTime createdAt = ZonedDateTime.now(Ledger.MANILA), expiresAt = createdAt.plusHours(48);
        Txn txn;
    }

    private final Accounts accounts;
    private final Payments payments;
    private final Ledger ledger;
    private final Catalog catalog;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, CashIn> cashIns = new LinkedHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> linked = new HashMap<>();
    private final Map<String, Map<String, Object>> linkTokens = new HashMap<>(); // pending links by token
    private final Map<Integer, List<Map<String, Object>>> direct = new HashMap<>(); // accounts authorised for one-off debits
    private final Map<Integer, List<String>> recentChannels = new HashMap<>();
    private final Map<String, Boolean> claimedRemittances = new HashMap<>();
    private int nextId = 1;

    CashFlows(Accounts accounts, Ledger ledger, Catalog catalog, Payments payments) {
        this.payments = payments;
        this.accounts = accounts;
        this.ledger = ledger;
        this.catalog = catalog;
    }

    void addRoutes(StandInBackend b) {
        String ci = "money-transfer/cash-in/";
        b.route("POST", ci + "calculate-service-fee", "Service fee", r -> obj("amount", Ledger.fee(catalog.byIdOrCode("cashInChannels", Http.str(r.body, "loadingChannelId")), Catalog.num(r.body, "amount", 0))));
        b.route("GET", ci + "channels", "Cash-in channels", this::channels);
        b.route("GET", ci + "channels/recent", "Recent channels", r -> Catalog.page(recent(accounts.user(r)), r));
        b.route("GET", ci + "bank/linked-accounts", "Linked bank accounts", this::linkedAccounts);
        b.route("GET", ci + "bank/url", "Bank page", r -> {
            accounts.user(r);
            return obj("url", catalog.baseUrl + "standin/bank", "redirect_url", catalog.baseUrl + "standin/bank/done");
        });
        b.route("POST", ci + "bank/action", "Bank account verified", this::bankAction);
        b.route("POST", ci + "bank/otp", "OTP sent", this::bankOtp);
        b.route("POST", ci + "bank/link", "Bank account linked", this::bankLink);
        b.route("POST", ci + "bank/unlink", "Bank account unlinked", this::bankUnlink);
        b.route("POST", ci + "allbank/verify", "OTP sent", r -> allBankOtp(r, true));
        b.route("POST", ci + "allbank/otp", "OTP sent", r -> allBankOtp(r, false));
        b.route("POST", ci + "allbank/link", "Done", this::allBankLink);
        b.route("POST", ci + "bank/linked-accounts/process", "Cash in successful", this::linkedBankCashIn);
        b.route("POST", ci + "bank/process", "Continue on your bank's page", this::bankPageCashIn);
        b.route("POST", ci + "e-wallet/request", "Continue on the payment page", r -> cashInRequestJson(gatewayCashIn(r, true)));
        b.route("POST", ci + "e-wallet", "Continue on the payment page", r -> obj("order", cashInRequestJson(gatewayCashIn(r, false))));
        b.route("POST", ci + "kiosk/process", "Reference code created", r -> cashInRequestJson(counterCashIn(r, "KIOSK")));
        b.route("POST", ci + "partner/process", "Reference code created", r -> cashInRequestJson(counterCashIn(r, "LOADING_PARTNERS")));
        b.route("GET", ci + "pending", "Pending cash-ins", this::pending);
        b.route("POST", ci + "pending/cancel/send-otp", "OTP sent", r -> {
            accounts.sendOtpTo(CANCEL_CASH_IN_OTP, accounts.user(r).mobile);
            return null;
        });
        b.route("POST", ci + "pending/{id}/cancel", "Cash-in cancelled", this::cancelPending);
        b.route("POST", ci + "remittance/validate", "Remittance found", r -> {
            accounts.user(r);
            return obj("amount", remittance(r.body)[1]);
        });
        b.route("POST", ci + "remittance/process", "Cash in successful", this::claimRemittance);
        // Pages of the stand-in itself (the outside parties of a real backend)
        b.route("GET", "standin/gateway/{txnid}", "Payment page", r -> gatewayPage(r.path("txnid")));
        b.route("GET", "standin/gateway/{txnid}/success", "Paid", r -> gatewayResult(r.path("txnid"), true));
        b.route("GET", "standin/gateway/{txnid}/failure", "Cancelled", r -> gatewayResult(r.path("txnid"), false));
        b.route("POST", "standin/cash-in/{refno}/pay", "Paid at the counter", r -> {
            CashIn c = cashIn(r.path("refno"));
            return ledger.receipt(complete(c));
        });
        // The bank returns to bank/url's redirect_url with the account the user signed in to as its authorisation code
        b.route("GET", "standin/bank", "Bank page", r -> Http.Raw.html(page("Online banking (stand-in)",
                "<p>This page stands in for a bank's online-banking site.</p><form action='" + catalog.baseUrl + "standin/bank/done'>"
                        + "<p><input name='code' placeholder='Account number' inputmode='numeric'></p><button>Continue</button></form>")));
        b.route("GET", "standin/bank/done", "Done", r -> Http.Raw.json(obj("message", "Done", "data", null)));
        // Cash out
        String co = "money-transfer/cash-out/";
        b.route("GET", co + "channels", "Cash-out channels", r -> Catalog.page(catalog.select("cashOutChannels",
                o -> (r.q("type", null) == null || r.q("type", "").equalsIgnoreCase(Http.str(o, "type"))) && Catalog.matches(o, r.q("keyword", null), "name", "code")), r));
        b.route("POST", co + "calculate-cashout-service-fee", "Service fee", r -> obj("amount", Ledger.fee(catalog.byIdOrCode("cashOutChannels", Http.str(r.body, "cashoutPartnerId")), Catalog.num(r.body, "amount", 0))));
        b.route("POST", co + "validate", "Valid", r -> {
            User u = accounts.user(r);
            JsonObject ch = cashOutChannel(r.body);
            double amount = Payments.amount(r.body);
            Ledger.checkRange(ch, amount);
            ledger.checkOutgoing(u, amount + Ledger.fee(ch, amount));
            return true;
        });
        b.route("POST", co + "process", "Cash-out created", this::cashOut);
        b.route("GET", co + "pending", "Pending cash-outs", r -> Catalog.page(cashOuts(accounts.user(r), true), r));
        b.route("GET", co + "past", "Past cash-outs", r -> Catalog.page(cashOuts(accounts.user(r), false), r));
        b.route("POST", co + "{refno}/cancel", "Cash-out cancelled", this::cancelCashOut);
        b.route("POST", "standin/cash-out/{refno}/claim", "Cash-out claimed", this::claimCashOut);
        // Outlets (TransactionInstructionViewModel)
        b.route("GET", "common/geolocation/location/search", "Locations", r -> Catalog.page(locations(r, false), r));
        b.route("GET", "common/geolocation/nearby-kiosks", "Locations", r -> Catalog.page(locations(r, true), r));
    }

    // ---- channels --------------------------------------------------------------------------------------------

    private Object channels(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String type = r.q("type", null), keyword = r.q("keyword", r.q("search", null));
        if ("RECENT".equalsIgnoreCase(type)) return Catalog.page(recent(u), r);
        if ("LINKED_BANK".equalsIgnoreCase(type)) {
            return Catalog.page(catalog.select("cashInChannels", o -> o.has("isLinkingAllowed") && o.get("isLinkingAllowed").getAsBoolean()), r);
        }
        return Catalog.page(catalog.select("cashInChannels", o -> (type == null || type.equalsIgnoreCase(Http.str(o, "type")))
                && Catalog.matches(o, keyword, "name", "code")), r);
    }

    private List<JsonObject> recent(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (String code : recentChannels.getOrDefault(u.id, List.of())) {
            JsonObject c = catalog.find("cashInChannels", "code", code);
            if (c != null) out.add(c);
        }
        return out;
    }

    private void used(User u, JsonObject channel) {
        List<String> l = recentChannels.computeIfAbsent(u.id, k -> new ArrayList<>());
        l.remove(Http.str(channel, "code"));
        l.add(0, Http.str(channel, "code"));
    }

    private JsonObject cashInChannel(JsonObject body, String defaultType) throws ApiError {
        JsonObject c = catalog.byIdOrCode("cashInChannels", Payments.first(body, "loadingChannelId", "channelId", "method", "channelCode", "code", "bank", "bankCode", "partner"));
        if (c == null && defaultType != null) {
            String type = Payments.first(body, "type");
            List<JsonObject> of = catalog.select("cashInChannels", o -> (type != null ? type : defaultType).equalsIgnoreCase(Http.str(o, "type")));
            if (!of.isEmpty()) c = of.get(0);
        }
        if (c == null) throw new ApiError(404, "CHANNEL_NOT_FOUND", "Unknown cash-in channel.");
        return c;
    }

    // ---- linked bank accounts --------------------------------------------------------------------------------

    private List<Map<String, Object>> linkedOf(User u) {
        return linked.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    private Object linkedAccounts(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String bank = r.q("bankCode", null);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : linkedOf(u)) if (bank == null || bank.equalsIgnoreCase((String) a.get("code"))) out.add(a);
        return Catalog.page(out, r);
    }

    private JsonObject bank(String code) throws ApiError {
        JsonObject c = catalog.find("cashInChannels", "code", code);
        if (c == null || !"BANKING".equals(Http.str(c, "type"))) throw new ApiError(404, "BANK_NOT_FOUND", "Unknown bank " + code + ".");
        return c;
    }

    private static String accountNo(String raw) throws ApiError {
        String acct = raw == null ? "" : raw.replaceAll("[\\s-]", "");
        if (!acct.matches("\\d{6,16}")) throw new ApiError(400, "INVALID_ACCOUNT", "Enter a valid bank account number (6 to 16 digits).");
        return acct;
    }

    private void checkNotLinked(User u, String bankCode, String acct) throws ApiError {
        for (Map<String, Object> a : linkedOf(u)) {
            if (acct.equals(a.get("accountNo")) && bankCode.equalsIgnoreCase((String) a.get("code"))) {
                throw new ApiError(409, "ACCOUNT_ALREADY_LINKED", "This bank account is already linked.");
            }
        }
    }

    /** AllBank ("AB") texts 7-digit codes (the app's AllBank OTP fields hold 7); the other banks 6. */
    private static int otpDigits(String bankCode) {
        return "AB".equalsIgnoreCase(bankCode) ? 7 : 6;
    }

    private static String need(JsonObject body, String field) throws ApiError {
        String v = Payments.first(body, field);
        if (v == null) throw new ApiError(400, "MISSING_FIELD", "The request has no " + field + ".");
        return v;
    }

    /** Starts a link that an OTP confirms: the OTP goes to the user's mobile and a token names the pending link. */
    private Map<String, Object> startLink(User u, String bankCode, String rawAccount, JsonObject info) throws ApiError {
        JsonObject bank = bank(bankCode);
        String acct = accountNo(rawAccount);
        checkNotLinked(u, Http.str(bank, "code"), acct);
        String token = "LINK-" + code(16);
        Map<String, Object> pending = obj("userId", u.id, "bank", bank, "accountNo", acct, "info", info, "token", token, "action", "linking");
        linkTokens.put(token, pending);
        accounts.sendOtpTo(BANK_LINK_OTP, u.mobile, otpDigits(bankCode));
        return pending;
    }

    /** A bank OTP for an action on a listed account ("unlink", or a debit): the token or request id names the account and action. */
    private String accountRequest(User u, Map<String, Object> account, String action) {
        String token = (debit(action) ? "DEBIT-" : "UNLINK-") + code(12);
        linkTokens.put(token, obj("userId", u.id, "bank", account.get("loadWalletChannel"), "accountNo", account.get("accountNo"),
                "account", account, "token", token, "action", debit(action) ? "debit" : "unlink"));
        accounts.sendOtpTo(debit(action) ? Ledger.TXN_OTP : BANK_LINK_OTP, u.mobile, otpDigits((String) account.get("code")));
        return token;
    }

    /** The pending request the token names, for this user, this action and (when given) this account number. */
    private Map<String, Object> request(User u, String token, String action, String accountNo) throws ApiError {
        Map<String, Object> p = token == null ? null : linkTokens.get(token);
        if (p == null || (Integer) p.get("userId") != u.id || !action.equals(p.get("action"))
                || (accountNo != null && !accountNo.replaceAll("[\\s-]", "").equals(p.get("accountNo")))) {
            throw new ApiError(400, "INVALID_TOKEN", "The bank verification has expired. Please start again.");
        }
        return p;
    }

    private Map<String, Object> addLinked(User u, JsonObject bank, String acct, boolean listed) {
        Map<String, Object> a = obj("id", nextId++, "name", Http.str(bank, "name"), "imageUrl", Http.str(bank, "imageUrl"),
                "code", Http.str(bank, "code"), "description", "Savings account " + mask(acct), "fee", Http.str(bank, "fee"),
                "feeType", Http.str(bank, "feeType"), "accountNo", acct, "accountNumToken", "ACCT-" + code(12),
                "accountType", "SAVINGS", "isExpired", false, "loadWalletChannel", bank);
        if (listed) {
            linkedOf(u).add(a);
            ledger.notify(u, "Bank account linked", Http.str(bank, "name") + " account " + mask(acct) + " is now linked to your wallet.", null);
        } else {
            direct.computeIfAbsent(u.id, k -> new ArrayList<>()).add(a);
        }
        return a;
    }

    private Object bankActionJson(User u, Map<String, Object> a) {
        return obj("id", a.get("id"), "profileId", u.profileId, "profileType", "USER", "bankCode", a.get("code"), "tokenType", "Bearer",
                "token", a.get("accountNumToken"), "accountNo", mask((String) a.get("accountNo")), "accountType", a.get("accountType"));
    }

    /**
     * bank/action {bank, code (the account number), action}, after the bank's own page (bank/url): "linking" links the
     * account (the app then shows it linked); "direct" authorises a one-off debit of an account that stays unlinked.
     */
    private Object bankAction(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        JsonObject bank = bank(need(r.body, "bank"));
        String acct = accountNo(need(r.body, "code"));
        if ("direct".equalsIgnoreCase(Http.str(r.body, "action"))) {
            for (Map<String, Object> a : linkedOf(u)) if (acct.equals(a.get("accountNo")) && Http.str(bank, "code").equals(a.get("code"))) return bankActionJson(u, a);
            return bankActionJson(u, addLinked(u, bank, acct, false));
        }
        checkNotLinked(u, Http.str(bank, "code"), acct);
        return bankActionJson(u, addLinked(u, bank, acct, true));
    }

    private static boolean debit(String action) {
        return action != null && (action.equalsIgnoreCase("linked") || action.equalsIgnoreCase("direct"));
    }

    private static boolean unlink(String action) {
        return "unlink".equalsIgnoreCase(action);
    }

    /** bank/otp (UnionBank style) {bank, action "linked"|"direct"|"unlink", id}: an OTP for the account; otherwise {bank, accountNo} starts a link. */
    private Object bankOtp(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String action = Http.str(r.body, "action"), id;
        if (debit(action) || unlink(action)) {
            Map<String, Object> a = findLinked(u, need(r.body, "id"), null, debit(action));
            id = accountRequest(u, a, action);
        } else {
            id = (String) startLink(u, need(r.body, "bank"), need(r.body, "accountNo"), r.body).get("token");
        }
        return obj("uuid", id, "requestId", id, "coreCode", "0");
    }

    /**
     * allbank/verify {action "linking", bank, firstName, middleName, lastName, birthdate, accountNo} starts a link;
     * allbank/otp {action, bank, accountNo}: "linking" sends a new link code, "linked"/"direct" a debit code and "unlink"
     * an unlink code for a listed account. Answers AllBankOtpResponse {ReturnCode "0", token}.
     */
    private Object allBankOtp(Http.Request r, boolean verify) throws ApiError {
        User u = accounts.user(r);
        String action = need(r.body, "action"), bank = need(r.body, "bank"), account = need(r.body, "accountNo");
        if (verify) {
            need(r.body, "firstName");
            need(r.body, "lastName");
        }
        if (!verify && (debit(action) || unlink(action))) {
            Map<String, Object> a = findLinked(u, null, accountNo(account), debit(action));
            if (!bank.equalsIgnoreCase((String) a.get("code"))) throw new ApiError(404, "ACCOUNT_NOT_FOUND", "No such linked bank account.");
            return obj("ReturnCode", "0", "ErrorMsg", "", "token", accountRequest(u, a, action));
        }
        if (!"linking".equalsIgnoreCase(action)) throw new ApiError(400, "INVALID_ACTION", "Unknown bank action " + action + ".");
        return obj("ReturnCode", "0", "ErrorMsg", "", "token", startLink(u, bank, account, r.body).get("token"));
    }

    /**
     * allbank/link (LinkABRequest {action, bank, otp, token, accountNo}): the token of allbank/verify or allbank/otp and
     * the code it sent; action "linking" links the account, "unlink" unlinks it. Answers the account.
     */
    private Object allBankLink(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String action = need(r.body, "action");
        Map<String, Object> p = request(u, need(r.body, "token"), unlink(action) ? "unlink" : "linking", need(r.body, "accountNo"));
        if (!need(r.body, "bank").equalsIgnoreCase(Http.str((JsonObject) p.get("bank"), "code"))) {
            throw new ApiError(400, "INVALID_TOKEN", "The bank verification has expired. Please start again.");
        }
        accounts.checkOtp(BANK_LINK_OTP, u.mobile, need(r.body, "otp"));
        linkTokens.remove((String) p.get("token"));
        if (unlink(action)) return unlinked(u, (Map<String, Object>) p.get("account"));
        return addLinked(u, (JsonObject) p.get("bank"), (String) p.get("accountNo"), true);
    }

    /** bank/link (LinkBankAccountRequest {bank, account_no, action "linking", token, ...}): completes a link by its token. */
    private Object bankLink(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Map<String, Object> p = request(u, need(r.body, "token"), "linking", need(r.body, "account_no"));
        linkTokens.remove((String) p.get("token"));
        return addLinked(u, (JsonObject) p.get("bank"), (String) p.get("accountNo"), true);
    }

    /** A listed account of the user by its id or its number (and one authorised for one-off debits, when [orDirect]). */
    private Map<String, Object> findLinked(User u, String id, String accountNo, boolean orDirect) throws ApiError {
        List<Map<String, Object>> all = new ArrayList<>(linkedOf(u));
        if (orDirect) all.addAll(direct.getOrDefault(u.id, List.of()));
        for (Map<String, Object> a : all) {
            if ((id != null && id.equals(String.valueOf(a.get("id")))) || (accountNo != null && accountNo.equals(a.get("accountNo")))) return a;
        }
        throw new ApiError(404, "ACCOUNT_NOT_FOUND", "No such linked bank account.");
    }

    private Object unlinked(User u, Map<String, Object> a) {
        linkedOf(u).remove(a);
        ledger.notify(u, "Bank account unlinked", a.get("name") + " account " + mask((String) a.get("accountNo")) + " was unlinked.", null);
        return a;
    }

    /** bank/unlink (UnlinkBankAccountRequest {id, bank}): the account's id and its bank's code. */
    private Object bankUnlink(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Map<String, Object> a = findLinked(u, need(r.body, "id"), null, false);
        if (!need(r.body, "bank").equalsIgnoreCase((String) a.get("code"))) throw new ApiError(404, "ACCOUNT_NOT_FOUND", "No such linked bank account.");
        unlinked(u, a);
        return null;
    }

    /**
     * bank/linked-accounts/process {id (UnionBank) | accountNo (AllBank), bank, amount, action, request_id | token, otp}:
     * the request id or token of the debit code and the code itself; debits the bank and credits the wallet.
     */
    private Object linkedBankCashIn(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String token = Payments.first(r.body, "request_id", "token");
        Map<String, Object> p = request(u, token, "debit", Http.str(r.body, "id") == null ? need(r.body, "accountNo") : null);
        Map<String, Object> a = (Map<String, Object>) p.get("account");
        if (Http.str(r.body, "id") != null && !Http.str(r.body, "id").equals(String.valueOf(a.get("id")))) {
            throw new ApiError(400, "INVALID_TOKEN", "The bank verification has expired. Please start again.");
        }
        double amount = Payments.amount(r.body);
        JsonObject bank = (JsonObject) a.get("loadWalletChannel");
        Ledger.checkRange(bank, amount);
        ledger.checkIncoming(u, amount);
        accounts.checkOtp(Ledger.TXN_OTP, u.mobile, need(r.body, "otp"));
        linkTokens.remove(token);
        Txn t = ledger.post(u, 1, "CREDIT", "CASH_IN_BANK", "Cash in from " + a.get("name"), amount, 0, null);
        t.fee = 0;
        t.channel = (String) a.get("name");
        t.logo = (String) a.get("imageUrl");
        t.cashInCategory = "BANKING";
        t.accountNo = mask((String) a.get("accountNo"));
        t.fields.put("Source", t.channel + " " + t.accountNo);
        used(u, bank);
        return ledger.receipt(ledger.done(u, t, "Cash in", "You added " + Ledger.peso(amount) + " from " + t.channel + ". Ref " + t.refno + "."));
    }

    // ---- gateway and counter cash-ins ------------------------------------------------------------------------

    private CashIn newCashIn(User u, JsonObject channel, double amount, String kind) throws ApiError {
        Ledger.checkRange(channel, amount);
        ledger.checkIncoming(u, amount);
        CashIn c = new CashIn();
        c.id = nextId++;
        c.userId = u.id;
        c.kind = kind;
        c.channel = channel;
        c.amount = Ledger.round(amount);
        c.fee = Ledger.fee(channel, amount);
        c.refno = ledger.newRefno();
        c.txnid = "otc".equals(kind) ? code(10) : "TXN" + code(10);
        cashIns.put(c.refno, c);
        used(u, channel);
        return c;
    }

    /** A payment page's cash-in, by its random txnid only. */
    private CashIn gateway(String txnid) throws ApiError {
        for (CashIn x : cashIns.values()) if (x.txnid.equals(txnid) && "gateway".equals(x.kind)) return x;
        throw new ApiError(404, "CASH_IN_NOT_FOUND", "No payment " + txnid + ".");
    }

    private CashIn cashIn(String refno) throws ApiError {
        CashIn c = cashIns.get(refno);
        if (c == null) {
            for (CashIn x : cashIns.values()) if (x.txnid.equals(refno)) c = x;
        }
        if (c == null) throw new ApiError(404, "CASH_IN_NOT_FOUND", "No cash-in request " + refno + ".");
        return c;
    }

    /**
     * e-wallet/request {credits, type, method, validate, pin|otp} and e-wallet: a payment page on the stand-in.
     * e-wallet/request always needs the MPIN or OTP. An e-wallet order from the cash-in form carries neither (the
     * payer approves on the e-wallet's own page and no money leaves the wallet), so there only an OTP the verify
     * screen sends is checked.
     */
    private CashIn gatewayCashIn(Http.Request r, boolean authorised) throws ApiError {
        User u = accounts.user(r);
        JsonObject channel = cashInChannel(r.body, "E_WALLET");
        if (authorised || r.field("otp") != null || r.field("pin") != null) ledger.authorize(u, r);
        return newCashIn(u, channel, Payments.amount(r.body), "gateway");
    }

    /** bank/process: pays through the bank's page; CashInBankResponse names the page and its return URLs. */
    private Object bankPageCashIn(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        String service = String.valueOf(Http.str(r.body, "service"));
        if (service.startsWith("SEND_MONEY")) {
            // The app's verify screens send bank, e-wallet and remittance sends here (TransactionRepository.cashInBank):
            // the money moves now and the "bank page" is the stand-in's receipt.
            JsonObject p = payments.partner(r.body);
            ledger.authorize(u, r);
            Txn t = payments.partnerSend(u, p, r.body);
            String url = catalog.baseUrl + "standin/receipt/" + t.refno;
            Map<String, Object> m = ledger.sendRespond(t);
            m.putAll(obj("actions", List.of(obj("url", url)), "payment_method", obj("direct_debit", obj("channel_properties",
                    obj("success_return_url", url, "failure_return_url", url)))));
            return m;
        }
        JsonObject channel = cashInChannel(r.body, "BANKING");
        ledger.authorize(u, r);
        CashIn c = newCashIn(u, channel, Payments.amount(r.body), "gateway");
        String base = catalog.baseUrl + "standin/gateway/" + c.txnid; // the random id, not the guessable refno
        return obj("actions", List.of(obj("url", base)), "payment_method", obj("direct_debit", obj("channel_properties",
                obj("success_return_url", base + "/success", "failure_return_url", base + "/failure"))), "refno", c.refno);
    }

    /** kiosk/process and partner/process {amount|credits, channel}: a reference code to pay over the counter. */
    private CashIn counterCashIn(Http.Request r, String type) throws ApiError {
        User u = accounts.user(r);
        JsonObject channel = cashInChannel(r.body, type);
        CashIn c = newCashIn(u, channel, Payments.amount(r.body), "otc");
        accounts.printSms(u.mobile, "Pay " + Ledger.peso(c.amount + c.fee) + " at any " + Http.str(channel, "name")
                + " outlet with reference code " + c.txnid + " before " + c.expiresAt.format(DateTimeFormatter.ofPattern("MMM d h:mm a", Locale.US)) + ".");
        return c;
    }

    private Map<String, Object> cashInRequestJson(CashIn c) {
        String base = catalog.baseUrl + "standin/gateway/" + c.txnid; // the random id, not the guessable refno
        boolean page = "gateway".equals(c.kind);
        return obj("id", c.id, "merchantId", c.userId, "channel", Http.str(c.channel, "name"), "refno", c.refno, "txnid", c.txnid,
                "credit", Ledger.money(c.amount), "url", page ? base : null, "redirectUrl", page ? base + "/success" : null,
                "failureRedirectUrl", page ? base + "/failure" : null, "urlType", page ? (inApp(c) ? "deeplink" : "webview") : null,
                "convenience_fee", Ledger.money(c.fee), "convenience_fee_type", Http.str(c.channel, "feeType"), "status", c.status,
                "expires_at", Http.ts(c.expiresAt), "created_at", Http.ts(c.createdAt),
                "updated_at", Http.ts(c.createdAt));
    }

    private Txn complete(CashIn c) throws ApiError {
        if (!Ledger.PENDING.equals(c.status)) throw new ApiError(400, "CASH_IN_NOT_PENDING", "This cash-in is " + c.status.toLowerCase() + ".");
        if (c.expiresAt.isBefore(ZonedDateTime.now(Ledger.MANILA))) {
            c.status = "EXPIRED";
            throw new ApiError(400, "CASH_IN_EXPIRED", "This cash-in request has expired.");
        }
        User u = accounts.byId(c.userId);
        String type = Http.str(c.channel, "type");
        Txn t = ledger.post(u, 1, "CREDIT", "BANKING".equals(type) ? "CASH_IN_BANK" : "CASH_IN", "Cash in via " + Http.str(c.channel, "name"), c.amount, 0, c.refno);
        t.channel = Http.str(c.channel, "name");
        t.logo = Http.str(c.channel, "imageUrl");
        t.cashInCategory = type;
        t.code = c.txnid;
        t.fields.put("Channel", t.channel);
        if ("otc".equals(c.kind)) t.fields.put("Reference code", c.txnid);
        t.fee = c.fee; // paid to the channel on top of the amount; shown on the receipt, not taken from the wallet
        c.status = Ledger.SUCCESS;
        c.txn = t;
        return ledger.done(u, t, "Cash in", "You added " + Ledger.peso(c.amount) + " via " + t.channel + ". Ref " + t.refno + ".");
    }

    private static String page(String title, String body) {
        return "<!doctype html><html><head><meta name='viewport' content='width=device-width,initial-scale=1'><title>" + title
                + "</title><style>body{font-family:sans-serif;margin:24px}a.b,button{display:inline-block;padding:12px 20px;margin:8px 8px 0 0;"
                + "background:#1a56db;color:#fff;text-decoration:none;border:0;border-radius:6px}a.c{background:#888}</style></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    private Object gatewayPage(String txnid) throws ApiError {
        CashIn c = gateway(txnid);
        String base = catalog.baseUrl + "standin/gateway/" + c.txnid; // the random id, not the guessable refno
        return Http.Raw.html(page(Http.str(c.channel, "name") + " payment (stand-in)",
                "<p>This page stands in for the payment partner's page.</p><p>Pay <b>" + Ledger.peso(c.amount + c.fee) + "</b> to add "
                        + Ledger.peso(c.amount) + " to your DorroMex wallet.</p><p>Reference: " + c.refno + "</p>"
                        + "<a class='b' href='" + base + "/success'>Pay</a><a class='b c' href='" + base + "/failure'>Cancel</a>"));
    }

    /** A partner paid in its own app (catalogue returnUrl): the app is opened on the payment page, and returns to DorroMex by that link. */
    private static boolean inApp(CashIn c) {
        return Http.str(c.channel, "returnUrl") != null;
    }

    /** The return pages: JSON text {message, data: PayTransactionResponse}, which the app's web view reads; a partner's app links back instead. */
    private Object gatewayResult(String txnid, boolean paid) throws ApiError {
        CashIn c = gateway(txnid);
        if (paid) {
            Txn t = c.txn != null ? c.txn : complete(c);
            if (inApp(c)) return Http.Raw.html(page("Paid", "<p>You paid " + Ledger.peso(c.amount + c.fee) + ".</p><a class='b' href='"
                    + Http.str(c.channel, "returnUrl").replace("{refno}", c.refno) + "'>Back to DorroMex</a>"));
            return Http.Raw.json(obj("message", "Cash in successful", "data", ledger.receipt(t)));
        }
        if (Ledger.PENDING.equals(c.status)) c.status = Ledger.CANCELLED;
        return Http.Raw.json(obj("message", "The payment was cancelled.", "data", null));
    }

    private Object pending(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        List<Object> out = new ArrayList<>();
        List<CashIn> all = new ArrayList<>(cashIns.values());
        java.util.Collections.reverse(all);
        for (CashIn c : all) {
            if (c.userId != u.id || !Ledger.PENDING.equals(c.status)) continue;
            if (c.expiresAt.isBefore(ZonedDateTime.now(Ledger.MANILA))) {
                c.status = "EXPIRED";
                continue;
            }
            out.add(obj("id", c.id, "refno", c.refno, "amount", c.amount, "channel", Http.str(c.channel, "name"),
                    "createdAt", Http.ts(c.createdAt),
                    "createdAtFormatted", c.createdAt.format(DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a", Locale.US)),
                    "loadWalletDetails", obj("fields", List.of(obj("label", "Reference code", "value", c.txnid),
                            obj("label", "Amount", "value", Ledger.peso(c.amount)), obj("label", "Fee", "value", Ledger.peso(c.fee)),
                            obj("label", "Expires", "value", c.expiresAt.format(DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a", Locale.US)))),
                            "channel", Http.str(c.channel, "name"), "code", c.txnid, "logo", Http.str(c.channel, "imageUrl"),
                            "cashInCategory", Http.str(c.channel, "type"))));
        }
        return Catalog.page(out, r);
    }

    /** pending/{id}/cancel {otp}: the OTP from pending/cancel/send-otp. */
    private Object cancelPending(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        CashIn c = null;
        for (CashIn x : cashIns.values()) if (x.userId == u.id && (String.valueOf(x.id).equals(r.path("id")) || x.refno.equals(r.path("id")))) c = x;
        if (c == null) throw new ApiError(404, "CASH_IN_NOT_FOUND", "No cash-in request " + r.path("id") + ".");
        if (!Ledger.PENDING.equals(c.status)) throw new ApiError(400, "CASH_IN_NOT_PENDING", "This cash-in is " + c.status.toLowerCase() + ".");
        accounts.checkOtp(CANCEL_CASH_IN_OTP, u.mobile, Http.str(r.body, "otp"));
        c.status = Ledger.CANCELLED;
        return null;
    }

    // ---- remittance cash-in ----------------------------------------------------------------------------------

    /** The control number the body's referenceNumber (the channel form's field) names, and its amount: a catalogue inbound remittance or a pick-up code of a remittance send. */
    private Object[] remittance(JsonObject body) throws ApiError {
        String v = need(body, "referenceNumber");
        JsonObject in = catalog.find("inboundRemittances", "controlNo", v);
        if (in != null) return check(v, Catalog.num(in, "amount", 0), Http.str(in, "sender"));
        for (Txn t : ledger.txns) {
            if ("SEND_MONEY_REMITTANCE".equals(t.service) && v.equals(t.code) && Ledger.SUCCESS.equals(t.status)) return check(v, t.amount, t.channel);
        }
        throw new ApiError(404, "REMITTANCE_NOT_FOUND", "No remittance with that reference number.");
    }

    private Object[] check(String code, double amount, String from) throws ApiError {
        if (claimedRemittances.containsKey(code)) throw new ApiError(412, "REMITTANCE_CLAIMED", "This remittance has already been claimed.");
        return new Object[] {code, amount, from};
    }

    private Object claimRemittance(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Object[] rem = remittance(r.body);
        ledger.authorize(u, r);
        Txn t = ledger.post(u, 1, "CREDIT", "CASH_IN_REMITTANCE", "Remittance cash in", (Double) rem[1], 0, null);
        claimedRemittances.put((String) rem[0], true);
        t.cashInCategory = "REMITTANCE";
        t.code = (String) rem[0];
        JsonObject partner = catalog.byIdOrCode("cashInChannels", Payments.first(r.body, "remittanceCode", "partner", "channelCode"));
        t.channel = partner != null ? Http.str(partner, "name") : "Remittance";
        t.fields.put("Reference number", t.code);
        if (rem[2] != null) t.fields.put("From", (String) rem[2]);
        return ledger.receipt(ledger.done(u, t, "Cash in", "You received a remittance of " + Ledger.peso(t.amount) + ". Ref " + t.refno + "."));
    }

    // ---- cash out --------------------------------------------------------------------------------------------

    private JsonObject cashOutChannel(JsonObject body) throws ApiError {
        JsonObject c = catalog.byIdOrCode("cashOutChannels", Payments.first(body, "channelCode", "cashoutPartnerId", "channelId", "code", "disbursement_method"));
        if (c == null) c = catalog.find("cashOutChannels", "pnxDisbursementCode", Payments.first(body, "disbursement_method"));
        if (c == null) throw new ApiError(404, "CHANNEL_NOT_FOUND", "Unknown cash-out channel.");
        return c;
    }

    /** cash-out/process {otp|pin, channelCode, disbursement_method, amount}: the money is held (PENDING) until claimed or cancelled. */
    private Object cashOut(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        JsonObject ch = cashOutChannel(r.body);
        double amount = Payments.amount(r.body);
        Ledger.checkRange(ch, amount);
        ledger.authorize(u, r);
        Txn t = ledger.post(u, -1, "CASHOUT", "CASH_OUT", "Cash out via " + Http.str(ch, "name"), amount, Ledger.fee(ch, amount), null);
        t.status = Ledger.PENDING;
        t.channel = Http.str(ch, "name");
        t.logo = Http.str(ch, "imageUrl");
        t.cashoutChannelId = ch.get("id").getAsInt();
        t.code = code(8);
        t.extra = ch;
        t.fields.put("Channel", t.channel);
        t.fields.put("Claim code", t.code);
        accounts.printSms(u.mobile, "Claim " + Ledger.peso(amount) + " at " + t.channel + " with code " + t.code + " (ref " + t.refno + ").");
        ledger.done(u, t, "Cash out", "Claim " + Ledger.peso(amount) + " at " + t.channel + " within 24 hours. Ref " + t.refno + ".");
        String qr = Http.GSON.toJson(obj("refno", t.refno, "code", t.code, "amount", Ledger.money(amount)));
        return obj("refno", t.refno, "qr_url", catalog.baseUrl + "standin/qr.png?data=" + java.net.URLEncoder.encode(qr, java.nio.charset.StandardCharsets.UTF_8),
                "amount", Ledger.money(t.amount), "fee", Ledger.money(t.fee), "total", Ledger.money(t.total()),
                "createdAt", Http.ts(t.at), "channel", ch, "status", t.status, "code", t.code);
    }

    /** Cash-outs not claimed within kyc.cashOutClaimHours (24) go back to the wallet. */
    private void expireCashOuts(User u) throws ApiError {
        ZonedDateTime limit = ZonedDateTime.now(Ledger.MANILA).minusHours((long) Catalog.num(catalog.object("kyc"), "cashOutClaimHours", 24));
        for (Txn t : new ArrayList<>(ledger.txns)) {
            if (t.userId == u.id && "CASHOUT".equals(t.type) && Ledger.PENDING.equals(t.status) && t.at.isBefore(limit)) {
                ledger.refund(u, t, "Cash-out " + t.refno + " was not claimed in time.");
            }
        }
    }

    private List<Object> cashOuts(User u, boolean pending) throws ApiError {
        expireCashOuts(u);
        List<Object> out = new ArrayList<>();
        for (int i = ledger.txns.size() - 1; i >= 0; i--) {
            Txn t = ledger.txns.get(i);
            if (t.userId != u.id || !"CASHOUT".equals(t.type) || Ledger.PENDING.equals(t.status) != pending) continue;
            out.add(obj("partner_name", t.channel, "refno", t.refno, "amount", Ledger.money(t.amount),
                    "date_created", Http.ts(t.at), "status", t.status, "channel", t.extra,
                    "isPendingTransaction", pending, "fee", Ledger.money(t.fee), "total", Ledger.money(t.total()), "code", t.code));
        }
        return out;
    }

    private Txn pendingCashOut(User u, String refno) throws ApiError {
        expireCashOuts(u);
        Txn t = ledger.byRefno(u, refno);
        if (!"CASHOUT".equals(t.type)) throw new ApiError(404, "TRANSACTION_NOT_FOUND", "No cash-out " + refno + ".");
        if (!Ledger.PENDING.equals(t.status)) throw new ApiError(400, "CASH_OUT_NOT_PENDING", "This cash-out is " + t.status.toLowerCase() + ".");
        return t;
    }

    private Object cancelCashOut(Http.Request r) throws ApiError {
        User u = accounts.user(r);
        Txn t = pendingCashOut(u, r.path("refno"));
        ledger.authorize(u, r);
        ledger.refund(u, t, "Cash-out " + t.refno + " was cancelled.");
        return null;
    }

    /** The outlet pays out: standin/cash-out/{refno}/claim {mobile, code}. */
    private Object claimCashOut(Http.Request r) throws ApiError {
        User u = accounts.byMobileOrNull(Http.str(r.body, "mobile"));
        if (u == null) throw new ApiError(404, "USER_NOT_FOUND", "Give the mobile number of the cash-out's owner.");
        Txn t = pendingCashOut(u, r.path("refno"));
        if (!String.valueOf(t.code).equals(Http.str(r.body, "code"))) throw new ApiError(400, "INVALID_CODE", "Wrong claim code.");
        t.status = Ledger.SUCCESS;
        ledger.notify(u, "Cash out claimed", "You claimed " + Ledger.peso(t.amount) + " at " + t.channel + ". Ref " + t.refno + ".", t);
        return ledger.receipt(t);
    }

    // ---- outlets ---------------------------------------------------------------------------------------------

    private List<Object> locations(Http.Request r, boolean kiosks) {
        double lat = Catalog.num(obj1(r.q("latitude", r.q("lat", ""))), "v", Double.NaN), lon = Catalog.num(obj1(r.q("longitude", r.q("long", r.q("lng", "")))), "v", Double.NaN);
        String keyword = r.q("keyword", r.q("search", r.q("name", null)));
        List<JsonObject> all = catalog.select("locations", o -> (!kiosks || "KIOSK".equalsIgnoreCase(Http.str(o, "type"))) && Catalog.matches(o, keyword, "name", "address", "partner"));
        if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
            all.sort((a, b) -> Double.compare(dist(a, lat, lon), dist(b, lat, lon)));
        }
        return new ArrayList<>(all);
    }

    private static JsonObject obj1(String v) {
        JsonObject o = new JsonObject();
        o.addProperty("v", v);
        return o;
    }

    private static double dist(JsonObject o, double lat, double lon) {
        double dy = Catalog.num(o, "latitude", 0) - lat, dx = (Catalog.num(o, "longitude", 0) - lon) * Math.cos(Math.toRadians(lat));
        return dx * dx + dy * dy;
    }

    // ---- helpers ---------------------------------------------------------------------------------------------

    private String code(int digits) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < digits; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    static String mask(String account) {
        return account == null || account.length() <= 4 ? account : "*".repeat(account.length() - 4) + account.substring(account.length() - 4);
    }
}
