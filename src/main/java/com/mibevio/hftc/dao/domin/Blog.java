/*
 * Holds one blog post row for the greenDAO layer, with lazily resolved links to its author, medal
 * and topic. The scalar fields are plain get/set pairs, and each getter passes its value through
 * tokay from DoObject. __setDaoSession must run before the relation getters can query, and before
 * delete, update or refresh, which throw while myDao is null. Each relation caches the loaded
 * object together with the key it was loaded for, and reloads when the id field changes. Helper
 * getters turn the JSON text in the image and share fields into lists and InnerShare objects, and
 * getCmtList loads comments once through DbBlogComment.
 */
package com.mibevio.hftc.dao.domin;

import android.util.Log;

import com.mibevio.hftc.component.share.InnerShare;
import com.mibevio.hftc.dao.DbBlogComment;
import com.mibevio.hftc.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

import org.rentario.mjson.MJSONObject;
import org.json.JSONException;

public class Blog extends DoObject {
	public Blog(){
		
	}
	/**
	 * Key passed to DbBlogComment by getCmtList.
	 */
	private Long id;

	/** 状态  */
	private Integer status;

	/** 是否已赞  */
	private Integer isZaned;

	/** 发布时间  */
	private Long launchTime;

	/** 地点  */
	private String lauchPlace;

	/** 正文  */
	private String blogContent;

	/** 图片  */
	private String imageUrlList;

	/** 大图  */
	private String imageUrlListHD;

	/** 浏览数量  */
	private Integer browseCount;

	/** 点赞数量  */
	private Integer zanCount;

	/** 评论数量  */
	private Integer commentCount;

	/** 转发数量  */
	private Integer transCount;

	/** 推荐排行  */
	private Integer recRank;

	/** 热门排行  */
	private Integer hotRank;

	/** 作者ID  */
	private Long authorId;

	/** 勋章  */
	private Long medalId;

	/** 话题  */
	private Long topicId;

	/** 分享对象  */
	private String share;

	/**
	 * Id that the cached author was loaded for; null means nothing is resolved yet, so getAuthor
	 * goes to the database.
	 */
	private Long author__resolvedKey;

	/**
	 * Null until __setDaoSession gets a live session; transient, so Java serialization drops it
	 * and a restored copy is detached.
	 */
	private transient BlogDao myDao;
	
	public Blog(Long id) {
		this.id = id;
	}
	
	/**
	 * Sets every column in order; the relation caches and session stay empty, so the first call to
	 * each relation getter does a lookup.
	 */
	public Blog(Long id, Integer status, Integer isZaned, Long launchTime,
			String lauchPlace, String blogContent, String imageUrlList,
			String imageUrlListHD, Integer browseCount, Integer zanCount,
			Integer commentCount, Integer transCount, Integer recRank,
			Integer hotRank, Long authorId, Long medalId, Long topicId,
			String share) {
		super();
		this.id = id;
		this.status = status;
		this.isZaned = isZaned;
		this.launchTime = launchTime;
		this.lauchPlace = lauchPlace;
		this.blogContent = blogContent;
		this.imageUrlList = imageUrlList;
		this.imageUrlListHD = imageUrlListHD;
		this.browseCount = browseCount;
		this.zanCount = zanCount;
		this.commentCount = commentCount;
		this.transCount = transCount;
		this.recRank = recRank;
		this.hotRank = hotRank;
		this.authorId = authorId;
		this.medalId = medalId;
		this.topicId = topicId;
		this.share = share;
	}
	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session also clears myDao, which makes delete, update and refresh throw.
		myDao = daoSession != null ? daoSession.getBlogDao() : null;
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

	public Integer getIsZaned() {
		return tokay(isZaned);
	}

	public void setIsZaned(Integer isZaned) {
		this.isZaned = isZaned;
	}

	public Long getLaunchTime() {
		return tokay(launchTime);
	}

