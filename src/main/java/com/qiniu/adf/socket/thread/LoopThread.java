/*
 * Runs runOnce repeatedly on its own named thread until stop or fail sets the stopped flag, then
 * calls onFinished once on that thread.
 */
package com.qiniu.adf.socket.thread;

import android.content.Context;

import com.qiniu.SocketHelper;

import java.io.Serializable;

public abstract class LoopThread implements Runnable {
	protected Thread thread = null;
	protected String threadName = "";
	protected Context context = null;
	private boolean stopped = false;
	private Exception error = null;

	public LoopThread(Context context) {
		this.context = context;
	}

	public void start() {
		threadName = getClass().getSimpleName();
		thread = new Thread(this, threadName);
		stopped = false;
		thread.start();
	}

	@Override
	public final void run() {
		try {
			while (!stopped) {
				runOnce();
			}
		} finally {
			onFinished(error);
			error = null;
		}
	}

	public void stop() {
		stopped = true;
		if (thread != null) {
			// Interrupting lets a blocking call in runOnce return so the loop can see the flag.
			thread.interrupt();
		}
	}

	public abstract void runOnce();

	protected void fail(Exception e) {
		this.error = e;
		stop();

	}

	protected void sendMessage(String action, Serializable serializable, String tag) {
		SocketHelper.sendLocalBroadcast(context, action, serializable, tag);
	}

	/** 
	 * 线程结束回调此方法  
	 * @param e 出错 ,否则为null 
	 */
	protected abstract void onFinished(Exception e);
}
