/*
 * Holds one user's profile, together with helpers that derive relationship, identity and year of
 * study from those fields. Every profile getter routes its field through the inherited tokay
 * normalisation, so helpers such as getShowName, getIsMyFollow and isGUEST work on 0 or empty
 * strings instead of null or marker values. The nested PersonType enum translates between the
 * numeric status codes and local enum values, while isSelected, order and lastMsg carry
 * list-display state kept apart from the profile fields.
 */
package com.mibevio.hftc.dao.domin;

import com.mibevio.hftc.S;

import java.util.Calendar;

public class Person extends DoObject  implements Cloneable{

	/**
	 * Declaration order fixes each ordinal (unKnown 0, guest 1, student 2, orgnization 3, teacher
	 * 4, graduate 5), which ordinal2PersonType mirrors; the server codes use a separate numbering.
	 */
	public enum PersonType {
		unKnown, guest, student, orgnization, teacher, graduate;

		/**
		 * 服务器类型到本地类型的转换
		 * */
		public static PersonType webtype2PersonType(int webtype) {
			// Server codes 1 to 4 and 9 are the only recognised ones; any other code, including
			// the 0 that tokay yields for a missing status, becomes unKnown. For example, status 9
			// gives guest and status 5 gives unKnown.
			PersonType p;
			switch (webtype) {
			case 1:
				p = student;
				break;
			case 2:
				p = orgnization;
				break;
			case 3:
				p = teacher;
				break;
			case 4:
				p = graduate;
				break;
			case 9:
				p = guest;
				break;
			default:
				p = unKnown;
				break;
			}
			return p;
		}

		/**
		 * 本地类型到服务器类型的转换
		 * */
		public static int personType2Webtype(PersonType ptp) {
			// Inverse of webtype2PersonType: converting any type to its code and back returns the
			// same type, and unKnown goes to 0.
			int type;
			switch (ptp) {
			case student:
				type = 1;
				break;
			case orgnization:
				type = 2;
				break;
			case teacher:
				type = 3;
				break;
			case graduate:
				type = 4;
				break;
			case guest:
				type = 9;
				break;
			case unKnown:
				type = 0;
				break;
			default:
				type = 0;
				break;
			}
			return type;
		}

		/**
		 * 获得Ordinal值对应的枚举对象
		 * */
		public static PersonType ordinal2PersonType(int ordinal) {
			// Unlike webtype2PersonType, this follows the enum ordinals, so 1 means guest here but
			// student as a server code; out-of-range ordinals give unKnown.
			PersonType p;
			switch (ordinal) {
			case 1:
				p = guest;
				break;
			case 2:
				p = student;
				break;
			case 3:
				p = orgnization;
				break;
			case 4:
				p = teacher;
				break;
			case 5:
				p = graduate;
				break;
			default:
				p = unKnown;
				break;
			}
			return p;
		}
	};

	private Long id;

	private String funId;

	private String sex;

	private String headUrl;

	private String loveState;

	private Integer nameVisiable;

	private Integer friendState;

	private Integer follow;

	private String nickName;

	private String trueName;

	private String remarkName;

	/** 人的类型 */
	private Integer status;

	private String phoneNumber;

	private Integer phoneVertify;

	private Long depId;

	private Long majId;

	private String depName;

	private String majName;

	private Integer enrDate;

	private String intro;

	private String background;

	private String constel;

	private String hometown;

	private String hobby;

	private Integer homepageZanCount;

	/** 服务器的openid */
	private String openid;

	/** 装饰属性 */
	private boolean isSelected = false;

	/** 装饰属性 */
	private int order;

	/** 装饰属性 */
	private String lastMsg;

	public Person() {
	}

	public Person(Long id) {
		this.id = id;
	}

