/*
 * Holds one task as a serializable bean: int id, award count and target value, string fields such
 * as status, award type, target type and brief, plus the short-named fields A, At, N, F and Ft.
 * Each getter returns its field and each setter stores its argument unchanged, with no checks, so
 * zero, null and empty values pass straight through; TaskList carries these items in an array.
 */
package cn.lorlalin.moplusand.common.entity;

import java.io.Serializable;

public class TaskItem implements Serializable {

    /**
     * The version number is fixed, so serialized items stay readable after edits that keep the
     * fields compatible; a stream whose number differs fails to read with InvalidClassException.
     */
    private static final long serialVersionUID = 2636886018122500658L;
    private int id;
    private String target_type;
    private int award_num;
    private String status;
    private String A;
    private String At;
    private String award_type;
    private String brief;
    private String N;
    private String Ft;
    private String F;
    private int target_value;
    /**
     * Declared without private, so classes in this package can read and write it directly, without
     * going through the setter.
     */
    String handle_name;

    public String getA() {
        return A;
    }

    public String getAt() {
        return At;
    }

    public int getAward_num() {
        return award_num;
    }

    public String getAward_type() {
        return award_type;
    }

    public String getBrief() {
        return brief;
    }

    public String getF() {
        return F;
    }

    public String getFt() {
        return Ft;
    }

    public String getHandle_name() {
        return handle_name;
    }

    public int getId() {
        return id;
    }

    public String getN() {
        return N;
    }

    public String getStatus() {
        return status;
    }

    public String getTarget_type() {
        return target_type;
    }

    public int getTarget_value() {
        return target_value;
    }

    public void setA(String a) {
        this.A = a;
    }

    public void setAt(String at) {
        this.At = at;
    }

    public void setAward_num(int award_num) {
        this.award_num = award_num;
    }

    public void setAward_type(String award_type) {
        this.award_type = award_type;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setF(String f) {
        this.F = f;
    }

    public void setFt(String ft) {
        this.Ft = ft;
    }

    public void setHandle_name(String handle_name) {
        this.handle_name = handle_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setN(String n) {
        this.N = n;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public void setTarget_value(int target_value) {
        this.target_value = target_value;
    }
}
