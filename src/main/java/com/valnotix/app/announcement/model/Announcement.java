package com.valnotix.app.announcement.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统公告，来自 announcement/get_announcement_list，保存在表 l_announcement，以服务端 id 为主键。
 * status 为 1 表示已发布；read 为当前用户是否已读（本地记录）。
 * attachments 为逗号分隔的图片地址（相对服务器地址），link 为详情页地址。
 */
@Table(name = "l_announcement")
public class Announcement implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name = "id", isId = true, autoGen = false)
	private long id;

	@Column(name = "title")
	private String title;

	@Column(name = "content")
	private String content;

	@Column(name = "attachments")
	private String attachments;

	@Column(name = "link")
	private String link;

	@Column(name = "status")
	private Integer status;

	@Column(name = "read_count")
	private int readCount;

	@Column(name = "update_time")
	private Date updatetime;

	@Column(name = "is_read")
	private boolean read;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAttachments() {
		return attachments;
	}

	public void setAttachments(String attachments) {
		this.attachments = attachments;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
