/*
 * Sends a statistics heartbeat on a timer. A scheduled executor runs this Runnable one second
 * after start and then again five minutes after each run ends. Each run posts work to the main
 * thread that logs a "1"/"heartbeat" event and then calls MIDEvent's uploadEvents.
 * CreateStatisticsHeartBeat starts or restarts the schedule, and DestroyStatisticsHeartBeat shuts
 * the executor down and drops it, so the next Create builds a new one.
 */
package com.velnedor.sdk.base.statistics;

import android.os.Handler;
import android.os.Looper;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.event.MIDEvent;
import com.velnedor.sdk.utils.Log.Logs;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 描述    MIDStatisticsHeartBeat 统计心跳发送
 */

public class MIDStatisticsHeartBeat implements Runnable {
    private boolean run = false;
    private ScheduledExecutorService service;
    /**
     * Delay between runs, in seconds: 5 × 60 = 300.
     */
    private int mTime = 5 * 60;// 5分钟
    private ScheduledFuture<?> mSchedule;
    /**
     * Bound to the main looper, so the posted work runs on the main thread whichever pool thread
     * calls run.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        Logs.i("MIDStatisticsLog", " MIDStatisticsHeartBeat run... ");
        try {
            // The pool thread only posts and returns at once; the logging and the upload happen
            // later on the main thread, in that order.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MIDEvent.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).
                            logEvent("1", "heartbeat", "");
                    MIDEvent.getInstance(MIDBaseDataCollector.getInstance().getmActivity()).uploadEvents();
                }
            });
        } catch (Exception e) {
            Logs.i("MIDStatisticsLog", " is error, e = " + e);
        }
    }

    /**
     * 初始化,启动定时器
     */
    public void CreateStatisticsHeartBeat() {
        Logs.i("MIDStatisticsLog", " MIDStatisticsHeartBeat CreateStatisticsHeartBeat ");
        if (service == null) {
            service = Executors.newScheduledThreadPool(10);
            if (mTime > 0) {
                // 心跳统计开启
                mSchedule = service.scheduleWithFixedDelay(this, 1, mTime, TimeUnit.SECONDS);
            }
        } else {
            if (!service.isShutdown() && !service.isTerminated()) {
                // On a restart the pending schedule is cancelled and a new one is made, so the
                // next beat comes one second later rather than after the rest of the five minutes.
                mSchedule.cancel(true);
                Logs.i("MIDStatisticsLog", " MIDStatisticsHeartBeat CreateStatisticsHeartBeat  重新开始发送一次 ");
                if (mTime > 0) {
                    mSchedule = service.scheduleWithFixedDelay(this, 1, mTime, TimeUnit.SECONDS);
                }
            } else {
                if (mTime > 0) {
                    // 心跳统计开启
                    mSchedule = service.scheduleWithFixedDelay(this, 1, mTime, TimeUnit.SECONDS);
                }
            }

        }
    }

    /**
     * 销毁心跳发送
     */
    public void DestroyStatisticsHeartBeat() {
        Logs.i("MIDStatisticsLog", " onDestroy... ");
        if (service != null) {
            // After shutdown, the executor stops further runs of fixed-delay tasks. Work already
            // posted to the handler still runs.
            service.shutdown();
            service = null;
        }
    }
}
