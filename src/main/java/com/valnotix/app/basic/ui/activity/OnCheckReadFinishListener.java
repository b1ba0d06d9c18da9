/*
 * Called by checkRead once its read-status request ends, whether it succeeded or failed.
 */
package com.valnotix.app.basic.ui.activity;

interface OnCheckReadFinishListener {
	void onFinish(boolean success);
}
