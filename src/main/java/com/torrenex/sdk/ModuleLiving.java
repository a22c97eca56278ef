/*
 * Runs a camera-frame liveness check: execute searches each NV21 frame for exactly one face with
 * valid eye points, then hands it to the current pose of a sequence built by setParam or
 * setCustomedLivingTypes, which in the random modes always starts with a blink. Poses advance one
 * at a time through ready, delay, start and end states. Each finished pose saves a JPEG plus a
 * 23-byte face tag and reports through the callback; after the last one, the best-scored blink
 * frame is saved and passed to onFinishLiving. Timeouts, repeated multi-face or no-face frames, a
 * jumping face box or a denied permission set result and end the session. Once result is set,
 * frames are ignored until reset clears the state through initData, and release frees the grabber
 * and image buffer.
 */
package com.torrenex.sdk;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.android.volley.Response;
import com.android.volley.extra.RequestBuilder;
import com.android.volley.extra.VolleyResponse;
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.torrenex.sdk.FVSdk.FVLivingCallback;
import com.torrenex.sdk.FVSdk.FVLivingMode;
import com.torrenex.sdk.FVSdk.FVLivingResult;
import com.torrenex.sdk.FVSdk.FVLivingType;
import com.torrenex.sdk.FVSdk.FVSafeMode;
import com.torrenex.sdk.exception.PoseException;
import com.torrenex.sdk.pose.BasePose;
import com.torrenex.sdk.pose.BlinkPose;
import com.torrenex.sdk.util.LogUtils;
import com.torrenex.sdk.util.Utils;
import com.hotvision.FaceEyesFeature;
import com.hotvision.FaceGrabber;
import com.hotvision.utility.ImageBuffer;
import com.hotvision.utility.Size;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 活体检测模块
 */

public class ModuleLiving implements Response.Listener<VolleyResponse> {

	/**
	 * Direction codes returned by getRollDirection and getYawDirection; NONE also means the head
	 * turn is too small to count in the stricter safe modes.
	 */
	public static final int DIRECTION_NONE = 0;
	public static final int DIRECTION_LEFT = 1;
	public static final int DIRECTION_RIGHT = 2;
	public static final int DIRECTION_FRONT = 3;

	// 最大人脸检测失败次数
	private static final int MIN_FACE_FAULT = 3;
	// 最大验证个数
	private static final int MAX_STEP_RANDOM = 3;

	/**
	 * Size of the sliding window of eye scores that evaluateQualityScore uses to decide whether to
	 * switch on gamma correction.
	 */
	private static final int MAX_FRAME_SIZE = 15;
	/**
	 * Gamma correction starts once at least this many of the MAX_FRAME_SIZE window entries are -1;
	 * for example, 12 of 15.
	 */
	private static final int GAMMA_TRIGGER = 12;

	private static final String TAG = "LivingComp";
	/**
	 * Set to null by release; execute checks for null and then ignores every later frame.
	 */
	private FaceGrabber grabber;
	private ImageBuffer imageBuffer;

	private FVSdk sdk;
	private FVSdk.FVLivingCallback callback;
	private FVSdk.FVLivingMode livingMode;
	private FVSdk.FVSafeMode safeMode;
	// 存储路径
	private String savePath;
	// 活体类型集合
	private BasePose[] livingTypes;
	// 活体检测位移，防抖动
	private Rect lastDetectFaceRC;
	// 备份数据
	private byte[] extractData;
	// 备份数据特征
	private byte[] extractFeature;
	// 采集路径
	private HashMap<String, String> path;
	// 活体检测最终结果
	private FVLivingResult result;
	// 人脸检测异常次数
	private int multiFaceCount, noFaceCount;
	// 当前活体索引
	private int livingIndex;
	// 活体检测是否开始
	private boolean detectStarted;
	// 权限状态井核查标志
	private int permission;
	/**
	 * Stays true until a successful permission response arrives, so the permission request is
	 * re-sent at each ready pose until one succeeds.
	 */
	private boolean checkPermission;
	/**
	 * Guards against a second permission request while one is still pending; onResponse clears it
	 * whatever the outcome.
	 */
	private boolean isPermissionInChecking;
	// 质量分
	private float qualityScore;
	// 伽马校正
	private int backLightCount;
	/**
	 * Holds eye scores only while a possible dark or backlit run is being tracked; see
	 * evaluateQualityScore for how entries are added and dropped.
	 */
	private Vector<Integer> blinkFrameData;
	/**
	 * Once true, it stays on until initData runs; evaluateQualityScore and smile detection then
	 * apply gamma to the buffer around their detector calls.
	 */
	private boolean gammaRunning;
	
