/*
 * Builds time-based tick values and an all-zero TickInfo for the current accounts. computeTicks
 * turns the current time into a count scaled by 10000, optionally three hours back, and
 * buildTickInfo reads the WeChat list from WKDDApplication.customerServiceInfo.
 */
package net.ixvodex.wkddandroid.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import net.ixvodex.wkddandroid.application.WKDDApplication;
import net.ixvodex.wkddandroid.bean.TickInfo;
import net.ixvodex.wkddandroid.bean.WeChat;
import net.ixvodex.wkddandroid.bean.WeChatTickInfo;

public class TickUtils {

	/**
	 * 计算当前时间的tick值
	 *
	 * @param lasttime 为true时计算三小时前的tick
	 * @return tick值，出错时为-1
	 */
	public static long computeTicks(boolean lasttime) {
		try {
			final long ticks = 62135596800000L;
			SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			// new Date(70,0,1) is local midnight. Formatting it in UTC and parsing it back gives
			// that moment in UTC milliseconds, so in UTC+8 oneTime is -28800000, and subtracting
			// it adds eight hours, which makes the tick follow local wall time.
			long oneTime = utcFormat.parse(utcFormat.format(new Date(1970 - 1900, 0, 1, 0, 0, 0))).getTime();
			long twoTime = new Date().getTime();
			long tick;
			if (lasttime) {
				// 3600000 * 3 is 10800000 ms, three hours, and this int product fits without
				// overflow.
				tick = ticks + twoTime - oneTime - 3600000 * 3;//计算三小时前的tick
				tick = tick * 10000;
				Logger.info("TicksUtils", "三小时前的Tick：" + String.valueOf(tick));
			} else {
				tick = ticks + twoTime - oneTime;
				tick = tick * 10000;
			}
			return tick;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Every global tick and every per-account tick is "0"; with a null account list the TickInfo
	 * gets an empty list, never null.
	 */
	public TickInfo buildTickInfo() {
		TickInfo tickInfo = new TickInfo();
		tickInfo.setParatick("0");
		tickInfo.setQuickgrouptick("0");
		tickInfo.setQuicktick("0");
		tickInfo.setTaggrouptick("0");
		tickInfo.setTagtick("0");
		tickInfo.setDepttick("0");
		tickInfo.setUsertick("0");
		ArrayList<WeChatTickInfo> weChatTickInfos = new ArrayList<WeChatTickInfo>();
		WKDDApplication.getInstance();
		ArrayList<WeChat> weChats = WKDDApplication.customerServiceInfo.getWeChats();

		if (weChats != null) {
			for (WeChat weChat : weChats) {
				WeChatTickInfo weChatTickInfo = new WeChatTickInfo();
				weChatTickInfo.setWechatkey(weChat.getWechatkey());
				weChatTickInfo.setFriendstick("0");
				weChatTickInfo.setMsgtick("0");
				weChatTickInfo.setBatchtick("0");
				weChatTickInfo.setBatchmsgtick("0");
				weChatTickInfo.setNewfriendtick("0");
				weChatTickInfos.add(weChatTickInfo);
			}
		}
		tickInfo.setWechatticks(weChatTickInfos);
		return tickInfo;
	}
}
