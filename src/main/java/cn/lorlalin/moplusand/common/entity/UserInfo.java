/*
 * Models one user's profile, filled by four static factories that each read a different source
 * type: a chat list entry, a UserItem, a UserSummary list entry and a server profile. Numbers that
 * arrive as strings are converted through toInt, which maps anything unparseable to 0, while the
 * chat factory checks its photo id before parsing it. Most of the class is a plain store of fields
 * with getters and setters, and copy overwrites an existing instance from another one.
 * getBadgesNumber and getIsvip compute their results instead of returning a field, the latter by
 * asking CallbackRegistry about this user's id. CreateFromUserItem also pushes four level values
 * into the FansRankManager singleton, so building a user there changes shared state.
 */
package cn.lorlalin.moplusand.common.entity;

import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.logic.CallbackRegistry;
import cn.lorlalin.moplusand.logic.DeviceInfo;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.FansRankManager.LevelType;
import cn.lorlalin.moplusand.model.UserSummary;
import cn.lorlalin.moplusand.social.UserProfileApi;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * The show field is written along with a user, so if ShowInfo is not Serializable, writing a
     * user whose show is set fails with NotSerializableException.
     */
    private static final long serialVersionUID = 3074768464370950254L;

    /**
     * Copies only block, distance, id, relation, the name and a checked photo id; every other
     * field keeps its default, so introSelf stays empty and show stays null.
     */
    public static UserInfo CreateFromChatFriendItem(ChatListItem item) {
        UserInfo userInfo = new UserInfo();
        userInfo.setBlock(item.getBlock());

        String bPhotoId = item.getPhotoId();
        // Null and empty strings are tested before parseInt because parseInt throws on both;
        // those, and strings that DeviceInfo.isInvalidNumber rejects, give 0, while a value such
        // as "1205" gives 1205.
        userInfo.setBphotoId(((null == bPhotoId) || (bPhotoId.length() <= 0) || DeviceInfo.isInvalidNumber(bPhotoId)) ? 0 : Integer
                .parseInt(bPhotoId));

        userInfo.setDistance(item.getDistance());
        userInfo.setId(item.getUserId());
        // The chat item's name is stored as the nickname, and the name field stays null.
        userInfo.setNickname(item.getName());
        userInfo.setRelation(item.getRelation());

        return userInfo;
    }

    /**
     * A null item returns a UserInfo with all defaults and registers no levels. Otherwise the four
     * levels are also registered with FansRankManager under the item's id, as a side effect outside
     * this object.
     */
    public static UserInfo CreateFromUserItem(UserItem item) {
        UserInfo userInfo = new UserInfo();
        if (item != null) {
            userInfo.setAge(item.getAge());
            userInfo.setBirthday(item.getBirth());
            // A null or non-numeric pid gives 0, as in the other factories.
            userInfo.setBphotoId(toInt(item.getPid()));
            userInfo.setDistance(item.getDistance());
            // The cast keeps only the low 8 bits of the int, so 1 stays 1 but 300 would become 44;
            // relation below is narrowed the same way.
            userInfo.setGender((byte) item.getGender());
            userInfo.setId(item.getId());
            userInfo.setNickname(item.getName());
            userInfo.setIntroSelf(item.getBio());
            userInfo.setRelation((byte) item.getRel());
            userInfo.setLastlogintime(item.getLast_login());
            userInfo.setOnline(item.getOnline());
            userInfo.setFlevel(item.getFlevel());
            userInfo.setGlevel(item.getGlevel());
            userInfo.setFanlevel(item.getFanlevel());
            userInfo.setShowlevel(item.getShowlevel());
            //设置等级图标
            FansRankManager.getInstance().setLevel(item.getId(), LevelType.FORTURN, item.getFlevel());
            FansRankManager.getInstance().setLevel(item.getId(), LevelType.GLAMOUR, item.getGlevel());
            FansRankManager.getInstance().setLevel(item.getId(), LevelType.FANS, item.getFanlevel());
            FansRankManager.getInstance().setLevel(item.getId(), LevelType.SHOW, item.getShowlevel());
            userInfo.setTimetext(item.getTimetext());
            // show is filled only when isbaby is exactly 1 and the item carries a show; isbaby 0,
            // or 1 without a show, leaves show null.
            if (1 == item.getIsbaby() && item.getShow() != null) {
                userInfo.show = new ShowInfo();
                // A fresh ShowInfo is filled by its copy method from the item's show, rather than
                // storing the item's object here.
                userInfo.show.copy(item.getShow());
            }
        }
        return userInfo;
    }

    /**
     * Builds a user from a list entry, whose numbers all come as strings; a missing or
     * non-numeric one gives 0.
     */
    public static UserInfo CreateFromListUserItem(UserSummary item) {
        // The item's fields are read directly with no null check, so a null item throws
        // NullPointerException. Photo id, distance, bio and show are not taken from this source
        // and keep their defaults, and unlike CreateFromUserItem this factory registers no levels
        // with FansRankManager.
        UserInfo userInfo = new UserInfo();
        // For example "1024" gives id 1024, while null, "" or "12a" give 0.
        userInfo.setId(toInt(item.id));
        userInfo.setNickname(item.name);
        // The string is parsed to an int first and then narrowed to a byte, so only its low 8 bits
        // remain.
        userInfo.setGender((byte) toInt(item.gender));
        userInfo.setRelation((byte) toInt(item.rel));
        // online is parsed the same way, so a missing value reads as 0.
        userInfo.setOnline(toInt(item.online));
        userInfo.setAge(toInt(item.age));
        userInfo.setBirthday(item.birth);
        // purl goes to avatorUrl and oripurl to originalUrl.
        userInfo.setAvatorUrl(item.purl);
        userInfo.setOriginalUrl(item.oripurl);
        userInfo.setFlevel(toInt(item.flevel));
        userInfo.setGlevel(toInt(item.glevel));
        userInfo.setFanlevel(toInt(item.fanlevel));
        userInfo.setShowlevel(toInt(item.showlevel));
        userInfo.setTimetext(item.timetext);
        userInfo.setLastlogintime(item.last_login);
        return userInfo;
    }

    /**
     * Builds a user from the profile that the server sends (command 358), whose numbers all come
     * as strings; a missing or non-numeric one gives 0.
     */
    public static UserInfo CreateFromProfile(UserProfileApi.UserProfile profile) {
        // No null check: a null profile throws NullPointerException at the first getter. The
        // levels, the photo id and show are not set from this source.
        UserInfo userInfo = new UserInfo();
        userInfo.setId(toInt(profile.getId()));
        userInfo.setNickname(profile.getNickname());
        userInfo.setGender((byte) toInt(profile.getGender()));
        userInfo.setOriginalUrl(profile.getOriginal_url());
        userInfo.setAvatorUrl(profile.getAvator_url());
        // Of the four factories, only this one sets glamour, fans, city code and name, and
        // location.
        userInfo.setGlamour(toInt(profile.getGlamour()));
        userInfo.setAge(toInt(profile.getAge()));
        userInfo.setBirthday(profile.getBirthday());
        userInfo.setDistance(profile.getDistance());
        userInfo.setCityCode(profile.getCity_code());
        userInfo.setCityName(profile.getCity_name());
        // Overwrites the default empty introSelf with the profile's value as it comes.
        userInfo.setIntroSelf(profile.getIntro_self());
        // block and relation are parsed and then narrowed to a byte, like gender.
        userInfo.setBlock((byte) toInt(profile.getBlock()));
        userInfo.setLocation(profile.getLocation());
        userInfo.setFans(toInt(profile.getFans()));
        userInfo.setRelation((byte) toInt(profile.getRelation()));
        userInfo.setTimetext(profile.getTime_text());
        userInfo.setOnline(toInt(profile.getOnline()));
        return userInfo;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, "", " 7" with a space, "7.5", "abc"
     * and values past the int range such as "2147483648"; each of these gives 0. Signed values
     * parse normally, so "-3" gives -3 and "+3" gives 3. A real "0" and a bad value both give 0,
     * so callers cannot tell them apart.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int age;
    private int albumid;
    private String birthday;

    /**
     * Byte-sized, like relation and gender; factories narrow wider ints into it, keeping only the
     * low 8 bits.
     */
    private byte block;

    /**
     * Left at 0 by the factories when the source photo id is missing or fails to parse, and by the
     * two factories that never read one.
     */
    private int bphotoId;

    private String avatorUrl;

    private String originalUrl;

    private String cityCode;

    private String cityName;

    private byte constellationId;

    /**
     * Kept as text exactly as each source supplies it; nothing here parses it.
     */
    private String distance;
    /**
     * Starts as the empty string rather than null, so a fresh user returns "" from getIntroSelf;
     * the setter and the factories store whatever they are given, so it can later hold null.
     */
    private String introSelf = "";

    private int fans;

    private int glamour;

    private int groupId;

    private int headStatus;

    /**
     * Keys both the FansRankManager levels and the CallbackRegistry VIP lookup; copy never changes
     * it.
     */
    private int id;

    @SuppressWarnings("unused")
    private byte interest;
    private String lastlogintime;
    private String location;
    private String mobilePhone;

    /**
     * Counts toward getBadgesNumber only when it equals exactly 1.
     */
    private byte mobileStatus;
    private int mphotoId;

    private String name;
    private String nickname;
    private String password;
    private int photoId;
    private int point;
    private int profileStatus;
    private String provinceCode;
    private String provinceName;
    private byte gender;

    private byte relation;
    private byte rank;
    private String signature;
    private int sphotoId;
    private String timestamp;
    private byte userType;
    private int isvip;
    private String vblogAccount;
    /**
     * Read bit by bit by getBadgesNumber; the setter stores any short as given.
     */
    private short vblogStatus;
    private String vblogUrl;
    private String vNickName;
    private String accessToken;
    private String accessTokensecret;

    private String qvblogAccount;
    private String qvblogUrl;
    private String qaccessToken;
    private String qaccessTokensecret;
    private String qvNickName;

    private int online;
    /**
     * Like introSelf, these three start as empty strings; the remaining string fields start as
     * null.
     */
    private String qqid = "";
    private String qqacctk = "";
    private String qqnick = "";
    private String timetext;
    /**
     * These four levels are plain fields; only CreateFromUserItem also registers them with
     * FansRankManager, so changing them later through the setters or copy does not update the
     * manager.
     */
    private int flevel;
    private int glevel;

    private int fanlevel;

    private int showlevel;

    /**
     * Stays null unless CreateFromUserItem, copy or setShow fills it, so getShow can return null.
     */
    private ShowInfo show;

    /**
     * Returns at once for a null source or for this object itself. Otherwise every field except id
     * and show is overwritten through its setter, so this object keeps its own id while taking the
     * other user's data; show is replaced only when the source has one.
     */
    public void copy(UserInfo userInfo) {
        if ((null == userInfo) || (userInfo == this)) {
            return;
        }
        setAccessToken(userInfo.getAccessToken());
        setAccessTokensecret(userInfo.getAccessTokensecret());
        setAge(userInfo.getAge());
        setAlbumid(userInfo.getAlbumid());
        setBirthday(userInfo.getBirthday());
        setBlock(userInfo.getBlock());
        setBphotoId(userInfo.getBphotoId());
        setAvatorUrl(userInfo.getAvatorUrl());
        setOriginalUrl(userInfo.getOriginalUrl());
        setCityCode(userInfo.getCityCode());
        setCityName(userInfo.getCityName());
        setConstellationId(userInfo.getConstellationId());
        setDistance(userInfo.getDistance());
        setFans(userInfo.getFans());
        setGender(userInfo.getGender());
        setGlamour(userInfo.getGlamour());
        setGroupId(userInfo.getGroupId());
        setHeadStatus(userInfo.getHeadStatus());
        setInterest(userInfo.getInterest());
        setIntroSelf(userInfo.getIntroSelf());
        setLastlogintime(userInfo.getLastlogintime());
        setLocation(userInfo.getLocation());
        setMobilePhone(userInfo.getMobilePhone());
        setMobileStatus(userInfo.getMobileStatus());
        setMphotoId(userInfo.getMphotoId());
        setName(userInfo.getName());
        setNickname(userInfo.getNickname());
        setPassword(userInfo.getPassword());
        setPhotoId(userInfo.getPhotoId());
        setPoint(userInfo.getPoint());
        setProfileStatus(userInfo.getProfileStatus());
        setProvinceCode(userInfo.getProvinceCode());
        setProvinceName(userInfo.getProvinceName());
        setQaccessToken(userInfo.getQaccessToken());
        setQaccessTokensecret(userInfo.getQaccessTokensecret());
        setQvblogAccount(userInfo.getQvblogAccount());
        setQvblogUrl(userInfo.getQvblogUrl());
        setQvNickName(userInfo.getQvNickName());
        setRank(userInfo.getRank());
        setRelation(userInfo.getRelation());
        setSignature(userInfo.getSignature());
        setSphotoId(userInfo.getSphotoId());
        setTimestamp(userInfo.getTimestamp());
        setUserType(userInfo.getUserType());
        setVblogAccount(userInfo.getVblogAccount());
        setVblogStatus(userInfo.getVblogStatus());
        setVblogUrl(userInfo.getVblogUrl());
        setvNickName(userInfo.getvNickName());
        setVNickName(userInfo.getVNickName());
        setQqid(userInfo.getQqid());
        setQqacctk(userInfo.getQqacctk());
        setQqnick(userInfo.getQqnick());
        setFlevel(userInfo.getFlevel());
        setGlevel(userInfo.getGlevel());
        setTimetext(userInfo.getTimetext());
        setOnline(userInfo.getOnline());
        // getIsvip on the source asks CallbackRegistry about the source's id, so the value stored
        // here is that lookup's 0 or 1, not the source's isvip field.
        setIsvip(userInfo.getIsvip());
        setFanlevel(userInfo.getFanlevel());
        setShowlevel(userInfo.getShowlevel());

        // When the source has no show, this object's current show is kept, not cleared. Otherwise
        // a new ShowInfo gets the source's show values one by one, so right after copying the two
        // users do not share a ShowInfo object and changing one show leaves the other alone.
        if (null != userInfo.show) {
            ShowInfo temShow = new ShowInfo();
            temShow.setCrdesc(userInfo.show.getCrdesc());
            temShow.setCrid(userInfo.show.getCrid());
            temShow.setCrname(userInfo.show.getCrname());
            temShow.setListenercount(userInfo.show.getListenercount());
            temShow.setListenertop(userInfo.show.getListenertop());
            temShow.setMsgtype(userInfo.show.getMsgtype());
            temShow.setOnshow(userInfo.show.getOnshow());
            temShow.setOwneronline(userInfo.show.getOwneronline());
            temShow.setRolltime(userInfo.show.getRolltime());
            temShow.setTopcount(userInfo.show.getTopcount());
            temShow.setVideoing(userInfo.show.getVideoing());
            setShow(temShow);
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokensecret() {
        return accessTokensecret;
    }

    public int getAge() {
        return age;
    }

    public int getAlbumid() {
        return albumid;
    }

    public String getAvatorUrl() {
        return avatorUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    /**
     * The count starts at 0, adds 1 when mobileStatus is exactly 1, and adds 1 for each of bits 1,
     * 2 and 4 in vblogStatus. The range is 0 to 4, and higher bits are ignored. Example:
     * mobileStatus 1 with vblogStatus 6 (bits 2 and 4) gives 1 + 1 + 1 = 3.
     */
    public int getBadgesNumber() {
        int num = 0;
        if (1 == getMobileStatus()) {
            num++;
        }
        if ((getVblogStatus() & 2) == 2) {
            num++;
        }
        if ((getVblogStatus() & 1) == 1) {
            num++;
        }
        if ((getVblogStatus() & 4) == 4) {
            num++;
        }
        return num;
    }

    public String getBirthday() {
        return birthday;
    }

    public byte getBlock() {
        return block;
    }

    public int getBphotoId() {
        return bphotoId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public byte getConstellationId() {
        return constellationId;
    }

    public String getDistance() {
        return distance;
    }

    public int getFanlevel() {
        return fanlevel;
    }

    public int getFans() {
        return fans;
    }

    public int getFlevel() {
        return flevel;
    }

    public byte getGender() {
        return gender;
    }

    public int getGlamour() {
        return glamour;
    }

    public int getGlevel() {
        return glevel;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getHeadStatus() {
        return headStatus;
    }

    public int getId() {
        return id;
    }

    public byte getInterest() {
        return interest;
    }

    public String getIntroSelf() {
        return introSelf;
    }

    public int getIsvip() {
        // The lookup is keyed by this user's id; a status of exactly "0" gives 0 and any other
        // string, including "", gives 1, while a null status would throw NullPointerException at
        // equals.
        String password = CallbackRegistry.getInstance().getVipStatus(getId());
        if (password.equals("0")) {
            return 0;
        }
        return 1;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public String getLocation() {
        return location;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public byte getMobileStatus() {
        return mobileStatus;
    }

    public int getMphotoId() {
        return mphotoId;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnline() {
        return online;
    }

    public String getPassword() {
        return password;
    }

    public int getPhotoId() {
        return photoId;
    }

    public int getPoint() {
        return point;
    }

    public int getProfileStatus() {
        return profileStatus;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getQaccessToken() {
        return qaccessToken;
    }

    public String getQaccessTokensecret() {
        return qaccessTokensecret;
    }

    public String getQqacctk() {
        return qqacctk;
    }

    public String getQqid() {
        return qqid;
    }

    public String getQqnick() {
        return qqnick;
    }

    public String getQvNickName() {
        return qvNickName;
    }

    public String getQvblogAccount() {
        return qvblogAccount;
    }

    public String getQvblogUrl() {
        return qvblogUrl;
    }

    public byte getRank() {
        return rank;
    }

    public byte getRelation() {
        return relation;
    }

    public ShowInfo getShow() {
        return show;
    }

    public int getShowlevel() {
        return showlevel;
    }

    public String getSignature() {
        return signature;
    }

    public int getSphotoId() {
        return sphotoId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTimetext() {
        return timetext;
    }

    public byte getUserType() {
        return userType;
    }

    public String getVNickName() {
        return vNickName;
    }

    public String getVblogAccount() {
        return vblogAccount;
    }

    public short getVblogStatus() {
        return vblogStatus;
    }

    public String getVblogUrl() {
        return vblogUrl;
    }

    public String getvNickName() {
        return vNickName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokensecret(String accessTokensecret) {
        this.accessTokensecret = accessTokensecret;
    }

    public void setAvatorUrl(String avatorUrl) {
        this.avatorUrl = avatorUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlbumid(int albumid) {
        this.albumid = albumid;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlock(byte block) {
        this.block = block;
    }

    public void setBphotoId(int bphotoId) {
        this.bphotoId = bphotoId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setConstellationId(byte constellationId) {
        this.constellationId = constellationId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFanlevel(int fanlevel) {
        this.fanlevel = fanlevel;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFlevel(int flevel) {
        this.flevel = flevel;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public void setGlamour(int glamour) {
        this.glamour = glamour;
    }

    public void setGlevel(int glevel) {
        this.glevel = glevel;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHeadStatus(int headStatus) {
        this.headStatus = headStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterest(byte interest) {
        this.interest = interest;
    }

    public void setIntroSelf(String introSelf) {
        this.introSelf = introSelf;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setMobileStatus(byte mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public void setMphotoId(int mphotoId) {
        this.mphotoId = mphotoId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setProfileStatus(int profileStatus) {
        this.profileStatus = profileStatus;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setQaccessToken(String qaccessToken) {
        this.qaccessToken = qaccessToken;
    }

    public void setQaccessTokensecret(String qaccessTokensecret) {
        this.qaccessTokensecret = qaccessTokensecret;
    }

    public void setQqacctk(String qqacctk) {
        this.qqacctk = qqacctk;
    }

    public void setQqid(String qqid) {
        this.qqid = qqid;
    }

    public void setQqnick(String qqnick) {
        this.qqnick = qqnick;
    }

    public void setQvNickName(String qvNickName) {
        this.qvNickName = qvNickName;
    }

    public void setQvblogAccount(String qvblogAccount) {
        this.qvblogAccount = qvblogAccount;
    }

    public void setQvblogUrl(String qvblogUrl) {
        this.qvblogUrl = qvblogUrl;
    }

    public void setRank(byte rank) {
        this.rank = rank;
    }

    public void setRelation(byte relation) {
        this.relation = relation;
    }

    /**
     * Stores the given object itself, unlike copy, which builds a new ShowInfo.
     */
    public void setShow(ShowInfo show) {
        this.show = show;
    }

    public void setShowlevel(int showlevel) {
        this.showlevel = showlevel;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSphotoId(int sphotoId) {
        this.sphotoId = sphotoId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimetext(String timetext) {
        this.timetext = timetext;
    }

    public void setUserType(byte userType) {
        this.userType = userType;
    }

    public void setVNickName(String vNickName) {
        this.vNickName = vNickName;
    }

    public void setVblogAccount(String vblogAccount) {
        this.vblogAccount = vblogAccount;
    }

    public void setVblogStatus(short vblogStatus) {
        this.vblogStatus = vblogStatus;
    }

    public void setVblogUrl(String vblogUrl) {
        this.vblogUrl = vblogUrl;
    }

    public void setvNickName(String vNickName) {
        this.vNickName = vNickName;
    }
}
