// Plain stand-in for the Easemob chat SDK callback com.easemob.EMValueCallBack.
package com.easemob;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int error, String errorMsg);
}
