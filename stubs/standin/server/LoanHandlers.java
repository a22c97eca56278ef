// Stand-in for the app's backend server (which can't be had): the car loan steps and repayment of the finance service.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the app's backend: a user's loan from the amount to repayment (finance.checkloan, finance.providloans,
 * finance.repayment), on the finance signed service (see FinanceHandlers). Loan status: "1" first step (photos before
 * the transfer), "4" first step in review, "2" second step (photos after the transfer, dealer), "5" second step in
 * review, "3" loan contracts to sign, "6" review failed (apply again with "carInfo"), "7" repaying.
 * <ul>
 * <li>CONSUMER_LOAN_APPLY_CODE "carInfo" {userId, loanPrice}: a loan of that amount, at most the credit's price;
 * result {loanNo}. "beforeTransfer" {userId, loanNo, vinNo, pictures}: each picture must be uploaded
 * (/finance/upload); in review, then the second step, or the failed review when the VIN's check digit (its 9th
 * character, ISO 3779) is wrong. "afterTransfer" {userId, loanNo, GPSNO, pictures, carDealer}:
 * in review, then the contracts. "eSign" {userId, loanNo}: the contracts are signed.</li>
 * <li>CAR_DEALER_SERVICE_CODE "queryInfo" {phoneNo | carDealerName (URL-encoded)}: the dealers of seed/dealers.json whose mobile or
 * company holds it.</li>
 * <li>CONSUMER_LOAN_REPAYMENT_CODE "simulator" (FinanceHandlers.simulate); "queryLoanInfo" {userId}: the loan
 * (RepayInfo); "queryTips" {userId}: {tips} on how it is repaid; "queryLoanPlan" {loanNo, queryType "0" all, "2" the next one unpaid, cPage, pageSize}: its
 * instalments; "createOrder" {loanNo, planIds, repayType "1" all that is left}: an unpaid order {orderNo, payInfo};
 * "queryOrderByOrderNo" {orderNo}: {status} (0 unpaid, 1 paid).</li>
 * </ul>
 * Store kinds: record "loan" per user id, record "repayOrder" per order number ({loanNo, planIds, amount, status}).
 */
final class LoanHandlers {

    static final String[] BEFORE_TRANSFER = {"purchaseContract", "carPicture", "vinNoPicture", "registration",
            "downPayment"};
    static final String[] AFTER_TRANSFER = {"vehicleInvoice", "vehicleCertificate", "GPSPicture"};

    private LoanHandlers() {
    }

    static void register(Handlers h) {
        h.finance("CONSUMER_LOAN_APPLY_CODE", new Handler() {
            @Override
            public Object handle(Request req) {
                String type = req.str("serviceType", "");
                if ("carInfo".equals(type)) {
                    return apply(req);
                }
                JsonObject loan = loanOf(req);
                if (loan == null) {
                    return FinanceHandlers.failure("没有这笔贷款");
                }
                if ("beforeTransfer".equals(type)) {
                    return submit(req, loan, "1", BEFORE_TRANSFER, "vinNo", vin(req.str("vinNo", "")) ? "2" : "6");
                } else if ("afterTransfer".equals(type)) {
                    if (!req.has("carDealer") || !req.get("carDealer").isJsonObject()
                            || Seed.text(req.get("carDealer").getAsJsonObject(), "company") == null) {
                        return FinanceHandlers.failure("请选择车商");
                    }
                    return submit(req, loan, "2", AFTER_TRANSFER, "GPSNO", "3");
                } else if ("eSign".equals(type)) {
                    return signed(loan);
                }
                return FinanceHandlers.failure("不支持的业务类型: " + type);
            }
        });
        h.finance("CAR_DEALER_SERVICE_CODE", new Handler() {
            @Override
            public Object handle(Request req) {
                String phone = req.str("phoneNo", "");
                String name = decode(req.str("carDealerName", ""));
                JsonArray found = new JsonArray();
                for (JsonElement e : req.seed.file("dealers").getAsJsonArray("dealers")) {
                    JsonObject dealer = e.getAsJsonObject();
                    if (phone.length() > 0 ? dealer.get("mobile").getAsString().contains(phone)
                            : name.length() > 0 && dealer.get("company").getAsString().contains(name)) {
                        found.add(dealer);
                    }
                }
                return FinanceHandlers.success(found);
            }
        });
        h.finance("CONSUMER_LOAN_REPAYMENT_CODE", new Handler() {
            @Override
            public Object handle(Request req) {
                String type = req.str("serviceType", "");
                if ("simulator".equals(type)) {
                    return FinanceHandlers.simulate(req);
                } else if ("queryOrderByOrderNo".equals(type)) {
                    JsonObject order = req.store.find("repayOrder", req.str("orderNo", ""));
                    if (order == null) {
                        return FinanceHandlers.failure("没有这个订单");
                    }
                    JsonObject status = new JsonObject();
                    status.add("status", order.get("status"));
                    return FinanceHandlers.success(status);
                }
                JsonObject loan = "queryLoanInfo".equals(type) || "queryTips".equals(type)
                        ? req.store.find("loan", req.str("userId", "")) : loanOf(req);
                if (loan == null || !"7".equals(Seed.text(loan, "status"))) {
                    return FinanceHandlers.failure("没有还款中的贷款");
                }
                if ("queryLoanInfo".equals(type)) {
                    return FinanceHandlers.success(info(loan));
                } else if ("queryLoanPlan".equals(type)) {
                    return FinanceHandlers.success(plans(loan, req));
                } else if ("queryTips".equals(type)) {
                    JsonObject tips = new JsonObject();
                    tips.addProperty("tips", "本笔贷款 " + Seed.text(loan, "loanNo") + " 通过支付宝还款");
                    return FinanceHandlers.success(tips);
                } else if ("createOrder".equals(type)) {
                    return order(req, loan);
                }
                return FinanceHandlers.failure("不支持的业务类型: " + type);
            }
        });
    }

