package com.valnotix.app.net.response;

import java.io.Serializable;

/**
 * 接口返回的公共外层：code为0表示成功，否则desc/message说明原因。
 */
public class BaseNetBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private String desc;
	/** 错误详情，由数组/分页回调填入 */
	private String errors;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
