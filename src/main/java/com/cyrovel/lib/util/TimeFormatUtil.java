package com.cyrovel.lib.util;

public class TimeFormatUtil {

	/**
	 * 返回格式化过了的减少剩余时间字符串串
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 格式化的时间字符串，剩余时间不大于0时返回null
     */
    public static String getSubductionLeftTime(long startTime, long endTime){
        // Returns null unless endTime is after startTime. A unit applies only strictly above one
        // of it, so exactly 24 hours shows "24 hours". Whole units are counted down, so 90 minutes
        // shows "1 hour"; seconds are counted up, so half a second shows "1 second".
        long leftTimeStamp = endTime - startTime;
        
        String leftTime = null;
        if(leftTimeStamp > 0){
        	if(leftTimeStamp > 24 * 60 * 60 * 1000){
        		//大于1天显示天数
        		int days = (int) Math.ceil(leftTimeStamp/(24 * 60 * 60 * 1000));
        		leftTime = days + (days>1?" days":" day");
        		
        	}else if(leftTimeStamp > 60 * 60 * 1000){
        		//大于1小时显示小时
        		int hours = (int) Math.ceil(leftTimeStamp / (60 * 60 * 1000));
        		leftTime = hours + (hours>1?" hours":" hour");
        	}else if(leftTimeStamp > 60 * 1000){
        		//大于1分钟显示分钟
        		int minutes = (int) Math.ceil(leftTimeStamp / (60 * 1000));
        		leftTime = minutes + (minutes>1?" minutes":" minute");
        	}else{
        		//小于1分钟显示秒
        		int seconds = (int) Math.ceil(leftTimeStamp / (1000.0));
        		leftTime = seconds + (seconds>1?" seconds":" second");
        	}
        }
        
		return leftTime;
    }

    
}
