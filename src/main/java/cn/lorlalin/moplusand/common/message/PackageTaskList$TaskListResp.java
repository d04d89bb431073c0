package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.entity.TaskList;

import java.io.Serializable;

/**
 * Only status decides success. content is null, not empty, when the reply has no content field.
 */
public class PackageTaskList$TaskListResp implements Serializable{
	private static final long serialVersionUID = 3933647994786632855L;
	String status;
	int ret;
	String err_str;
	TaskList[] content;
	
	public TaskList[] getContent() {
		return content;
	}
	
	public String getErr_str() {
		return err_str;
	}
	
	public int getRet() {
		return ret;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setErr_str(String err_str) {
		this.err_str = err_str;
	}
}
