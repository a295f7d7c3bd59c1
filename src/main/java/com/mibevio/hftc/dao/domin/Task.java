/*
 * Represents a post waiting to be published, with an optional list of pictures, and derives upload
 * progress text and percentages from it. The picture list is loaded lazily through the attached
 * DaoSession and cached until reset, and a picture counts as uploaded when TaskPic.isUpload says
 * so. Progress treats each picture as one stage, plus a final text stage, and the public state
 * field selects which message or percentage is shown.
 */
package com.mibevio.hftc.dao.domin;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity managed by TaskDao.
 */
public class Task extends DoObject  {

    /**
     * Not set by any constructor; getWords reads 0 as waiting, a positive value as a retry
     * countdown in seconds, -2 as published and any other negative value as in progress.
     */
    public int  state;
    
    private Long id;
    private Long tranId;
    private String share ;
    private String content;
    private String topic;
    private Boolean send2Follower;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TaskDao myDao;

    private List<TaskPic> taskPicList;

    public Task() {
    }

    public Task(Long id) {
        this.id = id;
    }

    public Task(Long id, Long tranId, String share, String content, String topic, Boolean send2Follower) {
        this.id = id;
        this.tranId = tranId;
        this.share = share;
        this.content = content;
        this.topic = topic;
        this.send2Follower = send2Follower;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTaskDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTranId() {
        return tokay(tranId);
    }

    public void setTranId(Long tranId) {
        this.tranId = tranId;
    }

    public String getShare() {
        return tokay(share);
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getContent() {
        return tokay(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return tokay(topic);
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Boolean getSend2Follower() {
        return tokay(send2Follower);
    }

    public void setSend2Follower(Boolean send2Follower) {
        this.send2Follower = send2Follower;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TaskPic> getTaskPicList() {
        // Lazy load that fails with DaoException when no session is attached. The query runs
        // outside the lock, and the re-check inside it keeps the first stored list if two threads
        // load at once.
        if (taskPicList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TaskPicDao targetDao = daoSession.getTaskPicDao();
            List<TaskPic> taskPicListNew = targetDao._queryTask_TaskPicList(id);
            synchronized (this) {
                if(taskPicList == null) {
                    taskPicList = taskPicListNew;
                }
            }
        }
        
        // A null query result is replaced by an empty list, which is then cached like a loaded one
        // until resetTaskPicList.
        if(taskPicList == null)
        	taskPicList = new ArrayList<TaskPic>();
        
         
        return taskPicList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTaskPicList() {
        taskPicList = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    /**
     * Leaves id null, so this task has no key until one is set.
     */
    public Task(Long tranId, String share, String content, String topic, Boolean send2Follower) {
        this.tranId = tranId;
        this.share = share;
        this.content = content;
        this.topic = topic;
        this.send2Follower = send2Follower;
     }

	/**
	 * One stage per picture plus one for the text, so a task with 3 pictures has 4 stages.
	 */
	public int getMaxStage() {
		return getTaskPicList().size() + 1;
	}
	
    public String getWords() {
    	
    	String words;
		if (state == 0) {
			words = "等待中...";
		} else if (state > 0) {
			words = state + "秒后重试";
		} else if (state == -2) {
			words = "发表成功";
		} else {

			// Example with 3 pictures, 2 of them uploaded: max 4 and finish 2 give the 2/3 picture
			// message; once finish reaches 3, the posting suffix is appended.
			int max = getMaxStage();
			int finish = getFinishStage();

			if (max == 1) { //只有文本，没有图片信息
				words = "正在发表中...";
			} else {
				words = "图片已上传 " + finish + "/" + (max - 1);
				if (finish == max - 1) {
					words += ",正在发表";
				}
			}
		}
		
		return words;
	}
	
	public int getPercent() {
		int percent;
		
		if(state == 0){
			percent = 0;
		}else if(state == -2){
			percent = 100;
		}else{
			
			// A positive retry state also lands here. Integer division over all stages: 3 pictures
			// with 2 uploaded gives 2*100/4 = 50, and all 3 uploaded still gives 75 until state
			// becomes -2; with no pictures the result is 0.
			int max = getMaxStage();
			int finish = getFinishStage();
			percent = finish * 100 / max;
		}
		
		return percent;
		
	}
	
	public int getFinishStage(){
		
		int uploaded = 0;
		// Counts uploaded pictures anywhere in the list, not only at its start.
		List<TaskPic> taskPicList = getTaskPicList();
		for (TaskPic item : taskPicList) {            
			if(item.isUpload()){        
				uploaded ++;              
			}        
		}
	
		return uploaded;
	}
	
	public String getUplodingPicPath(){
		
		int max = getMaxStage();		
		int finish = getFinishStage();
		
		// Uses finish as an index, so uploaded pictures are expected to form a prefix of the list;
		// returns null once every picture is uploaded, including when there are none.
		return finish == max - 1 ? null:getTaskPicList().get(finish).getPath();//从0开始计数，正在上传的是当前的finish序号，而传完后，增加到finish+1个，如果总数为max，则当finish=max-1时，表示完成
	}
	
	/**
	 * Same selection as getUplodingPicPath, but returns the picture itself.
	 */
	public TaskPic getUploadingTaskPic(){
		
		int max = getMaxStage();		
		int finish = getFinishStage();
		
		return finish == max - 1 ? null:getTaskPicList().get(finish);//从0开始计数，正在上传的是当前的finish序号，而传完后，增加到finish+1个，如果总数为max，则当finish=max-1时，表示完成
	}
	
	/**
	 * True once every picture is uploaded, and immediately true for a task with no pictures.
	 */
	public boolean picUploadFinished(){
		
		int max = getMaxStage();		
		int finish = getFinishStage();
		return finish == max - 1;
	}


}
