/*
 * Saves the version feature list as one JSON string through SpUtil and parses it back into
 * VersionFeature objects when read.
 */
package com.mibevio.hftc.dao;

import android.util.Log;

import com.mibevio.hftc.constants.SpKey;
import com.mibevio.hftc.dao.dominother.VersionFeature;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class VersionManage {
	
	public static void saveVersionList(String string) {
		SpUtil.saveString(SpKey.VERSION_FEATURE_LIST_STRING,string);
	}
	public static List<VersionFeature> getVersionList() {
		String spstr = SpUtil.loadString(SpKey.VERSION_FEATURE_LIST_STRING);
		List<VersionFeature> vf = JsonUtil.string2List(spstr, VersionFeature.class);
		// Parsing can yield null, so the method always returns a list, which is empty in that
		// case.
		if(vf == null){
			vf = new ArrayList<VersionFeature>();
		}
		Log.v("sss","sss_vf_vm"+JsonUtil.list2JsonSerial(vf));
		return vf;
		
	}

}
