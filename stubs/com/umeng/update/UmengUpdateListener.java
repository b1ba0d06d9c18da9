// Plain stand-in for the Umeng update SDK listener com.umeng.update.UmengUpdateListener.
package com.umeng.update;

public interface UmengUpdateListener {
	/** updateStatus: 0 update available, 1 no update, 2 no Wi-Fi, 3 timeout. */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
