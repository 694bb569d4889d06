/*
 * Holds one phone number of a contact in several forms: area code, local number, and full number
 * with and without a leading plus. It also carries edit, validity, state, non-OuYu, user-type and
 * VIP fields. The type field takes the TYPE_ constants declared further down, and toString prints
 * all eleven fields for debugging.
 */
package cn.velnelix.ouyu.entity;

import java.io.Serializable;

public class ContactNumberEntity  implements Serializable {
	/**
	 * Package-private, unlike the other fields, so classes in the entity package can read them
	 * without the getters.
	 */
	String areaNumber;
	String phoneNumber;
	private String full_Number;
	private String full_Number_1;
	private boolean isEdit;
	private int type;//0默认是优信号 1 红名 2 增加 3已经删除
	private boolean isValid;// 是否是有效的
	private int state;
	private boolean isEmptyOuyu = false; // 号码是否是非OUYU用户
	private int userType = 0;
	private int vip_status;
	
	public int getVip_status() {
		return vip_status;
	}

	public void setVip_status(int vip_status) {
		this.vip_status = vip_status;
	}
	/**
	 * 返回登录的类型
	 * */
	public int getUserType() {
		return userType;
	}
	/**
	 * 设置登录的类型
	 * */
	public void setUserType(int userType) {
		this.userType = userType;
	}
	/**
	 * 是否是非OuYu用户
	 */
	public boolean isEmptyOuyu() {
		return isEmptyOuyu;
	}
	public void setEmptyOuyu(boolean isEmptyOuyu) {
		this.isEmptyOuyu = isEmptyOuyu;
	}
	/**
	 * 
	 * @return 返回不带"+"的号码
	 */
	public String getFull_Number_1() {
		return full_Number_1;
	}

	public void setFull_Number_1(String full_Number_1) {
		this.full_Number_1 = full_Number_1;
	}
	public String getAreaNumber() {
		return areaNumber;
	}
	public void setAreaNumber(String areaNumber) {
		this.areaNumber = areaNumber;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public boolean isEdit() {
		return isEdit;
	}
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Stored separately from areaNumber and phoneNumber, so setting those does not change this
	 * value.
	 */
	public String getFull_Number() {
		return full_Number;
	}
	public void setFull_Number(String full_Number) {
		this.full_Number = full_Number;
	}
	public boolean isValid() {
		return isValid;
	}
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * The four values 0 to 3 match the codes listed on the type field. Because type defaults to 0,
	 * a new entity starts as TYPE_OUYU.
	 */
	public static final int TYPE_OUYU = 0;
	public static final int TYPE_RED = 1;
	public static final int TYPE_ADD = 2;
	public static final int TYPE_CUT = 3;

	@Override
	public String toString() {
		return "ContactNumberEntity{" +
				"areaNumber='" + areaNumber + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", full_Number='" + full_Number + '\'' +
				", full_Number_1='" + full_Number_1 + '\'' +
				", isEdit=" + isEdit +
				", type=" + type +
				", isValid=" + isValid +
				", state=" + state +
				", isEmptyOuyu=" + isEmptyOuyu +
				", userType=" + userType +
				", vip_status=" + vip_status +
				'}';
	}
}
