package com.valnotix.app.basic.model;

import com.valnotix.app.net.response.BaseNetBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 返回体中 data 为分页对象 {totalElements, totalPages, number, content} 的结果。
 * number 为从 0 开始的页号。
 */
public class PagedDataBean<T> extends BaseNetBean {

	private static final long serialVersionUID = 1L;

	private PagedData<T> data = new PagedData<T>();

	public PagedData<T> getData() {
		return data;
	}

	public void addContent(T item) {
		data.content.add(item);
	}

	/**
	 * 当前页之后是否还有页，例如 totalPages 3 时第 0、1 页为 true，第 2 页为 false。
	 */
	public boolean hasNextPage() {
		return data.number + 1 < data.totalPages;
	}

	public static class PagedData<T> implements Serializable {

		private static final long serialVersionUID = 1L;

		private long totalElements;
		private int totalPages;
		private int number;
		private List<T> content = new ArrayList<T>();

		public void setTotalElements(long totalElements) {
			this.totalElements = totalElements;
		}

		public void setTotalPages(int totalPages) {
			this.totalPages = totalPages;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public List<T> getContent() {
			return content;
		}
	}
}
