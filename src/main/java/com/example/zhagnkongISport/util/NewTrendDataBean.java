/*
 * Holds one new-trend item: ids, title, address and place names, begin, add and update times,
 * coordinates of the item and of its member, counts of supports, joins, replies and photos, a
 * price, and the poster's nick, photo, sex, tags and city. Every accessor only reads or writes one
 * public field, with no checks or copies. The class is Serializable, so a whole item, photo list
 * included, can be written out as one object.
 */
package com.example.zhagnkongISport.util;

import java.io.Serializable;
import java.util.ArrayList;

public class NewTrendDataBean implements Serializable{
	/**
	 * Id and VenueID are strings, not numbers, so compare them with equals rather than ==.
	 */
	public String Id;
	public String Address;
    public String Title;
    public String BeginTime;
    public String AddTime;
    public String Country;
    public String Province;
    public String City;
    /**
     * Lat and Lng default to 0.0, which is also a valid coordinate, so an item whose position was
     * never set reads as sitting at 0,0.
     */
    public double Lat;
    public double Lng;
    public int Role;
    public int Type;
    public int SupportCount;
    public int  JoinCount;
    public int ReplayCount;
    public long MemberId;
    public int SiteId;
    public int TagId;
    public String Remark;
    public String HeadPhoto;
	
    /**
     * Member coordinates are kept apart from the item's Lat and Lng; nothing here relates or
     * computes one from the other.
     */
    public double MemberLat;
    public double MemberLng;
    
    public String UserNick;
    
    public int Price;
    
    /**
     * A fresh bean holds 0 here, the same value as Constant.UserSex_WOMAN; Constant.UserSex_NULL
     * is 2.
     */
    public int  UserSex;
    
    /**
     * getUserTags hands out this array itself and setUserTags keeps the caller's array, so edits
     * made on either side are shared.
     */
    public int[]  UserTags;
    
    public  String  UserCity;
    public  String  LastUpdate;
    /**
     * Starts as an empty list, so a new bean has no null photo list; PhotoCount is a separate
     * number, not derived from this list's size. Serializing the bean also serializes this list,
     * which succeeds only if ActivityPhotoUrl is Serializable.
     */
    public   ArrayList<ActivityPhotoUrl> ActivitesPhotos = new ArrayList<ActivityPhotoUrl>();
    public int  PhotoCount;
    public String  VenueID;
		public ArrayList<ActivityPhotoUrl> getActivitesPhotos() {
		return ActivitesPhotos;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getVenueID() {
		return VenueID;
	}
	public void setVenueID(String venueID) {
		VenueID = venueID;
	}
	/**
	 * Stores the list by reference; passing null brings back the null case that the field
	 * initializer avoids.
	 */
	public void setActivitesPhotos(
				ArrayList<ActivityPhotoUrl> activitesPhotos) {
		ActivitesPhotos = activitesPhotos;
	}
	public int getPhotoCount() {
			return PhotoCount;
		}
		public void setPhotoCount(int photoCount) {
			PhotoCount = photoCount;
		}
	public String getLastUpdate() {
			return LastUpdate;
		}
		public void setLastUpdate(String lastUpdate) {
			LastUpdate = lastUpdate;
		}
	public String getUserCity() {
		return UserCity;
	}
	public void setUserCity(String userCity) {
		UserCity = userCity;
	}
	public int[] getUserTags() {
		return UserTags;
	}
		public void setUserTags(int[] userTags) {
			UserTags = userTags;
		}
	public int getUserSex() {
			return UserSex;
		}
		public void setUserSex(int userSex) {
			UserSex = userSex;
		}
	public int getRole() {
		return Role;
	}
	public void setRole(int role) {
		Role = role;
	}
	public int getPrice() {
			return Price;
		}
		public void setPrice(int price) {
			Price = price;
		}
	public double getMemberLng() {
		return MemberLng;
	}
	public void setMemberLng(double memberLng) {
		MemberLng = memberLng;
	}
	public double getMemberLat() {
		return MemberLat;
	}
	public void setMemberLat(double memberLat) {
		MemberLat = memberLat;
	}
	public String getUserNick() {
		return UserNick;
	}
	public void setUserNick(String userNick) {
		UserNick = userNick;
	}
	public String getHeadPhoto() {
		return HeadPhoto;
	}
	public void setHeadPhoto(String headPhoto) {
		HeadPhoto = headPhoto;
	}
	public int getSiteId() {
		return SiteId;
	}
	public void setSiteId(int siteId) {
		SiteId = siteId;
	}
	public long getMemberId() {
		return MemberId;
	}
	public void setMemberId(long memberId) {
		MemberId = memberId;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public int getTagId() {
		return TagId;
	}
	public void setTagId(int tagId) {
		TagId = tagId;
	}
	public int getReplayCount() {
		return ReplayCount;
	}
	public void setReplayCount(int replayCount) {
		ReplayCount = replayCount;
	}
	public int getJoinCount() {
		return JoinCount;
	}
	public void setJoinCount(int joinCount) {
		JoinCount = joinCount;
	}
	public int getSupportCount() {
		return SupportCount;
	}
	public void setSupportCount(int supportCount) {
		SupportCount = supportCount;
	}


    public double getLat() {
		return Lat;
	}
	public void setLat(double lat) {
		Lat = lat;
	}
	public double getLng() {
		return Lng;
	}
	public void setLng(double lng) {
		Lng = lng;
	}
    /**
     * Explicit no-arg constructor that only calls super; field initializers such as the empty
     * photo list still run as usual.
     */
    public NewTrendDataBean() {
		super();
	}
    
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		Country = country;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getBeginTime() {
		return BeginTime;
	}
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
}
