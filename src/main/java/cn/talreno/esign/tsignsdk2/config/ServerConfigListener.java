/*
 * Wraps a network listener so that a successful server-config response is first unpacked into the
 * shared ServerConfig and its UrlInfoBean, and only then reported to the wrapped listener. Each
 * value is read with JsonUtil.optString and a built-in default, so a missing key leaves the
 * default in place. Most API URLs are a scheme-host-port prefix plus a configurable path. The
 * prefix comes from either the main host or the technical-service backup host. Some URLs are taken
 * whole, and a few are fixed paths appended to a business-admin or billing base URL.
 */
package cn.talreno.esign.tsignsdk2.config;

import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.TESealSdk;
import cn.talreno.esign.tsignsdk2.model.ServerConfig;
import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.bean.UrlInfoBean;
import cn.talreno.network.util.json.JsonUtil;

import org.json.JSONObject;

final class ServerConfigListener implements TSealNetworkListener{

	/**
	 * Receives every callback after this listener has done its own work; it is set once in the
	 * constructor.
	 */
	final TSealNetworkListener delegate;

	ServerConfigListener(TSealNetworkListener traget) {
		delegate = traget;
	}

	@Override
	public void onCancel(JSONObject result) {
		// Cancel is passed straight through, and the config is not touched.
		delegate.onCancel(result);
	}

