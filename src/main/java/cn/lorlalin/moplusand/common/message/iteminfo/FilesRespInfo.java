/*
 * Serializable reply for a fetched file: resource id, declared size, file name, url and the raw
 * bytes.
 */
package cn.lorlalin.moplusand.common.message.iteminfo;

import java.io.Serializable;

public class FilesRespInfo implements Serializable {

    private static final long serialVersionUID = 5767127936075675731L;
    private String resourceId;
    private int fileSize; // 文件大小

    private String fileName; // 文件文件名
    private String url; // 资源id所对应的url
    private byte[] dataBytes; //字节比特

    /**
     * Starts dataBytes as an empty array, so getDataBytes returns non-null until
     * setDataBytes(null) is called.
     */
    public FilesRespInfo() {
        dataBytes = new byte[0];
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stores the given array reference and does not update fileSize, so fileSize and
     * dataBytes.length can differ, for example 1024 against 0 before any bytes are set.
     */
    public void setDataBytes(byte[] bytes) {
        dataBytes = bytes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
