/*
 * Serializable wrapper over a JSON object that describes an in-app share: text, content, image, a
 * source with a name, and a url holding an action plus params with an id and a value. Getters read
 * keys straight from shareJson, and nested ones through getSource, getDoUrl and getDoUrlParams.
 * setImage is the only writer of a single key. The default constructor starts from an empty
 * object, so getters on it meet missing keys.
 */
package com.mibevio.hftc.component.share;

import com.mibevio.hftc.dao.domin.DoObject;

import java.io.Serializable;

import org.rentario.mjson.MJSONObject;
import org.json.JSONException;

public class InnerShare extends DoObject implements Serializable {

	/**
	 * 站内分享
	 */
	private static final long serialVersionUID = 8736575011687395722L;
	private MJSONObject shareJson=new MJSONObject();

	public InnerShare() {
		
	}
	
	public InnerShare(MJSONObject shareInfo){
		this.shareJson=shareInfo;
	}
	
	/**
	 * A JSONException from put is printed and ignored, and no image is stored.
	 */
	public void setImage(String image)  {
		try {
			shareJson.put("image", image);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public MJSONObject getShareJson() {
		return shareJson;
	}

	public void setShareJson(MJSONObject shareJson) {
		this.shareJson = shareJson;
	}

	public int getId() {
		return getShareJson().getInt("id");
	}

	public MJSONObject getSource() {
		return getShareJson().getMJSONObject("source");
	}
	
	public String getSourceName() {
		return getSource().getString("name");
	}

	public String getText() {
		return getShareJson().getString("text");
	}
	
	public String getContent() {
		return getShareJson().getString("content");
	}
	
	public String getImage() {
		return getShareJson().getString("image");
	}

	public MJSONObject getDoUrl() {
		return getShareJson().getMJSONObject("url");
	}

	public String getDoUrlAction() {
		return getDoUrl().getString("action");
	}

	public MJSONObject getDoUrlParams() {
		return getDoUrl().getMJSONObject("params");
	}

	public int getDoUrlParamsId() {
		return getDoUrlParams().getInt("id");
	}
	
	public String getDoUrlParamsValue() {
		return getDoUrlParams().getString("value");
	}


}
