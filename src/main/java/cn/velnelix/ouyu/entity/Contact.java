/*
 * Models one address-book contact: its id, display name, an address field, the raw phone numbers
 * and a separately set list of ContactNumberEntity, plus pinyin, sort, avatar and UI flags. load
 * refills the raw list from the Android contacts provider, keeping only numbers that start with
 * 861 or 1. equals compares only name, address, id and raw numbers.
 */
package cn.velnelix.ouyu.entity;

import android.database.Cursor;
import android.provider.ContactsContract;

import cn.velnelix.ouyu.service.SeekerService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Contact implements Serializable,  Cloneable {
	private long m_Id; // db id
	private String m_DisplayName; // name
	private String m_Address = ""; // company
	/**
	 * Null by default and after the two-string id constructor. load always replaces it with a
	 * fresh list.
	 */
	private List<String> m_Numbers = null;  // 通信录中的号码
	private List<ContactNumberEntity> numberEntitys;// 修改后的号码

	private String sortLetters;
	private boolean isSame = false;
	private String Pinnying;// 名字转拼音

	private String avatarPath;
	private String avatarId;
	private Long avatarTime;
	private String inviteNumber;// 来源的OuYu号

	private boolean isSelect;
    private boolean isValid;// 是否是有效的
    public int userType;
	private boolean islast=false;
	private int numberUserType=0;
	private boolean isCover=false;//是否有多个OuYu号

	private boolean isChange=false;

	public boolean isIslast() {
		return islast;
	}

	public int getNumberUserType() {
		return numberUserType;
	}

	public void setNumberUserType(int numberUserType) {
		this.numberUserType = numberUserType;
	}

	public boolean isChange() {
		return isChange;
	}

	public void setChange(boolean isChange) {
		this.isChange = isChange;
	}

	public boolean isCover() {
		return isCover;
	}

	public void setCover(boolean isCover) {
		this.isCover = isCover;
	}

	public void setIslast(boolean islast) {
		this.islast = islast;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}

	public Contact() {

	}
	public Contact(long id, String displayName, String address) {
		super();
		m_Id = id;
		m_Address = address;
		m_DisplayName = displayName;
	}
	/**
	 * Uses -1 as the id, whereas the no-arg constructor leaves m_Id at 0.
	 */
	public Contact(String displayName, String address, List<String> numbers) {
		this(-1, displayName, address, numbers);
	}
	public Contact(long id, String displayName, String address, List<String> numbers) {
		super();
		m_Id = id;
		m_Address = address;
		m_DisplayName = displayName;
		m_Numbers = numbers;
	}

	public String getPinnying() {
		return Pinnying;
	}

	public void setPinnying(String pinnying) {
		Pinnying = pinnying;
	}

	public boolean isSame() {
		return isSame;
	}

	public void setSame(boolean same) {
		isSame = same;
	}
	public long getID() {
		return m_Id;
	}
	public void setID(long id) {
		m_Id = id;
	}
	public String getDisplayName() {
		return m_DisplayName;
	}
	public void setDisplayName(String displayName) {
		m_DisplayName = displayName;
	}
	public String getAddress() {
		return m_Address;
	}
	public void setAddress(String address) {
		m_Address = address;
	}
	public String getInviteNumber() {
		return this.inviteNumber;
	}
	public void setInviteNumber(String inviteNumber) {
		this.inviteNumber = inviteNumber;
	}
	public List<String> getNumbers() {
		return m_Numbers;
	}
	public void setNumbers(List<String> numbers) {
		m_Numbers = numbers;
	}

	public String getAvatarPath() {
		return avatarPath;
	}

	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}
	public String getAvatarId() {
		return avatarId;
	}
	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}
	public Long getAvatarTime() {
		return avatarTime;
	}
	public void setAvatarTime(Long avatarTime) {
		this.avatarTime = avatarTime;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean select) {
		isSelect = select;
	}
	public List<ContactNumberEntity> getNumberEntitys() {
		return numberEntitys;
	}
	public void setNumberEntitys(List<ContactNumberEntity> numberEntitys) {
		this.numberEntitys = numberEntitys;
	}
	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	/**
	 * The service is used only for its ContentResolver. The given name is stored in m_Address, not
	 * m_DisplayName, and any earlier numbers are discarded before the query runs.
	 */
	public void load(SeekerService service, String id, String name) {
		m_Address = name;
		m_Numbers = new ArrayList<String>();
		// Selects phone rows whose CONTACT_ID equals id, with the id joined into the selection
		// string. The null projection returns all columns.
		Cursor cursor = service.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				null,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
						+ id, null, null);
		// A null cursor, or one with no rows, leaves m_Numbers as the empty list just created.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int numbercol = cursor
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				String number = cursor.getString(numbercol);
				
				// Blank entries are skipped. In a do-while, continue still evaluates moveToNext,
				// so the loop advances rather than spinning.
				if(number == null || number.equals(""))
					continue;
				
				// The test uses the trimmed value but stores the untrimmed one. For example,
				// "8613900000000" passes through the 861 prefix and " 13900000000" passes with its
				// leading space kept. "+8613900000000" fails both tests and is dropped.
				if(number.trim().startsWith("861")
						|| number.trim().startsWith("1"))
					m_Numbers.add(number);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
	}
	
	@Override
	public String toString() {
		// Leaves out isSame, Pinnying, userType, islast, numberUserType, isCover and isChange.
		return "Contact{" +
				"m_Id=" + m_Id +
				", m_DisplayName='" + m_DisplayName + '\'' +
				", m_Address='" + m_Address + '\'' +
				", m_Numbers=" + m_Numbers +
				", numberEntitys=" + numberEntitys +
				", sortLetters='" + sortLetters + '\'' +
				", avatarPath='" + avatarPath + '\'' +
				", avatarId='" + avatarId + '\'' +
				", avatarTime=" + avatarTime +
				", inviteNumber='" + inviteNumber + '\'' +
				", isSelect=" + isSelect +
				", isValid=" + isValid +
				", isNewInfo=" + isNewInfo +
				'}';
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	@Override
	public boolean equals(Object obj) {
		
		// A non-Contact argument falls through to Object.equals, which compares identity, so the
		// result is false.
		if(obj instanceof Contact){
			Contact contact = (Contact) obj;
			if(this.m_DisplayName == null ? contact.getDisplayName() != null
					: !this.m_DisplayName.equals(contact.getDisplayName()))
				return false;
			// Uses plain equals on this contact's address, so m_Address must be non-null when
			// equals is called.
			if(!this.m_Address.equals(contact.getAddress()))
				return false;
			if(this.m_Id != contact.getID())
				return false;
			// List.equals compares in order, so order and duplicates matter. numberEntitys, flags
			// and avatar fields play no part.
			if(this.m_Numbers == null ? contact.getNumbers() != null
					: !this.m_Numbers.equals(contact.getNumbers()))
				return false;
			return true;
		}
		return super.equals(obj);
	}

	/**
	 * Package-private, unlike the other flags. toString includes it.
	 */
	boolean isNewInfo =false;
	public boolean isNewInfo() {
		return isNewInfo;
	}

	public void setNewInfo(boolean newInfo) {
		isNewInfo = newInfo;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
