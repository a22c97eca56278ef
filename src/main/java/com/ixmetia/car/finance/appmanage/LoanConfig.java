package com.ixmetia.car.finance.appmanage;

import com.ixmetia.car.utils.UrlConfig;

/**
 * Finance (car loan) settings: the signed service endpoint, the service codes and the H5 pages.
 * Every address derives from UrlConfig.getServer().
 */
public class LoanConfig {

    /**
     * The one endpoint every signed finance request is posted to (see SignedRequestUtil).
     */
    public static String SERVICE_URL = UrlConfig.getServer() + "/finance/service";

    /**
     * Where the loan photos are uploaded (multipart: fileName, file).
     */
    public static final String UPLOAD_URL = UrlConfig.getServer() + "/finance/upload";

    /**
     * Key mixed into the MD5 request signature: md5(body + "&" + SIGN_KEY + "&" + timestamp).
     */
    public static final String SIGN_KEY = "IXMETIA_FINANCE_SIGN_KEY";

    /** Loan application: serviceType carInfo. */
    public static final String APPLY_SERVICE_CODE = "CONSUMER_LOAN_APPLY_CODE";
    /** Loan application: serviceType beforeTransfer / afterTransfer / eSign. */
    public static final String LOAN_APPLY_SERVICE_CODE = "CONSUMER_LOAN_APPLY_CODE";
    /** Repayment: serviceType simulator. */
    public static final String REPAYMENT_SERVICE_CODE = "CONSUMER_LOAN_REPAYMENT_CODE";

    /** Contacts of the loaner: serviceType queryStatus (result "Y" once uploaded) / upload. */
    public static final String CONTACTS_SERVICE_CODE = "CONSUMER_CONTACTS_SERVICE_CODE";

    /** Base of the FaceID service (FaceIdService: ocridcard, verify); must end with "/". */
    public static final String FACE_ID_URL = UrlConfig.getServer() + "/";
    public static final String FACE_ID_API_KEY = "IXMETIA_FACE_ID_KEY";
    public static final String FACE_ID_API_SECRET = "IXMETIA_FACE_ID_SECRET";

    /** Preference key prefix (followed by the user id) counting real-name face checks. */
    public static final String SUPER_REAL_LIMIT_KEY = "super_real_limit_";

    /** H5 page introducing the credit application. */
    public static final String INFO_PAGE_URL = UrlConfig.getServer() + "/wap/finance/info.html";
    /** H5 page before the credit application; callers append "?cityId=..&cityName=..". */
    public static final String PRE_INIT_PAGE_URL = UrlConfig.getServer() + "/wap/finance/preinit.html";
    /** H5 car valuation page. */
    public static final String VALUATION_PAGE_URL = UrlConfig.getServer() + "/wap/finance/valuation.html";
    /** Contract pages; callers append "?userId=..&loanNo=..&source=..". */
    public static final String LOAN_CONTRACT_PAGE_URL = UrlConfig.getServer() + "/wap/finance/contract/loan.html";
    public static final String SERVICE_CONTRACT_PAGE_URL = UrlConfig.getServer() + "/wap/finance/contract/service.html";
    public static final String GPS_CONTRACT_PAGE_URL = UrlConfig.getServer() + "/wap/finance/contract/gps.html";
}
