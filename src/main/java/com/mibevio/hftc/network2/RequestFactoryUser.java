/*
 * Builds the Requests for the user paths. The password change, identity check, department info and
 * registration calls go over AES, while the client-id update and the profile fetch do not. Each
 * method fixes the path and the parameter keys; Request.put turns every value into text.
 */
package com.mibevio.hftc.network2;

public class RequestFactoryUser {

	public static Request UserAlterPassword(String funId, String newPass) {
		// Here the id is sent under the key "funcId", not "funId" as in the other requests.
		return new Request("/user/UserAlterPassword", true).put("funcId", funId).put("password", newPass);
	}

	/**
	 * code 0：身份有效且未注册，data 为 {name, sex}；code 2：已注册
	 */
	public static Request CheckIdentity(long systemId, String funId, String funPass, String captcha, String cookie, String ext) {
		return new Request("/user/CheckIdentity", true).put("systemId", systemId).put("funId", funId)
				.put("funPass", funPass).put("captcha", captcha).put("cookie", cookie).put("ext", ext);
	}

	public static Request UserDepInfoGet4Aes(int userType) {
		return new Request("/user/UserDepInfoGet4Aes", true).put("userType", userType);
	}

	public static Request UserRegisterWithMoreInfo(String funId, String usrName, String nick, long depId, long majId,
			int enrDate, String password, String sex, int userType) {
		// usrHead is always sent as an empty string. The nick goes under "usrNick" and the
		// password under "usrPasswd".
		return new Request("/user/UserRegisterWithMoreInfo", true).put("funId", funId).put("usrName", usrName)
				.put("usrNick", nick).put("depId", depId).put("majId", majId).put("enrDate", enrDate)
				.put("usrPasswd", password).put("usrHead", "").put("sex", sex).put("userType", userType);
	}

	public static Request UserUpdateClientID(String cid) {
		return new Request("/user/UserUpdateClientID", false).put("clientId", cid);
	}

	public static Request UserCompleteInfoGet(long uid) {
		return new Request("/user/UserCompleteInfoGet", false).put("usrId", uid);
	}
}
