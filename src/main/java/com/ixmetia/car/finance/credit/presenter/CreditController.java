/*
 * Facade that an activity drives through the whole credit flow. One data source and one view are
 * shared by five presenters, which handle card scanning, liveness, the face check, the upload and
 * the bank-card form, and most public methods forward to one of them. Because the presenters read
 * and write the same data source, the results of the scan and liveness steps are there for the
 * later submit. release tears all of them down and must be the last call.
 */
package com.ixmetia.car.finance.credit.presenter;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixmetia.car.bean.IDCardBean;
import com.ixmetia.car.finance.bean.BankCardBean;
import com.ixmetia.car.finance.credit.interf.ICreditDataSource;
import com.ixmetia.car.finance.credit.interf.ICreditView;
import com.megvii.livenessdetection.Detector;

import java.util.ArrayList;

public class CreditController {
    private ICreditDataSource dataSource; // 数据类
    private ICreditView view; // 业务类
    private IdCardPresenter idCardPresenter;
    private LivenessPresenter livenessPresenter;
    private SuperRealPresenter superRealPresenter;
    private CreditUploadPresenter  uploadPresenter;
    private CreditFormPresenter creditFormPresenter;

    public CreditController(Context context, ICreditView view,
                            ICreditDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        initPresenter(context, view, dataSource);

    }

    private void initPresenter(Context context, ICreditView view,
                               ICreditDataSource dataSource) {
        // Every presenter gets the same view and data source; only the scan and liveness
        // presenters also receive the context.
        idCardPresenter = new IdCardPresenter(view, dataSource, context);
        livenessPresenter = new LivenessPresenter(view, dataSource, context);
        uploadPresenter = new CreditUploadPresenter(view, dataSource);
        creditFormPresenter = new CreditFormPresenter(view, dataSource);
        superRealPresenter = new SuperRealPresenter(view, dataSource);
    }

    /**
     * 设置结果状态
     * @param result 认证结果
     */
    public void setSuperRealResult(int result){
        superRealPresenter.setResultState(result);
    }

    /**
     * 设置活体检测类型
     * @param detectionType 检测类型
     */
    public void setDetectionType(Detector.DetectionType detectionType){
        livenessPresenter.startDetection(detectionType);
    }

    /**
     * 开始身份证识别
     */
    public void startIdCardScan(){
        idCardPresenter.checkIdCardImages();
    }

    /**
     * 是否打开了本地相机
     */
    public boolean isLivenessPassed(){
        // Reports the liveness presenter's camera-open state, not a detection outcome.
        return livenessPresenter.isCameraOpen();
    }

    /**
     * 处理拍摄后的身份证
     */
    public void handleIdCardResult(Intent data, Context context){
        idCardPresenter.handleCapturedImages(data,context);
    }

    /**
     *  保存身份证信息
     *  @param name 身份证姓名
     *  @param idcardStartTime 身份证有效期
     */
    public void saveIdCardInfo(String name,String idcardStartTime){
        idCardPresenter.verifyIdCardInfo(name, idcardStartTime);
    }

    /**
     * 获取身份证信息
     * @return IDCardBean 身份证相关信息
     */
    public IDCardBean getIdCardBean(){
        return dataSource.getIDCardBean();
    }

    /**
     *  开始活体检测
     */
    public void startLiveness(Activity activity){
        livenessPresenter.startLiveness(activity);
    }

    public void beginPreview(){
        livenessPresenter.beginPreview();
    }

    /**
     * 注册回调
     */
    public void registerCallbacks(){
        livenessPresenter.registerCallbacks();

    }

    /**
     * 停止相机
     */
    public void releaseLiveness(){
        livenessPresenter.stopCamera();
    }

    public void finishLiveness(){
        livenessPresenter.finishLiveness();
    }

    /**
     *  获取最优图片
     */
    public void startPhotoCapture(Context context){
        livenessPresenter.collectBestImages(context);

    }

    /**
     * 设置是否已验证
     * @param validated 是否已验证
     */
    public void setValidated(boolean validated){
        // Writes straight into the shared data source; submitCreditInfo reads this flag to choose
        // its path.
        dataSource.setValidate(validated);

    }

    /**
     * 已验证则直接提交，否则先执行startFaceCheck
     */
    public void submitCreditInfo(Context context){
        // Unvalidated data goes to the face check instead of the upload, so the upload only runs
        // once the flag is true.
        if (dataSource.isValidate()) {
            uploadPresenter.submit(context);

        } else {
            startFaceCheck(context);
        }

    }
    /**
     * 校验表单
     * @param ccNo 信用卡卡号
     * @param dcNo 储蓄卡卡号
     * @param ccBank 信用卡银行
     * @param dcBank 储蓄卡银行
     */
    public boolean validateCreditForm(String ccNo, String dcNo, int ccBank, int dcBank,
                                      ArrayList<BankCardBean> tempBeanIndex,
                                      ArrayList<View> viewList,Context context){
        // Returns false after showing a toast for the first bad field; the length and count limits
        // live in CreditFormPresenter.
        return creditFormPresenter.validateForm(ccNo,dcNo,ccBank,dcBank, tempBeanIndex, viewList,context);
    }

    /**
     * 获取办卡时候填写的信息
     * @param ccName 信用卡卡名
     * @param ccNo 信用卡卡号
     * @param dcName 储蓄卡卡名
     * @param dcNo 储蓄卡卡号
     * @param beanList 其余储蓄卡
     */
    public void saveBankCards(String ccName,String ccNo,String dcName,String dcNo,ArrayList<BankCardBean> beanList){
        // Only fills the loaner bean; nothing is sent until submitCredit or createESignAccountFlow
        // runs.
        creditFormPresenter.updateBankInfo(ccName,ccNo,dcName,dcNo,beanList);
    }

    /**
     *  开始提交借款人办卡信息
     */
    public void submitCredit(Activity activity){
        // Submits without creating an eSign account first, so a contract screen opened on success
        // carries whatever account id the form presenter already holds.
        creditFormPresenter.submitCredit(activity);
    }

    private void startFaceCheck(Context context) {
        superRealPresenter.startFaceCheck(context);

    }

    public void toggleManualDebug() {
        superRealPresenter.toggleManualDebug();
    }


    public void initIdCardScanner(Context context, LoaderManager loaderManager) {

        idCardPresenter.queryContactsStatus(context, loaderManager);

    }

    /**
     * Creates the eSign account and, once a non-empty account id comes back, submits the
     * application in the same flow.
     */
    public void createESignAccountFlow(Activity activity) {
        creditFormPresenter.createESignAccount(activity);
    }

    /**
     * Each presenter is released and its field nulled, so a repeated release does nothing more.
     * Any delegating method that uses a presenter would then throw a NullPointerException.
     */
    public void release() {
        if (this.idCardPresenter != null) {
            this.idCardPresenter.release();
            this.idCardPresenter = null;
        }
        if (this.livenessPresenter != null) {
            this.livenessPresenter.release();
            this.livenessPresenter = null;
        }
        if (this.uploadPresenter != null) {
            this.uploadPresenter.release();
            this.uploadPresenter = null;
        }
        if (this.creditFormPresenter != null){
            // The form presenter only drops its view, so its pending callbacks still run but skip
            // the toast and progress calls.
            this.creditFormPresenter.detachView();
            this.creditFormPresenter = null;
        }
        if (this.superRealPresenter != null){
            this.superRealPresenter.release();
            this.superRealPresenter = null;
        }
    }

}
