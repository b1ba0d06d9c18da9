/*
 * Guards one operation at a time: start claims the flag and returns true, and finish clears it.
 */
package com.valnotix.app.basic.utils;

import java.util.concurrent.atomic.AtomicBoolean;

public class SerialOperateController {
	
    private AtomicBoolean status = new AtomicBoolean(false);//操作状态
    private long startTime=0;//准备执行时间
    private long timeout = 30000;//操作超时时间，默认30秒，超过后，自动释放锁
    
	public synchronized boolean start(){
        boolean result = true;
        long now = System.currentTimeMillis();
        // A caller that never finishes blocks others only for 30 seconds; after that, start
        // reclaims the flag.
        if(status.get() && now - startTime < timeout){
            result = false;//操作进行中且未超时，拒绝执行
        }else{
            //如果操作超时，自动获得锁，防止死锁现象出现
            status.set(true);
            startTime = System.currentTimeMillis();
        }
        return result;
	}
	
	public void finish(){
		status.set(false);
	}
}
