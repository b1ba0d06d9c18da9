/*
 * Parses a JSONObject response whose data field is a page object into a PagedDataBean. It copies
 * totalElements, totalPages and number, and converts each content entry to itemBeanClass with
 * fastjson. As in the array callback, it first removes handler message 1 and dismisses the dialog.
 * A nonzero code or a parse exception goes to onResponeFailure, a complete page goes to onSuccess,
 * and a response that is not a JSONObject is reported as a BaseNetBean failure.
 */
package com.valnotix.app.net;

import com.alibaba.fastjson.JSON;
import com.valnotix.app.basic.model.PagedDataBean;
import com.valnotix.app.net.response.BaseNetBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 扩展请求结果的抽象回调类。<br/>
 * 辅助将JSONObject中的数组部分转化为JavaBean。<br/>
 * 注意：JAVA泛型＋继承机制中，需要留意具体子类声明时必须构造本类的正确类型。<br/>
 * 比如，假设存在BaiduBaseBean类，子类声明为MyCityCallback extends
 * AsyncHttpResponseArrayCallback<CityArrayDataBean<BaiduCityBean>>的写法是不正确的。<br/>
 * 理解这句话稍微有难度，再解释一句：CityArrayDataBean中data属性的类型是List<T>，那么你就不能用BaiduBaseBean<BaiduRespBean>这种写法。<br/>
 */
public abstract class AsyncHttpResponsePagedCallback<T> extends
		AsyncHttpResponseCallback<PagedDataBean<T>>
{
	protected Class<T> itemBeanClass;

	public AsyncHttpResponsePagedCallback(Class<T> clz)
	{
		this.itemBeanClass = clz;
	}

	public void onResponse(Object responseObj)
	{
		if (delayShowHandler != null)
		{
			delayShowHandler.removeMessages(1);
		}
		if (ld != null && ld.isShowing())
		{
			ld.dismiss();
		}
		if (responseObj instanceof JSONObject)
		{
			JSONObject json = (JSONObject) responseObj;
			PagedDataBean<T> bean = new PagedDataBean<T>();
			boolean parsed = false;
			try
			{
				bean.setCode(json.getInt("code"));
				bean.setDesc(json.getString("desc"));
				bean.setErrors(json.getString("errors"));
				bean.setMessage(json.getString("message"));
				if (bean.getCode() != 0)
				{// 请求失败
					onResponeFailure(bean);
				}
				else
				{
					JSONObject data = json.getJSONObject("data");
					// getData is not created here, so PagedDataBean must already hold a page
					// object; a null one would throw into the catch block and be reported as a
					// parse error.
					bean.getData().setTotalElements(data.getLong("totalElements"));
					bean.getData().setTotalPages(data.getInt("totalPages"));
					bean.getData().setNumber(data.getInt("number"));
					JSONArray list = data.getJSONArray("content");
					if (list != null)
					{
						for (int i = 0; i < list.length(); i++)
						{
							T itemBean = JSON.parseObject(list.getJSONObject(i)
									.toString(), itemBeanClass);
							bean.addContent(itemBean);
						}
					}
					parsed = true;
				}
			}
			catch (Exception e)
			{
				bean.setMessage(e.getMessage());
				// Unlike the array callback, desc also carries the exception text, and desc is
				// what onResponeFailure shows first.
				bean.setDesc("解析错误." + e.getMessage());
				onResponeFailure(bean);
			}
			if (parsed)
			{
				// Called outside the try, so an exception thrown by onSuccess propagates instead
				// of being reported as a parse error.
				onSuccess(bean);
			}
		}
		else
		{
			BaseNetBean bean = new BaseNetBean();
			bean.setMessage("invalid data.");
			bean.setDesc("非法数据");
			onResponeFailure(bean);
		}
	}
}
