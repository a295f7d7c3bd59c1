/*
 * Builds the tools-config Request and three school-data Requests. The grade, exam and course
 * Requests differ only in path. All three are built by school(), which turns on AES and sends the
 * same five parameters.
 */
package com.mibevio.hftc.network2;

public class RequestFactoryTool {

	public static Request ToolsConfigGet() {
		return new Request("/tools/ToolsConfigGet", false);
	}

	/**
	 * password 是教务系统的密码；code 1 为密码错误
	 */
	public static Request GetGradeInfo(String funId, String password, String captcha, String ext, String cookie) {
		return school("/tools/GetGradeInfo", funId, password, captcha, ext, cookie);
	}

	public static Request GetExamInfo(String funId, String password, String captcha, String ext, String cookie) {
		return school("/tools/GetExamInfo", funId, password, captcha, ext, cookie);
	}

	public static Request GetCourseInfo(String funId, String password, String captcha, String ext, String cookie) {
		return school("/tools/GetCourseInfo", funId, password, captcha, ext, cookie);
	}

	private static Request school(String path, String funId, String password, String captcha, String ext, String cookie) {
		// The parameter keys are funId, password, captcha, ext and cookie. Null arguments are kept
		// as null values by Request.put.
		return new Request(path, true).put("funId", funId).put("password", password).put("captcha", captcha)
				.put("ext", ext).put("cookie", cookie);
	}
}
