/*
 * Local snapshot of one blog's liked and deleted flags and its counters, serializable and looked
 * up by blog id in a SparseArray. The static helpers use that map to tell whether a blog was
 * deleted locally. They also raise a server Blog's counts and liked flag to at least the local
 * values.
 */
package com.mibevio.hftc.dao.dominother;

import android.util.SparseArray;

import com.mibevio.hftc.dao.domin.Blog;

import java.io.Serializable;

public class SimpleBlog implements Serializable{
	/**
	 * A fixed UID keeps serialized instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -508873624163583373L;
	private int id;
	private int zaned;// 0, 表示未赞; 1, 表示已赞
	private int deleted;// 0, 表示未删除; 1, 表示已删除
	private int needupload;
	private int browseCount;//浏览数
    private int commentCount;//评论数
    private int transCount;//转发数
    private int zanCount;//赞数

	/**
	 * Parameter order differs from field order: the counts arrive as trans, zan, comment, browse,
	 * so the same-typed ints are easy to swap.
	 */
	public SimpleBlog(int id, int zaned, int deleted,int needupload, int transCount, int zanCount, int commentCount, int browseCount) {
		this.id = id;
		this.zaned = zaned;
		this.deleted = deleted;
		this.needupload=needupload;
		this.transCount=transCount;
		this.zanCount=zanCount;
		this.commentCount=commentCount;
		this.browseCount=browseCount;
	}

	public static boolean deleted(SparseArray<SimpleBlog> localBlogList, long blogId) {
		// The cast keeps only the low 32 bits of blogId, so ids outside int range map to other
		// keys; a missing entry counts as not deleted.
		SimpleBlog sb = localBlogList.get((int) blogId);
		if (sb != null) {
			if (sb.deleted == 1) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public static void updateCount(SparseArray<SimpleBlog> localBlogList, Blog blog) {
		// The id goes through a decimal string, so one outside int range throws
		// NumberFormatException instead of wrapping.
		int id = Integer.valueOf("" + blog.getId());
		SimpleBlog localBlog = localBlogList.get(id);
		if (localBlog != null) {
			// The liked flag is only raised to 1 here, never cleared.
			if (localBlog.zaned == 1) {
				blog.setIsZaned(1);
			}
			// Each count keeps the larger value: a local browseCount of 5 against a server 3 sets
			// 5, while a local 2 against 3 leaves 3.
			if (localBlog.browseCount > blog.getBrowseCount()) {
				blog.setBrowseCount(localBlog.getBrowseCount());
			}
			if (localBlog.transCount > blog.getTransCount()) {
				blog.setTransCount(localBlog.getTransCount());
			}
			if (localBlog.zanCount > blog.getZanCount()) {
				blog.setZanCount(localBlog.getZanCount());
			}
			if (localBlog.commentCount > blog.getCommentCount()) {
				blog.setCommentCount(localBlog.getCommentCount());
			}
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getZaned() {
		return zaned;
	}

	public void setZaned(int zaned) {
		this.zaned = zaned;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getTransCount() {
        return transCount;
    }

    public void setTransCount(int transCount) {
        this.transCount = transCount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

	public static long getSerialversionuid() {
        return serialVersionUID;
    }

	public int getNeedupload() {
		return needupload;
	}

	public void setNeedupload(int needupload) {
		this.needupload = needupload;
	}

}
