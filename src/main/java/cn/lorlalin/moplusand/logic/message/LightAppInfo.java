/*
 * A serializable record of a light-app activity, with all its fields held as strings. Two records
 * are equal when they share the same activity ID and the same activity history ID.
 */
package cn.lorlalin.moplusand.logic.message;

import java.io.Serializable;

public class LightAppInfo implements Serializable {
    
    private static final long serialVersionUID = -1960845958380064062L;
    public String act_def_id; // 活动ID
    public String act_his_id; // 活动历史ID
    public String refer_url;
    public String title;
    public String pop_tag;
    public String desc;
    public String join_count;
    public String icon_url;
    public String is_close; // 是否关闭
    public String is_create; // 是否触发创建流程

    @Override
    public boolean equals(Object info) {
        boolean result = true;

        if (null == info || !(info instanceof LightAppInfo)) {
            result = false;
        } else if (info != this) {
            // Two distinct objects are equal only when both IDs here are non-null and equal the
            // other record's IDs. A record whose act_def_id or act_his_id is null therefore equals
            // only itself.
            result = (null != act_def_id) && (act_def_id.equals(((LightAppInfo) info).act_def_id)) &&
                     (null != act_his_id) && (act_his_id.equals(((LightAppInfo) info).act_his_id));
        }

        return result;
    }
}
