/*
 * Describes one task list: its id, title, brief and status, three counters for finished, total and
 * awarded tasks, and an array of TaskItem entries. The counters are stored exactly as set and are
 * never computed from or checked against the array, so whoever fills the object must keep them in
 * step.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;

public class TaskList implements Serializable {

    private static final long serialVersionUID = -9128206402657740912L;
    private String id;
    private String title;
    private String brief;
    private String status;
    private int task_fin;
    private int task_num;
    private int task_awarded;
    /**
     * Package-private, and the getter and setter hand over this same array, so edits made through
     * either reference change this list's tasks.
     */
    TaskItem[] tasks;

    public String getBrief() {
        return brief;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public int getTask_awarded() {
        return task_awarded;
    }

    public int getTask_fin() {
        return task_fin;
    }

    public int getTask_num() {
        return task_num;
    }

    public TaskItem[] getTasks() {
        return tasks;
    }

    public String getTitle() {
        return title;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTask_awarded(int task_awarded) {
        this.task_awarded = task_awarded;
    }

    public void setTask_fin(int task_fin) {
        this.task_fin = task_fin;
    }

    public void setTask_num(int task_num) {
        this.task_num = task_num;
    }

    public void setTasks(TaskItem[] tasks) {
        this.tasks = tasks;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
