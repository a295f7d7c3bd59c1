/*
 * Builds one greenDAO session over an open SQLite database for nine entity types, each with its
 * own DAO and its own identity cache for this session. The constructor clones each shared
 * DaoConfig from the supplied map and gives the clone an identity scope of the requested type. It
 * then builds the DAO on that clone and registers it against its entity class. The getters hand
 * out those DAOs, and clear() empties the nine caches; entities such as Task reach sibling DAOs
 * through this session, for example to load their picture list.
 */
package com.mibevio.hftc.dao.domin;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each holds the identity scope its DAO reads and
     * writes, and clear() reaches the caches through these fields.
     */
    private final DaoConfig personDaoConfig;
    private final DaoConfig blogMedalDaoConfig;
    private final DaoConfig topicDaoConfig;
    private final DaoConfig blogDaoConfig;
    private final DaoConfig blogCommentDaoConfig;
    private final DaoConfig blogMessageDaoConfig;
    private final DaoConfig yiqiDaoConfig;
    private final DaoConfig taskDaoConfig;
    private final DaoConfig taskPicDaoConfig;

    private final PersonDao personDao;
    private final BlogMedalDao blogMedalDao;
    private final TopicDao topicDao;
    private final BlogDao blogDao;
    private final BlogCommentDao blogCommentDao;
    private final BlogMessageDao blogMessageDao;
    private final YiqiDao yiqiDao;
    private final TaskDao taskDao;
    private final TaskPicDao taskPicDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the nine DAO classes, or get returns null and the
        // constructor fails with a NullPointerException. Cloning keeps the identity scope created
        // next private to this session rather than shared with other sessions built from the same
        // map.
        personDaoConfig = daoConfigMap.get(PersonDao.class).clone();
        personDaoConfig.initIdentityScope(type);

        blogMedalDaoConfig = daoConfigMap.get(BlogMedalDao.class).clone();
        blogMedalDaoConfig.initIdentityScope(type);

        topicDaoConfig = daoConfigMap.get(TopicDao.class).clone();
        topicDaoConfig.initIdentityScope(type);

        blogDaoConfig = daoConfigMap.get(BlogDao.class).clone();
        blogDaoConfig.initIdentityScope(type);

        blogCommentDaoConfig = daoConfigMap.get(BlogCommentDao.class).clone();
        blogCommentDaoConfig.initIdentityScope(type);

        blogMessageDaoConfig = daoConfigMap.get(BlogMessageDao.class).clone();
        blogMessageDaoConfig.initIdentityScope(type);

        yiqiDaoConfig = daoConfigMap.get(YiqiDao.class).clone();
        yiqiDaoConfig.initIdentityScope(type);

        taskDaoConfig = daoConfigMap.get(TaskDao.class).clone();
        taskDaoConfig.initIdentityScope(type);

        taskPicDaoConfig = daoConfigMap.get(TaskPicDao.class).clone();
        taskPicDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO keeps the config
        // it is given and caches entities in that scope; passing this lets a DAO attach the
        // session to entities it loads.
        personDao = new PersonDao(personDaoConfig, this);
        blogMedalDao = new BlogMedalDao(blogMedalDaoConfig, this);
        topicDao = new TopicDao(topicDaoConfig, this);
        blogDao = new BlogDao(blogDaoConfig, this);
        blogCommentDao = new BlogCommentDao(blogCommentDaoConfig, this);
        blogMessageDao = new BlogMessageDao(blogMessageDaoConfig, this);
        yiqiDao = new YiqiDao(yiqiDaoConfig, this);
        taskDao = new TaskDao(taskDaoConfig, this);
        taskPicDao = new TaskPicDao(taskPicDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic entity
        // calls, such as insert or delete with an entity, can find the right DAO.
        registerDao(Person.class, personDao);
        registerDao(BlogMedal.class, blogMedalDao);
        registerDao(Topic.class, topicDao);
        registerDao(Blog.class, blogDao);
        registerDao(BlogComment.class, blogCommentDao);
        registerDao(BlogMessage.class, blogMessageDao);
        registerDao(Yiqi.class, yiqiDao);
        registerDao(Task.class, taskDao);
        registerDao(TaskPic.class, taskPicDao);
    }
    
    /**
     * Empties the identity cache of every DAO, so later loads build fresh objects from the
     * database instead of returning instances already held in memory; stored rows are untouched.
     */
    public void clear() {
        personDaoConfig.getIdentityScope().clear();
        blogMedalDaoConfig.getIdentityScope().clear();
        topicDaoConfig.getIdentityScope().clear();
        blogDaoConfig.getIdentityScope().clear();
        blogCommentDaoConfig.getIdentityScope().clear();
        blogMessageDaoConfig.getIdentityScope().clear();
        yiqiDaoConfig.getIdentityScope().clear();
        taskDaoConfig.getIdentityScope().clear();
        taskPicDaoConfig.getIdentityScope().clear();
    }

    public PersonDao getPersonDao() {
        return personDao;
    }

    public BlogMedalDao getBlogMedalDao() {
        return blogMedalDao;
    }

    public TopicDao getTopicDao() {
        return topicDao;
    }

    public BlogDao getBlogDao() {
        return blogDao;
    }

    public BlogCommentDao getBlogCommentDao() {
        return blogCommentDao;
    }

    public BlogMessageDao getBlogMessageDao() {
        return blogMessageDao;
    }

    public YiqiDao getYiqiDao() {
        return yiqiDao;
    }

    public TaskDao getTaskDao() {
        return taskDao;
    }

    public TaskPicDao getTaskPicDao() {
        return taskPicDao;
    }

}
