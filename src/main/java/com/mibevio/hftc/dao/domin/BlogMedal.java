/*
 * Plain data holder for a medal row; values are set through the constructors or setters and read
 * back through getters that pass each value through tokay from DoObject. Unlike the other entities
 * here, it has no session, DAO field or relations, so it cannot delete, update or refresh itself.
 * Blog.getMedal creates an empty one when no row is found for its medalId.
 */
package com.mibevio.hftc.dao.domin;

public class BlogMedal extends DoObject {
	public BlogMedal(){
		
	}
	private Long id;

	/** 状态 */
	private Integer status;

	/** 类型 */
	private Integer type;

	/** 主题 */
	private String theme;

	/** 勋章说明 */
	private String intro;

	/** 勋章图片 */
	private String picUrl;

	/** 颁发时间 */
	private Long rewardTime;

	/** 颁发序号 */
	private Long rewardXuhao;

	public BlogMedal(Long id){
		this.id=id;
	}
	
	/**
	 * Sets every column; the no-arg and id-only constructors leave the others null.
	 */
	public BlogMedal(Long id, Integer status, Integer type, String theme,
			String intro, String picUrl, Long rewardTime, Long rewardXuhao) {
		super();
		this.id = id;
		this.status = status;
		this.type = type;
		this.theme = theme;
		this.intro = intro;
		this.picUrl = picUrl;
		this.rewardTime = rewardTime;
		this.rewardXuhao = rewardXuhao;
	}

	public Long getId() {
		return tokay(id);
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getStatus() {
		return tokay(status);
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getType() {
		return tokay(type);
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getTheme() {
		return tokay(theme);
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getIntro() {
		return tokay(intro);
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getPicUrl() {
		return tokay(picUrl);
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public Long getRewardTime() {
		return tokay(rewardTime);
	}

	public void setRewardTime(Long rewardTime) {
		this.rewardTime = rewardTime;
	}

	public Long getRewardXuhao() {
		return tokay(rewardXuhao);
	}

	public void setRewardXuhao(Long rewardXuhao) {
		this.rewardXuhao = rewardXuhao;
	}

}
