/*
 * Serializable request for one resource file: the requesting user, the resource id, its url and
 * the local path where the downloaded file is saved.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;

public class FilesReqInfo implements Serializable {

    private static final long serialVersionUID = 9201804549311751364L;

    private int userId; // 获取资源的用户
    private String resourceId; // 资源id
    private String url; // 资源id所对应的url
    private String saveFilePath; // 文件下载完成后保存的路径加文件名

    public String getResourceId() {
        return resourceId;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Decides from resourceId alone by passing it to ProtocolLogger.isHttpResource. The url field
     * plays no part, so setResourceId must run first.
     */
    public boolean isHttpFile() {
        return ProtocolLogger.isHttpResource(getResourceId());
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSaveFilePath(String filePath) {
        saveFilePath = filePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
