/*
 * Entity for one yiqi row, built on greenDAO. Plain fields mirror the table columns. A DaoSession
 * attached through __setDaoSession lets the entity load its creator Person lazily and delete,
 * update or refresh itself. The member column holds a JSON list of Person objects; getMemberList
 * parses it once and caches it, and the membership helpers and getMemberCount work on that cache.
 * The image columns are JSON lists of URLs that are parsed again on every call.
 */
package com.mibevio.hftc.dao.domin;

import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.util.JsonUtil;
import com.mibevio.hftc.util.TimeUtil;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END

/**
 * Entity mapped to table YIQI.
 */
public class Yiqi extends DoObject  {

    private Long id;
    private Long createtime;
    private String theme;
    private String content;
    private Integer maxMember;
    private String image;
    private String imageHD;
    private Long yiqiTime;
    private String yiqiPlace;
    private Long signTime;
    private Integer isRequireTel;//是否需要电话
    private Integer approve;
    private Double spend;
    private String unApproveReason;
    private Integer tag;
    private Integer status;
    private Long personId;
    /**
     * JSON text of the member list; it is parsed into memberList only once, so a later change here
     * is not seen by getMemberList after the first call.
     */
    private String member;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient YiqiDao myDao;

    /**
     * Cached creator; it can hold an empty placeholder Person when the load found nothing.
     */
    private Person person;
    /**
     * The personId value that person was last loaded or set for; getPerson reloads whenever this
     * differs from the current personId.
     */
    private Long person__resolvedKey;

    // KEEP FIELDS - put your custom fields here
    private List<Person> memberList;
    // KEEP FIELDS END

    public Yiqi() {
    }

