/*
 * Emits the remaining seconds once per second on the Android main thread, starting immediately.
 * For example, countdown(3) emits 3, 2, 1, 0 and then completes, and a negative argument is
 * clamped so that only 0 is emitted.
 */
package com.tellabex.common.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CountdownTimer {
	public static Observable<Integer> countdown(int countdownSecond) {
		if (countdownSecond < 0) {
			countdownSecond = 0;
		}
		final int countdown = countdownSecond;
		return Observable.interval(0L, 1L, TimeUnit.SECONDS)
				// 使用Handler的方式执行定时更新
				.observeOn(AndroidSchedulers.mainThread())
				// 每秒发射一个数字 0,1,2,3,。。。 转换为剩余秒数
				.map(new Func1<Long, Integer>() {
					@Override
					public Integer call(Long aLong) {
						return countdown - aLong.intValue();
					}
				}).take(countdown + 1); // 倒数到0后停止
	}
}
