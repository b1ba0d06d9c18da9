package com.valnotix.app.patrol.model;

import com.valnotix.app.net.response.BaseNetBean;

import java.io.Serializable;
import java.util.List;

public class PatrolHistoryRespBean extends BaseNetBean {

	private static final long serialVersionUID = -2318660245170993571L;

	private List<PatrolHistory> data; // 历史巡逻集合

	public class PatrolHistory implements Serializable {

		private static final long serialVersionUID = 6093514426581201637L;

		private Integer trackId; // 轨迹id
		private Long startTime; // 开始时间（毫秒）
		private Long endTime; // 结束时间（毫秒）
		private Integer distance; // 距离（米）

		public Integer getTrackId() {
			return trackId;
		}

		public Long getStartTime() {
			return startTime;
		}

		public Long getEndTime() {
			return endTime;
		}

		public Integer getDistance() {
			return distance;
		}
	}

	public List<PatrolHistory> getData() {
		return data;
	}
}
