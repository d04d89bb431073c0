/*
 * Serializable group of tasks. It holds an id, title, brief and status, counts of all, finished
 * and awarded tasks, and the TaskInfo array itself.
 */
package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

public class TaskGroup implements Serializable {
	/**
	 * Same value as in ItemCategory. The id is checked per class, so the two do not interfere, but
	 * changing it stops earlier serialized groups from loading.
	 */
	private static final long serialVersionUID = -9128206402657740912L;

	private String id;
	private String title;
	/**
	 * task_num and task_fin are stored as set; nothing here checks them against tasks.length or
	 * against each other.
	 */
	private int task_num;
	private int task_fin;
	private String brief;
	private int task_awarded;
	private String status;
	TaskInfo[] tasks;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTask_num() {
		return task_num;
	}
	public void setTask_num(int task_num) {
		this.task_num = task_num;
	}
	public int getTask_fin() {
		return task_fin;
	}
	public void setTask_fin(int task_fin) {
		this.task_fin = task_fin;
	}
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public int getTask_awarded() {
		return task_awarded;
	}
	public void setTask_awarded(int task_awarded) {
		this.task_awarded = task_awarded;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public TaskInfo[] getTasks() {
		return tasks;
	}
	public void setTasks(TaskInfo[] tasks) {
		this.tasks = tasks;
	}
	
}
