package com.valnotix.app.basic.model;

import com.valnotix.app.net.response.BaseNetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回体中 data 为数组的结果，元素由 AsyncHttpResponseArrayCallback 逐个解析后加入。
 */
public class ArrayDataBean<T> extends BaseNetBean {

	private static final long serialVersionUID = 1L;

	private List<T> data = new ArrayList<T>();

	public List<T> getData() {
		return data;
	}

	public void addData(T item) {
		data.add(item);
	}
}
