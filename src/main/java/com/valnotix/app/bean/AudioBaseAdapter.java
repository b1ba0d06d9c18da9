package com.valnotix.app.bean;

import android.widget.BaseAdapter;

//创建一个适配器基类，用于音频播放，在需要用到音频播放的使用继承此类完成播放功能
public abstract class AudioBaseAdapter extends BaseAdapter{
   /**
    * 播放状态，默认值0
    */	
  public int playerStuats = 0;
   /**
    *当前点击的Item位置，默认值-1
    */
  public int clickPos = -1;
   /**
    * 上一个点击的位置
    */
  public int perentStatusPos = -1;
}