	/**
	 * At the end, the parameter order differs from the field order: openid comes before
	 * homepageZanCount, so positional callers must match that order.
	 */
	public Person(Long id, String funId, String sex, String headUrl,
			String loveState, Integer nameVisiable, Integer friendState,
			Integer follow, String nickName, String trueName,
			String remarkName, Integer status, String phoneNumber,
			Integer phoneVertify, Long depId, Long majId, String depName,
			String majName, Integer enrDate, String intro, String background,
			String constel, String hometown, String hobby, String openid,
			Integer homepageZanCount) {
		this.id = id;
		this.funId = funId;
		this.sex = sex;
		this.headUrl = headUrl;
		this.loveState = loveState;
		this.nameVisiable = nameVisiable;
		this.friendState = friendState;
		this.follow = follow;
		this.nickName = nickName;
		this.trueName = trueName;
		this.remarkName = remarkName;
		this.status = status;
		this.phoneNumber = phoneNumber;
		this.phoneVertify = phoneVertify;
		this.depId = depId;
		this.majId = majId;
		this.depName = depName;
		this.majName = majName;
		this.enrDate = enrDate;
		this.intro = intro;
		this.background = background;
		this.constel = constel;
		this.hometown = hometown;
		this.hobby = hobby;
		this.homepageZanCount = homepageZanCount;
		this.openid = openid;
	}

