/*
 * Parcelable user and merchant record that is stored and passed between Android components. Fields
 * are plain values with getters and setters. encode turns them into a UTF-8 JSON object, while
 * writeToParcel and the Parcel constructor copy them field by field in one fixed order. The two
 * paths cover different fields: binding is in neither, and isBindPos is only in the parcel.
 * SessionManager.saveUser also copies several fields into separate UserStorage keys.
 */
package com.ixvaza.xtraditionpos.kernel.data.storage.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ixvaza.xtraditionpos.component.common.base.bean.BaseParcelable;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class User extends BaseParcelable {

    private String indCategory;
    private String indMcc;
    private String linkMan;
    private String legalName;
    private String legalCer;
    private String legalCerno;
    /**
     * Exposed as getMerno and setMerno, and written under the JSON key merNo.
     */
    private String merNo;
    private String userList;//账号列表信息

    /**
     * Not written by encode or writeToParcel, so a User rebuilt from a parcel has binding null.
     */
    private String binding;
    private String accounts;
    /**
     * SessionManager.saveUser also stores this as TOKEN, which UserStorage.isLoggedIn checks.
     */
    private String token;
    /**
     * Saved separately as UID by SessionManager.saveUser.
     */
    private String id;
    private String chmerno;
    private String merName;
    private String merShortname; //商户简称
    /**
     * SessionManager.saveUser copies this value to the user_phone key.
     */
    private String userName;//手机号
    private String idnumber;//身份证号
    private String merOpenstate;//商户开通
    /**
     * Parcelled but left out of encode.
     */
    private String isBindPos;
    /**
     * merNature, userType and rzCard are primitives, so an unset value reads as 0 and cannot be
     * told apart from a real 0.
     */
    private int merNature;//商户性质
    private int userType;//用户类型
    private String userNum;
    /**
     * Saved as user_name by SessionManager.saveUser, so UserStorage.getUserName returns this
     * field, not userName.
     */
    private String fullName;//真实姓名
    private String merType;//商户属性
    /**
     * UserStorage.isMerchantNormal compares this with the string "0".
     */
    private String merStatus;//商户状态，0为正常状态
    private int rzCard;//是否认证银行卡

    /**
     * Used to build an empty User, as UserStorage.getUser does when loading fails; all fields
     * start null or 0.
     */
    public User() {}

    public String getIndCategory() {
        return indCategory;
    }

    public void setIndCategory(String indCategory) {
        this.indCategory = indCategory;
    }

    public String getIndMcc() {
        return indMcc;
    }

    public void setIndMcc(String indMcc) {
        this.indMcc = indMcc;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLegalCer() {
        return legalCer;
    }

    public void setLegalCer(String legalCer) {
        this.legalCer = legalCer;
    }

    public String getLegalCerno() {
        return legalCerno;
    }

    public void setLegalCerno(String legalCerno) {
        this.legalCerno = legalCerno;
    }


    public void setMerno(String merNo) {
        this.merNo = merNo;
    }

    public String getMerno() {
        return merNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getMerName() {
        return merName;
    }

    public void setChmerno(String chmerno) {
        this.chmerno = chmerno;
    }

    public String getChmerno() {
        return chmerno;
    }

    public void setMerNature(int merNature) {
        this.merNature = merNature;
    }

    public int getMerNature() {
        return merNature;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public String getAccounts() {
        return accounts;
    }

    public void setMerOpenstate(String merOpenstate) {
        this.merOpenstate = merOpenstate;
    }

    public String getMerOpenstate() {
        return merOpenstate;
    }

    public void setMerType(String merType) {
        this.merType = merType;
    }

    public String getMerType() {
        return merType;
    }

    public void setMerShortname(String merShortname) {
        this.merShortname = merShortname;
    }

    public String getMerShortname() {
        return merShortname;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getUserNum() {
        return userNum;
    }


    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getBinding() {
        return binding;
    }

    public void setIsBindPos(String isBindPos) {
        this.isBindPos = isBindPos;
    }

    public String getIsBindPos() {
        return isBindPos;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }

    public String getUserList() {
        return userList;
    }

    public String getMerStatus() {
        return merStatus;
    }

    public void setMerStatus(String merStatus) {
        this.merStatus = merStatus;
    }

    public int getRzCard() {
        return rzCard;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public User setRzCard(int rzCard) {
        this.rzCard = rzCard;
        return this;
    }

    /**
     * Android's org.json removes a key when put gets a null value, so unset string fields are
     * absent from the output instead of appearing as null, while the three ints are always
     * present. If put throws, the error is logged and the fields added before it are still
     * returned.
     */
    @Override

    public byte[] encode() {
        JSONObject root =new JSONObject();
        try{
            root.put("token",getToken());
            root.put("id",getId());
            root.put("userName",getUserName());
            root.put("userType",getUserType());
            root.put("userNum",getUserNum());
            root.put("merNo",getMerno());
            root.put("merName",getMerName());
            root.put("chmerno",getChmerno());
            root.put("merShortname",getMerShortname());
            root.put("merNature",getMerNature());
            root.put("merType",getMerType());
            root.put("accounts",getAccounts());
            root.put("merOpenstate",getMerOpenstate());
            root.put("legalName",getLegalName());
            root.put("legalCer",getLegalCer());
            root.put("legalCerno",getLegalCerno());
            root.put("indCategory",getIndCategory());
            root.put("indMcc",getIndMcc());
            root.put("linkMan",getLinkMan());
            root.put("userList",getUserList());
            root.put("fullName",getFullName());
            root.put("idnumber",getIdnumber());
            root.put("merStatus",getMerStatus());
            root.put("rzCard",getRzCard());
        }catch (Exception e){
            Log.e("User",e.getMessage());
        }
        try {
            // For a fresh User this gives the bytes of {"userType":0,"merNature":0,"rzCard":0},
            // the keys following insertion order.
            return root.toString().getBytes("UTF-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild User objects from a
     * Parcel; newArray only allocates the array.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {

        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }

    };

    /**
     * Reads in exactly the order writeToParcel writes, with the three ints interleaved among the
     * strings; moving one read or write misreads every later field.
     */
    protected User(Parcel in){
        token = in.readString();
        id = in.readString();
        userName = in.readString();
        userType = in.readInt();
        userNum = in.readString();
        merNo = in.readString();
        merName = in.readString();
        chmerno = in.readString();
        merShortname = in.readString();
        merNature = in.readInt();
        merType = in.readString();
        accounts = in.readString();
        merOpenstate = in.readString();
        legalName = in.readString();
        isBindPos = in.readString();
        legalCer = in.readString();
        legalCerno = in.readString();
        indCategory = in.readString();
        indMcc = in.readString();
        linkMan = in.readString();
        userList = in.readString();
        fullName = in.readString();
        idnumber = in.readString();
        merStatus = in.readString();
        rzCard = in.readInt();

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeInt(userType);
        dest.writeString(userNum);
        dest.writeString(merNo);
        dest.writeString(merName);
        dest.writeString(chmerno);
        dest.writeString(merShortname);
        dest.writeInt(merNature);
        dest.writeString(merType);
        dest.writeString(accounts);
        dest.writeString(merOpenstate);
        dest.writeString(legalName);
        dest.writeString(isBindPos);
        dest.writeString(legalCer);
        dest.writeString(legalCerno);
        dest.writeString(indCategory);
        dest.writeString(indMcc);
        dest.writeString(linkMan);
        dest.writeString(userList);
        dest.writeString(fullName);
        dest.writeString(idnumber);
        dest.writeString(merStatus);
        dest.writeInt(rzCard);
    }

}
