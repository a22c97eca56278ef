// Stand-in for the app's backend server (which can't be had): the car loan (finance) service.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the app's backend: the finance signed service (POST /finance/service, body={"data","service"}), as
 * the loan screens call it (finance.launch.CreditFlowHelper, finance.checkloan.loanmoneyamount). Every reply is
 * {"is_success":bool,"result":"<JSON text>","error_message":..}: a refused call is is_success false with its message.
 * <ul>
 * <li>CONSUMER_CREDIT_APPPLY_STATUS_LIMIT_SERVICE_CODE {userId}: the user's credit (CreditBean). A user with none
 * is status "5" (not applied: the app opens the pre-application page).</li>
 * <li>CONSUMER_LOAN_QUERY_CODE serviceType "queryStatus" {userId}: the user's loan (StatusBean). A user with granted
 * credit (status "1") and no loan yet is status "0" (enter the amount); one without credit has an empty status.</li>
 * </ul>
 * The loan steps and repayment are in LoanHandlers, the credit application, referral code and e-sign in CreditHandlers.
 * A form whose sign is not the app's (see signed) is refused before any handler runs.
 * Store kinds, per user id: record "credit" ({status "1".."6", showFlag, overDate, price, creditNo, accountId}),
 * record "loan" ({status "0".."8", loanNo, accountId}). A record's "next" is the status its review gives: it becomes
 * the status at the user's next status query.
 */
final class FinanceHandlers {

    /** The key the app signs its requests with (LoanConfig.SIGN_KEY). */
    static final String SIGN_KEY = "IXMETIA_FINANCE_SIGN_KEY";
    /** The credit status of a user who never applied. */
    static final String NOT_APPLIED = "5";
    /** Instalments of a loan, and the monthly interest rate on what is still owed. */
    static final int PERIODS = 36;
    static final double MONTHLY_RATE = 0.006;

    private FinanceHandlers() {
    }

    static void register(Handlers h) {
        h.finance("CONSUMER_CREDIT_APPPLY_STATUS_LIMIT_SERVICE_CODE", new Handler() {
            @Override
            public Object handle(Request req) {
                return creditStatus(req);
            }
        });
        h.finance("CONSUMER_LOAN_QUERY_CODE", new Handler() {
            @Override
            public Object handle(Request req) {
                if ("queryStatus".equals(req.str("serviceType"))) {
                    return loanStatus(req);
                }
                return failure("不支持的业务类型: " + req.str("serviceType"));
            }
        });
        LoanHandlers.register(h);
        CreditHandlers.register(h);
    }

    static JsonObject creditStatus(Request req) {
        String uid = req.str("userId", "");
        if (uid.length() == 0) {
            return failure("请先登录");
        }
        JsonObject credit = req.store.find("credit", uid);
        if (credit != null && credit.has("next")) {
            // the review of what the user handed in ends at the next query
            credit.add("status", credit.remove("next"));
        }
        JsonObject bean = credit != null ? credit.deepCopy() : new JsonObject();
        if (!bean.has("status")) {
            bean.addProperty("status", NOT_APPLIED);
        }
        return success(bean);
    }

    static JsonObject loanStatus(Request req) {
        String uid = req.str("userId", "");
        if (uid.length() == 0) {
            return failure("请先登录");
        }
        JsonObject loan = req.store.find("loan", uid);
        if (loan != null) {
            if (loan.has("next")) {
                loan.add("status", loan.remove("next"));
            }
            return success(loan);
        }
        JsonObject credit = req.store.find("credit", uid);
        JsonObject bean = new JsonObject();
        bean.addProperty("status", credit != null && credit.has("status")
                && "1".equals(credit.get("status").getAsString()) ? "0" : "");
        return success(bean);
    }

    /** Equal principal each month, interest on the principal still owed (whole yuan). */
    static JsonObject simulate(Request req) {
        double amount = req.has("loanAmount") ? req.get("loanAmount").getAsDouble() : 0;
        if (!(amount > 0)) {
            return failure("请输入正确的贷款金额");
        }
        double principal = Math.round(amount / PERIODS * 100) / 100.0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        Calendar due = Calendar.getInstance();
        JsonArray plans = new JsonArray();
        for (int no = 1; no <= PERIODS; no++) {
            double owed = amount - principal * (no - 1);
            double part = no == PERIODS ? Math.round(owed * 100) / 100.0 : principal;
            int interest = (int) Math.round(owed * MONTHLY_RATE);
            due.add(Calendar.MONTH, 1);
            JsonObject plan = new JsonObject();
            plan.addProperty("dueDate", format.format(due.getTime()));
            plan.addProperty("remainingPeriods", PERIODS - no);
            plan.addProperty("repaymentNo", no);
            plan.addProperty("restoreInterest", interest);
            plan.addProperty("restorePrincipal", part);
            plan.addProperty("restorePrincipalInterest", Math.round((part + interest) * 100) / 100.0);
            plans.add(plan);
        }
        return success(plans);
    }

    /**
     * Whether the form's sign is md5(body + "&" + SIGN_KEY + "&" + timestamp), in lowercase hex, as the app makes it
     * (finance.utils.SignedRequestUtil).
     */
    static boolean signed(JsonObject form) {
        String body = Seed.text(form, "body");
        String timestamp = Seed.text(form, "timestamp");
        String sign = Seed.text(form, "sign");
        if (body == null || timestamp == null || sign == null) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (body + "&" + SIGN_KEY + "&" + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equals(sign);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A reply whose result is plain text ("Y", a bizNo) rather than JSON. */
    static JsonObject successText(String result) {
        JsonObject reply = success(new JsonObject());
        reply.addProperty("result", result);
        return reply;
    }

    static JsonObject success(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("is_success", true);
        reply.addProperty("result", result.toString());
        reply.addProperty("error_message", "");
        return reply;
    }

    static JsonObject failure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("is_success", false);
        reply.addProperty("result", "");
        reply.addProperty("error_message", message);
        return reply;
    }
}
