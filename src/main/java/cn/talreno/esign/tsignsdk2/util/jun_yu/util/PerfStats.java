/*
 * Keeps process-wide counters of runs, ticks and events, plus a start time and total paused time,
 * all in static fields shared by every caller. markPause stores a timestamp, and the next start
 * adds the time since then to the paused total. tick clears everything once more than 500 ticks
 * have built up.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

public class PerfStats
{
    private static int runCount = 0;
    private static int tickCount = 0;
    private static int eventCount = 0;
    private static long startTime = System.currentTimeMillis();
    private static long pauseStart = 0;
    private static long pausedTotal = 0;

    public static int getRunCount()
    {
        return runCount;
    }

    public static void start()
    {
        // Paused time is added only when a pause was marked after at least one run. For example,
        // markPause at 1000 ms and start at 1300 ms adds 300.
        if (runCount > 0 && pauseStart > 0)
        {
            pausedTotal += System.currentTimeMillis() - pauseStart;
            pauseStart = 0;
        }
        runCount++;
    }

    public static Integer getTickCount()
    {
        return tickCount;
    }


    public static void tick()
    {
        // The check comes before the increment, so calls 1 to 501 count up to 501, and call 502
        // resets the count to 0 and then counts 1.
        if (tickCount > 500)
        {
            reset();
        }
        tickCount++;
    }

    public static void countEvent()
    {
        eventCount++;
    }

    public static void reset()
    {
        runCount = 0;
        tickCount = 0;
        pausedTotal = 0;
        eventCount = 0;
        startTime = System.currentTimeMillis();
        // Clears the counters and restarts the elapsed-time clock, then asks the JVM to run
        // garbage collection.
        System.gc();
    }

    public static long getElapsedTime()
    {
        return System.currentTimeMillis() - startTime;
    }

    public static void markPause()
    {
        pauseStart = System.currentTimeMillis();
    }

    public static long getPausedTotal()
    {
        return pausedTotal;
    }

    public static int getEventCount()
    {
        return eventCount;
    }
}
