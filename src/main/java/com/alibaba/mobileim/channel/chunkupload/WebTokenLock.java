/*
 * Keeps one lock object per token type so that one caller fetches a token while the others wait.
 * awaitToken works like a try-acquire: the first caller flips ready to false and gets true. A
 * later caller waits up to ten seconds for notifyWaiters, then resets ready and gets false.
 * awaitNotify waits the same way without touching the flag, and signalReady sets ready without
 * waking anyone.
 */
package com.alibaba.mobileim.channel.chunkupload;

import android.util.SparseArray;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.util.ImLogger;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class WebTokenLock {

    private static final String TAG = "WXGetWebTokenLock";

    /**
     * Keyed by the type's byte value, and only read or written while synchronized on this array.
     */
    private static SparseArray<WebTokenLock> instances = new SparseArray<WebTokenLock>();
    /**
     * True means no fetch is in progress; it starts true so the first awaitToken call wins.
     */
    private volatile boolean ready = true;
    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();
    private byte type;

    private WebTokenLock() {
    }

    public static WebTokenLock getInstance(WXType.WXAppTokenType type) {
        synchronized (instances) {
            WebTokenLock lock = instances.get(type.getValue());
            if (lock == null) {
                lock = new WebTokenLock();
                lock.setType(type.getValue());
                instances.put(type.getValue(), lock);
            }
            return lock;
        }
    }

    protected void setType(byte type) {
        this.type = type;
    }

    protected void notifyWaiters() throws InterruptedException {
        lock.lock();
        try {
            ImLogger.d(TAG, "doNotifyAll");
            ready = true;
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    protected boolean awaitToken() throws InterruptedException {
        lock.lock();
        try {
            if (ready == false) {
                if (IMChannel.DEBUG)
                    ImLogger.d(TAG, "await false " + type);
                // A signal and the ten-second timeout return alike, and ready is forced true
                // either way, so the next awaitToken after a timeout can acquire.
                condition.await(10L, TimeUnit.SECONDS);
                //加等待超时强制退出
                ready = true;
                return false;
            } else {
                ImLogger.d(TAG, "await true " + type);
                ready = false;
                return true;
            }
        } finally {
            lock.unlock();
        }
    }

    protected void awaitNotify() throws InterruptedException {
        lock.lock();
        try {
            if (!ready) {
                ImLogger.d(TAG, "waitForNotify");
                // There is a single timed wait with no loop, so a signal, a spurious wakeup and
                // the timeout all return the same way.
                condition.await(10L, TimeUnit.SECONDS);
            }
        } finally {
            lock.unlock();
        }
    }

    protected void signalReady() {
        lock.lock();
        try {
            // Unlike notifyWaiters this sends no signal, so threads already waiting stay blocked
            // until their timeout.
            ready = true;
        } finally {
            lock.unlock();
        }
    }
}
