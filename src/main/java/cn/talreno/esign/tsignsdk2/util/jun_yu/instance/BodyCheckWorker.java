/*
 * Runs a background loop that hands queued camera frames to the native body check library. It
 * turns each result's bit flags into calls on a flow listener. queueFrame keeps one pending frame,
 * and run feeds it to putFeatureBuf, passes the result to handleResult, then empties the slot.
 * Counts kept between results make sounds play only on changes. stopThread blocks until run's loop
 * ends and sets finished.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import cn.talreno.esign.tsignsdk2.util.jun_yu.util.ParseUtil;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.PerfStats;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.StoppableThread;
import cn.talreno.network.util.AppLogger;
import com.junyufr.szt.util.InvokeSoLib;

public class BodyCheckWorker extends StoppableThread {

	public static final String LOG_TAG = "LWH";
	public static final String LOG_TAG2 = "LWH2";

	private int currentCount;
	/**
	 * Volatile so that the wait in stopThread sees the write made on the worker thread.
	 */
	private volatile boolean finished = false;
	private Bitmap pendingBitmap = null;
	/**
	 * A single-slot handoff between the caller of queueFrame and the loop; null means the slot is
	 * empty.
	 */
	private volatile byte[] pendingFrame = null;
	private volatile Camera.Size pendingFrameSize = null;
	private BodyCheckFlowInterface flowListener = null;
	private Context context = null;

	// perf
	private long frameStartTime = 0;

	private int lastSuccessCount = 0;
	private int lastFailCount = 0;
	private int targetOperationCount = 0;
	
	public BodyCheckWorker(Context context, BodyCheckFlowInterface flowListener) {
		this.flowListener = flowListener;
		setContext(context);
	}

	@Override
	public void stopThread() {
		super.stopThread();

		// Call this only once run is executing, because finished is set only when run's loop ends.
		while (!finished) {
			sleepMillis(2);
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	// each bit of the result flags a value that changed in the body check library
	public boolean handleResult(int result) {

		AppLogger.logInfo(LOG_TAG, "活体返回值:" + result);

		// A negative result triggers no callbacks and returns false.
		if (result < 0) {

			return false;
		}


		if (ParseUtil.hasFlag(result, 0) && this.flowListener != null) {

			String hintMsg = InvokeSoLib.a().getHintMsg();
			this.flowListener.HintMsgChanged(hintMsg);
		}

		if (ParseUtil.hasFlag(result, 1) && this.flowListener != null) {

            // Kept so the bit 7 branch can tell intermediate progress from the final operation.
            targetOperationCount = InvokeSoLib.a().getTargetOperationCount();
			this.flowListener.TargetOperationCountChanged(targetOperationCount);
		}

		if (ParseUtil.hasFlag(result, 4) && this.flowListener != null) {

            currentCount = InvokeSoLib.a().getTotalSuccessCount();

			this.flowListener.TotalSuccessCountChanged(currentCount);

			// A sound plays only for a nonzero count that differs from the last one, and only when
			// bit 3 is also set: (0,0) for success and (1,0) for failure.
			if (currentCount != 0 && currentCount != lastSuccessCount) {

                if (ParseUtil.hasFlag(result, 3) && this.flowListener != null) {

                    this.flowListener.OperationResultChanged(InvokeSoLib.a().iSOperationSuccess());

                    this.flowListener.PlaySoundChanged(0, 0);
                }
			}

			// Updated even when no sound plays, so a repeated count never plays a second time.
			lastSuccessCount = currentCount;
		}

        if (ParseUtil.hasFlag(result, 5) && this.flowListener != null) {


            currentCount = InvokeSoLib.a().getTotalFailCount();

			this.flowListener.TotalFailCountChanged(currentCount);

            if (currentCount != 0 && currentCount != lastFailCount) {

                if (ParseUtil.hasFlag(result, 3) && this.flowListener != null) {

                    this.flowListener.OperationResultChanged(InvokeSoLib.a().iSOperationSuccess());

                    this.flowListener.PlaySoundChanged(1, 0);
                }
            }

            lastFailCount = currentCount;
        }

		if (ParseUtil.hasFlag(result, 2) && this.flowListener != null) {


			currentCount = InvokeSoLib.a().getTargetOperationAction();

			this.flowListener.TargetOperationActionChanged(currentCount);

            // A new target action always reports result 2, and its sound's second argument is 1
            // only when the action is positive.
            this.flowListener.OperationResultChanged(2);

			if (currentCount > 0) {
                this.flowListener.PlaySoundChanged(-1, 1);
            } else {
                this.flowListener.PlaySoundChanged(-1, 0);
            }
		}

		if (ParseUtil.hasFlag(result, 6) && this.flowListener != null) {

			int timeSeconds = InvokeSoLib.a().getCountClockTime();

			this.flowListener.ClockTimeChanged(timeSeconds);
		}		
		
		if (ParseUtil.hasFlag(result, 7) && this.flowListener != null) {

			currentCount = InvokeSoLib.a().getDoneOperationCount();

			this.flowListener.DoneOperationCountChanged(currentCount);

            // Example: with a target of 3, done counts 1 and 2 play the progress sound and 3 does
            // not. While the target is still 0, it never plays.
            if (currentCount > 0 && currentCount < targetOperationCount) {

                this.flowListener.PlaySoundChanged(2, 0);
			}
		}		
		
		if (ParseUtil.hasFlag(result, 8) && this.flowListener != null) {

			String doneOperationRange = InvokeSoLib.a().getDoneOperationRange();

			this.flowListener.DoneOperationRangeChanged(doneOperationRange);
		}
		
		if (ParseUtil.hasFlag(result, 9) && this.flowListener != null) {

			this.flowListener.IsFinishBodyCheckChanged(InvokeSoLib.a().iSFinishBodyCheck());
		}
		return true;
	}

	/**
	 * Keeps only the first bitmap; later ones are counted and dropped while one is held. It
	 * returns false either way.
	 */
	public boolean setPendingBitmap(Bitmap pendingBitmap) {
		if (this.pendingBitmap != null) {
			
			PerfStats.countEvent();
		} else {
			
			this.pendingBitmap = pendingBitmap;
		}
		return false;
	}

	public boolean queueFrame(byte[] bytes, Camera.Size size) {

		if (this.pendingFrame != null) {

			PerfStats.countEvent();
		} else {
			// The size is written before the frame, so once the loop sees a non-null frame it also
			// sees the matching size.
			this.pendingFrameSize = size;
			this.pendingFrame = bytes;
		}
		return false;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void run() {
		while (!isRunning()) {

			if (pendingFrame != null) {
				// Perf stats are reset only before the first counted run.
				if (PerfStats.getRunCount() == 0)
					PerfStats.reset();
				PerfStats.start();
				frameStartTime = System.currentTimeMillis();

				AppLogger.logDebug(LOG_TAG, "处理帧");

				// If no library instance exists, the frame is skipped but the slot is still
				// emptied below.
				if (InvokeSoLib.a() != null) {

					int result = InvokeSoLib.a().putFeatureBuf(pendingFrame, pendingFrameSize.width, pendingFrameSize.height);

					this.handleResult(result);
				}

				AppLogger.logDebug(LOG_TAG, "耗时" + (System.currentTimeMillis() - frameStartTime));

				// Emptying the slot lets queueFrame accept the next frame; frames that arrive
				// while one is processed are dropped.
				pendingFrame = null;
			} else {
				PerfStats.markPause();
			}
		}
		// Set after the loop exits, which releases the wait in stopThread.
		finished = true;
	}

}
