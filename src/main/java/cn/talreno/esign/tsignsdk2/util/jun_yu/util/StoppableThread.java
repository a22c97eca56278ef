/*
 * Thread base class with a volatile running flag that other threads set and subclasses read
 * through isRunning; startThread clears the flag, then starts the thread, which a Thread allows
 * only once.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

public class StoppableThread extends Thread {
	private volatile boolean running = false;

	public void stopThread() {
		running = true;
	}

	public void setRunning(boolean isRunning) {
		this.running = isRunning;
	}

	/**
	 * An interrupt ends the sleep early and is only printed.
	 */
	protected void sleepMillis(int nTime) {
		try {
			Thread.sleep(nTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public boolean startThread() {
		this.running = false;
		this.start();
		return true;
	}

	protected boolean isRunning() {
		return this.running;
	}

}
