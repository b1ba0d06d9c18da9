/*
 * Network response whose data is a list of grid cells, extending BaseNetBean. Each PatrolGrid
 * carries a grid's id, name, type, coordinate string, marker coordinates, rank, community and
 * street through plain getters and setters. The grid list is handed out as is, so callers share
 * and can change the same list the response holds.
 */
package com.valnotix.app.patrol.model;

import com.valnotix.app.net.response.BaseNetBean;

import java.io.Serializable;
import java.util.List;

public class PatrolTaskRespBean extends BaseNetBean {

	private static final long serialVersionUID = 3671924440991868411L;

	private List<PatrolGrid> data; // 格网数据集合

	/**
	 * Non-static inner class, so each instance holds a reference to an enclosing response, and
	 * code outside builds one as resp.new PatrolGrid(name, type).
	 */
	public class PatrolGrid implements Serializable {

		private static final long serialVersionUID = -5803398164808563638L;

		/**
		 * Boxed Integer, so an unset id reads as null, while the int rank reads as 0.
		 */
		private Integer gridId; // 格网id
		private String gridName; // 网格名
		private Integer gridType; // 网格类型
		private String coordinates; // 格网坐标
		private String coordinateMark; //经纬度标记点
		private int rank; // 优先级
		private String community;
		private String street;

		public PatrolGrid() {
			super();
		}

		/**
		 * Leaves id, coordinates, marker, community and street null and rank at 0.
		 */
		public PatrolGrid(String gridName, Integer gridType) {
			super();
			this.gridName = gridName;
			this.gridType = gridType;
		}

		public PatrolGrid(String gridName, Integer gridType, String coordinateMark) {
			super();
			this.gridName = gridName;
			this.gridType = gridType;
			this.coordinateMark = coordinateMark;
		}

		public String getCoordinateMark() {
			return coordinateMark;
		}

		public void setCoordinateMark(String coordinateMark) {
			this.coordinateMark = coordinateMark;
		}

		public String getStreet() {
			return street;
		}

		public String getCommunity() {
			return community;
		}

		public void setCommunity(String community) {
			this.community = community;
		}

		public void setStreet(String street) {
			this.street = street;
		}

		public int getRank() {
			return rank;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		public Integer getGridId() {
			return gridId;
		}

		public void setGridId(Integer gridId) {
			this.gridId = gridId;
		}

		public String getGridName() {
			return gridName;
		}

		public void setGridName(String gridName) {
			this.gridName = gridName;
		}

		public Integer getGridType() {
			return gridType;
		}

		public void setGridType(Integer gridType) {
			this.gridType = gridType;
		}

		public String getCoordinates() {
			return coordinates;
		}

		public void setCoordinates(String coordinates) {
			this.coordinates = coordinates;
		}
	}

	/**
	 * Null until setData is called or the field is filled in some other way.
	 */
	public List<PatrolGrid> getData() {
		return data;
	}

	public void setData(List<PatrolGrid> data) {
		this.data = data;
	}
}
