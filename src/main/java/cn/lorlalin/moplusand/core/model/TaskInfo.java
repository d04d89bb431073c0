/*
 * Serializable description of one task: id, description, status, brief, target type and value,
 * award type and count, and a handle name. It also has five short-named string fields, each
 * exposed through a getter and a setter.
 */
package cn.lorlalin.moplusand.core.model;

import java.io.Serializable;

public class TaskInfo implements Serializable {
	private static final long serialVersionUID = 2636886018122500658L;

	/**
	 * Most fields are private, but description and handle_name are package-private, so code in
	 * this package can read them directly without the accessors.
	 */
	private int id;
	String description;
	private String status;
	private String A;
	private String Ft;
	/**
	 * target_value and award_num are ints, while the type fields beside them are strings; no
	 * mapping between them is made here.
	 */
	private int target_value;
	private String F;
	private String award_type;
	private String target_type;
	private String At;
	private String N;
	private int award_num;
	String handle_name;
	private String brief;
	public int getId() {
		return id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getA() {
		return A;
	}
	/**
	 * Setters take lower-case parameter names and write to the matching capitalised field, such as
	 * a into A.
	 */
	public void setA(String a) {
		this.A = a;
	}
	public String getFt() {
		return Ft;
	}
	public void setFt(String ft) {
		this.Ft = ft;
	}
	public int getTarget_value() {
		return target_value;
	}
	public void setTarget_value(int target_value) {
		this.target_value = target_value;
	}
	public String getF() {
		return F;
	}
	public void setF(String f) {
		this.F = f;
	}
	public String getBrief() {
		return brief;
	}
	public void setBrief(String brief) {
		this.brief = brief;
	}
	public String getTarget_type() {
		return target_type;
	}
	public void setTarget_type(String target_type) {
		this.target_type = target_type;
	}
	public String getAward_type() {
		return award_type;
	}
	public void setAward_type(String award_type) {
		this.award_type = award_type;
	}
	public String getAt() {
		return At;
	}
	public void setAt(String at) {
		this.At = at;
	}
	public String getN() {
		return N;
	}
	public void setN(String n) {
		this.N = n;
	}
	public int getAward_num() {
		return award_num;
	}
	public void setAward_num(int award_num) {
		this.award_num = award_num;
	}
	public String getHandle_name() {
		return handle_name;
	}
	public void setHandle_name(String handle_name) {
		this.handle_name = handle_name;
	}

}
