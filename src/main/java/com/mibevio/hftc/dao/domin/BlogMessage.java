/*
 * Holds one notification message row for the greenDAO layer, linking the person it concerns and
 * two blog posts. Getters pass values through tokay from DoObject. After __setDaoSession, the
 * three relation getters load their targets on first use, cache them with the id they were loaded
 * for, and reload when that id changes. Without a session they throw DaoException, as do delete,
 * update and refresh. When a row is missing, the getters put an empty Person or Blog in its place,
 * so callers never receive null.
 */
package com.mibevio.hftc.dao.domin;

import de.greenrobot.dao.DaoException;

public class BlogMessage extends DoObject {
	
	public BlogMessage(){
		
	}

	private Long id;

	/** 消息类型 */
	private Integer msgType;

	/** 消息状态 */
	private Integer msgState;

	/** 消息时间 */
	private Long time;

	/** 新内容 */
	private String newContent;

	/** 旧内容 */
	private String oldContent;

	/** 消息人 */
	private Long msgPersonId;

	/** 根微博 */
	private Long rootMBlogId;

	/** 新微博，如新转发，新评论等 */
	private Long newMBlogId;

	
	/**
	 * Sets every column; the relation caches stay empty until the first getter call.
	 */
	public BlogMessage(Long id, Integer msgType, Integer msgState, Long time,
			String newContent, String oldContent, Long msgPersonId,
			Long rootMBlogId, Long newMBlogId) {
		super();
		this.id = id;
		this.msgType = msgType;
		this.msgState = msgState;
		this.time = time;
		this.newContent = newContent;
		this.oldContent = oldContent;
		this.msgPersonId = msgPersonId;
		this.rootMBlogId = rootMBlogId;
		this.newMBlogId = newMBlogId;
	}

	public BlogMessage(Long id){
		this.id=id;
	}
	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session also clears myDao, detaching the entity.
		myDao = daoSession != null ? daoSession.getBlogMessageDao() : null;
	}

	public Long getId() {
		return tokay(id);
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getMsgType() {
		return tokay(msgType);
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}

	public Integer getMsgState() {
		return tokay(msgState);
	}

	public void setMsgState(Integer msgState) {
		this.msgState = msgState;
	}

	public Long getTime() {
		return tokay(time);
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getNewContent() {
		return tokay(newContent);
	}

	public void setNewContent(String newContent) {
		this.newContent = newContent;
	}

	public String getOldContent() {
		return tokay(oldContent);
	}

	public void setOldContent(String oldContent) {
		this.oldContent = oldContent;
	}

	public Long getMsgPersonId() {
		return tokay(msgPersonId);
	}

	public void setMsgPersonId(Long msgPersonId) {
		this.msgPersonId = msgPersonId;
	}

	public Long getRootMBlogId() {
		return tokay(rootMBlogId);
	}

	public void setRootMBlogId(Long rootMBlogId) {
		this.rootMBlogId = rootMBlogId;
	}

	public Long getNewMBlogId() {
		return tokay(newMBlogId);
	}

	public void setNewMBlogId(Long newMBlogId) {
		this.newMBlogId = newMBlogId;
	}

	/**
	 * Cached relation targets; each is valid only while its __resolvedKey matches the current id
	 * field.
	 */
	private Person msgPerson;
	private Blog rootMblog;
	private Blog newMBlog;
	private Long rootMblog__resolvedKey;
	/** To-one relationship, resolved on first access. */
	public Person getMsgPerson() {
		Long __key = msgPersonId;
		// Reloads when unresolved or when msgPersonId has changed; with a null id the key stays
		// null and every call looks up again. Example: after resolving for 12, setMsgPersonId(15)
		// makes the next call load person 15.
		if (msgPerson__resolvedKey == null
				|| !msgPerson__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			PersonDao targetDao = daoSession.getPersonDao();
			Person msgPersonNew = targetDao.load(__key);
			synchronized (this) {
				msgPerson = msgPersonNew;
				msgPerson__resolvedKey = __key;
			}
		}
		// A missing row becomes a cached empty Person.
		if(msgPerson==null){
			msgPerson=new Person();
		}
		return msgPerson;
	}

	public void setMsgPerson(Person msgPerson) {
		synchronized (this) {
			this.msgPerson = msgPerson;
			// Keeps the id and resolved key matching the given person, so the getter skips the
			// query; null clears both.
			msgPersonId = msgPerson == null ? null : msgPerson.getId();
			msgPerson__resolvedKey = msgPersonId;
		}
	}
	
	/**
	 * Id the cached msgPerson was loaded for.
	 */
	private Long msgPerson__resolvedKey;
	public Blog getRootMblog() {
		Long __key = rootMBlogId;
		// Same caching as getMsgPerson, keyed on rootMBlogId; the Blog is loaded through this
		// session's BlogDao.
		if (rootMblog__resolvedKey == null || !rootMblog__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			BlogDao targetDao = daoSession.getBlogDao();
			Blog rootMblogNew = targetDao.load(__key);
			synchronized (this) {
				rootMblog = rootMblogNew;
				rootMblog__resolvedKey = __key;
			}
		}
		// A missing row leaves an empty Blog in the cache; that Blog has no session, so calling
		// delete, update or refresh on it throws.
		if (rootMblog==null) {
			rootMblog=new Blog();
		}
		return rootMblog;
	}

	public void setRootMblog(Blog _rootMblog) {
		synchronized (this) {
			this.rootMblog = _rootMblog;
			// Syncs rootMBlogId and its resolved key to the given post; null clears both.
			rootMBlogId = rootMblog == null ? null : rootMblog.getId();
			rootMblog__resolvedKey = rootMBlogId;
		}
	}

	private Long newMBlog__resolvedKey;
	public Blog getNewMBlog() {
		Long __key = newMBlogId;
		// Same pattern for newMBlogId; the two Blog relations keep separate caches and separate
		// resolved keys.
		if (newMBlog__resolvedKey == null || !newMBlog__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			BlogDao targetDao = daoSession.getBlogDao();
			Blog newMBlogNew = targetDao.load(__key);
			synchronized (this) {
				newMBlog = newMBlogNew;
				newMBlog__resolvedKey = __key;
			}
		}
		if (newMBlog==null) {
			newMBlog=new Blog();
		}
		return newMBlog;
	}

	public void setNewMBlog(Blog _newMBlog) {
		synchronized (this) {
			this.newMBlog = _newMBlog;
			newMBlogId = newMBlog == null ? null : newMBlog.getId();
			newMBlog__resolvedKey = newMBlogId;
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

	private transient DaoSession daoSession;
	/**
	 * Transient like daoSession, and null until __setDaoSession runs, so delete, update and
	 * refresh throw before then.
	 */
	private transient BlogMessageDao myDao;
}
