/*
 * Describes one picture of a task, linked through taskId; its path field doubles as upload status,
 * as isUpload reads it.
 */
package com.mibevio.hftc.dao.domin;

/**
 * Entity managed by TaskPicDao.
 */
public class TaskPic extends DoObject {

    private Long id;
    private String path;
    private Integer defination;
    private long taskId;

    public TaskPic() {
    }

    public TaskPic(Long id) {
        this.id = id;
    }

    public TaskPic(Long id, String path, Integer defination, long taskId) {
        this.id = id;
        this.path = path;
        this.defination = defination;
        this.taskId = taskId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return tokay(path);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getDefination() {
        return tokay(defination);
    }

    public void setDefination(Integer defination) {
        this.defination = defination;
    }

    /**
     * The primitive is boxed into tokay(Long), so an id equal to either marker value reads as 0.
     */
    public long getTaskId() {
        return tokay(taskId);
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public TaskPic(String path, Integer defination, long taskId) {
        this.path = path;
        this.taskId = taskId;
        this.defination = defination;
     }
    /**
     * 是否上传成功的依据为，图片的路径开头为name=成功后服务器返回的文件名
     * */
    public boolean isUpload(){
    	// getPath returns an empty string for a null or marker path, so such a picture counts as
    	// not uploaded.
    	return getPath().startsWith("name=");
    }

}
