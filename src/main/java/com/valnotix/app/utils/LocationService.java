package com.valnotix.app.utils;

/**
 * 定位服务. CellPhoneClockActivity 只声明了这个字段, 实际定位由它自己的 LocationClient 完成,
 * 因此这里没有成员.
 */
public class LocationService {
}
