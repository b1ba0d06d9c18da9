/*
 * A base Volley listener that turns a JSONObject response into a bean of beanClass with Gson and
 * passes it on. Before parsing, it removes pending message 1 from delayShowHandler and dismisses
 * the LoadingDialog, both of which callers set beforehand. A BaseNetBean with a nonzero code goes
 * to onResponeFailure, which either shows a toast or logs out on the session-timeout code. Every
 * other parsed bean goes to the abstract onSuccess. Network errors reach onFailure through the
 * inner MyErrorListener.
 */
package com.valnotix.app.net;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valnotix.app.MyApplication;
import com.valnotix.app.basic.logic.Auth;
import com.valnotix.app.dialog.LoadingDialog;
import com.valnotix.app.net.response.BaseNetBean;
import com.valnotix.app.utils.ConnectUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 请求结果回调
 * 
 */
public abstract class AsyncHttpResponseCallback<T>

		implements
			com.android.volley.Response.Listener
{
	/**
	 * Left null by the protected constructor, which the array and paged subclasses use, because
	 * they override onResponse and parse without it.
	 */
	private Class<T> beanClass;
	protected LoadingDialog ld;
	protected Handler delayShowHandler;

	/**
	 * @return the delayShowHandler
	 */
	public Handler getDelayShowHandler()
	{
		return delayShowHandler;
	}

	/**
	 * @param delayShowHandler
	 *            the delayShowHandler to set
	 */
	public void setDelayShowHandler(Handler delayShowHandler)
	{
		this.delayShowHandler = delayShowHandler;
	}

	protected AsyncHttpResponseCallback()
	{
	}

	public AsyncHttpResponseCallback(Class<T> beanClass)
	{
		this.beanClass = beanClass;
	}

	public void setLoadingDialog(LoadingDialog ld)
	{
		this.ld = ld;
	}

	public LoadingDialog getLoadingDialog()
	{
		return ld;
	}

	/**
	 * Compared as a string against the numeric code, so a code of 10100005 triggers logout instead
	 * of a toast.
	 */
	public static final String SESSION_TIMEOUT_CODE = "10100005";

	public void onResponse(Object responseObj)
	{
		if (delayShowHandler != null)
		{
			delayShowHandler.removeMessages(1);
		}
		if (ld != null && ld.isShowing())
		{
			// Any exception from dismiss is swallowed, so the response is still parsed and passed
			// on.
			try
			{
				ld.dismiss();
			}
			catch (Exception e)
			{
			}
		}
		// Any other response type is dropped here with no callback, whereas the array and paged
		// subclasses report it as a failure.
		if (responseObj instanceof JSONObject)
		{
			JSONObject jo = (JSONObject) responseObj;
			String joStr = jo.toString();
			Gson gson = new Gson();
			T bean = gson.fromJson(joStr, beanClass);
			// If beanClass does not extend BaseNetBean, no code check is made and every parsed
			// response counts as a success.
			if (bean instanceof BaseNetBean)
			{
				BaseNetBean bnBean = (BaseNetBean) bean;
				if (bnBean.getCode() != 0)
				{// 请求失败
					onResponeFailure(bnBean);
				}
				else
				{// 请求成功
					onSuccess(bean);
				}
			}
			else
			{
				onSuccess(bean);
			}
		}
	}

	public void onResponeFailure(BaseNetBean baseBean)
	{
		// Example: code 10100005 becomes the string "10100005", matches, and logs the user out.
		// Any other code shows desc, or message if desc is empty, or nothing if both are empty.
		if (!SESSION_TIMEOUT_CODE.equals(String.valueOf(baseBean.getCode())))
		{
			if (!TextUtils.isEmpty(baseBean.getDesc()))
			{
				Toast.makeText(MyApplication.applicationContext,
						baseBean.getDesc(), Toast.LENGTH_SHORT).show();
			}
			else if (!TextUtils.isEmpty(baseBean.getMessage()))
			{
				Toast.makeText(MyApplication.applicationContext,
						baseBean.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		// 会话过期
		{
			Auth.logout(MyApplication.applicationContext);
		}
	}

	/**
	 * 请求成功返回数据
	 */
	public abstract void onSuccess(T data);

	/**
	 * 请求失败回传
	 */
	public void onFailure(Throwable error)
	{
		// Without a network connection, only the unavailable toast appears and the error is not
		// logged.
		if (!ConnectUtils.isNetworkConnected(MyApplication.applicationContext))
		{
			Toast.makeText(MyApplication.applicationContext, "网络不可用",
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			error.getMessage();
			Toast.makeText(MyApplication.applicationContext, "请求失败",
					Toast.LENGTH_SHORT).show();
			Log.i("AsyncHttpResponseCallback", "####### onFailure=" + error);
		}
	}

	/**
	 * 自定义错误监听，主要是为了在onErrorResponse中做一下处理
	 */
	public class MyErrorListener implements Response.ErrorListener
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
			// This is an inner class, so it shares the enclosing callback's handler and dialog and
			// must be created from a callback instance. It clears them the same way onResponse
			// does before handing the error to onFailure.
			if (delayShowHandler != null)
			{
				delayShowHandler.removeMessages(1);
			}
			if (ld != null && ld.isShowing())
			{
				ld.dismiss();
			}
			onFailure(error);
		}

	}
}
