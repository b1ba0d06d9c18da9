// Plain stand-in for the plate-recognition engine (outside code: a downloaded jar with a native library)
// that PlateRecognizeProxy loads through its DexClassLoader. It recognises no plate.
package com.valnotix.android.graphics;

public class PlateRecognize {
	private static PlateRecognize instance;

	public static synchronized PlateRecognize getInstance() {
		if (instance == null) {
			instance = new PlateRecognize();
		}
		return instance;
	}

	/** 识别结果 "车牌号码,颜色编号"；此替身识别不出车牌，返回空串 */
	public String recognize(String picPath) {
		return "";
	}
}
