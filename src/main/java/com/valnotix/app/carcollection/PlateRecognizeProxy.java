/*
 * Downloads a native library and a jar from the server into app-private directories, loads a
 * recognizer class from the jar through a DexClassLoader, and calls its recognize method by
 * reflection. getInstance builds one shared proxy, and its constructor runs the whole load while a
 * progress dialog is shown on the UI thread. isLoad becomes true only after the class, both
 * methods and the recognizer instance are resolved. Until then recognizePlate returns an empty
 * string.
 */
package com.valnotix.app.carcollection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.valnotix.app.constant.CSUrl;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * 动态加载so,完成车牌识别
 * 
 */
public class PlateRecognizeProxy {

	private Context context;
	private ProgressDialog dialog;
	/**
	 * Recognizer object and its recognize(String) method, resolved together in init; both stay
	 * null while isLoad is false.
	 */
	private Object ins = null;
	private Method exeMethod;
	private static PlateRecognizeProxy instance;
	private static Object lock = new Object();
	private boolean isLoad = false;
	private DexClassLoader classLoader;

	private PlateRecognizeProxy(Context context) {
		this.context = context;
		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		Log.i("initPlateRecognize", "isLoad=" + isLoad);
		if (isLoad)
			return;
		try {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showDialog();
				}
			});
			// Both downloads block the calling thread while the dialog posted above is visible.
			Log.i("initPlateRecognize", "begin download");
			String libsoPath = downloadLib(context, "libBaiduPOI",
					"libBaiduPOI.so", "libs");
			String jarPath = downloadLib(context, "dxTowerAppLib",
					"dxTowerAppLib.jar", "libs");
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissDialog();
				}
			});
			// Returning here skips the final dismiss, which already ran above, and leaves isLoad
			// false; only destoryInstance followed by getInstance builds a proxy that tries again.
			if (libsoPath == null || jarPath == null)
				return;
			Log.i("initPlateRecognize", "download complete");
			// The jar's classes delegate to the system loader's parent rather than the app's
			// loader.
			ClassLoader parent = ClassLoader.getSystemClassLoader().getParent();
			File dexDir = context.getDir("dex", 0);
			File libPath = context.getDir("libs", 0);
			// The native search path is the same libs directory where downloadLib saved the .so.
			classLoader = new DexClassLoader(jarPath, dexDir.getAbsolutePath(),
					libPath.getAbsolutePath(), parent);
			Class<?> clazz = null;
			clazz = classLoader
					.loadClass("com.valnotix.android.graphics.PlateRecognize");
			Method methodInstance = clazz.getMethod("getInstance");
			exeMethod = clazz.getMethod("recognize", String.class);
			ins = methodInstance.invoke(null);
			isLoad = true;
			Log.i("initPlateRecognize", "isLoad");
		} catch (Throwable e) {
			e.printStackTrace();
			Log.d("PlateRecognize", String.valueOf(e.getMessage()));
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dismissDialog();
			}
		});
	}

	/**
	 * Only clears the shared reference; the next getInstance constructs a new proxy and reruns
	 * init.
	 */
	public static void destoryInstance() {
		instance = null;
	}

	private void showDialog() {
		dialog = new ProgressDialog(context);
		dialog.setTitle("等待");
		dialog.setMessage("正在加载....");
		dialog.setCancelable(false);
		dialog.show();
	}

	private void dismissDialog() {
		dialog.dismiss();
	}

	public static String downloadLib(Context context, String name,
			String libName, String dir) {
		// Returns the absolute path of libName under the private dir, downloading from
		// SERVER_ADDRESS + "download/" + name only when the file is absent; returns null when no
		// stream comes back or the copy throws.
		File soDir = context.getDir(dir, 0);
		File so = new File(soDir, libName);
		String libPath = null;

		InputStream is = null;
		String url = CSUrl.SERVER_ADDRESS + "download/" + name;
		try {
			if (!so.exists()) {
				Log.d("PlateRecognize", "downloading");
				is = HttpUtil.getDownFile(url);
				if (is == null) {
					Log.d("PlateRecognize", "fail to download file, url:" + url);
				} else {
					FileUtils.assetToFile(is, so);
					libPath = so.getAbsolutePath();
				}
			} else {
				libPath = so.getAbsolutePath();
			}
		} catch (Exception e) {
			libPath = null;
			// A download cut off midway must not be taken for the whole file next time.
			so.delete();
			Log.d("PlateRecognize", "fail to download file, url:" + url
					+ ", message :" + e.getMessage());
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				Log.d("PlateRecognize", e.getMessage());
			}
		}

		return libPath;
	}

	/**
	 * The context is used only by the call that creates the instance; later calls ignore it.
	 */
	public static PlateRecognizeProxy getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null)
					instance = new PlateRecognizeProxy(context);
			}
		}
		return instance;
	}

	public String recognizePlate(String path) {
		String result = "";
		if (!isLoad)
			return "";
		try {
			Log.d("PlateRecognize", "recognizing");
			// A failed invoke keeps the empty string; a null return from recognize yields null.
			Object returnObj = exeMethod.invoke(ins, path);
			result = (String) returnObj;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}
}
