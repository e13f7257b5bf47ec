/*
 * Holds one player's game-role details (zone, role, level, vip, party, balance, coin and scene) as
 * mutable fields, each written by its own setter and read by its own getter, with no checks,
 * defaults or links between fields.
 */
package com.garletix.sytt.utils;

public class UserInfo {
	    /**
	     * Until their setter runs, the numeric fields read as 0 and the String fields as null, so
	     * a getter can return either.
	     */
	    private long zoneId;
	    private String zoneName;
	    private long roleId;
	    private String roleName;
	    private int scene_Id;
	    private int roleLevel;
	    private int vip;
	    private long roleCtiem;
	    private String partyName;
	    private long balance;
	    /**
	     * Kept as text, unlike the long balance, so whatever string is set is returned unchanged.
	     */
	    private String coinNum;
	    private String roleLeveMTimE;

		public void setPartyName(String partyName)
		{
			this.partyName=partyName;
		}
		public void setVip(int vip)
		{
			this.vip=vip;
		}
		public void setBalance(long balance)
		{
			this.balance=balance;
		}
		public void setZoneName(String zoneName)
		{
			this.zoneName=zoneName;
		}
		public void setZoneId(long zoneId)
		{
			this.zoneId=zoneId;
		}
		/**
		 * The parameter is named level but is stored in roleLevel.
		 */
		public void setRoleLevel(int level)
		{
			this.roleLevel=level;
		}
		public void setRoleName(String name)
		{
			this.roleName=name;
		}
		public void setRoleId(long roleId)
		{
			this.roleId=roleId;
		}
		public void setCoinNum(String coinNum)
		{
			this.coinNum=coinNum;
		}
		public void setRoleCtiem(long roleCtiem)
		{
			this.roleCtiem=roleCtiem;
		}
		public void setRoleLeveMTimE(String roleLeveMTimE)
		{
			this.roleLeveMTimE=roleLeveMTimE;
		}
		public void setScene_Id(int scene_Id)
		{
			this.scene_Id = scene_Id;
		}
		public String getRoleLeveMTimE() {
			return roleLeveMTimE;
		}
		public long getBalance() {
			return balance;
		}
		public String getCoinNum() {
			return coinNum;
		}
		public String getPartyName() {
			return partyName;
		}
		public long getRoleCtiem() {
			return roleCtiem;
		}
		public long getRoleId() {
			return roleId;
		}
		public int getRoleLevel() {
			return roleLevel;
		}
		public String getRoleName() {
			return roleName;
		}
		public int getScene_Id() {
			return scene_Id;
		}
		public int getVip() {
			return vip;
		}
		public long getZoneId() {
			return zoneId;
		}
		public String getZoneName() {
			return zoneName;
		}
}
