/*
 * Stores a user's profile and session data, and eight of its getters hide missing values behind
 * fallback text. Address, company, name and telephone fall back to 未认证, email and phone to 未填写,
 * signature to a fixed sentence, and the nick name to "user" plus the uid. A field counts as
 * missing when it is null, empty or exactly "0". The id, uid, pic, sub, token, timestamps and
 * subscribeState are returned unchanged. Every setter stores the raw value, so a set followed by a
 * get need not return the same string.
 */
package cn.raldatro.agriculture.bean;

import android.text.TextUtils;

public class UserInfo {
    private Long id;
    private String uid;
    private String pic;
    private String nickName;
    private String name;
    private String email;
    private String company;
    private String telephone;
    private String address;
    private String signature;
    private  String sub;
    private String phone;
    private String token;
    private String createTime;
    private String lastLoginTime;
    /**
     * No constructor sets this flag, so it is false until setSubscribeState is called.
     */
    private boolean subscribeState;

    public UserInfo() {
    }

    public UserInfo(Long id) {
        this.id = id;
    }

    /**
     * The argument order differs from the field order: name comes before pic, phone follows
     * nickName, and uid and sub come last, after lastLoginTime.
     */
    public UserInfo(Long id, String name, String pic, String nickName,
                    String phone, String email, String company, String telephone, String address,
                    String signature, String token, String createTime, String lastLoginTime, String uid, String sub) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.nickName = nickName;
        this.phone = phone;
        this.email = email;
        this.company = company;
        this.telephone = telephone;
        this.address = address;
        this.signature = signature;
        this.token = token;
        this.createTime = createTime;
        this.lastLoginTime = lastLoginTime;
        this.uid = uid;
        this.sub = sub;
    }

    public String getAddress() {
        // "0".equals is checked first and is null-safe, while TextUtils.isEmpty covers both null
        // and "". For example, an address of "0" or null returns 未认证, while "abc" is returned as
        // is.
        return (("0".equals(address) || TextUtils.isEmpty(address)) ? "未认证" : address) ;
    }

    public String getCompany() {
        return (("0".equals(company) || TextUtils.isEmpty(company)) ? "未认证" : company);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return (("0".equals(email) || TextUtils.isEmpty(email))  ? "未填写" : email);
    }

    public Long getId() {
        return id;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getName() {
        return (("0".equals(name)  || TextUtils.isEmpty(name))? "未认证" : name);
    }

    public String getNickName() {
            // A missing nick name is replaced by "user" followed by uid, so uid "42" gives
            // "user42"; if uid is also null the concatenation yields "usernull".
            return ("0".equals(nickName) || TextUtils.isEmpty(nickName)) ? "user" + uid : nickName;
    }

    public String getPhone() {
        return ("0".equals(phone)  || TextUtils.isEmpty(phone))? "未填写" : phone;
    }

    public String getPic() {
        return pic;
    }

    public String getSignature() {
        // Unlike the other fallbacks, the replacement here is a full sentence rather than a short
        // status word.
        return (("0".equals(signature)|| TextUtils.isEmpty(signature)) ? "这家伙很懒什么都没留下" : signature);
    }

    public String getSub() {
        return sub;
    }

    public String getTelephone() {
        return (("0".equals(telephone)  || TextUtils.isEmpty(telephone)) ? "未认证" : telephone);
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSubscribeState() {
        return subscribeState;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setSubscribeState(boolean subscribeState) {
        this.subscribeState = subscribeState;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints the raw fields rather than the getter results, so missing values show as null or "0";
     * sub and subscribeState are left out.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", pic='" + pic + '\'' +
                ", nickName='" + nickName + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", company='" + company + '\'' +
                ", telephone='" + telephone + '\'' +
                ", address='" + address + '\'' +
                ", signature='" + signature + '\'' +
                ", phone='" + phone + '\'' +
                ", token='" + token + '\'' +
                ", createTime='" + createTime + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                '}';
    }
}
