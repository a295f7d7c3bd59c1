/*
 * Static wrappers for user-account requests. Each method fills a new String map with its arguments
 * and sends it with its path constant. Eight methods go through executeAES: UserLogin,
 * UserRegisterWithMoreInfo, UserCheck, UserRegister, UserAlterPassword, UserDepInfoGet4Aes,
 * UserInfoUpdateBase and UserOpenApp. Every other request goes through executeAAA. Numbers become
 * decimal text through + "", and updateInfo unpacks a Person into UserInfoUpdateBase.
 */
package com.mibevio.hftc.network;

import com.mibevio.hftc.dao.domin.Person;

import java.util.HashMap;
import java.util.Map;

public class NetworkUser extends BaseServiceBase {

	private static final String UserLogin = "/user/UserLogin";// 登陆
	public static ReponseDo UserLogin(String funcId, String password) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("funcId", funcId);
		map.put("password", password);
		return executeAES(UserLogin,map);
	}

	private static final String UserRegisterWithMorelnfo = "/user/UserRegisterWithMoreInfo";// 注册
	public static ReponseDo UserRegisterWithMoreInfo(String funId,
			String usrName, String usrNick, String depId, String majId,
			String enrDate, String usrPasswd, String sex, String sid,int userType) {
		// usrHead is always sent as an empty string. depId, majId and enrDate are already Strings,
		// so + "" only matters when they are null, in which case the text "null" is sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("funId", funId);
		map.put("usrName", usrName);
		map.put("usrNick", usrNick);
		map.put("depId", depId + "");
		map.put("majId", majId + "");
		map.put("enrDate", enrDate + "");
		map.put("usrPasswd", usrPasswd);
		map.put("usrHead", "");
		map.put("sex", sex);
		map.put("userType", userType + "");
		return executeAES(UserRegisterWithMorelnfo,map);
	}

	private static final String UserCompleteInfoGet = "/user/UserCompleteInfoGet";// 个人被搜索看获得完全资料
	public static ReponseDo UserCompleteInfoGet(long objId) {
		Map<String, String> map = new HashMap<String, String>();
		// The argument goes under the key usrId, not objId as in the friend requests.
		map.put("usrId", objId + "");
		return executeAAA(UserCompleteInfoGet,map);
	}

	private static final String UserFriendAdd = "/user/UserFriendAdd";// 添加好友
	public static ReponseDo UserFriendAdd(long  objId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("objId", objId + "");
		return executeAAA(UserFriendAdd,map);
	}

	private static final String UserUpdateBackgroundPic = "/user/UserUpdateBackgroundPic";// 更改背景图片
	public static ReponseDo UserUpdateBackgroundPic(String bgName) {
		Map<String, String> map = new HashMap<String, String>();
		// bgName + "" sends the text "null" for a null name instead of leaving the value null.
		map.put("bgName", bgName + "");
		return executeAAA(UserUpdateBackgroundPic,map);
	}

	private static final String UserUpdateHeadPic = "/user/UserUpdateHeadPic";// 更改头像
	public static ReponseDo UserUpdateHeadPic(String  hdName) {
		Map<String, String> map = new HashMap<String, String>();
		// The map key is head, not hdName.
		map.put("head", hdName + "");
		return executeAAA(UserUpdateHeadPic,map);
	}

	private static final String UserCheck = "/user/CheckIdentity";// 注册前检查
	/**
	 * Goes through executeAES like registration. userType is sent as decimal text, so 1 becomes
	 * "1".
	 */
	public static ReponseDo UserCheck(String funId, String funPasswd,int userType) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("funId", funId);
		map.put("funPasswd", funPasswd);
		map.put("userType", userType + "");
		return executeAES(UserCheck,map);
	}

	private static final String UserRegister = "/user/UserRegister";// 注册并登陆
	public static ReponseDo UserRegister(String funId, String usrName,
			String usrNick, String usrPasswd, String sex) {
		// Compared with UserRegisterWithMoreInfo, this sends only five fields, with no usrHead,
		// department or userType keys.
		Map<String, String> map = new HashMap<String, String>();
		map.put("funId", funId);
		map.put("usrName", usrName);
		map.put("usrNick", usrNick);
		map.put("usrPasswd", usrPasswd);
		map.put("sex", sex);
		return executeAES(UserRegister,map);
	}

	private static final String UserAlterPassword = "/user/UserAlterPassword";// 修改密码
	public static ReponseDo UserAlterPassword(String funcId, String password) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("funcId", funcId);
		map.put("password", password);
		return executeAES(UserAlterPassword,map);
	}

	private static final String UserRelationListGet = "/user/UserRelationListGet";// 获得好友分组列表
	public static ReponseDo UserRelationListGet() {
		Map<String, String> map = new HashMap<String, String>();
		return executeAAA(UserRelationListGet,map);
	}

	private static final String UserFriendDelete = "/user/UserFriendDelete";// 删除好友
	public static ReponseDo UserFriendDelete(long  objId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("objId", objId + "");
		return executeAAA(UserFriendDelete,map);
	}

	private static final String UserDepInfoGet = "/user/UserDepInfoGet";// 获得学校的院系信息
	public static ReponseDo UserDepInfoGet() {
		// The two department requests differ in their path and in using executeAAA here versus
		// executeAES in UserDepInfoGet4Aes. Both send an empty map.
		Map<String, String> map = new HashMap<String, String>();
		return executeAAA(UserDepInfoGet,map);
	}

	private static final String UserDepInfoGet4Aes = "/user/UserDepInfoGet4Aes";// 获得学校的院系信息，aes接口
	public static ReponseDo UserDepInfoGet4Aes() {
		Map<String, String> map = new HashMap<String, String>();
		return executeAES(UserDepInfoGet4Aes,map);
	}

	private static final String UserHomePageZanSend = "/user/UserHomePageZanSend";// 赞个人
	public static ReponseDo UserHomePageZanSend(long  objId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("objId", objId + "");
		return executeAAA(UserHomePageZanSend,map);
	}

	private static final String UserRemarkSend = "/user/UserRemarkSend";// 修改好友备注
	public static ReponseDo UserRemarkSend(long  objId, String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("objId", objId + "");
		map.put("name", name);
		return executeAAA(UserRemarkSend,map);
	}

	private static final String UserFollowSend = "/user/UserFollowSend";// 好友移动分组操作
	public static ReponseDo UserFollowSend(long  objId, int follow) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("objId", objId + "");
		// follow is sent as its decimal value, and nothing here limits which values are allowed.
		map.put("follow", follow + "");
		return executeAAA(UserFollowSend,map);
	}

	private static final String GetPhoneViaFunId = "/user/GetPhoneViaFunId";// 通过funId获得手机号
	public static ReponseDo GetPhoneViaFunId(String  funId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("funId", funId);
		return executeAAA(GetPhoneViaFunId,map);
	}

	private static final String UserUpdateClientID = "/user/UserUpdateClientID";// cid
	public static ReponseDo UserUpdateClientID(String  cId) {
		Map<String, String> map = new HashMap<String, String>();
		// The cId parameter is sent under the key clientId.
		map.put("clientId", cId);
		return executeAAA(UserUpdateClientID,map);
	}

	private static final String UserMsgListGet = "/user/UserMsgListGet";// 消息列表
	public static ReponseDo UserMsgListGet(long  lastMsgId,
			long  objCount) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("lastMsgId", lastMsgId + "");
		map.put("objCount", objCount + "");
		return executeAAA(UserMsgListGet,map);
	}

	private static final String UserInfoUpdate = "/user/UserInfoUpdate";// 自己编辑自己资料
	public static ReponseDo UserInfoUpdateBase(String nickName,
			String phoneNumber, int phoneVertify, String intro,
			String loveState, int nameVisiable, 
			long depId, long majId, String hometown,
			String hobby, int enterYear, String constel) {
		// All twelve fields go into the map on every call, so callers must supply a full set of
		// values. Null strings are stored as null, while the int and long fields become decimal
		// text.
		Map<String, String> map = new HashMap<String, String>();
		map.put("nickName", nickName);
		map.put("phoneNumber", phoneNumber);
		map.put("phoneVertify", phoneVertify + "");
		map.put("intro", intro);
		map.put("loveState", loveState);
		map.put("nameVisiable", nameVisiable + "");
		map.put("depId", depId + "");
		map.put("majId", majId + "");
		map.put("hometown", hometown);
		map.put("hobby", hobby);
		map.put("enterYear", enterYear + "");
		map.put("constel", constel);
		return executeAES(UserInfoUpdate,map);
	}

	public static ReponseDo updateInfo(Person user) {

		// Arguments are passed in UserInfoUpdateBase's order, and Person's enrDate fills the
		// enterYear slot. A null user throws NullPointerException on the first getter.
		return UserInfoUpdateBase(user.getNickName(), user.getPhoneNumber(),
				user.getPhoneVertify(), user.getIntro(), user.getLoveState(),
				user.getNameVisiable(),
				user.getDepId(), user.getMajId(),
				user.getHometown(), user.getHobby(), user.getEnrDate(),
				user.getConstel());
	}


	private static final String UserAskForFirstIM = "/user/UserAskForFirstIM";// 用户首次im聊天
	public static ReponseDo UserAskForFirstIM() {
		Map<String, String> map = new HashMap<String, String>();
		return executeAAA(UserAskForFirstIM,map);
	}

	private static final String UserOpenApp = "/user/UserOpenApp";// 打开应用
	public static ReponseDo UserOpenApp(String tss) {
		Map<String, String> map = new HashMap<String, String>();
		// tss + "" sends the text "null" when tss is null.
		map.put("tss", tss + "");
		return executeAES(UserOpenApp,map);
	}
	
}
