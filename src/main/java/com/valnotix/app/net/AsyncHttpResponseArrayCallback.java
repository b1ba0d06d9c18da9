/*
 * Parses a JSONObject response whose data field is an array into an ArrayDataBean, converting each
 * element to itemBeanClass with fastjson. It first removes pending message 1 from the delay
 * handler and dismisses the loading dialog, both inherited from AsyncHttpResponseCallback. A
 * nonzero code or any parse exception goes to onResponeFailure, and only a fully parsed list
 * reaches onSuccess. Any response that is not a JSONObject is reported as a BaseNetBean failure.
 */
package com.valnotix.app.net;

import com.alibaba.fastjson.JSON;
import com.valnotix.app.basic.model.ArrayDataBean;
import com.valnotix.app.net.response.BaseNetBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 扩展请求结果的抽象回调类。辅助将JSONObject中的数组部分转化为JavaBean。<br/>
 * 注意：JAVA泛型＋继承机制中，需要留意具体子类声明时必须构造本类的正确类型。<br/>
 * 比如，假设存在BaiduBaseBean类，子类声明为MyCityCallback extends
 * AsyncHttpResponseArrayCallback<CityArrayDataBean<BaiduCityBean>>的写法是不
 * 正确的（除非CityArrayDataBean类继承了ArrayDataBean并已明确化泛型数据实体内容）。<br/>
 * 理解这句话稍微有难度，再解释一句：ArrayDataBean中data属性的类型是List<T>，那么你就不能用BaiduBaseBean
 * <BaiduRespBean>这种写法。
 */
public abstract class AsyncHttpResponseArrayCallback<T>
		extends
			AsyncHttpResponseCallback<ArrayDataBean<T>>
{

	protected Class<T> itemBeanClass;

	public AsyncHttpResponseArrayCallback(Class<T> clz)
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
			ArrayDataBean<T> bean = new ArrayDataBean<T>();
			boolean parsed = false;
			try
			{
				bean.setCode(json.getInt("code"));
				bean.setDesc(json.getString("desc"));
				// getString throws when a key is missing, so a response lacking code, desc, errors
				// or message goes to the catch block as a parse error, even when the code is
				// nonzero.
				bean.setErrors(json.getString("errors"));
				bean.setMessage(json.getString("message"));
				if (bean.getCode() != 0)
				{// 请求失败
					onResponeFailure(bean);
				}
				else
				{
					JSONArray list = json.getJSONArray("data");
					if (list != null)
					{
						for (int i = 0; i < list.length(); i++)
						{
							// Each element is turned back into a string and parsed into
							// itemBeanClass; for a three-element array, addData runs three times
							// and keeps the server order.
							T itemBean = JSON.parseObject(list.getJSONObject(i)
									.toString(), itemBeanClass);
							bean.addData(itemBean);
						}
					}
					parsed = true;
				}
			}
			catch (Exception e)
			{
				// onSuccess is called after this block, so its exceptions do not land here.
				bean.setMessage(e.getMessage());
				bean.setDesc("解析错误.");
				onResponeFailure(bean);
			}
			if (parsed)
			{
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