	@Override
	public void onComplete(JSONObject result) {

		// Changed in place: every setter and UrlInfoBean field below writes into the object
		// returned here, which is stored back on the SDK app at the end.
		ServerConfig serverInfo = SDKApplication.getInstance()
				.getAppInfo();

		// This is the backup (technical-service) host, and it falls back to a built-in default
		// when host_tech is absent.
		serverInfo.setBackupHost(JsonUtil.optString(result, "host_tech",
				"203.0.113.10"));
		// Only host and port are stored; techHostUrl and hostUrl are local prefixes used inside
		// this method.
		String techHostUrl;
		if (result.has("tech_https_port")) {
			serverInfo.setBackupPort(JsonUtil.optString(result, "tech_https_port",
					"443"));
			techHostUrl = "https://" + serverInfo.getBackupHost() + ":"
					+ serverInfo.getBackupPort();

		} else {
			serverInfo.setBackupPort(JsonUtil.optString(result, "port_tech", "80"));
			techHostUrl = "http://" + serverInfo.getBackupHost() + ":"
					+ serverInfo.getBackupPort();
		}

		serverInfo.setHost(JsonUtil.optString(result, "host", "openapi3.vendor.example"));
		String hostUrl;
		if (result.has("https_port")) {
			serverInfo.setPort(JsonUtil.optString(result, "https_port", "8443"));
			hostUrl = "https://" + serverInfo.getHost() + ":"
					+ serverInfo.getPort();
		} else {
			serverInfo.setPort(JsonUtil.optString(result, "port", "80"));
			hostUrl = "http://" + serverInfo.getHost() + ":"
					+ serverInfo.getPort();
		}

		// URLs below are assigned onto the ServerConfig's own UrlInfoBean, so no setter is needed
		// to keep them.
		UrlInfoBean urlBean = serverInfo.getUrlInfo();
		// The latest key becomes the endpoint, defaulting to "1.0".
		serverInfo.setEndpoint(JsonUtil.optString(result, "latest", "1.0"));
		// Download and agreement URLs default to empty strings, so callers may get "" when the
		// server leaves them out.
		urlBean.urlDownload = JsonUtil.optString(result, "androidDownUrl", "");

		urlBean.urlAgreement = JsonUtil.optString(result, "agreementURL", "");
		// Login, logout and help URLs are used whole, not joined to hostUrl, so the server has to
		// send them as full URLs.
		urlBean.urlLogin = JsonUtil.optString(result, "loginUrl",
				"https://oauth2.vendor.example/tgoauth2/authorize!login");
		urlBean.urlLogout = JsonUtil
				.optString(result, "logoutUrl",
						"https://oauth2.vendor.example/tgoauth2/access-token!validateToken");
		urlBean.urlHelp = JsonUtil.optString(result, "helpUrl",
				"http://www.vendor-help.example/tcloud/web!help");
		urlBean.urlCheckCode = hostUrl
				+ JsonUtil.optString(result, "checkCodeUrl",
						"/openapi/rest/email/validate");
		// urlCompressSeal and urlGetZipSealInfo further down read the same key with the same
		// default and prefix, so they always end up equal.
		urlBean.urlCompressSeal = hostUrl
				+ JsonUtil.optString(result, "getZipSealInfoUrl",
						"/openapi/rest/seal/compressSeal");
		urlBean.urlSaveApp = hostUrl
				+ JsonUtil.optString(result, "saveAppUrl",
						"/esign/rest/appequip!saveAppequip");
		urlBean.urlSendRegEmail = hostUrl
				+ JsonUtil.optString(result, "sendRegEmailUrl",
						"/openapi/rest/email/regist");
		urlBean.urlGetEmailCheckStatus = hostUrl
				+ JsonUtil.optString(result, "getEmailCheckStatusUrl",
						"/openapi/rest/email/status");

		urlBean.urlUpdatePasswd = hostUrl
				+ JsonUtil.optString(result, "updatePasswdUrl",
						"/openapi/rest/account/savepwd");
		// This reads the same key as urlUpdateSignPwd below, but here any CRLF pair is stripped
		// from the configured path. The two therefore differ whenever the server value contains
		// line breaks.
		urlBean.urlUpdateSignPwdUrl = hostUrl
				+ JsonUtil
						.optString(result, "updateSignPwdUrl",
								"/openapi/rest/account/savepwd/entSign")
						.replace("\r\n", "");

		urlBean.urlGetOssToken = hostUrl
				+ JsonUtil.optString(result, "getOssTokenUrl",
						"/openapi/rest/oss/token");

		urlBean.urlUpdateUserInfo = hostUrl
				+ JsonUtil.optString(result, "updateUserInfoUrl",
						"/openapi/rest/account/update");

		urlBean.urlSaveFile = hostUrl
				+ JsonUtil.optString(result, "saveFileUrl", "/openapi/rest/doc/add");
		urlBean.urlSaveFileByOss = hostUrl
				+ JsonUtil.optString(result, "addDocByOss",
						"/openapi/rest/doc/addByOss");

		urlBean.urlGetSelfUserInfo = hostUrl
				+ JsonUtil.optString(result, "getAccountInfoUrl",
						"/openapi/rest/account/info");
		urlBean.urlGetTaUserInfo = hostUrl
				+ JsonUtil.optString(result, "getTaUserInfoUrl",
						"/openapi/rest/account/otherinfo");
		urlBean.urlSaveReceiverInfo = hostUrl
				+ JsonUtil.optString(result, "saveReceiverInfoUrl",
						"/openapi/rest/doc/addReceiver");

		urlBean.urlGetZipSealInfo = hostUrl
				+ JsonUtil.optString(result, "getZipSealInfoUrl",
						"/openapi/rest/seal/compressSeal");
		urlBean.urlSaveAccountSeal = hostUrl
				+ JsonUtil.optString(result, "saveAccountSealUrl",
						"/openapi/rest/seal/addSeal");
		urlBean.urlSendCodeEmail = hostUrl
				+ JsonUtil.optString(result, "sendCodeEmailUrl",
						"/openapi/rest/email/regist/code");
		urlBean.urlGetPdfPage = hostUrl
				+ JsonUtil.optString(result, "getPdfPageUrl", "/openapi/rest/doc/image");
		urlBean.urlCheckSignPasswd = hostUrl
				+ JsonUtil.optString(result, "checkSignPasswdUrl",
						"/openapi/rest/account/validatepwd");
		urlBean.urlSign = hostUrl
				+ JsonUtil.optString(result, "signUrl",
						"/openapi/rest/countersign/signPdf");
		urlBean.urlSendEmail = hostUrl
				+ JsonUtil.optString(result, "sendEmailUrl",
						"/openapi/rest/doc/sendDocEmail");
		urlBean.urlSendCodeMobile = hostUrl
				+ JsonUtil.optString(result, "sendCodeMobileUrl",
						"/openapi/rest/mobile/random");
		urlBean.urlGetUnReadDocs = hostUrl
				+ JsonUtil.optString(result, "getUnReadDocsUrl",
						"/openapi/rest/doc/unreadcount");
		urlBean.urlGetTypeDocList = hostUrl
				+ JsonUtil.optString(result, "getTypeDocListUrl",
						"/openapi/rest/doc/find");

		urlBean.urlDeleteDoc = hostUrl
				+ JsonUtil.optString(result, "deleteDocUrl",
						"/openapi/rest/doc/deleteDoc");

		urlBean.urlUpdateDefaultSeal = hostUrl
				+ JsonUtil.optString(result, "updateDefaultSealUrl",
						"/openapi/rest/seal/saveDefaultSeal");
		// Same key as urlUpdateSignPwdUrl above, but without the CRLF removal.
		urlBean.urlUpdateSignPwd = hostUrl
				+ JsonUtil.optString(result, "updateSignPwdUrl",
						"/openapi/rest/account/savepwd/entSign");
		urlBean.urlDeleteSeal = hostUrl
				+ JsonUtil.optString(result, "deleteSealUrl",
						"/openapi/rest/seal/deleteSeal");
		urlBean.urlUpdateDocInfo = hostUrl
				+ JsonUtil.optString(result, "updateDocInfoUrl",
						"/openapi/rest/doc/updateDoc");
		urlBean.urlDeleteReceiverInfo = hostUrl
				+ JsonUtil.optString(result, "deleteReceiverInfoUrl",
						"/openapi/rest/doc/deleteReceiver");

		urlBean.urlAutoCreateTempSeal = hostUrl
				+ JsonUtil.optString(result, "autoCreateTempSealUrl",
						"/openapi/rest/seal/addTemplate");

		// Document-conversion URLs are taken whole rather than joined to hostUrl.
		urlBean.urlConvertDoc = JsonUtil.optString(result, "ConvertDocUrl",
				"http://openapi1.vendor.example/doc_conv_oss.php");
		urlBean.urlConvertDocNoOss = JsonUtil.optString(result, "ConvertDocNoOssUrl",
				"http://openapi1.vendor.example/doc_conv_file.php");
		urlBean.urlGetSealList = hostUrl
				+ JsonUtil.optString(result, "getSealListUrl",
						"/openapi/rest/seal/findByCert");
		urlBean.urlSaveSignLog = hostUrl
				+ JsonUtil.optString(result, "saveSignLogUrl",
						"/openapi/rest/countersign/save");
		urlBean.urlCreateAccount = hostUrl
				+ JsonUtil.optString(result, "createAccountUrl",
						"/openapi/rest/account/add");

		urlBean.urlGetTemplateInfo = hostUrl
				+ JsonUtil.optString(result, "getTemplateInfo",
						"/openapi/rest/template/info");
		urlBean.urlSaveTemplatePdf = hostUrl
				+ JsonUtil.optString(result, "saveTemplatePdf",
						"/openapi/rest/template/savepdf");

		// The accredit URLs here and the ID-card URL below are also full URLs, independent of the
		// configured hosts.
		urlBean.urlAddApplyAccredit = JsonUtil
				.optString(result, "addApplyAccreditUrl",
						"http://itsm.vendor.example/tgmonitor//project/accredit!addApplyAccredit");

		urlBean.urlAccreditResult = JsonUtil
				.optString(result, "accreditResultUrl",
						"http://itsm.vendor.example/tgmonitor/project/accredit!accreditResult");

		urlBean.urlAnalysisIDCard = JsonUtil.optString(result, "analysisIDCardUrl",
				"http://openapi1.vendor.example/idcard/upload_idcard.php");

		urlBean.urlAddFeedback = hostUrl
				+ JsonUtil
						.optString(result, "addFeedback", "/openapi/rest/feedback/add");

		urlBean.urlSetAlert = hostUrl
				+ JsonUtil.optString(result, "setAlertUrl", "/openapi/rest/alert/set");

		// The token-validation URL is absolute and has the same default as urlLogout.
		urlBean.urlValidateToken = JsonUtil
				.optString(result, "validateTokenUrl",
						"https://oauth2.vendor.example/tgoauth2/access-token!validateToken");

		urlBean.urlTrustSign = hostUrl
				+ JsonUtil
						.optString(result, "trustSignUrl", "/openapi/rest/mobile/trustsign");

		urlBean.urlAddOrders = hostUrl
				+ JsonUtil
						.optString(result, "addOrdersUrl", "/openapi/rest/orders/add");

		urlBean.urlLLAsynchNotify = hostUrl
				+ JsonUtil.optString(result, "llAsynchNotifyUrl",
						"/openapi/rest/payNotify/llAsynchNotify");

		urlBean.urlValidateQuestion = hostUrl
				+ JsonUtil.optString(result, "validateQuestionUrl",
						"/openapi/rest/account/validateQuestion");
		urlBean.urlCheckPrice = hostUrl
				+ JsonUtil.optString(result, "checkPriceUrl",
						"/openapi/rest/account/validateprice");

		urlBean.urlDocDownLoad = hostUrl
				+ JsonUtil
						.optString(result, "downloadUrl", "/openapi/rest/doc/downurl");

		// urlFileSave and urlFileGet look up one and the same key, so a server value would give
		// both the same path. Without it, each keeps its own default.
		urlBean.urlFileSave = hostUrl
				+ JsonUtil.optString(result, "这个在ITSM上没配置,然而每次从都是使用本地的默认值",
						"/openapi/rest/file/save");
		urlBean.urlFileGet = hostUrl
				+ JsonUtil.optString(result, "这个在ITSM上没配置,然而每次从都是使用本地的默认值",
						"/openapi/rest/file/get");
		// 下面是技术服务的url

		urlBean.urlTechAddAccount = techHostUrl
				+ JsonUtil.optString(result, "techAddAccountUrl",
						"/openapi_tech/rest/account/add");
		// Like urlTechAddAccount above, the technical-service endpoints are joined to techHostUrl,
		// the backup-host prefix, instead of hostUrl.
		urlBean.urlTechAddTempSeal = techHostUrl
				+ JsonUtil.optString(result, "techAddTempSealUrl",
						"/openapi_tech/rest/seal/addTemplateSeal");
		urlBean.urlTechAddFileSeal = techHostUrl
				+ JsonUtil.optString(result, "techAddFileSealUrl",
						"/openapi_tech/rest/seal/addFileSeal");
		urlBean.urlTechSignHash = techHostUrl
				+ JsonUtil.optString(result, "techSignHashUrl",
						"/openapi_tech/rest/entSign/signHash");
		urlBean.urlTechSignPdf = techHostUrl
				+ JsonUtil.optString(result, "techSignPdfUrl",
						"/openapi_tech/rest/entSign/pdf");
		urlBean.urlTechSaveSignlog = techHostUrl
				+ JsonUtil.optString(result, "techSaveSignlogUrl",
						"/openapi_tech/rest/entSign/saveSignLog");

		urlBean.urlTechSaveSignedFile = techHostUrl
				+ JsonUtil.optString(result, "techSaveSignedFile",
						"/openapi_tech/rest/doc/saveSignedFile");
		urlBean.urlTechGetDoc = techHostUrl
				+ JsonUtil.optString(result, "techGetDocUrlUrl",
						"/openapi_tech/rest/doc/downurl");

		urlBean.techAddImgMergeSealUrl = techHostUrl
				+ JsonUtil.optString(result, "techAddImgMergeSealUrl",
						"/openapi_tech/rest/seal/addImageMergeSeal");

		urlBean.urlGetTemplatePage = hostUrl
				+ JsonUtil.optString(result, "getTemplatePageUrl",
						"/openapi/rest/template/page");

		urlBean.urlUpdateDocInfo = hostUrl
				+ JsonUtil.optString(result, "updateDocInfoUrl",
				"/openapi/rest/doc/updateDoc");

		urlBean.urlGetOptlog = hostUrl
				+ JsonUtil.optString(result, "getOptlogUrl",
						"/openapi/rest/doc/optlog");

		urlBean.urlGetFaceSolution = hostUrl
				+ JsonUtil.optString(result, "getFaceSolutionUrl",
						"/openapi/rest/face/getSolution");

		// The face-verification keys are named differently from their fields; for example,
		// linkFaceIDVerifyUrl fills urlLinkFaceSelfieIdNumberVerfication. Match by key when
		// changing the server config.
		urlBean.urlLinkFaceCompare = hostUrl
				+ JsonUtil.optString(result, "linkFaceFaceCompareUrl",
						"/openapi/rest/linkFace/compare");
		urlBean.urlLinkFaceWaterMarkVerfication = hostUrl
				+ JsonUtil
						.optString(result, "linkFaceWaterMarkCompareUrl",
								"/openapi/rest/linkFace/watermarkVerification");

		urlBean.urlLinkFaceSelfieIdNumberVerfication = hostUrl
				+ JsonUtil
						.optString(result, "linkFaceIDVerifyUrl",
								"/openapi/rest/linkFace/selfie_idnumber_verification");

		urlBean.urlLinkFaceIdCard = hostUrl
				+ JsonUtil
						.optString(result, "linkFaceIDCardVerifyUrl",
								"/openapi/rest/linkFace/idcard");

		urlBean.urlJunYuFaceOcr = hostUrl
				+ JsonUtil.optString(result, "junyuFaceOcrUrl",
						"/openapi/rest/face/junyu/ocr");

		urlBean.urlJunYuFaceAllCompare = hostUrl
				+ JsonUtil.optString(result, "junyuFaceAllCompareUrl",
						"/openapi/rest/face/junyu/allCompare");

		urlBean.urlJunYuFaceCompare = hostUrl
				+ JsonUtil.optString(result, "junyuFaceCompareUrl",
						"/openapi/rest/junyu/compare");

		urlBean.businessAdminServerUrl = JsonUtil.optString(result,
				"businessAdminServerUrl", "http://gs.vendor.example/businessadmin");

		urlBean.urlBusinessLogin = urlBean.businessAdminServerUrl
				+ "/service/ba/account/login";
		urlBean.urlGetEntList = urlBean.businessAdminServerUrl
				+ "/service/ba/enterprise";
		urlBean.urlGetEntDocList = urlBean.businessAdminServerUrl
				+ "/service/ba/doc";
		// This sits among the business-admin entries, but it is read whole from pdfToImageUrl and
		// defaults to empty.
		urlBean.urlGetEntImagesByPdf = JsonUtil.optString(result, "pdfToImageUrl", "");
		urlBean.urlEntSign = urlBean.businessAdminServerUrl
				+ "/service/ba/doc/sign";

		urlBean.urlBusinessDownPage = urlBean.businessAdminServerUrl
				+ "/index.jsp";
		urlBean.urlBusinessSendVerifyCode = urlBean.businessAdminServerUrl
				+ "/service/ba/account/sendVerifyCode";
		urlBean.urlBusinessAccountPosition = urlBean.businessAdminServerUrl
				+ "/service/ba/account/position";

		// The billing base defaults to empty. In that case each billing URL below is only its
		// relative path, such as "/service/bs/menus".
		String billingsystemServerUrl = JsonUtil.optString(result,
				"billingsystemServerUrl", "");
		urlBean.urlBillMenus = billingsystemServerUrl + "/service/bs/menus";
		urlBean.urlBillOrders = billingsystemServerUrl
				+ "/service/bs/accountmenus";
		urlBean.urlAddMenuOrder = billingsystemServerUrl
				+ "/service/bs/accountmenus/subscribe";
		urlBean.urlConsumeRecord = billingsystemServerUrl
				+ "/service/bs/consumeRecords";
		urlBean.urlAliPayNotify = billingsystemServerUrl
				+ "/service/bs/pay/ali/notify";
		urlBean.urlTenPayNotify = billingsystemServerUrl
				+ "/service/bs/pay/tenpay/notify";
		urlBean.urlLlPayNotify = billingsystemServerUrl
				+ "/service/bs/pay/llpay/notify";
		urlBean.urlAccountOrderInfo = billingsystemServerUrl
				+ "/service/bs/account/orderInfo";
		urlBean.urlLlPaySign = billingsystemServerUrl
				+ "/service/bs/pay/llpay/getMysign";
		urlBean.urlAliPaySign = billingsystemServerUrl
				+ "/service/bs/pay/ali/getMysign";

		// Another technical-service endpoint, joined to techHostUrl.
		urlBean.urlAddFileSealByEventCert = techHostUrl
				+ JsonUtil.optString(result, "techAddSealByEventCertUrl",
						"/openapi_tech/rest/seal/addFileSealByEventCert");

		//oss相关
		urlBean.mOssHost = JsonUtil.optString(result,
				"OSS_HOST", "oss-cn-hangzhou.aliyuncs.com");
		// Like mOssHost above, the object-storage bucket name is kept as a plain value, not joined
		// to any prefix.
		urlBean.mOssBucketName = JsonUtil.optString(result,
				"OSS_BUCKET_NAME", "app-oss-release");
		// Records auth info built from the response's data value (default "0") together with the
		// current project id and API-info URL. That is the same pair ServerInitializer.init later
		// passes to matches to decide whether this fetch can be skipped.
		serverInfo.setAuthInfo(JsonUtil.optString(result, "data", "0"),
				NetApplication.getInstance().getProjectId(),
				NetApplication.getInstance().getUrlGetApiInfo());
		// Stores the updated config on the app held by TESealSdk.
		TESealSdk.getInstance().getApp().setAppInfo(serverInfo);
		
		
		// Called last, so the wrapped listener sees a fully filled config. It receives the raw
		// response, not the parsed object.
		delegate.onComplete(result);
	}

	@Override
	public void onError(JSONObject error) {
		// On error all parsing is skipped, and the stored config stays as it was.
		delegate.onError(error);
	}

}
