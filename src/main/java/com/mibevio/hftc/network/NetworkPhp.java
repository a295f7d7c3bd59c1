/*
 * Upload helpers: each method forwards its one string argument to executeFileNew, along with the
 * shared TYPE "phpstatic" and a fixed action name, and returns the resulting ReponseDo.
 */
package com.mibevio.hftc.network;

public class NetworkPhp extends BaseServiceBase{
	public static final String TYPE = "phpstatic";
	
	public static ReponseDo UserHeadUpload(String image) {
		return executeFileNew(TYPE, "UserHeadUpload", image);
	}
	
	public static ReponseDo UserUploadBackgroundPic(String image) {
		return executeFileNew(TYPE, "UserUploadBackgroundPic", image);
	}

	public static ReponseDo MicroblogImageUpload(String image) {
		return executeFileNew(TYPE, "MicroblogImageUpload", image);
	}

	public static ReponseDo ShareImageUpload(String filePath) {
		return executeFileNew(TYPE, "ShareImageUpload", filePath);
	}

}