	/**
	 * Like the other profile getters, this returns 0 rather than null when the id is unset or
	 * holds either marker value.
	 */
	public Long getId() {
		return tokay(id);
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFunId() {
		return tokay(funId);
	}

	public void setFunId(String funId) {
		this.funId = funId;
	}

	public String getSex() {
		return tokay(sex);
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHeadUrl() {
		return tokay(headUrl);
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getLoveState() {
		return tokay(loveState);
	}

	public void setLoveState(String loveState) {
		this.loveState = loveState;
	}

	public Integer getNameVisiable() {
		return tokay(nameVisiable);
	}

	public void setNameVisiable(Integer nameVisiable) {
		this.nameVisiable = nameVisiable;
	}

	public Integer getFriendState() {
		return tokay(friendState);
	}

	public void setFriendState(Integer friendState) {
		this.friendState = friendState;
	}

	public Integer getFollow() {
		return tokay(follow);
	}

	public void setFollow(Integer follow) {
		this.follow = follow;
	}

	public String getNickName() {
		return tokay(nickName);
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTrueName() {
		return tokay(trueName);
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getRemarkName() {
		return tokay(remarkName);
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public Integer getStatus() {
		return tokay(status);
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getPhoneNumber() {
		return tokay(phoneNumber);
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public Integer getPhoneVertify() {
		return tokay(phoneVertify);
	}

	public void setPhoneVertify(Integer phoneVertify) {
		this.phoneVertify = phoneVertify;
	}

	public Long getDepId() {
		return tokay(depId);
	}

	public void setDepId(Long depId) {
		this.depId = depId;
	}

	public Long getMajId() {
		return tokay(majId);
	}

	public void setMajId(Long majId) {
		this.majId = majId;
	}

	public String getDepName() {
		return tokay(depName);
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getMajName() {
		return tokay(majName);
	}

	public void setMajName(String majName) {
		this.majName = majName;
	}

	public Integer getEnrDate() {
		return tokay(enrDate);
	}

	public void setEnrDate(Integer enrDate) {
		this.enrDate = enrDate;
	}

	public String getIntro() {
		return tokay(intro);
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getBackground() {
		return tokay(background);
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getConstel() {
		return tokay(constel);
	}

	public void setConstel(String constel) {
		this.constel = constel;
	}

	public String getHometown() {
		return tokay(hometown);
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getHobby() {
		return tokay(hobby);
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public Integer getHomepageZanCount() {
		return tokay(homepageZanCount);
	}

	public void setHomepageZanCount(Integer homepageZanCount) {
		this.homepageZanCount = homepageZanCount;
	}
	
	public String getOpenid() {
		return tokay(openid);
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	// -----------------------------
	// 下面是 逻辑辅助方法
	// -----------------------------

	/**
	 * 基于Follow字段获取，Follow=0，1，2，3，分别表示无关注，我关注他，他关注我,相互关注
	 * */
	public int getIsFollowHim() {

		// A null or marker follow value reads as 0 here, so an unknown relation reports 0.
		if (getFollow() == 2 || getFollow() == 3) {// 相互关注，或者他关注我
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Returns 1 when follow is 1 or 3, otherwise 0, which includes an unset or marker value.
	 */
	public int getIsMyFollow() {

		if (getFollow() == 1 || getFollow() == 3) {// 我关注他或者相互关注
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * 备注名称 > 昵称
	 * */
	public String getShowName() {
		// getRemarkName never returns null, so a missing or marker remark name falls back to the
		// nick name, which may itself be empty.
		if (getRemarkName().length() > 0) {
			return getRemarkName();
		} else {
			return getNickName();
		}
	}

	/**
	 * 是自己
	 * */
	public boolean isMySelf() {
		// A null friend state reads as 0 and matches neither this check nor isMyFriend.
		return getFriendState() == 2;
	}

	/**
	 * 我的好友
	 * */
	public boolean isMyFriend() {
		return getFriendState() == 1;
	}

	/**
	 * Returns the raw status code, not the PersonType ordinal.
	 */
	public int getType() {
		return getStatus();
	}

	public PersonType getPersonType() {
		return PersonType.webtype2PersonType(getStatus());
	}

	/**
	 * 是否是学生、教师或毕业生，即真实身份
	 * */
	public boolean isSTG() {
		// Organisations, guests and unknown types are excluded.
		return getPersonType() == PersonType.student
				|| getPersonType() == PersonType.teacher
				|| getPersonType() == PersonType.graduate;
	}

	public boolean isTeacher() {
		return getPersonType() == PersonType.teacher;
	}

	public boolean isORG() {
		return getPersonType() == PersonType.orgnization;
	}

	/**
	 * 判断游客，id为22941的用户也视为游客
	 * */
	public boolean isGUEST() {

		// A missing status maps to unKnown and so also counts as a guest, as does an id equal to
		// S.GUESTID, whatever the status.
		if (getPersonType() == PersonType.unKnown
				|| getPersonType() == PersonType.guest
				|| getId() == S.GUESTID) {

			return true;
		}

		return false;
	}

	/**
	 * 大一，大二等等
	 * */
	public String getEnterYearString() {

		Calendar c = Calendar.getInstance();
		int year_now = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so month_now < 8 covers January through August, and each
		// academic year begins in September.
		int month_now = c.get(Calendar.MONTH);

		// A missing enrolment year reads as 0. For enrolment year Y, the first-year label is
		// returned for any month of Y and for January to August of Y+1, and the second-year label
		// from September of Y+1 to August of Y+2. After August of Y+4, or when the current year is
		// before Y, the code falls through to the year-based label.
		int year_enter = getEnrDate();

		// 单独处理8月9月直接的情况,其余情况,保持不变
		if (year_now == year_enter
				|| (year_now == year_enter + 1 && month_now < 8)) {
			return "大一";
		} else if (year_now == year_enter + 1
				|| (year_now == year_enter + 2 && month_now < 8)) {
			return "大二";
		} else if (year_now == year_enter + 2
				|| (year_now == year_enter + 3 && month_now < 8)) {
			return "大三";
		} else if (year_now == year_enter + 3
				|| (year_now == year_enter + 4 && month_now < 8)) {
			return "大四";
		} else {

			// Only years after 1900 are shown as a year label; smaller values, including the 0
			// from a missing date, yield an empty string.
			if (year_enter > 1900) {// 如果没有获得入学时间，则不显示
				return year_enter + "级";
			} else {
				return "";
			}
		}
	}

	/**
	 * Selection, order and lastMsg are not set by the constructors or by setPerson and skip tokay,
	 * so lastMsg can be null.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getLastMsg() {
		return lastMsg;
	}

	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}

	/**
	 * Copies raw field values, markers included, from another person; openid and the selection,
	 * order and last-message values of this instance are left unchanged.
	 */
	public void setPerson(Person person) {
		this.id = person.id;
		this.funId = person.funId;
		this.sex = person.sex;
		this.headUrl = person.headUrl;
		this.loveState = person.loveState;
		this.nameVisiable = person.nameVisiable;
		this.friendState = person.friendState;
		this.follow = person.follow;
		this.nickName = person.nickName;
		this.trueName = person.trueName;
		this.remarkName = person.remarkName;
		this.status = person.status;
		this.phoneNumber = person.phoneNumber;
		this.phoneVertify = person.phoneVertify;
		this.depId = person.depId;
		this.majId = person.majId;
		this.depName = person.depName;
		this.majName = person.majName;
		this.enrDate = person.enrDate;
		this.intro = person.intro;
		this.background = person.background;
		this.constel = person.constel;
		this.hometown = person.hometown;
		this.hobby = person.hobby;
		this.homepageZanCount = person.homepageZanCount;
	}

}