    public Yiqi(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order; member is kept as raw JSON text and is not
     * parsed until getMemberList runs.
     */
    public Yiqi(Long id, Long createtime, String theme, String content, Integer maxMember, String image, String imageHD, Long yiqiTime, String yiqiPlace, Long signTime, Integer isRequireTel, Integer approve, Double spend, String unApproveReason, Integer tag, Integer status, Long personId, String member) {
        this.id = id;
        this.createtime = createtime;
        this.theme = theme;
        this.content = content;
        this.maxMember = maxMember;
        this.image = image;
        this.imageHD = imageHD;
        this.yiqiTime = yiqiTime;
        this.yiqiPlace = yiqiPlace;
        this.signTime = signTime;
        this.isRequireTel = isRequireTel;
        this.approve = approve;
        this.spend = spend;
        this.unApproveReason = unApproveReason;
        this.tag = tag;
        this.status = status;
        this.personId = personId;
        this.member = member;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getYiqiDao() : null;
    }

    public Long getId() {
        return tokay(id);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreatetime() {
        return tokay(createtime);
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public String getTheme() {
        return tokay(theme);
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getContent() {
        return tokay(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getMaxMember() {
        return tokay(maxMember);
    }

    public void setMaxMember(Integer maxMember) {
        this.maxMember = maxMember;
    }

    public String getImage() {
        return tokay(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageHD() {
        return tokay(imageHD);
    }

    public void setImageHD(String imageHD) {
        this.imageHD = imageHD;
    }

    public Long getYiqiTime() {
        return tokay(yiqiTime);
    }

    public void setYiqiTime(Long yiqiTime) {
        this.yiqiTime = yiqiTime;
    }

    public String getYiqiPlace() {
        return tokay(yiqiPlace);
    }

    public void setYiqiPlace(String yiqiPlace) {
        this.yiqiPlace = yiqiPlace;
    }

    public Long getSignTime() {
        return tokay(signTime);
    }

    public void setSignTime(Long signTime) {
        this.signTime = signTime;
    }

    public Integer getIsRequireTel() {
        return tokay(isRequireTel);
    }

    public void setIsRequireTel(Integer isRequireTel) {
        this.isRequireTel = isRequireTel;
    }

    public Integer getApprove() {
        return tokay(approve);
    }

    public void setApprove(Integer approve) {
        this.approve = approve;
    }

    public Double getSpend() {
        return tokay(spend);
    }

    public void setSpend(Double spend) {
        this.spend = spend;
    }

    public String getUnApproveReason() {
        return tokay(unApproveReason);
    }

    public void setUnApproveReason(String unApproveReason) {
        this.unApproveReason = unApproveReason;
    }

    public Integer getTag() {
        return tokay(tag);
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public Integer getStatus() {
        return tokay(status);
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getPersonId() {
        return tokay(personId);
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getMember() {
        return tokay(member);
    }

    public void setMember(String member) {
        this.member = member;
    }

    /** To-one relationship, resolved on first access. */
    public Person getPerson() {
        // Reads the raw field rather than getPersonId, so the key that is compared and loaded is
        // exactly the stored value.
        Long __key = this.personId;
        // Loads only when nothing has been resolved yet or personId has changed; e.g. after a
        // resolve for 5 followed by setPersonId(7), the next call loads Person 7. While personId
        // is null the resolved key also stays null, so every call goes back to the DAO.
        if (person__resolvedKey == null || !person__resolvedKey.equals(__key)) {
            // A detached entity can return only a person that is already resolved; any load
            // attempt throws here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonDao targetDao = daoSession.getPersonDao();
            Person personNew = targetDao.load(__key);
            // Stores the loaded person and its key together under the same lock that setPerson
            // uses.
            synchronized (this) {
                person = personNew;
            	person__resolvedKey = __key;
            }
        }
        // A missing Person is replaced by an empty one so callers never get null; that placeholder
        // is kept until personId changes.
        if(person == null){
            person = new Person();
        }
        return person;
    }

    public void setPerson(Person person) {
        synchronized (this) {
            this.person = person;
            // Keeps personId in step with the object; passing null clears both and marks null as
            // the resolved key.
            personId = person == null ? null : person.getId();
            person__resolvedKey = personId;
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

    // KEEP METHODS - put your custom methods here
    public String buildIntroduction() {
        // Builds three parts: a labelled time line formatted by TimeUtil.longToyyyyMMddHHmm2, a
        // labelled place line, then a blank line and the content.
        String introduction = "活动时间：" + TimeUtil.longToyyyyMMddHHmm2(getYiqiTime())
                + "\n活动地点：" + getYiqiPlace() +
                "\n\n" + getContent();
        return introduction;
    }

    public boolean iamTheCreator() {
        // Compares the creator id with the id from User.getSelf() using ==.
        return getPersonId() == User.getSelf().getId();
    }

    public boolean iamTheMember() {
        // Scans the cached member list, parsing member on the first call; an empty or unparsable
        // list gives false.
        for (Person sp : getMemberList()) {
            if (sp.getId() == User.getSelf().getId()) {
                return true;
            }
        }
        return false;
    }

    public void removeMember(long pid) {
        // Matches are gathered first and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException.
        List<Person> delList = new ArrayList<Person>();
        for (Person sp : getMemberList()) {
            if (sp.getId() == pid) {
                delList.add(sp);
            }
        }
        // memberList is non-null here because the loop called getMemberList. Only the cache
        // changes; the member text stays as it was.
        memberList.removeAll(delList);
    }

    public ArrayList<String> getImageUrlList() {
        // Read from image, while getImageUrlListHD reads imageHD. An unparsable value gives an
        // empty list.
        ArrayList<String> list = (ArrayList<String>) JsonUtil.string2List(getImage(), String.class);
        if (list == null) {
            list = new ArrayList<String>();
        }
        return list;
    }

    public ArrayList<String> getImageUrlListHD() {
        // Parses the same way as getImageUrlList but reads imageHD; a null result from the parser
        // becomes an empty list.
        ArrayList<String> list = (ArrayList<String>) JsonUtil.string2List(getImageHD(), String.class);
        if (list == null) {
            list = new ArrayList<String>();
        }
        return list;
    }

    public List<Person> getMemberList() {
        if (memberList == null) {
            // Parses only while no cache exists, and uses the raw field rather than getMember.
            memberList = JsonUtil.string2List(this.member, Person.class);
        }
        if (memberList == null) {
            // An empty list is cached as well, so a member value set later is never parsed.
            memberList = new ArrayList<Person>();
        }
        return memberList;
    }

    public int getMemberCount() {
        // Counts the cached list, so the result reflects removeMember calls but not later
        // setMember calls.
        return getMemberList().size();
    }


    public boolean isHot() {
        // True only when tag is 2; the Integer from getTag is unboxed for the comparison.
        return getTag() == 2;
    }
    // KEEP METHODS END

}
