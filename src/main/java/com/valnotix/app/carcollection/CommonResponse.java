package com.valnotix.app.carcollection;

import com.valnotix.app.net.response.BaseNetBean;

/**
 * 上传接口的通用返回（fastjson解析，故data带setter）；data原样交给回调
 */
public class CommonResponse extends BaseNetBean {
	private Object data;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
