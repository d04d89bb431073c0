/*
 * Holds user notification and privacy settings as six byte switches plus the begin and end strings
 * of the do-not-disturb period, starting at 0 and the empty string. load and save move the whole
 * object through AppPrefs. equals compares all eight values, so callers can tell whether the
 * settings changed.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.image.AppPrefs;

/**消息、隐私配置对象
 */
public class NotifyConfig {
    private byte pushSwitch = 0;            //Push开关
    private byte gpsSwitch = 0;             //GPS开关
    private byte noticeFullTextSwitch = 0;  //Notice是否显示全文开关
    private byte noDisturbSwitch = 0;       //免打扰开关
    private byte voiceSwitch = 0;           //Voice
    private byte vibrateSwitch = 0;         //Vibrate
    private String noDisturbBegin = "";
    private String noDisturbEnd = "";

    /**比较消息配置对象是否相同.
     * <br/>两个对象相同是指这些属性值都相同：<br/>
     * pushSwitch，gpsSwitch，noticeFullTextSwitch，noDisturbSwitch，voiceSwitch，
     * vibrateSwitch，noDisturbBegin，noDisturbEnd
     */
    @Override
    public boolean equals(Object anObject) {
        boolean isEqual = true;
        // The same instance counts as equal without comparing fields.
        if (this == anObject) {
            ;
        } else {
            if (anObject instanceof NotifyConfig) {
                NotifyConfig cfg = (NotifyConfig) anObject;
                // Switches compare by byte value and the period strings by String.equals, called
                // on the other object's strings. Any mismatch, or a non-NotifyConfig argument
                // including null, gives false.
                if (cfg.pushSwitch == pushSwitch && cfg.gpsSwitch == gpsSwitch
                    && cfg.noticeFullTextSwitch == noticeFullTextSwitch
                    && cfg.noDisturbSwitch == noDisturbSwitch
                    && cfg.voiceSwitch == voiceSwitch
                    && cfg.vibrateSwitch == vibrateSwitch
                    && cfg.noDisturbBegin.equals(noDisturbBegin)
                    && cfg.noDisturbEnd.equals(noDisturbEnd)) {
                    ;
                } else {
                    isEqual = false;
                }
            } else {
                isEqual = false;
            }
        }
        return isEqual;
    }
    /**读取用户消息配置.*/
    public static NotifyConfig load(){
        // Returns whatever config AppPrefs holds.
        return AppPrefs.getUserConfig();
    }
    /**保存用户消息配置.*/
    public static void save(NotifyConfig conf){
        AppPrefs.setUserConfig(conf);
    }
    
    public byte getPushSwitch() {
        return pushSwitch;
    }
    public void setPushSwitch(byte value) {
        pushSwitch = value;
    }
    public byte getGpsSwitch() {
        return gpsSwitch;
    }
    public void setGpsSwitch(byte value) {
        gpsSwitch = value;
    }
    public byte getNoticeFullTextSwitch() {
        return noticeFullTextSwitch;
    }
    public void setNoticeFullTextSwitch(byte value) {
        noticeFullTextSwitch = value;
    }
    public byte getNoDisturbSwitch() {
        return noDisturbSwitch;
    }
    public void setNoDisturbSwitch(byte value) {
        noDisturbSwitch = value;
        // Setting the switch to 0 fills in "22" and "08" only where the begin or end is null or
        // empty, keeping existing values. Any other switch value leaves the period unchanged.
        if (noDisturbSwitch == 0) {
            if (noDisturbBegin == null || noDisturbBegin.length() == 0) {
                setNoDisturbBegin("22");
            }
            if (noDisturbEnd == null || noDisturbEnd.length() == 0) {
                setNoDisturbEnd("08");
            }
        }
    }
    public byte getVoiceSwitch() {
        return voiceSwitch;
    }
    public void setVoiceSwitch(byte value) {
        voiceSwitch = value;
    }
    public byte getVibrateSwitch() {
        return vibrateSwitch;
    }
    public void setVibrateSwitch(byte value) {
        vibrateSwitch = value;
    }
    public String getNoDisturbBegin() {
        return noDisturbBegin;
    }
    public void setNoDisturbBegin(String begin) {
        noDisturbBegin = begin;
    }
    public String getNoDisturbEnd() {
        return noDisturbEnd;
    }
    public void setNoDisturbEnd(String end) {
        this.noDisturbEnd = end;
    }
}
