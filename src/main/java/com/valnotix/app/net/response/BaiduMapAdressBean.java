package com.valnotix.app.net.response;

import java.io.Serializable;
import java.util.List;

/*百度地图 根据经纬度 获取 地址信息 的 javabean*/
public class BaiduMapAdressBean implements Serializable {
	
	/**
	 * Read result only when status is 0, since other values mean the lookup did not succeed.
	 */
	public int status; //返回结果状态值， 成功返回0
	public Result result; //返回结果集
	
	
	/*返回结果集*/
	public class Result{
		public Location location;
		/**
		 * Field names follow the service's JSON keys, for example formatted_address. Renaming a
		 * field stops it from being filled.
		 */
		public String formatted_address;	//成功，返回根据经纬度坐标或地址解析之后的结构化地址信息
		public String business;
		public AddressComponent addressComponent;
		public List<PoiRegions> poiRegions;
		public String sematic_description;
		/**
		 * In any other mode the field stays at the int default of 0.
		 */
		public int cityCode; //	成功，在non-regeocoding模式下返回，百度城市代码	
	}
	
	
	/*以下地址，定位相关的字段，当用户输入值是地址表述时无返回。*/
	public class Location{
		public double lng; //	经度	
		public double lat; //	纬度
	}

	public class AddressComponent{
		public String city;		//	返回当前地址所在的城市	
		public String country;		//返回当前地址所在的国家	
		/**
		 * A missing code reads as 0, which cannot be told apart from a real 0.
		 */
		public int country_code;	//	返回当前地址所在的国家的代码	
		public String direction;	//	相对于当前位置的方向	
		public String distance;	//	相对于当前位置的距离	
		public String district;	//	返回当前地址所在的行政区	
		public String province;	//	返回当前地址所在的省份	
		public String street;	//	返回当前地址所在的街道
		public String street_number;	//	街道门牌号
	}
	
	public class PoiRegions{
		public String name;//	成功，用户输入为地址描述时，返回查询地址所在行政区	
		public String direction_desc;//	成功，返回查询地址相对指定点（或当前地位）的方位
	}
	
	
}
