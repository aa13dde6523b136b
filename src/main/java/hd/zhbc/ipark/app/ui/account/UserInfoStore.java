/*
 * Stores, reads and removes one ParkInfoVo under the "userInfo" preference key through
 * PrefsHelper.
 */
package hd.zhbc.ipark.app.ui.account;

import android.content.Context;

import hd.zhbc.ipark.app.ui.event.ParkInfoVo;
import hd.zhbc.ipark.app.util.PrefsHelper;

public class UserInfoStore {

	public static ParkInfoVo getUserInfo(Context context) {
		return PrefsHelper.getInstance(context).getObject("userInfo", ParkInfoVo.class);
	}

	public static void saveUserInfo(Context context, ParkInfoVo vo) {
		PrefsHelper.getInstance(context).putObject("userInfo", vo);
	}

	public static void saveUserFields(Context context, String mobile, String balance, String portrait, String years, int sex, String memberId) {
		// Builds a fresh record, so fields not set here reset to defaults; name is copied from the
		// stored record, which must exist, and the six arguments fill address, phone, time,
		// remark, status and photoUrl in order.
		ParkInfoVo vo = new ParkInfoVo();
		vo.name = getUserInfo(context).name;
		vo.address = mobile;
		vo.phone = balance;
		vo.time = portrait;
		vo.remark = years;
		vo.status = sex;
		vo.photoUrl = memberId;
		PrefsHelper.getInstance(context).putObject("userInfo", vo);
	}

	/**
	 * 清空用户信息
	 */
	public static void clearUserInfo(Context context) {
		PrefsHelper.getInstance(context).remove("userInfo");
	}
}
