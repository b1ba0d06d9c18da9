package com.valnotix.app.net.response;

import java.util.List;

/**
 * 个人积分汇总及积分记录（积分值为实际显示值的10倍）
 */
public class GetIntegralRespBean extends BaseNetBean {
	private IntegralData data;

	public IntegralData getData() {
		return data;
	}

	public static class IntegralData {
		private int total;
		private int yesterday;
		private int thisWeek;
		private int lastWeek;
		private int thisMonth;
		private int lastMonth;
		/** 积分记录 */
		private List<HistoryItem> history;

		public int getTotal() {
			return total;
		}

		public int getYesterday() {
			return yesterday;
		}

		public int getThisWeek() {
			return thisWeek;
		}

		public int getLastWeek() {
			return lastWeek;
		}

		public int getThisMonth() {
			return thisMonth;
		}

		public int getLastMonth() {
			return lastMonth;
		}

		public List<HistoryItem> getHistory() {
			return history;
		}
	}

	/**
	 * 一条积分记录：类型名称及所得积分
	 */
	public static class HistoryItem {
		private String typeName;
		private int integral;

		public String getTypeName() {
			return typeName;
		}

		public int getIntegral() {
			return integral;
		}
	}
}
