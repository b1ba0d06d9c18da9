package com.valnotix.app.net.request;

/**
 * 上传轨迹。data 为 TradesItem 列表的 JSON 数组字符串。
 */
public class NewspapersSendData {

	private String data;

	public void setData(String data) {
		this.data = data;
	}
}