	public void setLaunchTime(Long launchTime) {
		this.launchTime = launchTime;
	}

	public String getLauchPlace() {
		return tokay(lauchPlace);
	}

	public void setLauchPlace(String lauchPlace) {
		this.lauchPlace = lauchPlace;
	}

	public String getBlogContent() {
		return tokay(blogContent);
	}

	public void setBlogContent(String blogContent) {
		this.blogContent = blogContent;
	}

	public String getImageUrlList() {
		return tokay(imageUrlList);
	}

	public void setImageUrlList(String imageUrlList) {
		this.imageUrlList = imageUrlList;
	}

	public String getImageUrlListHD() {
		return tokay(imageUrlListHD);
	}

	public void setImageUrlListHD(String imageUrlListHD) {
		this.imageUrlListHD = imageUrlListHD;
	}

	public Integer getBrowseCount() {
		return tokay(browseCount);
	}

	public void setBrowseCount(Integer browseCount) {
		this.browseCount = browseCount;
	}

	public Integer getZanCount() {
		return tokay(zanCount);
	}

	public void setZanCount(Integer zanCount) {
		this.zanCount = zanCount;
	}

	public Integer getCommentCount() {
		return tokay(commentCount);
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public Integer getTransCount() {
		return tokay(transCount);
	}

	public void setTransCount(Integer transCount) {
		this.transCount = transCount;
	}

	public Integer getRecRank() {
		return tokay(recRank);
	}

	public void setRecRank(Integer recRank) {
		this.recRank = recRank;
	}

	public Integer getHotRank() {
		return tokay(hotRank);
	}

	public void setHotRank(Integer hotRank) {
		this.hotRank = hotRank;
	}

	public Long getAuthorId() {
		return tokay(authorId);
	}

	public void setAuthorId(Long authorId) {
		this.authorId = authorId;
	}

	public Long getMedalId() {
		return tokay(medalId);
	}

	public void setMedalId(Long medalId) {
		this.medalId = medalId;
	}

	public Long getTopicId() {
		return tokay(topicId);
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public String getShare() {
		return tokay(share);
	}

	public void setShare(String share) {
		this.share = share;
	}

	/**
	 * Cached targets of the to-one relations; each pairs with a __resolvedKey field that records
	 * which id it matches.
	 */
	private Person author;
	private BlogMedal medal;
	private Topic topic;
	/**
	 * To-one relationship, resolved on first access.
	 */
	public Person getAuthor() {
		
		Long __key = authorId;
		// Reloads when nothing has been resolved or authorId has changed since; for example, after
		// a load for id 7, setAuthorId(9) makes the next call fetch person 9. A null authorId
		// keeps the resolved key null, so every such call repeats the lookup.
		if (author__resolvedKey == null || !author__resolvedKey.equals(__key)) {
			// While detached it hands back a fresh empty Person on each call without caching a
			// key, rather than throwing as getMedal does.
			if (daoSession == null) {
				author = new Person();
				return author;
			}
			PersonDao targetDao = daoSession.getPersonDao();
			Person authorNew = targetDao.load(__key);
			// Object and key are set together under the instance lock, the same lock the setter
			// uses.
			synchronized (this) {
				author = authorNew;
				author__resolvedKey = __key;
			}
		}
		
		// A missing row yields an empty Person that stays cached under the same key, so callers
		// never get null.
		if(author==null){
			author=new Person();
		}
		return author;
	}

	public void setAuthor(Person author) {
		synchronized (this) {
			this.author = author;
			// Keeps authorId and the resolved key in step with the given object, so the next
			// getAuthor returns it without a query; passing null clears the id too.
			authorId = author == null ? null : author.getId();
			author__resolvedKey = authorId;
		}
	}
	private Long medal__resolvedKey;
	public BlogMedal getMedal() {
		Long __key = medalId;
		// Same caching as getAuthor, but a detached instance throws DaoException here instead of
		// returning a placeholder.
		if (medal__resolvedKey == null || !medal__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			BlogMedalDao targetDao = daoSession.getBlogMedalDao();
			BlogMedal medalNew = targetDao.load(__key);
			synchronized (this) {
				medal = medalNew;
				medal__resolvedKey = __key;
			}
		}
		if(medal==null){
			medal=new BlogMedal();
		}
		return medal;
	}

	public void setMedal(BlogMedal _medal) {
		synchronized (this) {
			this.medal = _medal;
			medalId = medal == null ? null : medal.getId();
			medal__resolvedKey = medalId;
		}
	}

	private Long topic__resolvedKey;
	public Topic getTopic() {
		Long __key = topicId;
		// Like getAuthor: a detached instance gets a new empty Topic, and a missing row becomes a
		// cached empty Topic.
		if (topic__resolvedKey == null || !topic__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				topic=new Topic();
				return topic;
			}
			TopicDao targetDao = daoSession.getTopicDao();
			Topic topicNew = targetDao.load(__key);
			synchronized (this) {
				topic = topicNew;
				topic__resolvedKey = __key;
			}
		}
		if (topic==null) {
			topic=new Topic();
		}
		return topic;
	}

	public void setTopic(Topic _topic) {
		synchronized (this) {
			this.topic = _topic;
			topicId = topic == null ? null : topic.getId();
			topic__resolvedKey = topicId;
		}
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/** 图片列表2 */
	public ArrayList<String> getImageUrlListHD2() {
		// Parses the HD image field as a JSON list of strings; a null result becomes an empty
		// list, so callers can loop without a null check.
		ArrayList<String> imageUrlListHD2=(ArrayList<String>) JsonUtil.string2List(getImageUrlListHD(), String.class);
		if (imageUrlListHD2==null) {
			imageUrlListHD2=new ArrayList<String>();
		}
		return imageUrlListHD2;
	}
	/** 图片列表 */
	public ArrayList<String> getImageUrlList2() {
		// Same conversion as getImageUrlListHD2, applied to the regular image field.
		ArrayList<String> imageUrlList2=(ArrayList<String>) JsonUtil.string2List(getImageUrlList(), String.class);
		if (imageUrlList2==null) {
			imageUrlList2=new ArrayList<String>();
		}
		return imageUrlList2;
	}
	/** 分享对象  */
	public InnerShare getInnerShare() {
		InnerShare _share;
		try {
			// Reads through getShare, so the text first passes through tokay; malformed JSON is
			// logged and replaced by an empty InnerShare.
			MJSONObject in = new MJSONObject(getShare());
			_share=new InnerShare(in);
		} catch (JSONException e) {
			e.printStackTrace();
			_share=new InnerShare();
		}
		return _share;
	}
    public boolean onlyGotId(){
    	// Reports whether the content getter yields an empty string.
    	return getBlogContent().length()==0;
    }
    /** 分享对象2 */
	public InnerShare getShareObj() {
		InnerShare _share2;
		try {
			Log.v("blog.share="+this.share,"xxx2");
			// Unlike getInnerShare, this reads the raw share field without tokay and drops parse
			// errors silently, returning an empty InnerShare.
			_share2=new InnerShare(new MJSONObject(this.share));
		} catch (JSONException e) {
			_share2=new InnerShare();
		}
		return _share2;
	}
	private List<BlogComment> cmtList;
	/**
	 * Loads the comments for this id on the first call and reuses the list afterwards, so later
	 * database changes are not seen; a null result is fetched again on the next call.
	 */
	public List<BlogComment>getCmtList() {
		if (cmtList==null) {
			cmtList=DbBlogComment.getInstance().loadList(getId());
		}
		return cmtList;
	}

	/**
	 * Session used to reach the other DAOs for relation lookups; transient like myDao.
	 */
	private transient DaoSession daoSession;
}
