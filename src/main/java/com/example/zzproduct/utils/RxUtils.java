/*
 * Countdown helper: countdown(3) emits 3, 2, 1, 0 at 0, 1, 2 and 3 seconds and then completes, and
 * a negative count emits a single 0. Ticks come from interval's timer thread and are moved to the
 * main thread for UI updates.
 */
package com.example.zzproduct.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxUtils {

    private RxUtils() {
    }

    /**
     * 倒计时：立即发出 seconds，之后每秒减一，发出 0 后结束（主线程回调）
     */
    public static Observable<Long> countdown(int seconds) {
        final int count = Math.max(seconds, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(count + 1)
                .map(tick -> count - tick)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
