/*
 * Implements press-back-twice-to-exit. A first press shows a notice and opens a 2000 ms window; a
 * second press within that window ends the process with System.exit(0).
 */
package com.bs.trade.main.helper;

import com.bs.trade.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 退出帮助类
 */

public class ExitHelper {

    private static boolean exitPending = false;

    /**
     * 处理退出程序事件的钩子方法，按下返回键后，需要判断之后第二次的点击
     */
    public static void handleExitPress() {
        if (!exitPending) {
            exitPending = true;
            ToastUtil.showToastResId(R.string.exit_notice);
            // Each first press starts a new Timer, whose task clears the flag on the timer's
            // thread after 2000 ms.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            System.exit(0);
        }
    }
}
