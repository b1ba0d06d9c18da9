/*
 * Loads a picture for display through two cache levels. loadImage first checks a static path-keyed
 * map of soft references, whose bitmaps the runtime may clear under memory pressure. It then calls
 * loadOptimalizeImage, which decodes a JPEG already saved in a "cache" folder beside the source.
 * Failing both, it downsamples the original to the screen width and a 120 px height and writes the
 * result to that cache file.
 */
package com.valnotix.app.carcollection;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

//加载图片到大牌位置上去
public class ImageUtil {
	
	   /**
	    * Entries are never removed, only their referents cleared. A cleared or null entry is
	    * reloaded on the next call.
	    */
	   private static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	   
	   
	   public static Bitmap loadImage(Activity act,String picpath){//指定一个图片文件，返回该图片的bitmap对象
	       if(bitmapCache.containsKey(picpath)){//内存不足，会自动释放软引用对象
		  SoftReference<Bitmap> sbmap = bitmapCache.get(picpath);
		  Bitmap bitmap = sbmap.get();
		  if(bitmap!=null)
		      return bitmap;
	       }
	       
	       Bitmap bitmap = loadOptimalizeImage(act,picpath);//压缩处理
	       
	       bitmapCache.put(picpath, new SoftReference<Bitmap>(bitmap));
	       return bitmap;
	   }
	   
	   /**
	    * /sdcard/pics/a.jpg maps to /sdcard/pics/cache/a.jpg.cache. The path must have a parent
	    * directory, since getParentFile is dereferenced.
	    */
	   public static String getCacheImagePath(String picpath){
	       //缓存到第一次加载图片的那个目录
	       String parent = new File(picpath).getParentFile().getAbsolutePath();
	       String cacheDir = parent+"/cache";
	       System.out.println("缓存图片的目录： "+cacheDir);
	       if(!(new File(cacheDir)).exists()){
	           (new File(cacheDir)).mkdirs();
	       }
	       String filename = new File(picpath).getName();
	       String cacheImagePath = cacheDir+"/"+filename+".cache";
	       System.out.println("缓存图片的路径： "+cacheImagePath);
	       return cacheImagePath;
	   }
	   
	   public static Bitmap loadOptimalizeImage(Activity act,String picpath){
	       String cacheImagePath = getCacheImagePath(picpath);
	       Bitmap bitmap = null;
	       //判断是否存在缓存图片
	       if(!(new File(cacheImagePath)).exists()){//如果不存在缓存图片，则先进行压缩
	           bitmap = loadBigImage(act,picpath);
	           //保存压缩后的图片，第二次获取图片就不需要再次压缩处理了
	           if(bitmap!=null)
	               saveFileByBitMap(bitmap,cacheImagePath);
	       }else{//第二次使用图片显示
	           bitmap = BitmapFactory.decodeFile(cacheImagePath);
	       }
	       return bitmap;
	   }
	   
	   //压缩处理，使得图片适合显示到屏幕上来
	   public static Bitmap loadBigImage(Activity act,String picpath){
	       Display display = act.getWindowManager().getDefaultDisplay();
	       int width = display.getWidth();
	       int height = 120;
	       System.out.println(width+","+height);
	       //BitmapFactory.Options也是解析一个图片的类
	       BitmapFactory.Options options = new BitmapFactory.Options();
	       options.inJustDecodeBounds = true;//这个属性设置为true，decodeFile不会为图片分配内存空间，但是会得到图片的宽度和高度
	       Bitmap bitmap = BitmapFactory.decodeFile(picpath, options);//读图片的时候获取图片的大小
	       System.out.println(options.outWidth+","+options.outHeight);
	       //获取压缩比例
	       int widthratio =  (int) Math.ceil(options.outWidth/(float)width);//获取图片宽度的压缩比例
	       int heightratio = (int) Math.ceil(options.outHeight/(float)height);//获取图片高度的压缩比例
	       System.out.println(widthratio+","+heightratio);
	       // When only one ratio exceeds 1 the image is decoded at full size.
	       if(widthratio>1&&heightratio>1){//如果宽度和高度都需要压缩
	           if(widthratio>heightratio){//最后我们都是压缩做等比缩放，所以我们要取最大的缩放比例，一遍我们缩放之后都在这个区间内
	               options.inSampleSize = widthratio;//如果设置了inSampleSize=2，则表示的是将原图像，读入到内存中来之后，缩小到原来的1/2然后保存到内存中。设置为3就是缩小为原来的1/3。
	           }else{
	               options.inSampleSize = heightratio;
	           }
	       }
	       // ARGB_4444 uses half the memory of ARGB_8888, at the cost of colour depth.
	       options.inPreferredConfig = Bitmap.Config.ARGB_4444;
	       options.inPurgeable = true;
	       options.inInputShareable = true;
	       options.inJustDecodeBounds = false;//将最后的inJustDecodeBounds设置为false同时inSampleSize才会起作用
	       bitmap= BitmapFactory.decodeFile(picpath, options);
	       if(bitmap==null)
	           return null;
	       System.out.println("压缩后的图片大小： "+bitmap.getWidth()+", "+bitmap.getHeight());
	       return bitmap;
	   }


	/**
	 * Writes JPEG at quality 80. Errors are printed but not thrown, so the caller cannot tell
	 * whether the cache file was written.
	 */
	public static void saveFileByBitMap(Bitmap bitmap, String cacheImagePath) {
		FileOutputStream fos = null;
		File f = new File(cacheImagePath);
		try {
			fos = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
					fos = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