	/**
	 * Creates the native grabber and buffer once per module; they live until release, so the
	 * constructor must not be called again to reuse a session.
	 */
	ModuleLiving(FVSdk sdk, FVLivingCallback callback){
		this.sdk = sdk;
		this.callback = callback;
		this.blinkFrameData = new Vector<>(MAX_FRAME_SIZE);
		
		imageBuffer = new ImageBuffer();
		grabber = new FaceGrabber();
		grabber.Create(0, "");
		grabber.SetGrabberParam(8, 2, 2);
	}
	
	/**
	 * In customised mode no poses are built here, so setCustomedLivingTypes must follow this call;
	 * in the other modes the poses and per-session state are ready on return.
	 */
	void setParam(long minTime, long maxTime, FVLivingMode livingMode, FVSafeMode safeMode, String savePath) {
		this.livingMode = livingMode;
		this.safeMode = safeMode;
		this.savePath = savePath;
		
		if (livingMode != FVSdk.FVLivingMode.FVLivingCustomedMode) {
			List<FVLivingType> list = randomLivingTypes(livingMode);
			livingTypes = BasePose.makeList(list, safeMode, minTime, maxTime);
			initData();
		}
	}
	
	/**
	 * Has no effect unless setParam has already chosen the customised mode, because livingMode is
	 * still null or another mode otherwise.
	 */
	void setCustomedLivingTypes(List<FVLivingType> types, List<Long> minTimes, List<Long> maxTimes) {
		if (this.livingMode == FVSdk.FVLivingMode.FVLivingCustomedMode) {
			this.livingTypes = BasePose.makeList(types, this.safeMode, minTimes, maxTimes);
			initData();
		}
	}
	
	/**
	 * Allowed only before the first valid face frame and after the poses exist. Only the first
	 * pose of the given type is changed, and a missing type is silently ignored.
	 */
	void setLivingTimes(FVSdk.FVLivingType type, long minTime, long maxTime){
		if(detectStarted){
			throw new RuntimeException("the living detection is started, setLivingTime method can't do it");
		}
		
		if(livingTypes == null){
			throw new RuntimeException("the living types has not initialized");
		}
		
		for(BasePose pose : livingTypes){
			if(pose.getType() == type){
				pose.setTime(minTime, maxTime);
				break;
			}
		}
	}
	
	void setCallback(FVLivingCallback callback){
		this.callback = callback;
	}
	
	/**
	 * In random modes a new shuffled pose list is drawn, and the old first pose is passed to
	 * makeList; in customised mode the same poses are just reset by initData.
	 */
	void reset(){
		if (livingMode != FVSdk.FVLivingMode.FVLivingCustomedMode) {
			List<FVLivingType> types = randomLivingTypes(livingMode);
			BasePose lastPose = null;
			if(livingTypes != null){
				lastPose = livingTypes[0];
			}
			livingTypes = BasePose.makeList(types, safeMode, lastPose);
		}
		
		initData();
	}
	
	/**
	 * Blink always comes first, followed by 0 to 3 of smile, left turn and right turn in shuffled
	 * order. For example, standard mode gives blink plus the first two shuffled items, for three
	 * poses. An unlisted mode keeps the default of three extras.
	 */
	private static List<FVLivingType> randomLivingTypes(FVLivingMode livingMode) {
		int staffNum = 3;
		if (livingMode == FVLivingMode.FVLivingFastMode) {
			staffNum = 0;
		} else if (livingMode == FVLivingMode.FVLivingBaseMode) {
			staffNum = 1;
		} else if (livingMode == FVLivingMode.FVLivingStandardMode) {
			staffNum = 2;
		} else if (livingMode == FVLivingMode.FVLivingAdvancedMode) {
			staffNum = 3;
		}
		
		List<FVLivingType> types = new ArrayList<FVLivingType>(staffNum+1);
		types.add(FVLivingType.FVLivingBlink);
		
		if (staffNum > 0) {
			// 微笑、左转头、右转头
			List<FVLivingType> list = new ArrayList<FVLivingType>(3);
			list.add(FVLivingType.FVLivingSmile);
			list.add(FVLivingType.FVLivingFaceToLeft);
			list.add(FVLivingType.FVLivingFaceToRight);
			Collections.shuffle(list);
			
			if (list.size() > staffNum) {
				types.addAll(list.subList(0, staffNum));
			} else {
				types.addAll(list);
			}
		}

		return types;
	}
	
