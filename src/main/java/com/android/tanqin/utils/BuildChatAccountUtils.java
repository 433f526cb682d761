/*
 * Builds chat account names and passwords from a user type and ID, and pulls the ID part back out
 * of such names. The password is derived from the account name, so both stay consistent for the
 * same type and ID.
 */
package com.android.tanqin.utils;

/**
 * 类说明: 这是处理聊天相关的工具类
 */
public class BuildChatAccountUtils {

	/*
	 * 创建用户的时候我们将用户的ID和用户类型组合MD5加密
	 *参数1：用户类型
	 *参数2：用户ID
	 * */
	public static String buildAccount(String type, String uid) {
		String yiqilai = "yiqilai";
		StringBuilder source = new StringBuilder();
		StringBuilder pairs = new StringBuilder();
		StringBuilder account = new StringBuilder();

		//拼装我们的原始字符串yiqilai
		source.append(type).append(uid).append(yiqilai);
		//进行MD5加密获取相应的字符串;
		String md5Str = MD5.md5(source.toString());

		//截取mD5的字符串,每隔四个字符截取两个
		for (int i = 2; i < 31; i += 4) {
			//分别进行两次截取,就是从第i个字符截取一次,
			pairs.append(md5Str.charAt(i));
			//然后从第i+1个字符截取第二次
			pairs.append(md5Str.charAt(i + 1));
		}
		//组装一个新的字符串,类型+用户ID+md5截取结果
		account.append(type).append(uid + "_").append(pairs);
		// The loop reads index pairs 2-3, 6-7 up to 30-31, which is eight pairs or 16 characters,
		// so the MD5 text needs at least 32 characters. Type "user" with uid "12" gives "user12_"
		// followed by those 16 characters.
		return account.toString();
	}

	/*
	 * 获取用户密码的相应方法;
	 *  创建聊天用户的密码,使用聊天账号+_ + yiqilai然后进行MD5加密
	 * 参数1:账号类型
	 * 参数2:用户ID
	 */
	public static String buildPassWord(String type, String uid) {
		String yiqilai = "yiqilai";

		//调用创建用户的方法,这样就可以得到相应的用户的规则.
		String account = buildAccount(type, uid);
		StringBuilder source = new StringBuilder();
		//追加用户的密码,规则是 对 "用户名"+"_"+yiqilai; 之后只需要md5就可以了
		source.append(account).append("_"+yiqilai);


		//返回密码的md5;
		return MD5.md5(source.toString());
	}


	
	public static String getUserID(String username){
		String usernamepre = username.split("\\_")[0];
		int position = usernamepre.indexOf("user");
		// For "user12_abc", the part before the first underscore is "user12", and everything after
		// "user" (4 characters) is returned: "12".
		String userid = usernamepre.substring(position + 4);
		return userid;	
	}
	
	public static String getTeacherID(String teachername){
		String usernamepre=teachername.split("\\_")[0];
		int position=usernamepre.indexOf("teacher");
		// Same rule with "teacher", which is 7 characters long, so "teacher5_x" gives "5".
		String teacherid=usernamepre.substring(position+7);
		return teacherid;
		
	}
	
	
}
