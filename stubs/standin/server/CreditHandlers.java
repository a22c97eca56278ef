// Stand-in for the app's backend server (which can't be had): the credit application, referral code and e-sign calls.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's backend: the credit side of the finance signed service (see FinanceHandlers), as
 * finance.credit, finance.checkloan.loanmoneyamount.SpModel and finance.contract call it.
 * <ul>
 * <li>CONSUMER_CREDIT_APPPLY_SERVICE_CODE {userId, name, idCardNo, mobile, bankCardNos, cardImg1, ...}: the
 * credit application of a user who has none (or whose last one failed). The ID number must pass its check digit. The
 * review refuses an applicant under 18 (the birth date in the ID number): no contract (result ""), status "2" until the
 * next query, then "4". Otherwise, with an e-sign account the credit contract comes next (status "6", result its
 * bizNo), without one it waits (status "2", result "").</li>
 * <li>CONSUMER_SP_SERVICE_CODE "spCheck" {userId, spNo}: "Y" for a referral code of seed/dealers.json, else "N";
 * "spSubmit" {userId, mobile, city}: asks for a code (kept); other types: the credit {limit, status, message}.</li>
 * <li>SUPER_REAL_SERVICE_CODE {userId}: a face authentication ticket {userId, authKey, notifyUrl}.</li>
 * <li>CONSUMER_CONTACTS_SERVICE_CODE "queryStatus" {userId}: "Y" once "upload" has kept the contacts.</li>
 * <li>ESIGN_SERVICE_CODE: "addAccount" {userId, name, mobile, idNo} and "queryAccount" {userId}: the e-sign account
 * id; "previewContract" {userId, contractType, bizNo}: {"image": Base64 PNG of the pages}; "doSign" {userId, sealData
 * (URL-encoded: a seal the e-sign service made for the account), bizNo, contractType}: the credit contract grants the credit at the next query, the loan
 * contracts start repayment; "queryContracts" {userId, bizNo}: the signed contracts of that bizNo, one
 * {contractType, name} a type.</li>
 * </ul>
 * Store kinds: record "credit" and "esign" per user id, list "contracts" per user id, record "contacts" per user id.
 */
final class CreditHandlers {

    /** The credit a granted application gets. */
    static final String CREDIT_PRICE = "100000";
    /** The name of each contract type. */
    static final Map<String, String> CONTRACT_NAMES = new HashMap<String, String>();

    static {
        CONTRACT_NAMES.put("consumerCreditCreit", "授信合同");
        CONTRACT_NAMES.put("consumerLoan", "借款合同");
        CONTRACT_NAMES.put("consumerLoanService", "服务合同");
        CONTRACT_NAMES.put("consumerLoanGPS", "GPS合同");
    }

    private CreditHandlers() {
    }

    static void register(Handlers h) {
        h.finance("CONSUMER_CREDIT_APPPLY_SERVICE_CODE", new Handler() {
            @Override
            public Object handle(Request req) {
                return apply(req);
            }
        });
        h.finance("CONSUMER_SP_SERVICE_CODE", new Handler() {
            @Override
            public Object handle(Request req) {
                String type = req.str("serviceType", "");
                String uid = req.str("userId", "");
                if ("spCheck".equals(type)) {
                    String code = req.str("spNo", "");
                    for (com.google.gson.JsonElement e : req.seed.file("dealers").getAsJsonArray("dealers")) {
                        if (code.length() > 0 && code.equals(Seed.text(e.getAsJsonObject(), "spNo"))) {
                            req.store.record("credit", uid).addProperty("spNo", code);
                            return FinanceHandlers.successText("Y");
                        }
                    }
                    return FinanceHandlers.successText("N");
                } else if ("spSubmit".equals(type)) {
                    if (req.str("mobile", "").length() == 0) {
                        return FinanceHandlers.failure("请先登录");
                    }
                    req.store.list("spRequests", uid).add(req.params);
                    return FinanceHandlers.successText("");
                }
                JsonObject credit = req.store.find("credit", uid);
                JsonObject info = new JsonObject();
                info.addProperty("status", credit == null ? FinanceHandlers.NOT_APPLIED : Seed.text(credit, "status"));
                info.addProperty("limit", credit == null ? "0" : String.valueOf(Seed.text(credit, "price")));
                info.addProperty("message", "");
                return FinanceHandlers.success(info);
            }
        });
        h.finance("SUPER_REAL_SERVICE_CODE", new Handler() {
            @Override
            public Object handle(Request req) {
                String uid = req.str("userId", "");
                if (uid.length() == 0) {
                    return FinanceHandlers.failure("请先登录");
                }
                JsonObject ticket = new JsonObject();
                ticket.addProperty("userId", uid);
                ticket.addProperty("authKey", "AK" + uid + "_" + req.store.nextId("superReal"));
                ticket.addProperty("notifyUrl", req.url("/finance/superreal/notify"));
                return FinanceHandlers.success(ticket);
            }
        });
        h.finance("CONSUMER_CONTACTS_SERVICE_CODE", new Handler() {
            @Override
            public Object handle(Request req) {
                String uid = req.str("userId", "");
                if ("upload".equals(req.str("serviceType", ""))) {
                    req.store.record("contacts", uid).add("contacts", req.params);
                    return FinanceHandlers.successText("");
                }
                return FinanceHandlers.successText(req.store.find("contacts", uid) != null ? "Y" : "N");
            }
        });
        h.finance("ESIGN_SERVICE_CODE", new Handler() {
            @Override
            public Object handle(Request req) {
                return esign(req);
            }
        });
    }