    /** The app sends names URL-encoded inside the JSON. */
    static String decode(String text) {
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** A 17-character VIN whose 9th character is its check digit: the weighted sum of the characters' values mod 11. */
    static boolean vin(String vin) {
        vin = vin.toUpperCase(Locale.US);
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
            return false;
        }
        int[] weights = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = vin.charAt(i);
            sum += (Character.isDigit(c) ? c - '0' : "12345678_12345_7_923456789".charAt(c - 'A') - '0') * weights[i];
        }
        return "0123456789X".charAt(sum % 11) == vin.charAt(8);
    }

    /** The loan of the request's loanNo, found among the users' loans. */
    static JsonObject loanOf(Request req) {
        String loanNo = req.str("loanNo", "");
        for (JsonObject loan : req.store.records("loan").values()) {
            if (loanNo.equals(Seed.text(loan, "loanNo"))) {
                return loan;
            }
        }
        return null;
    }

    static JsonObject apply(Request req) {
        String uid = req.str("userId", "");
        JsonObject credit = req.store.find("credit", uid);
        if (credit == null || !"1".equals(Seed.text(credit, "status"))) {
            return FinanceHandlers.failure("您还没有授信额度");
        }
        double amount;
        try {
            amount = Double.parseDouble(req.str("loanPrice", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0) || amount > Double.parseDouble(Seed.text(credit, "price"))) {
            return FinanceHandlers.failure("贷款金额不在授信额度内");
        }
        JsonObject loan = req.store.record("loan", uid);
        loan.addProperty("status", "1");
        loan.addProperty("loanNo", "L" + (100000 + Integer.parseInt(req.store.nextId("loan"))));
        loan.addProperty("accountId", Seed.text(credit, "accountId"));
        loan.addProperty("loanAmount", amount);
        loan.remove("next");
        JsonObject result = new JsonObject();
        result.add("loanNo", loan.get("loanNo"));
        return FinanceHandlers.success(result);
    }

    /**
     * A step's photos and number: the loan must be at status, each picture uploaded, the number given; the loan goes
     * into review (status "4" after step "1", "5" after step "2") and then to next.
     */
    static JsonObject submit(Request req, JsonObject loan, String status, String[] pictures, String number,
                             String next) {
        if (!status.equals(Seed.text(loan, "status"))) {
            return FinanceHandlers.failure("贷款状态不允许提交");
        }
        JsonObject given = req.has("pictures") && req.get("pictures").isJsonObject()
                ? req.get("pictures").getAsJsonObject() : new JsonObject();
        for (String picture : pictures) {
            String file = Seed.text(given, picture);
            if (file == null || req.store.find("uploads", file) == null) {
                return FinanceHandlers.failure("照片未上传: " + picture);
            }
        }
        if (req.str(number, "").length() == 0) {
            return FinanceHandlers.failure("请填写" + number);
        }
        loan.addProperty("status", "1".equals(status) ? "4" : "5");
        loan.addProperty("next", next);
        return FinanceHandlers.success(new JsonObject());
    }

    /** The loan contracts are signed: the money is paid out and repayment begins. */
    static JsonObject signed(JsonObject loan) {
        if (!"3".equals(Seed.text(loan, "status"))) {
            return FinanceHandlers.failure("贷款状态不允许签约");
        }
        loan.addProperty("status", "7");
        loan.addProperty("buyerTime", new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Calendar.getInstance()
                .getTime()));
        return FinanceHandlers.success(new JsonObject());
    }

    /** The instalments of the loan (FinanceHandlers.simulate), each marked repaid (2) or pending (0). */
    static JsonArray schedule(JsonObject loan) {
        JsonObject amount = new JsonObject();
        amount.add("loanAmount", loan.get("loanAmount"));
        JsonArray plans = new JsonArray();
        String text = FinanceHandlers.simulate(new Request("POST", "", "", amount, null, null, null, null))
                .get("result").getAsString();
        JsonArray paid = loan.has("paid") ? loan.getAsJsonArray("paid") : new JsonArray();
        for (JsonElement e : com.google.gson.JsonParser.parseString(text).getAsJsonArray()) {
            JsonObject plan = e.getAsJsonObject();
            plan.addProperty("planId", plan.get("repaymentNo").getAsInt());
            plan.addProperty("paymentStatus", paid.contains(plan.get("planId")) ? 2 : 0);
            plan.addProperty("overdueDays", 0);
            plan.addProperty("overduePenalty", 0);
            plan.addProperty("penaltyInterest", 0);
            plans.add(plan);
        }
        return plans;
    }

    static JsonObject info(JsonObject loan) {
        JsonObject info = new JsonObject();
        for (String name : new String[]{"loanNo", "accountId", "loanAmount", "buyerTime"}) {
            info.add(name, loan.get(name));
        }
        info.addProperty("contractNo", "HT" + Seed.text(loan, "loanNo"));
        info.addProperty("carInfo", "暂无");
        info.addProperty("loanChannel", "0");
        info.addProperty("repayDate", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        double paidAmount = 0;
        double principal = 0;
        double interest = 0;
        int periods = 0;
        JsonArray plans = schedule(loan);
        for (JsonElement e : plans) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.get("paymentStatus").getAsInt() == 2) {
                paidAmount += plan.get("restorePrincipalInterest").getAsDouble();
                periods++;
            } else {
                principal += plan.get("restorePrincipal").getAsDouble();
                interest += plan.get("restoreInterest").getAsDouble();
            }
        }
        info.addProperty("totalPeriods", plans.size());
        info.addProperty("paymentedPeriods", periods);
        info.addProperty("paymentedAmount", Math.round(paidAmount * 100) / 100.0);
        info.addProperty("remainingPrincipal", Math.round(principal * 100) / 100.0);
        info.addProperty("remainingInterest", interest);
        info.addProperty("remainingOverduePenalty", 0);
        info.addProperty("remainingPenaltyInterest", 0);
        info.addProperty("breachAmount", 0);
        return info;
    }

    /** queryType "2": the next instalment unpaid; else all, a page of pageSize from cPage (1 on). */
    static JsonObject plans(JsonObject loan, Request req) {
        JsonArray all = schedule(loan);
        JsonArray chosen = new JsonArray();
        for (JsonElement e : all) {
            if (!"2".equals(req.str("queryType", "0"))) {
                chosen.add(e);
            } else if (e.getAsJsonObject().get("paymentStatus").getAsInt() == 0) {
                chosen.add(e);
                break;
            }
        }
        int size = Math.max(1, req.integer("pageSize", chosen.size() == 0 ? 1 : chosen.size()));
        int page = Math.max(1, req.integer("cPage", 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(chosen.size(), page * size); i++) {
            rows.add(chosen.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", chosen.size());
        result.addProperty("currentPage", page);
        result.addProperty("pageSize", size);
        result.addProperty("pages", (chosen.size() + size - 1) / size);
        result.add("plans", rows);
        return result;
    }

    static JsonObject order(Request req, JsonObject loan) {
        boolean all = "1".equals(req.str("repayType", "0"));
        String planIds = "," + req.str("planIds", "").replace(" ", "") + ",";
        double amount = 0;
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : schedule(loan)) {
            JsonObject plan = e.getAsJsonObject();
            if (plan.get("paymentStatus").getAsInt() == 0
                    && (all || planIds.contains("," + plan.get("planId").getAsString() + ","))) {
                amount += plan.get("restorePrincipalInterest").getAsDouble();
                ids.append(ids.length() > 0 ? "," : "").append(plan.get("planId").getAsString());
            }
        }
        if (!(amount > 0)) {
            return FinanceHandlers.failure("没有要还的期数");
        }
        String orderNo = "R" + (100000 + Integer.parseInt(req.store.nextId("repayOrder")));
        JsonObject order = req.store.record("repayOrder", orderNo);
        order.add("loanNo", loan.get("loanNo"));
        order.addProperty("planIds", ids.toString());
        order.addProperty("amount", Math.round(amount * 100) / 100.0);
        order.addProperty("status", 0);
        JsonObject result = new JsonObject();
        result.addProperty("orderNo", orderNo);
        result.addProperty("payInfo", "out_trade_no=\"" + orderNo + "\"&total_fee=\"" + order.get("amount") + "\"");
        return FinanceHandlers.success(result);
    }
}
