// Plain stand-in for the Baidu map SDK class com.baidu.mapapi.map.OverlayOptions: builds the overlay it describes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay createOverlay();
}