	/**
	 * Sets permission to 1 so a session starts as allowed until a permission response says
	 * otherwise; everything else returns to the state before the first frame.
	 */
	private void initData(){
		this.permission = 1;
		this.checkPermission = true;
		this.livingIndex = 0;
		
		for(BasePose type : livingTypes){
			type.reset();
		}
		
		this.detectStarted = false;
		this.lastDetectFaceRC = null;
		this.extractData = null;
		this.extractFeature = null;
		this.path = null;
		this.result = null;
		this.multiFaceCount = this.noFaceCount = 0;
		
		this.path = new HashMap<>();
		this.qualityScore = 0f;
		this.gammaRunning = false;
		this.blinkFrameData.clear();
		this.backLightCount = 0;
	}
	
	/**
	 * Drops the callback and pose list as well as the native objects, so the module cannot be
	 * reused after this call.
	 */
	void release(){
		sdk = null;
		callback = null;
		livingTypes = null;
		lastDetectFaceRC = null;
		extractData = null;
		extractFeature = null;
		path = null;
		
		if(grabber != null){
			grabber.Release();
			grabber = null;
		}
		
		if(imageBuffer != null){
			imageBuffer.Release();
			imageBuffer = null;
		}
	}
	
	/**
	 * Processes one frame in the caller's buffer. Every exit path detaches the buffer in finally,
	 * and a non-null result makes all later calls return at once.
	 */
	void execute(byte[] data, Size size, int faceAngle) {
		if(result != null || grabber == null) return;

		// The index stays in bounds because reaching livingTypes.length sets result, and the check
		// above then stops further frames.
		BasePose pose = livingTypes[livingIndex];
		if (pose.isEnd()) return;

		FaceGrabber fg = grabber;
		FaceEyesFeature fData = null;

		try {
		    // 判断是否检测超时
			if (pose.isTimeout()) {
				detectInterrupt("Interrupted for timeout");
			}

			// region ---- 人脸检测 ----
			imageBuffer.AttachByteArray(data, ImageBuffer.HVII_NV21, size.width, size.height, 0);
			FaceEyesFeature[] feature = new FaceEyesFeature[] { new FaceEyesFeature(), new FaceEyesFeature() };
			// The detector fills the feature slots and returns the face count; only the first slot
			// is used further on.
			int faceNumber = fg.FaceDetection(imageBuffer, feature, 1);// 检测人脸个数
			LogUtils.debug(TAG, "faceNumber=%d", faceNumber);
			
			// Empties the face box when no face is found, so the backlight test and the later
			// isEmpty check see a zero rectangle rather than stale data.
			if (faceNumber == 0) { // 未检测到人脸
				feature[0].facert.set(0, 0, 0, 0);
			}
			
			// 检测逆光信息
			boolean isBacklighting = fg.IsBacklighting(imageBuffer, feature[0]);
			// The backlight callback fires for every non-backlit frame and for backlit frames only
			// from the fourth in a row; for example, counts 1, 2, 3 stay silent and count 4
			// reports true.
			if (isBacklighting) {
				backLightCount++;
			} else {
				backLightCount = 0;
			}
			
			if (backLightCount > 3 || backLightCount == 0) {
				callback.onBacklighting(sdk, isBacklighting);
			}
			
			// Frames with several faces are dropped. Only high safe mode counts them, and the
			// counter is reset only by a single-face frame, so three multi-face frames with no
			// single face between them end the check.
			if (faceNumber > 1) { // 判断是否有一个以上的人脸，此时抛弃该帧
				if (safeMode == FVSafeMode.FVSafeHighMode) {
					multiFaceCount++;
					// 多人脸之后连续3帧检测到人脸认为终止验证
					if (multiFaceCount == MIN_FACE_FAULT) {
						detectInterrupt("Interrupted for more face");
					}
				}
				
				return;
			} else if (faceNumber >= 1) {//有一个检测到的人脸，继续后面步骤
				// A single face clears both failure counters, so the thresholds always count
				// consecutive bad frames.
				multiFaceCount = noFaceCount = 0;
				fData = feature[0];
			} else { // 未检测到人脸对抛弃该帧
				// 若已经开始验证，未检测到人脸连续3帧视为终止验证
				if (detectStarted) {
					// No-face frames are counted only after detectStarted, so an empty view before
					// the first valid face never fails the session.
					noFaceCount++;
					if (noFaceCount == MIN_FACE_FAULT) {
						detectInterrupt("Interrupted for not found face");
					}
				}

				return;
			}
			// endregion

			// 判断人脸区域是否有效
			if (fData.facert.isEmpty()) return;
			
			// region ---- 眼睛检测 ----
			boolean eyeResult = fg.EyeDetection(imageBuffer, fData);
			if (!eyeResult) {
				LogUtils.debug(TAG, "EyeDetection false");
			} else if (fData.lefteye.x <= 0 || fData.lefteye.y <= 0 || fData.righteye.x <= 0 || fData.righteye.y <= 0) {
				LogUtils.debug(TAG, "eye point:L(%d,%d)-R(%d,%d)", fData.lefteye.x, fData.lefteye.y, fData.righteye.x, fData.righteye.y);
				eyeResult = false;
			}
			
			if(!eyeResult) return;
			
			// From here, missing faces count toward the no-face limit and setLivingTimes refuses
			// changes.
			detectStarted = true;

			// 判断活体是否在检测中
			if (pose.isEnd()) return;

			// 判断人脸框位移是否超过规定范围
			if(!isDetectRectValid(fData)){
				// detectInterrupt sets the failure result and throws, so the rest of this frame is
				// skipped; the throw is caught below and result keeps the failure value.
				detectInterrupt("Interrupted for Rect invalid");
			}
			
			// endregion

			if(callback != null)
				callback.onFaceLocation(sdk, fData.facert, fData.lefteye, fData.righteye);

			// 眨眼动作时评估图像质量并备份最佳帧
			FVLivingType livingType = pose.getType();
				// The best-quality backup frame is chosen only while the blink pose is active.
				if(livingType == FVLivingType.FVLivingBlink) {
					evaluateQualityScore(fg, imageBuffer, fData, faceAngle, data, pose);
				}

			// A ready pose goes straight to its delay phase. This frame only grabs a backup image
			// for the first pose if none has been scored, checks the permission and announces the
			// pose; no detection runs on it.
			if(pose.isReady()){
				pose.delay();
					// If checkPermission finds the permission denied, it throws; result is already
					// set to no-permission, so the generic catch keeps it and onFinishLiving is
					// called below.
					if(livingIndex == 0){
						if(extractData == null){
							LogUtils.debug(TAG, "extract backup data");

							extractData = Utils.copyOf(data);
							extractFeature = createImgTag(fData, faceAngle);
						}
					}
				
				checkPermission();
				LogUtils.debug(TAG, "======onBeginLiving:%s======", livingType.name());
				LogUtils.debug(TAG, "safeMode=%s,index=%d", safeMode.name(), livingIndex);

				// 释放人脸原始数据
				imageBuffer.DetachByteArray(data);
				
				// 检测开始回调
				if(callback != null)
					callback.onBeginLiving(sdk, livingType, true);
				
				return;
			}else if(pose.isDelay()){
				// 释放人脸原始数据
				imageBuffer.DetachByteArray(data);
				
				// Frames that arrive during the delay are dropped, which gives the user time to
				// react to onBeginLiving before detection starts.
				return;
			}
				
			// start is called once per pose; the callback's false flag marks the real start of
			// detection, unlike the true sent at the ready stage.
			if (!pose.isStart()) {// 防止重复调用
				LogUtils.debug(TAG, "onStart pose:%s======", livingType.name());
				pose.start();

				if(callback != null)
					callback.onBeginLiving(sdk, livingType, false);
			}

			doLivingDetection(data, size, fg, imageBuffer, fData, faceAngle, pose);
		} catch (PoseException e) {
			// Pose failures go through the non-throwing overload, which sets the failure result
			// and reports onEndLiving for the current pose.
			detectInterrupt(e);
		} catch (Exception e) {
			// Any other exception, including the ones thrown by detectInterrupt(String) and
			// checkPermission, keeps an earlier result and only falls back to the exception result
			// when none was set.
			if (result == null) {
				result = FVLivingResult.FVLivingException;
			}
			
			LogUtils.debug(TAG, e);
		} finally {
			// 释放人脸原始数据
			imageBuffer.DetachByteArray(data);
		}

		// region ---- 验证结束 ----
		if (result == FVLivingResult.FVLivingSucceed) {// 所有动作都ok,验证通过
			// Success also triggers a request with no response listener before the best frame is
			// packed.
			sdk.sendRequest(RequestBuilder.living(null));
			
			if (callback != null) {
				if (extractData == null) {// 正常不可能发生
					extractData = Utils.copyOf(data);
					extractFeature = createImgTag(fData, faceAngle);
				}
				
				byte[] jpgData = extractData;
				// The backup is raw NV21 data at the current frame size, so it is compressed to
				// JPEG here with the SDK's quality setting.
				YuvImage yuvImage = new YuvImage(jpgData, ImageFormat.NV21, size.width, size.height, null);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), sdk.jpgQuality, bos);
				byte[] imgData = bos.toByteArray();
				
				// The saved file is the JPEG bytes followed directly by the 23-byte tag from
				// createImgTag.
				byte[] bytes = new byte[imgData.length + extractFeature.length];
				System.arraycopy(imgData, 0, bytes, 0, imgData.length);
				System.arraycopy(extractFeature, 0, bytes, imgData.length, extractFeature.length);
				
				String file = Utils.saveFile(savePath, "living_best", bytes);
				path.put("FVLivingBest", file);
				
				Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(imgData, 0, imgData.length);
				// Only positive angles rotate the bitmap; the rotated copy replaces the decoded
				// one, which is recycled.
				if (faceAngle > 0) {
					Matrix matrix = new Matrix();
					matrix.setRotate(faceAngle);
					Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap.recycle();
					bitmap = temp;
				}
				
				// The backup is cleared before the callback so the next session cannot reuse this
				// frame.
				extractData = null;
				extractFeature = null;
				
				callback.onFinishLiving(sdk, result, bitmap, path);
			}
		} else if (result != null) {// 活体验证失败
			// Any other non-null result is a failure: no image is passed, but the paths of poses
			// already saved are.
			extractData = null;
			extractFeature = null;
			
			if (callback != null) {
				callback.onFinishLiving(sdk, result, null, path);
			}
		}
	}
	
	/**
	 * 判断人脸框位移是否超过规定范围
	 */
	private boolean isDetectRectValid(FaceEyesFeature fData){
		// Compares the new face box with the last accepted one. The overlap must cover at least
		// 60% of the old width and height; for example, old (0,0,100,100) and new (50,0,150,100)
		// overlap 50x100, so w=0.5 and the frame fails. The first box is always accepted, and only
		// valid boxes become the new reference.
		boolean valid = true;

		if(lastDetectFaceRC != null){
			Rect rect = new Rect(lastDetectFaceRC);
			if(rect.intersect(fData.facert)){
				float w = (float)rect.width()/lastDetectFaceRC.width();
				float h = (float) rect.height()/lastDetectFaceRC.height();
				
				if(w < 0.6f || h < 0.6f){
					if (LogUtils.Loggable) {
						LogUtils.debug("rect", "%s & %s ===> %s;w=%d,h=%d", 
								lastDetectFaceRC.toShortString(), fData.facert.toShortString(), rect.toShortString(), (int) (w*100), (int) (h*100));
					}
					
					valid = false;
				}
			}else{
				LogUtils.info("rect", "no intersect");
				valid = false;
			}
		}
		
		if(valid){
			lastDetectFaceRC = fData.facert;
		}
		
		return valid;
	}

	/**
	 * 获取倾斜角度
	 */
	public static int getRollDegree(FaceEyesFeature data) {
		// Maps the detector's roll code to degrees; any code outside 1 to 12 yields -1, which
		// getRollDirection treats as no direction.
		int degree = -1;
		switch (data.faceroll) {
			case 1:
				degree = 0;
			    break;
			case 2:
				degree = 90;
			    break;
			case 3:
				degree = 270;
			    break;
			case 4:
				degree = 180;
			    break;
			case 5:
				degree = 30;
			    break;
			case 6:
				degree = 60;
			    break;
			case 7:
				degree = 120;
			    break;
			case 8:
				degree = 150;
			    break;
			case 9:
				degree = 210;
			    break;
			case 10:
				degree = 240;
			    break;
			case 11:
				degree = 300;
			    break;
			case 12:
				degree = 330;
			    break;
		}
		return degree;
	}

	/**
	 * The offset is the roll in degrees minus the camera's faceAngle. For example, roll code 5 (30
	 * degrees) with angle 0 gives 30, which is RIGHT; with offset 20, low mode still returns RIGHT
	 * but the other modes return NONE. Offsets of 90 degrees or more in either direction give
	 * NONE, and 0 gives FRONT.
	 */
	public static int getRollDirection(FaceEyesFeature data, int faceAngle, FVSafeMode safeMode) {
		int direction = DIRECTION_NONE;
		int degree = getRollDegree(data);// 偏移方向
		if (degree != -1) {
			int offset = degree - faceAngle;
			if (offset < 0 && offset > -90) {
				if (safeMode != FVSafeMode.FVSafeLowMode && -offset < 30) {
					return direction;
				}
				
				direction = DIRECTION_LEFT;
			} else if (offset > 0 && offset < 90) {
				if (safeMode == FVSafeMode.FVSafeLowMode) {
					return  DIRECTION_RIGHT;
				}
				if (offset < 30) {
					return direction;
				} else {
					direction = DIRECTION_RIGHT;
				}
			} else if (offset == 0) {
				direction = DIRECTION_FRONT;
			}
		}
		return direction;
	}

	/**
	 * Codes 3 and 4 are always LEFT and codes 6 and 7 always RIGHT; codes 2 and 5 count as a turn
	 * only in low safe mode, which makes that mode easier to pass.
	 */
	public static int getYawDirection(FaceEyesFeature data, FVSafeMode safeMode) {
		switch (data.faceyaw) {
		case 1:
			return DIRECTION_FRONT;
		case 2:
			if (safeMode == FVSafeMode.FVSafeLowMode) {
				return DIRECTION_LEFT;
			}
			return DIRECTION_NONE;
		case 3:
		case 4:
			return DIRECTION_LEFT;
		case 5:
			if (safeMode == FVSafeMode.FVSafeLowMode) {
				return DIRECTION_RIGHT;
			}
			return DIRECTION_NONE;
		case 6:
		case 7:
			return DIRECTION_RIGHT;
		default:
			return DIRECTION_NONE;
		}
	}
	
	/**
	 * Scores this frame from frontal, blur and eye values, and keeps a copy of it plus its tag
	 * whenever the score beats the best so far. The eye scores also feed the gamma detector.
	 */
	private void evaluateQualityScore(FaceGrabber fg, ImageBuffer imageBuffer, FaceEyesFeature fData, int faceAngle, byte[] data, BasePose pose){
		// 获取正面度
		float frontScore = fg.GetFrontalScore(imageBuffer, fData);
		// 获取模糊度
		int blueScore = fg.GetBlurScore(imageBuffer, fData);
		
		// Gamma is applied only for the eye check and cancelled right after, so the frontal and
		// blur scores always come from the unmodified image.
		if (gammaRunning) { // 启动gamma校正
			imageBuffer.ApplyGamma();
		}
		
		// 获取闭眼状态
		int eyeScore;
		FVLivingType livingType = pose.getType();
		if (livingType == FVLivingType.FVLivingBlink) {
			pose.preExecute(fg, imageBuffer, fData);
			eyeScore = ((BlinkPose)pose).getPreData();
		} else {
			eyeScore = fg.BlinkDetection(imageBuffer, fData);
		}
		
		if (gammaRunning) {
			imageBuffer.CancelGamma();
		} else {
			if (livingType == FVLivingType.FVLivingBlink
					|| livingType == FVLivingType.FVLivingSmile) {
				// A window opens only on a -1 score. The first three entries must all be -1, or
				// the window is cleared. After that, every score is added; at 15 entries, 12 or
				// more -1 values turn gamma on, and otherwise the oldest entry is dropped so the
				// window slides.
				if (!blinkFrameData.isEmpty()) {
					if (blinkFrameData.size() < 3) {
						if (eyeScore == -1) {
							blinkFrameData.add(eyeScore);
						} else {
							blinkFrameData.clear();
						}
					} else {
						blinkFrameData.add(eyeScore);
						if (blinkFrameData.size() == MAX_FRAME_SIZE) {
							int count = 0;
							for (Integer val : blinkFrameData) {
								if (val == -1) {
									count++;
								}
							}

							LogUtils.info(TAG, "gamma test count=%d", count);
							if (count >= GAMMA_TRIGGER) {//开启伽马校正
								gammaRunning = true;
								blinkFrameData.clear();
							} else {
								blinkFrameData.removeElementAt(0);
							}
						}
					}
				} else if (eyeScore == -1){
					blinkFrameData.add(eyeScore);
				}
			}
		}
		
		// qualityScore starts at 0, so the first frame that scores above zero becomes the backup.
		float score = fg.IsQualifiedFace(frontScore, blueScore, eyeScore);
		if (score > qualityScore) {
			qualityScore = score;
			extractData = Utils.copyOf(data);
			extractFeature = createImgTag(fData, faceAngle);

			LogUtils.info(TAG, "extract data:score=%f,index=%d,state=%d", qualityScore, livingIndex, pose.getState());
		}
	}
	
	/**
	 * Older scoring: a frame is skipped when the frontal score is below 0, the blur score is below
	 * 1, the eyes are closed, pose estimation fails or the face is turned. Otherwise total =
	 * 0.35*(1-front) + 0.65*(blur/15000); for example, front 0.2 and blur 7500 give 0.28 + 0.325 =
	 * 0.605.
	 */
	@Deprecated
	private void evaluateImageScore(FaceGrabber fg, ImageBuffer imageBuffer, FaceEyesFeature fData, int faceAngle, byte[] data, BasePose pose){
		// 获取正面度
		float score = fg.GetFrontalScore(imageBuffer, fData);
		// 获取模糊度
		float blurScore = fg.GetBlurScore(imageBuffer, fData);
		if(score < 0 || blurScore < 1) {
			LogUtils.debug(TAG, "frontScore=%f,blueScore=%f,index=%d",score,blurScore, livingIndex);
			
			return;
		}
		
		// 进行闭眼检测
		int preValue;
		FVLivingType livingType = pose.getType();
		if (livingType == FVLivingType.FVLivingBlink) {
			pose.preExecute(fg, imageBuffer, fData);
			preValue = ((BlinkPose)pose).getPreData();
		} else {
			preValue = fg.BlinkDetection(imageBuffer, fData);
		}
		if (preValue == 0) {// 眨眼动作不进行图像检测,直接放过
			LogUtils.debug(TAG, "blinked,index=%d", livingIndex);
			return;
		}
		
		// 人脸姿态估计,眼睛都闭上了，也就不存在姿态一说了
		if (livingType == FVLivingType.FVLivingFaceToLeft || livingType == FVLivingType.FVLivingFaceToRight
				|| livingType == FVLivingType.FVLivingRollToLeft || livingType == FVLivingType.FVLivingRollToRight 
				|| livingType == FVLivingType.FVLivingShake) {
			pose.preExecute(fg, imageBuffer, fData);
		} else if (!fg.PoseEstimation(imageBuffer, fData)) {
			return;
		}
		
		// 人脸姿态判断
		int yaw = getYawDirection(fData, FVSafeMode.FVSafeHighMode);
		if (yaw == DIRECTION_LEFT || yaw == DIRECTION_RIGHT) {// 侧脸忽略
			return;
		}

		int roll = getRollDirection(fData, faceAngle, FVSafeMode.FVSafeHighMode);
		if (roll == DIRECTION_LEFT || roll == DIRECTION_RIGHT) {// 侧脸忽略
			return;
		}

		float total = 0.35f * (1.0f - score) + 0.65f * (blurScore / 15000); 
		LogUtils.info(TAG, "frontScore=%f,blueScore=%f,score=%f,index=%d",
				score, blurScore, total,livingIndex);
		if (total > qualityScore) {
			qualityScore = total;
			extractData = Utils.copyOf(data);
			extractFeature = createImgTag(fData, faceAngle);

			LogUtils.info(TAG, "extract data:score=%f,index=%d", qualityScore, livingIndex);
		}
	}

	/**
	 * 执行活体检测
	 */
	private void doLivingDetection(byte[] data, Size size, FaceGrabber fgM, ImageBuffer imageBufferM, 
			FaceEyesFeature fData, int faceAngle, BasePose pose){
		
		// Gamma wraps only the smile detection here; blink frames already get it inside
		// evaluateQualityScore.
		FVLivingType livingType = pose.getType();
		if (gammaRunning && livingType == FVLivingType.FVLivingSmile) {
			imageBufferM.ApplyGamma();
		}
		
		boolean result = pose.execute(fgM, imageBufferM, fData, faceAngle);
		
		if (gammaRunning && livingType == FVLivingType.FVLivingSmile) {
			imageBufferM.CancelGamma();
		}
		
		// A passed pose ends, the index moves on, and the current frame is saved under the pose
		// type's name in path, which onFinishLiving later receives.
		if (result) {
			pose.end();
			
			livingIndex++;
			if (callback != null) {
				LogUtils.debug(TAG, "------onEndLiving------");
				byte[] jpgData = data;
				YuvImage yuvImage = new YuvImage(jpgData, ImageFormat.NV21, size.width, size.height, null);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				yuvImage.compressToJpeg(new Rect(0, 0, size.width, size.height), sdk.jpgQuality, bos);
				byte[] imgData = bos.toByteArray();
				byte[] tmpData = createImgTag(fData, faceAngle);
				byte[] bytes = new byte[imgData.length + tmpData.length];
				System.arraycopy(imgData, 0, bytes, 0, imgData.length);
				System.arraycopy(tmpData, 0, bytes, imgData.length, tmpData.length);
				
				String file = Utils.saveFile(savePath, Utils.livingImgName(livingType), bytes);
				path.put(livingType.name(), file);
				
				Bitmap bitmap = imageBufferM.ToBitmap();
				if (faceAngle > 0) {
					Matrix matrix = new Matrix();
					matrix.setRotate(faceAngle);
					Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap.recycle();
					bitmap = temp;
				}
				
				// nextType stays null after the last pose, which tells the callback that no
				// further action follows.
				FVLivingType nextType = null;
				if (livingIndex < livingTypes.length) {//取出下一个活体类型
					nextType = livingTypes[livingIndex].getType();
				}
				
				callback.onEndLiving(sdk, pose.getType(), nextType, true, bitmap);				
			}
			
			// Reaching the end of the list sets the success result, which execute handles after
			// this call returns.
			if (livingIndex == livingTypes.length) {// 活体验证结束
				this.result = FVLivingResult.FVLivingSucceed;
			}
		}
	}
	
	/**
	 * Builds a 23-byte little-endian tag: a 4-byte marker, a 2-byte value of 1, eight 16-bit
	 * face-box and eye coordinates, and one orientation byte. Coordinates are cast to short, so
	 * values outside its range wrap.
	 */
	private byte[] createImgTag(FaceEyesFeature fData, int faceAngle) {
		byte[] data = new byte[16 + 2 + 1 + 2 + 2]; // length of the structure
		ByteBuffer buf = ByteBuffer.wrap(data);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(0x02015646); // sync
		buf.putShort((short) 1);
		buf.putShort((short) fData.facert.left);
		buf.putShort((short) fData.facert.top);
		buf.putShort((short) fData.facert.right);
		buf.putShort((short) fData.facert.bottom);
		buf.putShort((short) fData.lefteye.x);
		buf.putShort((short) fData.lefteye.y);
		buf.putShort((short) fData.righteye.x);
		buf.putShort((short) fData.righteye.y);
		// Orientation byte: 1 for angle 0, 2 for 90 or 270, and 3 for any other angle, including
		// 180 and negative values.
		if (faceAngle == 0) {// 跟正常方向一致
			buf.put((byte) 1);
		} else if (faceAngle == 90 || faceAngle == 270) {
			buf.put((byte) 2);
		} else {// 其他情况都上报倒置
			buf.put((byte) 3);
		}

		return data;
	}
	
	/**
	 * Reports failure for the pose at livingIndex without throwing; used directly when a pose has
	 * already thrown.
	 */
	private void detectInterrupt(RuntimeException ex) {
		LogUtils.debug(TAG, ex.getMessage());

		result = FVLivingResult.FVLivingFailure;
		if (callback != null) {
			FVLivingType livingType = livingTypes[livingIndex].getType();
			callback.onEndLiving(sdk, livingType, null, false, null);
		}
	}
	
	/**
	 * Throws after reporting so that execute stops processing this frame; the exception is caught
	 * by execute's generic handler.
	 */
	private void detectInterrupt(String message){
		RuntimeException ex = new RuntimeException(message);
		
		detectInterrupt(ex);
		
		throw ex;
	}
	
	/**
	 * Uses the value from the last permission response. A denial stops the session only at the
	 * next ready pose, because the request is asynchronous and onResponse just stores the value.
	 */
	private void checkPermission(){
		if(this.permission != 1){
			result = FVLivingResult.FVLivingNoPermission;
			
			throw new RuntimeException("you have no permission to call living detect");
		}else if(!isPermissionInChecking && checkPermission){
			LogUtils.debug(TAG, "checkPermission");
			isPermissionInChecking = true;
			sdk.sendRequest(RequestBuilder.permission(this));
		}
	}

	@Override
	public void onResponse(VolleyResponse response) {
		// Failed responses only re-enable checking, so the next ready pose sends the request again
		// and permission keeps its previous value.
		isPermissionInChecking = false;
		if(response.isSuccess()){
			checkPermission = false;
			// A missing permission field counts as 1, which leaves detection allowed.
			permission = response.getBusinessData().optInt("permission", 1);
		}
	}
	
}
