/*
 * Holds one process-wide TSignNetwork instance and a long set of static entry points. Most of them
 * build one request or task object from their arguments and a TSealNetworkListener, then drop it,
 * so results reach the caller only through the listener. init must run first: it creates the
 * instance, keeps the Context and pushes host and port into NetApplication. setReady sets the flag
 * that isReady combines with the NetApplication token, and only the two signDownload methods check
 * that gate. requestOssToken posts and parses its own reply and returns a string, and
 * getSampleContacts answers its listener from fixed data without any request.
 */
package cn.talreno.network;

import android.content.Context;
import android.os.Bundle;

import cn.talreno.network.billing.AddMenuOrder;
import cn.talreno.network.billing.BillMenuList;
import cn.talreno.network.billing.BillOrderList;
import cn.talreno.network.billing.ConsumeRecord;
import cn.talreno.network.api.billing.CertificateRequest;
import cn.talreno.network.api.billing.BillDetailRequest;
import cn.talreno.network.billing.LlPaySigner;
import cn.talreno.network.billing.AliPaySigner;
import cn.talreno.network.api.DocTypeListRequest;
import cn.talreno.network.api.UnreadDocsRequest;
import cn.talreno.network.api.PdfPageRequest;
import cn.talreno.network.api.SelfUserInfoRequest;
import cn.talreno.network.api.EmailCheckStatusRequest;
import cn.talreno.network.api.TemplatePageRequest;
import cn.talreno.network.api.TaUserInfoRequest;
import cn.talreno.network.api.LoginRequest;
import cn.talreno.network.api.LogoutRequest;
import cn.talreno.network.api.CheckCodeRequest;
import cn.talreno.network.api.RegEmailSendRequest;
import cn.talreno.network.api.SaveAppRequest;
import cn.talreno.network.api.SaveFileRequest;
import cn.talreno.network.api.SaveTemplatePdfRequest;
import cn.talreno.network.api.SendCodeMobileRequest;
import cn.talreno.network.api.SendEmailRequest;
import cn.talreno.network.api.AccreditResultRequest;
import cn.talreno.network.api.SetAlertRequest;
import cn.talreno.network.api.UpdateDefaultSealRequest;
import cn.talreno.network.api.UpdateUserPasswordTask;
import cn.talreno.network.api.ResetPasswordTask;
import cn.talreno.network.api.UpdateSignPasswordTask;
import cn.talreno.network.api.UpdateUserFieldsTask;
import cn.talreno.network.api.GetDocOptLogTask;
import cn.talreno.network.enterprise.AccountPosition;
import cn.talreno.network.enterprise.EntDocListByType;
import cn.talreno.network.enterprise.EntImagesByPdf;
import cn.talreno.network.enterprise.EntListByType;
import cn.talreno.network.api.enterprise.UploadFileListRequest;
import cn.talreno.network.api.enterprise.EntSealQueryRequest;
import cn.talreno.network.api.enterprise.EntInfoRequest;
import cn.talreno.network.api.enterprise.EntAccountListRequest;
import cn.talreno.network.api.enterprise.EntDetailRequest;
import cn.talreno.network.api.enterprise.EntMemberRequest;
import cn.talreno.network.api.enterprise.EntCertRequest;
import cn.talreno.network.api.enterprise.PaymentQrRequest;
import cn.talreno.network.api.enterprise.RefundInfoRequest;
import cn.talreno.network.api.AddTechAccountTask;
import cn.talreno.network.api.AddFileSealTask;
import cn.talreno.network.api.SaveSignedFileTask;
import cn.talreno.network.api.SignPdfTask;
import cn.talreno.network.api.TrustSignTask;
import cn.talreno.network.api.UpdateDocInfoTask;
import cn.talreno.network.api.UploadFileTask;
import cn.talreno.network.api.CheckSignPasswordTask;
import cn.talreno.network.api.CheckPriceTask;
import cn.talreno.network.api.ValidateQuestionTask;
import cn.talreno.network.api.ValidateTokenTask;
import cn.talreno.network.api.SignTask;
import cn.talreno.network.api.SaveReceiverInfoTask;
import cn.talreno.network.api.SaveFileByOssTask;
import cn.talreno.network.api.AddFeedbackTask;
import cn.talreno.network.api.AddFileSealByEventCertTask;
import cn.talreno.network.api.AddOrdersTask;
import cn.talreno.network.api.SaveAccountSealTask;
import cn.talreno.network.api.AnalyzeIdCardTask;
import cn.talreno.network.api.UploadSealRequest;
import cn.talreno.network.api.ConvertDocNoOssRequest;
import cn.talreno.network.api.ConvertDocRequest;
import cn.talreno.network.api.DeleteReceiverRequest;
import cn.talreno.network.api.DeleteDocRequest;
import cn.talreno.network.api.DeleteSealRequest;
import cn.talreno.network.api.SignDownloadHandler;
import cn.talreno.network.api.FileSaveRequest;
import cn.talreno.network.api.SendEmailCodeRequest;
import cn.talreno.network.api.DocDownloadRequest;
import cn.talreno.network.api.DocumentDetailsRequest;
import cn.talreno.network.api.AccountFlowRequest;
import cn.talreno.network.api.RegisterAccountRequest;
import cn.talreno.network.api.BindAccountRequest;
import cn.talreno.network.api.contract.ContractFromTemplateRequest;
import cn.talreno.network.api.contract.ContractSignRequest;
import cn.talreno.network.api.contract.ContractQueryRequest;
import cn.talreno.network.api.handsign.HandSignRequest;
import cn.talreno.network.api.multisign.MultiSignContractRequest;
import cn.talreno.network.api.multisign.MultiSignQueryRequest;
import cn.talreno.network.api.template.TemplateSealRequest;
import cn.talreno.network.api.template.TemplateJson;
import cn.talreno.network.api.template.TaskStatusRequest;
import cn.talreno.network.api.sealimage.SealFromImageRequest;
import cn.talreno.network.api.sealimage.CompanyListRequest;
import cn.talreno.network.api.info.InfoRequest;
import cn.talreno.network.enums.Bill.EnumBillType;
import cn.talreno.network.enums.Bill.EnumBoolean;
import cn.talreno.network.enums.Bill.EnumState;
import cn.talreno.network.enums.Enterprise.EnumImageSize;
import cn.talreno.network.enums.EnumDocumentOpt;
import cn.talreno.network.enums.EnumEntDocType;
import cn.talreno.network.enums.EnumHandSignColor;
import cn.talreno.network.enums.EnumPayMethod;
import cn.talreno.network.enums.Template.EnumSaveTemplatePdfType;
import cn.talreno.network.enums.Template.EnumTemplateType;
import cn.talreno.network.util.https.HttpsClient;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TSignNetwork {
	/**
	 * Set once by the first init call and never cleared here; getInstance returns null and isReady
	 * cannot be used until then.
	 */
	private static TSignNetwork instance;
	private String sealToken;
	/**
	 * Context from the first init call; isReady counts a null value as not ready.
	 */
	private Context appContext;
	/**
	 * Starts false, so isReady stays false until setReady(true) is called on the instance, even
	 * when a token is already present.
	 */
	private boolean ready = false;
	/**
	 * True only when all four checks pass: the ready flag, a token that is non-null, a token that
	 * is non-empty, and a stored Context. The token is read from NetApplication on every call, so
	 * a token cleared there makes this false without touching the instance. init must have run
	 * first, because instance is dereferenced directly.
	 */
	public static boolean isReady(){
		String sealToken = NetApplication.getInstance().getToken();
		return instance.ready && sealToken != null && !sealToken.isEmpty() && instance.appContext != null;
	}
	/**
	 * Instance method, so it needs the object from init or getInstance; it only stores the flag
	 * and sends nothing.
	 */
	public void setReady(boolean bReady){
		ready = bReady;
	}
	/**
	 * Returns null until init has run at least once.
	 */
	public static TSignNetwork getInstance() {
		return instance;
	}
	/**
	 * Only the first call does any work; later calls return the existing instance and ignore their
	 * host, port and Context, so none of these can be changed through here afterwards.
	 */
	public static TSignNetwork init(String host, int port, Context ctx){
		if (instance == null) {
			instance = new TSignNetwork();
			instance.appContext = ctx;
			// A null host keeps whatever host NetApplication already has.
			if (host != null) {
				NetApplication.getInstance().setHostIp(host);
			}
			// Port 0 means keep the current port, so a port of 0 can never be set through this
			// method.
			if (port != 0) {
				NetApplication.getInstance().setHostPort(port);
			}
		}
		return instance;
	}
	/**
	 * 获取OssToken接口
	 */
	public static String requestOssToken(String param){
		// The request body carries param as content plus the current token, its MD5 form and the
		// device id, all read from NetApplication at call time rather than stored here.
		String url = NetApplication.getInstance().getAllUrlInfo().urlGetOssToken;
       JSONObject jsObj = new JSONObject();
      try {
    	  jsObj.put("content", param);
   		  jsObj.put("token", NetApplication.getInstance().getToken());
   		  jsObj.put("md5", NetApplication.getInstance().getTokenMD5());
   		  jsObj.put("equipId", NetApplication.getInstance().getDeviceUuid()); 
		} catch (JSONException e) {
			// A failed put is only logged; the post still goes out with whatever fields were added
			// before the failure.
			e.printStackTrace();
		}
      HttpsClient sc = new HttpsClient();
      // post hands back the response body as a string, so this method waits for the reply on the
      // calling thread instead of using a listener.
      String resJsonStr = sc.post(url, jsObj);
      try {
    	  JSONObject retJson = JSONObjectInstrumentation.init(resJsonStr);
          // Swaps in the token only when errCode is present and equal to 0 and osstoken exists.
          // For example {"errCode":0,"osstoken":"k1"} returns k1, while {"errCode":5}, or a
          // success reply with no osstoken, is returned whole, so callers must tell a token from a
          // raw JSON reply themselves.
          if(retJson.has("errCode") && retJson.getInt("errCode") == 0 ){
          	if(retJson.has("osstoken")){
          		resJsonStr = retJson.getString("osstoken");
          	}
          }
	} catch (JSONException e) {
		// A body that does not parse as JSON, or an errCode that is not an int, is only logged,
		// and the raw body is returned unchanged.
		e.printStackTrace();
	}
	return resJsonStr;
	}
	/**
	 * Returns the result of LlPaySigner.sign on the JSONObject unchanged; no request is made.
	 */
	public static String encryptParams(JSONObject param){
		return LlPaySigner.sign(param);
	}
	/**
	 * Like the wrappers below, the new task object is not kept, so the listener is the only route
	 * back to the caller.
	 */
	public static void getAccountBalance(double shopping,TSealNetworkListener listener){
		new CheckPriceTask(shopping, listener);
	}
	/**
	 * All six seal settings go to SetAlertRequest in the same order they arrive.
	 */
	public static void setAlert(int sealType, int size, int radius, int color, String character, String company, TSealNetworkListener listener){
		new SetAlertRequest(sealType, size, radius, color, character, company, listener);
	}
	/**
	 * Three ints select this DocTypeListRequest constructor; queryDocumentPage reaches another one
	 * by passing a String first.
	 */
	public static void listSealsPage(int pageSize, int pageNo, int includeDefault, TSealNetworkListener listener){
		new DocTypeListRequest(pageSize, pageNo, includeDefault, listener);
	}
	public static void addOrders(int type, int width, TSealNetworkListener listener){
		new AddOrdersTask(type, width, listener);
	}
	/**
	 * The template type enum travels with orderNo and pageNo to TemplatePageRequest.
	 */
	public static void createTemplateDoc(int orderNo, int pageNo, EnumTemplateType tempType, TSealNetworkListener listener){
		new TemplatePageRequest(orderNo, pageNo, tempType, listener);
	}
	public static void deleteSeal(int docType, TSealNetworkListener listener){
		new DeleteSealRequest(docType, listener);
	}
	/**
	 * This enum form of sendEmail is separate from sendEmail(int, listener) further down, which
	 * picks another SendEmailRequest constructor.
	 */
	public static void sendEmail(int width,EnumPayMethod payType, TSealNetworkListener listener){
		new SendEmailRequest(width, payType, listener);
	}
	/**
	 * The seal dimensions, content and type go to a SaveReceiverInfoTask in this order: width,
	 * content, height, sealType.
	 */
	public static void updateSealFile(int width, String content, int height, int sealType, TSealNetworkListener listener){
		new SaveReceiverInfoTask(width, content, height, sealType, listener);
	}
	/**
	 * Builds a DeleteReceiverRequest from width and signers.
	 */
	public static void getContractFile(int width, String signers, TSealNetworkListener listener){
		new DeleteReceiverRequest(width, signers, listener);
	}
	public static void saveTemplatePdf(int width, String signers, EnumSaveTemplatePdfType docType, TSealNetworkListener listener){
		new SaveTemplatePdfRequest(width, signers,docType, listener);
	}
	
	/**
	 * An int and then a String before channel select this SignTask constructor;
	 * addSignatureToDocument uses the one that takes two Strings before channel.
	 */
	public static void addSealToDocument( int width, String fileName, String channel, int signNo, float x, float y,TSealNetworkListener listener){
		new SignTask(width, fileName, channel, signNo, x, y, listener);
	}
	public static void createSignRecord(int docType, String docName, String signer, TSealNetworkListener listener){
		new PdfPageRequest(docType,docName,signer, listener);
	}
	public static void addSignatureToDocument( int docType, String docName,String signer,String channel, int signNo, float x, float y,TSealNetworkListener listener){
		new SignTask(docType, docName, signer, channel, signNo, x, y, listener);
	}
	/**
	 * The EnumDocumentOpt value, named width here, is passed last to UpdateDocInfoTask after the
	 * document and seal strings.
	 */
	public static void operateDocument(int docType, String docName, String sealImg, String sealType, EnumDocumentOpt width, TSealNetworkListener listener){
		new UpdateDocInfoTask(docType, docName, sealImg,sealType, width, listener);
	}
	/**
	 * Reads four values from the Bundle by fixed key. A missing key gives null from getString, and
	 * that null is passed on to UploadFileTask as is.
	 */
	public static void uploadFileFromBundle( Context ctx, Bundle userData,TSealNetworkListener listener){
		String filePath = userData.getString("PARAM_UPLOAD_FILEPATH");
		String fileName = userData.getString("PARAM_UPLOAD_FILE_NAME");
		String suffix = userData.getString("PARAM_UPLOAD_FILE_SUFFIX");
		String orderNum = userData.getString("PARAM_UPLOAD_FILE_ORDERNUM");
		new UploadFileTask(filePath, fileName,suffix,orderNum, listener);
	}
	
	public static void getSelfUserInfo(TSealNetworkListener listener){
		new SelfUserInfoRequest( listener);
	}
	public static void listEnterpriseDocs(EnumEntDocType docType, int params, int authCode, TSealNetworkListener listener){
		new EntListByType(docType, params, authCode, listener);
	}
	/**
	 * Takes color, size and style indexes; queryAccountSealsByType reaches another
	 * SaveAccountSealTask constructor by ending with a String.
	 */
	public static void createAccountSealImage(String accountId, int colorIndex, int sizeIndex, int style, TSealNetworkListener listener){
    	new SaveAccountSealTask(accountId, colorIndex, sizeIndex, style, listener);
    }
	public static void listAccountFiles(String docType, int params, int authCode, TSealNetworkListener listener){
		new UploadSealRequest(docType, params, authCode, listener);
	}
	/**
	 * sizeIndex and width go in that order, with docType last.
	 */
	public static void queryAccountSealsByType(String accountId, int sizeIndex, int width, String docType, TSealNetworkListener listener){
		new SaveAccountSealTask(accountId, sizeIndex, width, docType, listener);
	}
	public static void getAccountById(String signType, int width, TSealNetworkListener listener){
		new SendEmailCodeRequest(signType, width, listener);
	}
	public static void createEnterpriseSeal(String initInfo, int innerIndex, String clientName, String clientId, String sealTypeDesc, int width, TSealNetworkListener listener){
		new SaveFileRequest(initInfo, innerIndex, clientName, clientId, sealTypeDesc,width, listener);
	}
	/**
	 * The time range, the three filter enums and the two paging values go to BillMenuList in the
	 * order given.
	 */
	public static void queryBills(String accountId, long startTime, long endTime, EnumBillType billType, EnumState state, EnumBoolean payType, int pageIndex, int totalRecords, TSealNetworkListener listener){
		new BillMenuList(accountId, startTime, endTime, billType, state,payType, pageIndex, totalRecords, listener);
	}
	public static void getSealInfo(String accountId, TSealNetworkListener listener){
		new EmailCheckStatusRequest(accountId, listener);
	}
	/**
	 * params comes before authCode here; queryAccountFlow passes the same pair in the opposite
	 * order.
	 */
	public static void listDocsByType(String accountId, EnumEntDocType docType, int params, int authCode, TSealNetworkListener listener){
		new EntDocListByType(accountId, docType, params, authCode, listener);
	}
	/**
	 * A String first argument selects the second DocTypeListRequest constructor, with limit,
	 * pageIndex and totalRecords for paging.
	 */
	public static void queryDocumentPage( String docType, String url, int limit, int pageIndex,  int totalRecords,TSealNetworkListener listener){
		new DocTypeListRequest( docType, url,limit, pageIndex, totalRecords,listener);
	}
	public static void queryDocumentList( String accountId, String url, int limit, int pageIndex, TSealNetworkListener listener){
		new ConsumeRecord( accountId, url, limit, pageIndex,  listener);
	}
	public static void queryDocumentByName( String docType, String url, int limit, TSealNetworkListener listener){
		new AddMenuOrder(docType,url, limit, listener);
	}
	public static void queryDocumentDetails( String accountId, String docType,  int limit, String name, String url,int pageIndex, int authCode,TSealNetworkListener listener){
		new DocumentDetailsRequest(accountId, docType,limit, name, url, pageIndex, authCode, listener);
	}
	/**
	 * The names JSONArray is handed over as the same object, so changes the caller makes to it
	 * afterwards are visible to the task.
	 */
	public static void sendBatchSign(String accountId, String docType, String url, String contractId,JSONArray name,  TSealNetworkListener listener){
		new SignPdfTask(accountId,docType, url, contractId, name, listener);
	}
	public static void uploadFileList( JSONArray siging, String ownerId,  String contractName, String flag, TSealNetworkListener listener){
		new UploadFileListRequest( siging, ownerId, contractName, flag, listener);
	}
	// sealInput is accepted but not sent with the request
	public static void createSealFromImage(String accountId, String sealInput, String imgData,int signType,String signDesc,String signInfo, TSealNetworkListener listener){
		new SealFromImageRequest(accountId, imgData, signType,signDesc, signInfo,listener);
	}
	/**
	 * Passing a color enum selects the seven-argument HandSignRequest constructor; createSignTask
	 * uses the four-String one.
	 */
	public static void createHandSign(String accountId, String docType, String url, String fileName, String signContent,EnumHandSignColor imgType, TSealNetworkListener listener){
		new HandSignRequest(accountId, docType, url, fileName,signContent, imgType,listener);
	}
	public static void createSignTask(String token, String fileSealId, String keyword, String signKeys, TSealNetworkListener listener){
		new HandSignRequest(token, fileSealId, keyword, signKeys, listener);
	}
	public static void createTemplateSeal( String docType, String templateId, String orderId,String accountId,String sealName,String fileName,String fileType,String flag,int signerNo, TSealNetworkListener listener){
		new TemplateSealRequest(docType, templateId,orderId, accountId, sealName,fileName, fileType,flag,signerNo, listener);
	}
	/**
	 * All ten strings go to ContractFromTemplateRequest in the order given, with callbackUrl last.
	 */
	public static void createContractFromTemplate(String taskId, String accountId, String corpid, String taskName, String templateId,String title,String subject,String body,String data,String callbackUrl, TSealNetworkListener listener){
		new ContractFromTemplateRequest(taskId, accountId,corpid, taskName, templateId,title, subject,body,data,callbackUrl, listener);
	}
	/**
	 * Eleven strings pass straight through to MultiSignContractRequest, ending with signer.
	 */
	public static void createMultiSignContract(  String accountId, String taskId,String docId,String fileType,String title,String signers,String signPos,String sealId,String authCode,String callbackUrl,String signer, TSealNetworkListener listener){
		new MultiSignContractRequest( accountId, taskId,docId, fileType, title,signers, signPos,sealId,authCode,callbackUrl,signer, listener);
	}
	/**
	 * fee stays a double while cost is passed as a String.
	 */
	public static void loginProject(String accountId, String signerType,String channelId,String signId,String taskId,double fee,String cost,String signer, TSealNetworkListener listener){
    	new LoginRequest( accountId,signerType, channelId, signId,taskId, fee,cost,signer,listener);
    }
	public static void resetPassword( String mobile, String signType,String email,String type,String pwd,int channelId,  TSealNetworkListener listener){
		new ResetPasswordTask(mobile, signType, email, type, pwd,channelId,  listener);
	}
	/**
	 * saveToDisk is a String, not a boolean, and is passed through as is.
	 */
	public static void convertDoc( String docType, String ossKey,String orderNo,String cloudURL,String saveToDisk, TSealNetworkListener listener){
		new ConvertDocRequest( docType, ossKey,orderNo, cloudURL, saveToDisk,listener);
	}
	public static void registerAccount(String accountId, String accountName, String ownerNames, String remark, TSealNetworkListener listener){
		new RegisterAccountRequest(accountId, accountName, ownerNames, remark,listener);
	}
	/**
	 * This three-String CheckCodeRequest constructor differs from the one sendSmsCode reaches with
	 * an extra false flag.
	 */
	public static void getSignStatus( String ownerId, String callback, String accountId, TSealNetworkListener listener){
		new CheckCodeRequest(ownerId,callback, accountId, listener);
	}
	public static void regEmailSend( String certType, String certNumber,  TSealNetworkListener listener){
		new RegEmailSendRequest(certType, certNumber,listener);
	}
	public static void getEntImagesByPdf(String accountId, String docId, EnumImageSize size, TSealNetworkListener listener){
		new EntImagesByPdf(accountId, docId, size, listener);
	}
	/**
	 * A boolean and two ints select this BillOrderList constructor; getPayInfo uses the
	 * single-String one.
	 */
	public static void queryAuthList( boolean validFlag,int pageNo, int pageSize, TSealNetworkListener listener){
		new BillOrderList( validFlag,pageNo, pageSize,listener);
	}
	/**
	 * Returns AliPaySigner.sign of the string, unlike encryptParams, which signs a JSONObject with
	 * LlPaySigner.
	 */
	public static String encryptString( String string){
		return AliPaySigner.sign(string);
	}
	/**
	 * Never calls the listener, so a caller waiting for a callback from here gets none.
	 */
	public static void doNothing(String string,TSealNetworkListener listener){
	}
	public static void updateDefaultSeal( int orderNo, TSealNetworkListener listener){
		new UpdateDefaultSealRequest(orderNo,listener);
	}
	public static void getSealByCode( int extraFlag, String body, TSealNetworkListener listener) {
		new AccreditResultRequest(extraFlag, body, listener);
	}


	public static void bindAccount( int limit, String flag,String contractId,  TSealNetworkListener listener){
		new BindAccountRequest(limit, flag,contractId,  listener);
	}
	public static void getCompanyList( TSealNetworkListener listener){
		new CompanyListRequest( listener);
	}
	/**
	 * authCode comes before params, the reverse of listDocsByType.
	 */
	public static void queryAccountFlow(   String accountId, int authCode,int params, TSealNetworkListener listener){
		new AccountFlowRequest(accountId, authCode,params, listener);
	}
	/**
	 * Two arguments select this SendCodeMobileRequest constructor; sendMobileCode adds a false
	 * flag to reach another one.
	 */
	public static void getAccountSeals(  String accountId, int authCode, TSealNetworkListener listener){
		new SendCodeMobileRequest(accountId, authCode, listener);
	}
	public static void updateUserPassword(  String type, TSealNetworkListener listener){
		new UpdateUserPasswordTask(type, listener);
	}
	public static void checkAccountPassword(  String certInfo, String detail, TSealNetworkListener listener){
		new UnreadDocsRequest(certInfo, detail, listener);
	}
	public static void saveApp(  String channelId, String senderName,String remark, int width, String signer, String taskName, TSealNetworkListener listener){
		new SaveAppRequest(channelId, senderName,remark, width, signer, taskName, listener);
	}
	/**
	 * The trailing false selects the four-argument CheckCodeRequest constructor.
	 */
	public static void sendSmsCode(  String accountId, String authCode, String mobile, TSealNetworkListener listener){
		new CheckCodeRequest(accountId, authCode, mobile,false, listener);
	}
	public static void addFeedback(  String accountId, String templateId,String corpId, String orderNo, TSealNetworkListener listener){
		new AddFeedbackTask( accountId,templateId,corpId, orderNo, listener);
	}
	public static void queryFileDetail(  String accountId, String authCode,String docType, String orderNo,String detail, TSealNetworkListener listener){
		new SaveSignedFileTask(accountId, authCode,docType, orderNo,detail, listener);
	}
	/**
	 * Returns whatever TemplateJson.build produces; no request is made.
	 */
	public static JSONObject getTemplateJson(){
		return TemplateJson.build();
	}
	public static void deleteDoc(int docId, TSealNetworkListener listener){
		new DeleteDocRequest(docId, listener);
	}
	public static void validateQuestion(int questionId, String answer, TSealNetworkListener listener){
		new ValidateQuestionTask(questionId, answer, listener);
	}
	public static void logout(TSealNetworkListener listener){
		new LogoutRequest(listener);
	}
	/**
	 * The trailing false selects the three-argument SendCodeMobileRequest constructor, apart from
	 * getAccountSeals' two-argument form.
	 */
	public static void sendMobileCode(String mobile, int type, TSealNetworkListener listener){
		new SendCodeMobileRequest(mobile, type, false, listener);
	}
	public static void updateSignPassword(String password, TSealNetworkListener listener){
		new UpdateSignPasswordTask(password, listener);
	}
	// only sent once the instance is ready
	public static void signDownload(String docId, String fileName, TSealNetworkListener listener){
		if (isReady()) {
			new SignDownloadHandler(fileName, docId, listener);
		}
	}
	public static void convertDocNoOss(String docType, String file, String saveToDisk, TSealNetworkListener listener){
		new ConvertDocNoOssRequest(docType, file, saveToDisk, listener);
	}
	public static void addTechAccount(String name, String idno, String mobile, String email, TSealNetworkListener listener){
		new AddTechAccountTask(name, idno, mobile, email, listener);
	}
	/**
	 * A single int selects this SendEmailRequest constructor, separate from the enum form above.
	 */
	public static void sendEmail(int type, TSealNetworkListener listener){
		new SendEmailRequest(type, listener);
	}
	public static void downloadDoc(int docId, String path, TSealNetworkListener listener){
		new DocDownloadRequest(docId, path, listener);
	}
	/**
	 * Builds the reply from two fixed entries with no request. The listener is called on the
	 * caller's thread before this returns, with a result key holding the array.
	 */
	public static void getSampleContacts(TSealNetworkListener listener){
		JSONObject jsObj = new JSONObject();
		JSONObject result = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			jsObj.put("name", "\u5f20\u4e09");
			jsObj.put("email", "zhangsan@company.example");
			jsObj.put("logo", "http://www.company.example/upload/logo.jpg");
			array.put(jsObj);
			// A fresh object is needed because the array keeps a reference to the first one;
			// putting into it again would change the first entry.
			jsObj = new JSONObject();
			jsObj.put("name", "\u674e\u56db");
			jsObj.put("email", "lisi@company.example");
			jsObj.put("logo", "http://www.company.example/upload/logo.jpg");
			array.put(jsObj);
			result.put("result", array);
		} catch (JSONException e) {
			// After a failed put the listener is still called, with result possibly lacking the
			// result key or one of the entries.
			e.printStackTrace();
		}
		listener.onComplete(result);
	}
	/**
	 * The trailing false is passed to EntSealQueryRequest along with the account and type.
	 */
	public static void queryEntSeals(String accountId, int type, TSealNetworkListener listener){
		new EntSealQueryRequest(accountId, type, false, listener);
	}
	/**
	 * Has the same ready gate as signDownload, and gives no callback when not ready. docId goes
	 * first and a third argument of 0 selects the three-argument SignDownloadHandler constructor.
	 */
	public static void signDownloadDefault(String docId, String fileName, TSealNetworkListener listener){
		if (isReady()) {
			new SignDownloadHandler(docId, fileName, 0, listener);
		}
	}
	public static void addFileSeal(String accountId, String base64, String color, TSealNetworkListener listener){
		new AddFileSealTask(accountId, base64, color, listener);
	}
	/**
	 * Same as addFileSeal with shortCertId inserted before color, choosing the event-certificate
	 * task.
	 */
	public static void addFileSealByEventCert(String accountId, String base64, String shortCertId, String color, TSealNetworkListener listener){
		new AddFileSealByEventCertTask(accountId, base64, shortCertId, color, listener);
	}
	public static void getDocOptLog(int docId, TSealNetworkListener listener){
		new GetDocOptLogTask(docId, listener);
	}
	public static void validateToken(TSealNetworkListener listener){
		new ValidateTokenTask(listener);
	}
	public static void updateUserFields(String fields, TSealNetworkListener listener){
		new UpdateUserFieldsTask(fields, listener);
	}
	public static void saveFileByOss(String docname, String url, TSealNetworkListener listener){
		new SaveFileByOssTask(docname, url, listener);
	}
	public static void signContract(String accountId, String docId, String sealData, String signPos, TSealNetworkListener listener){
		new ContractSignRequest(accountId, docId, sealData, signPos, listener);
	}
	public static void trustSign(TSealNetworkListener listener){
		new TrustSignTask(listener);
	}
	public static void getTaUserInfo(String accountId, TSealNetworkListener listener){
		new TaUserInfoRequest(accountId, listener);
	}
	public static void queryContract(String accountId, String docId, TSealNetworkListener listener){
		new ContractQueryRequest(accountId, docId, listener);
	}
	public static void getEntInfo(TSealNetworkListener listener){
		new EntInfoRequest(listener);
	}
	public static void checkSignPassword(String password, TSealNetworkListener listener){
		new CheckSignPasswordTask(password, listener);
	}
	public static void queryMultiSign(String accountId, String taskId, TSealNetworkListener listener){
		new MultiSignQueryRequest(accountId, taskId, listener);
	}
	public static void getEntAccountList(TSealNetworkListener listener){
		new EntAccountListRequest(listener);
	}
	public static void analyzeIdCard(String image, TSealNetworkListener listener){
		new AnalyzeIdCardTask(image, listener);
	}
	public static void saveFile(String file, TSealNetworkListener listener){
		new FileSaveRequest(file, listener);
	}
	public static void queryInfo(String templateId, TSealNetworkListener listener){
		new InfoRequest(templateId, listener);
	}
	public static void getEntDetail(String entId, TSealNetworkListener listener){
		new EntDetailRequest(entId, listener);
	}
	public static void getEntMembers(String entId, TSealNetworkListener listener){
		new EntMemberRequest(entId, listener);
	}
	public static void getEntCert(String entId, TSealNetworkListener listener){
		new EntCertRequest(entId, listener);
	}
	public static void getBillDetail(String recordId, TSealNetworkListener listener){
		new BillDetailRequest(recordId, listener);
	}
	
	
	
	/**
	 * Only orderId and the listener reach CertificateRequest.
	 */
	public static void getCertificate(String orderId,
			TSealNetworkListener listener) {
		new CertificateRequest(orderId,listener);
	}
	/**
	 * A single String selects the second BillOrderList constructor, the one queryAuthList does not
	 * use.
	 */
	public static  void getPayInfo( String orderId, TSealNetworkListener listener){
		new BillOrderList(orderId, listener);
	}
	public static  void getPaymentQr( String amount, TSealNetworkListener listener){
		new PaymentQrRequest(amount, listener);
	}
	public static  void getRefundInfo( String orderId,  TSealNetworkListener listener){
		new RefundInfoRequest(orderId, listener);
	}
	/**
	 * entId is handed to an AccountPosition object, which is dropped like the others.
	 */
	public static  void getSealStatus( String entId, TSealNetworkListener listener){
		new AccountPosition(entId, listener);
	}
	/**
	 * taskId alone goes to TaskStatusRequest.
	 */
	public static  void getTaskStatus( String taskId,TSealNetworkListener listener){
		new TaskStatusRequest(taskId, listener);
	}
}
