/*
 * Runs doInBackground on a new Thread for each executeTask call, so separate calls run
 * concurrently and the caller does not wait.
 */
package com.fennelin.androidsdk.util;

/**
 * 后台任务：doInBackground 在新线程中运行，由 executeTask 启动
 */
public abstract class SdkAsyncTask<Params, Progress, Result> {

	protected abstract Result doInBackground(Params... params);

	@SafeVarargs
	public final void executeTask(final Params... params) {
		new Thread() {
			@Override
			public void run() {
				doInBackground(params);
			}
		}.start();
	}
}