    static JsonObject apply(Request req) {
        String uid = req.str("userId", "");
        JsonObject credit = req.store.find("credit", uid);
        String status = credit == null ? null : Seed.text(credit, "status");
        if (uid.length() == 0) {
            return FinanceHandlers.failure("请先登录");
        } else if (status != null && !"4".equals(status) && !FinanceHandlers.NOT_APPLIED.equals(status)) {
            return FinanceHandlers.failure("您已提交过申请");
        } else if (req.str("name", "").length() == 0 || req.str("bankCardNos", "").length() == 0) {
            return FinanceHandlers.failure("申请资料不全");
        } else if (!idNumber(req.str("idCardNo", ""))) {
            return FinanceHandlers.failure("身份证号码有误");
        }
        credit = req.store.record("credit", uid);
        credit.remove("next");
        credit.addProperty("creditNo", "C" + (100000 + Integer.parseInt(req.store.nextId("credit"))));
        credit.addProperty("bankCardNos", req.str("bankCardNos"));
        if (!adult(req.str("idCardNo"))) {
            credit.addProperty("status", "2");
            credit.addProperty("next", "4");
            return FinanceHandlers.successText("");
        }
        JsonObject account = req.store.find("esign", uid);
        if (account != null) {
            credit.add("accountId", account.get("accountId"));
            credit.addProperty("status", "6");
            return FinanceHandlers.successText(Seed.text(credit, "creditNo"));
        }
        credit.addProperty("status", "2");
        return FinanceHandlers.successText("");
    }

    /** An 18-digit ID number whose last character is its ISO 7064 check digit. */
    static boolean idNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Whether the holder of the ID number (birth date yyyyMMdd from its 7th digit) is 18 or older today. */
    static boolean adult(String id) {
        Calendar born18 = Calendar.getInstance();
        born18.add(Calendar.YEAR, -18);
        return id.substring(6, 14).compareTo(new SimpleDateFormat("yyyyMMdd", Locale.US).format(born18.getTime())) <= 0;
    }

    static JsonObject esign(Request req) {
        String type = req.str("serviceType", "");
        String uid = req.str("userId", "");
        if (uid.length() == 0) {
            return FinanceHandlers.failure("请先登录");
        }
        JsonObject account = req.store.find("esign", uid);
        if ("addAccount".equals(type)) {
            if (req.str("name", "").length() == 0 || !idNumber(req.str("idNo", ""))) {
                return FinanceHandlers.failure("姓名或身份证号码有误");
            }
            account = req.store.record("esign", uid);
            account.addProperty("accountId", "E" + uid);
            return FinanceHandlers.successText("E" + uid);
        } else if ("queryAccount".equals(type)) {
            return account == null ? FinanceHandlers.failure("没有电子签章账户")
                    : FinanceHandlers.successText(Seed.text(account, "accountId"));
        } else if ("queryContracts".equals(type)) {
            JsonArray contracts = new JsonArray();
            for (JsonObject c : req.store.list("contracts", uid)) {
                if (!req.str("bizNo", "").equals(Seed.text(c, "bizNo"))) {
                    continue;
                }
                for (String one : Seed.text(c, "contractType").split(",")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("contractType", one);
                    row.addProperty("name", CONTRACT_NAMES.get(one));
                    contracts.add(row);
                }
            }
            return FinanceHandlers.success(contracts);
        }
        String bizNo = req.str("bizNo", "");
        String contractType = req.str("contractType", "");
        JsonObject credit = req.store.find("credit", uid);
        JsonObject loan = req.store.find("loan", uid);
        boolean forCredit = contractType.equals("consumerCreditCreit");
        JsonObject owner = forCredit ? credit : loan;
        if (owner == null || !bizNo.equals(Seed.text(owner, forCredit ? "creditNo" : "loanNo"))) {
            return FinanceHandlers.failure("没有这份合同");
        }
        if ("previewContract".equals(type)) {
            JsonObject pages = new JsonObject();
            pages.addProperty("image", Base64.getEncoder().encodeToString(
                    Images.png("/images/contract/" + contractType + "_" + bizNo + "@600w_800h.png")));
            return FinanceHandlers.success(pages);
        } else if (!"doSign".equals(type)) {
            return FinanceHandlers.failure("不支持的业务类型: " + type);
        }
        if (account == null) {
            return FinanceHandlers.failure("没有电子签章账户");
        }
        if (!sealed(req, req.str("sealData", ""), Seed.text(account, "accountId"))) {
            return FinanceHandlers.failure("签章数据有误");
        }
        if (forCredit) {
            if (!"6".equals(Seed.text(credit, "status"))) {
                return FinanceHandlers.failure("授信状态不允许签约");
            }
            Calendar until = Calendar.getInstance();
            until.add(Calendar.YEAR, 1);
            credit.addProperty("status", "2");
            credit.addProperty("next", "1");
            credit.addProperty("showFlag", "0");
            credit.addProperty("price", CREDIT_PRICE);
            credit.addProperty("overDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(until.getTime()));
        } else {
            JsonObject reply = LoanHandlers.signed(loan);
            if (!reply.get("is_success").getAsBoolean()) {
                return reply;
            }
        }
        JsonObject contract = new JsonObject();
        contract.addProperty("bizNo", bizNo);
        contract.addProperty("contractType", contractType);
        req.store.list("contracts", uid).add(contract);
        return FinanceHandlers.success(new JsonObject());
    }

    /** Whether the seal (URL-encoded Base64 of the seal record) is one the e-sign service made for the account. */
    static boolean sealed(Request req, String sealData, String accountId) {
        try {
            JsonObject seal = new JsonParser().parse(new String(Base64.getMimeDecoder().decode(
                    URLDecoder.decode(sealData, "UTF-8")), "UTF-8")).getAsJsonObject();
            return req.store.list("esign.seals", accountId).contains(seal);
        } catch (RuntimeException | UnsupportedEncodingException e) {
            return false;
        }
    }
}
