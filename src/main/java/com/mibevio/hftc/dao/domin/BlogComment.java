/*
 * Holds one comment on a blog post for the greenDAO layer, with lazily loaded links to the person
 * who wrote it and the person it replies to. Getters pass each field through tokay from DoObject.
 * __setDaoSession must be called first, because both person getters and delete, update and refresh
 * throw DaoException while the entity is detached. Each person relation caches the loaded object
 * with the id it came from and reloads when that id changes.
 */
package com.mibevio.hftc.dao.domin;

import de.greenrobot.dao.DaoException;

public class BlogComment extends DoObject {

	public BlogComment(){
		
	}
	private Long id;

	/** 发表时间 */
	private Long time;

	/** 楼层 */
	private Long floor;

	/** 父评论ID */
	private Long rootCommentId;

	/** 内容 */
	private String content;

	/** 微博ID */
	private long rootMblogId;

	/** 发表人 */
	private Long subPersonId;

	/** 评论对象，回复谁 */
	private Long objPersonId;

	private transient BlogCommentDao myDao;

	public BlogComment(Long id){
		this.id=id;
	}
	/**
	 * Fills all columns; rootMblogId is a primitive, so the no-arg and id-only constructors leave
	 * it 0 rather than null.
	 */
	public BlogComment(Long id, Long time, Long floor, Long rootCommentId,
			String content, long rootMblogId, Long subPersonId,
			Long objPersonId) {
		super();
		this.id = id;
		this.time = time;
		this.floor = floor;
		this.rootCommentId = rootCommentId;
		this.content = content;
		this.rootMblogId = rootMblogId;
		this.subPersonId = subPersonId;
		this.objPersonId = objPersonId;
	}
	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Clearing the session also clears myDao.
		myDao = daoSession != null ? daoSession.getBlogCommentDao() : null;
	}

	public Long getId() {
		return tokay(id);
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTime() {
		return tokay(time);
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Long getFloor() {
		return tokay(floor);
	}

	public void setFloor(Long floor) {
		this.floor = floor;
	}

	public Long getRootCommentId() {
		return tokay(rootCommentId);
	}

	public void setRootCommentId(Long rootCommentId) {
		this.rootCommentId = rootCommentId;
	}

	public String getContent() {
		return tokay(content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getRootMblogId() {
		// The primitive field is boxed so it can pass through tokay, then unboxed again on return.
		return tokay(Long.valueOf(rootMblogId));
	}

	public void setRootMblogId(long rootMblogId) {
		this.rootMblogId = rootMblogId;
	}

	public Long getSubPersonId() {
		return tokay(subPersonId);
	}

	public void setSubPersonId(Long subPersonId) {
		this.subPersonId = subPersonId;
	}

	public Long getObjPersonId() {
		return tokay(objPersonId);
	}

	public void setObjPersonId(Long objPersonId) {
		this.objPersonId = objPersonId;
	}

	private Person subPerson;
	private Person objPerson;
	/**
	 * Id the cached subPerson was loaded for; null forces a lookup on the next getSubPerson call.
	 */
	private Long subPerson__resolvedKey;
	/**
	 * To-one relationship, resolved on first access.
	 */
	public Person getSubPerson() {
		Long __key = subPersonId;
		// Reloads when unresolved or when subPersonId has changed; a null id keeps the key null,
		// so the lookup repeats on each call.
		if (subPerson__resolvedKey == null
				|| !subPerson__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			PersonDao targetDao = daoSession.getPersonDao();
			Person subPersonNew = targetDao.load(__key);
			synchronized (this) {
				subPerson = subPersonNew;
				subPerson__resolvedKey = __key;
			}
		}
		// A missing row becomes a cached empty Person, so callers never get null.
		if(subPerson==null){
			subPerson=new Person ();
		}
		return subPerson;
	}

	public void setSubPerson(Person subPerson) {
		synchronized (this) {
			this.subPerson = subPerson;
			// Syncs the id and resolved key to the given person, so the getter returns it without
			// querying; null clears both.
			subPersonId = subPerson == null ? null : subPerson.getId();
			subPerson__resolvedKey = subPersonId;
		}
	}
	private Long objPerson__resolvedKey;
	/**
	 * To-one relationship, resolved on first access.
	 */
	public Person getObjPerson() {
		Long __key = objPersonId;
		// Same caching rules as getSubPerson, keyed on objPersonId.
		if (objPerson__resolvedKey == null
				|| !objPerson__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			PersonDao targetDao = daoSession.getPersonDao();
			Person objPersonNew = targetDao.load(__key);
			synchronized (this) {
				objPerson = objPersonNew;
				objPerson__resolvedKey = __key;
			}
		}
		if(objPerson==null){
			objPerson=new Person ();
		}
		return objPerson;
	}

	public void setObjPerson(Person objPerson) {
		synchronized (this) {
			this.objPerson = objPerson;
			objPersonId = objPerson == null ? null : objPerson.getId();
			objPerson__resolvedKey = objPersonId;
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
}
