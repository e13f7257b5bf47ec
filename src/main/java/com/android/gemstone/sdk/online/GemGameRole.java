/*
 * Holds a game character's profile for the SDK. The game name, role ID, role name, creation time
 * and gender are fixed by the constructor. The other fields are filled in groups by the set...Info
 * methods, which can be called in any order and more than once, each call overwriting its own
 * group. Fields that are never set keep Java defaults (0 for numbers, null for strings), and both
 * toString and gameRoleInfo print those defaults as text. toString gives a labelled dump for
 * reading, while gameRoleInfo gives the same fields as one ampersand-joined key=value string.
 */
package com.android.gemstone.sdk.online;

/**
 * 游戏角色信息类
 */

public class GemGameRole {
	/**
	 * The first four fields are final, so a role's game name, ID, name and creation time can only
	 * be chosen at construction; a different value needs a new object.
	 */
	private final String gameName;// 游戏名称
	private final long roleID;// 角色ID
	private final String roleName;// 角色名
	private final long roleCreateTime;// 角色创建时间
	/**
	 * Fields from here down are filled by the grouped setters; until a setter runs they read as 0
	 * or null.
	 */
	private int roleLevel;// 角色等级
	private long roleCapacity;// 角色地位
	private long vcBalance;// 角色余额
	private int vipLevel;// VIP的等级
	private long zoneID;// 服务器的ID
	private String zoneName;// 服务器名称
	private long guildID;// 所在帮会ID
	private String guildName;// 所在帮会名称
	private int guildLevel;// 帮会等级
	private long guildLeaderID;// 帮会首领ID
	private long partyroleID;// 帮派称号ID
	private String partyroleName;// 帮派称号名称
	private long professionID;// 当前登录玩家的职业ID
	private String profession;// 当前登录玩家的职业名称
	/**
	 * Gender is written only by the constructor, although it is not declared final.
	 */
	private String gender;// 角色性别
	private int power;// 玩家的战斗力
	/**
	 * friendlist is left out of both toString and gameRoleInfo, so it is reachable only through
	 * getFriendlist.
	 */
	private String friendlist;// 玩家好友角色列表
	
	public GemGameRole(String gameName, long roleID, String roleName,
			long roleCreateTime, String gender) {
		this.gameName = gameName;
		this.roleID = roleID;
		this.roleName = roleName;
		this.roleCreateTime = roleCreateTime;
		this.gender = gender;
	}

	// 角色动态信息
	public void setRoleDynamicInfo(int roleLevel, long roleCapacity,
			long vcBalance, int vipLevel,int power) {
		// All five values are replaced together, so a caller must pass current values even for the
		// ones that did not change.
		this.roleLevel = roleLevel;
		this.roleCapacity = roleCapacity;
		this.vcBalance = vcBalance;
		this.vipLevel = vipLevel;
		this.power = power;
		
	}

	// 服务器信息
	public void setZoneInfo(long zoneID, String zoneName) {
		this.zoneID = zoneID;
		this.zoneName = zoneName;
	}

	// 角色帮派信息
	public void setGuildInfo(long guildID, String guildName, long partyRoleID,
			String partyRoleName) {
		// guildLevel and guildLeaderID are not touched here; they are written only by
		// setGuildDynamicInfo.
		this.guildID = guildID;
		this.guildName = guildName;
		this.partyroleID = partyRoleID;
		this.partyroleName = partyRoleName;
	}
	// 职业信息
		public void setProfession(long professionID, String profession) {
			this.professionID = professionID;
			this.profession = profession;
		}

	// 帮会动态信息
	public void setGuildDynamicInfo(int guildLevel, long guildLeaderID) {
		this.guildLevel = guildLevel;
		this.guildLeaderID = guildLeaderID;
	}

	public String getGameName() {
		return gameName;
	}

	public long getRoleID() {
		return roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public long getRoleCapacity() {
		return roleCapacity;
	}

	public long getVcBalance() {
		return vcBalance;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public long getZoneID() {
		return zoneID;
	}

	public String getZoneName() {
		return zoneName;
	}

	public long getGuildID() {
		return guildID;
	}

	public String getGuildName() {
		return guildName;
	}

	public int getGuildLevel() {
		return guildLevel;
	}

	public long getGuildLeaderID() {
		return guildLeaderID;
	}

	public long getProfessionID() {
		return professionID;
	}

	public String getProfession() {
		return profession;
	}

	public long getPartyroleID() {
		return partyroleID;
	}

	public String getPartyroleName() {
		return partyroleName;
	}

	public String getGender() {
		return gender;
	}

	public int getPower() {
		return power;
	}

	public String getFriendlist() {
		return friendlist;
	}

	// no longer required
	@Deprecated
	public void setFriendlist(String friendlist) {
		this.friendlist = friendlist;
	}

	@Override
	public String toString() {
		// Each field is followed by two newlines, including the last, so the output ends with a
		// blank line.
		return "gameName【游戏名称】=" + gameName + "\n\nroleID【角色id】=" + roleID
				+ "\n\nroleName【角色名称】=" + roleName + "\n\nroleLevel【角色等级】="
				+ roleLevel + "\n\nroleCreateTime【角色创建时间】=" + roleCreateTime
				+ "\n\nroleCapacity【角色地位】=" + roleCapacity + "\n\nvcBalance【余额】="
				+ vcBalance + "\n\nvipLevel【VIP等级】=" + vipLevel
				+ "\n\nzoneID【服务器ID】=" + zoneID + "\n\nzoneName【服务器名称】="
				+ zoneName + "\n\nguildID【所在帮会ID】=" + guildID
				+ "\n\nguildName【所在帮会名称】=" + guildName
				+ "\n\nguildLevel【所在帮会等级】=" + guildLevel
				+ "\n\nguildLeaderID【所在帮会首领ID】=" + guildLeaderID
				+ "\n\npartyroleID【帮派称号 ID】=" + partyroleID
				+ "\n\npartyroleName【帮派称号名称】=" + partyroleName
				+ "\n\nprofessionID【当前登录玩家的职业ID】=" + professionID
				+ "\n\nprofession【当前登录玩家的职业名称】=" + profession
				+ "\n\ngender【角色性别】=" + gender + "\n\npower【战斗力】=" + power
				+ "\n\n";
	}

	public String gameRoleInfo(){
		// Values are joined exactly as stored with no encoding. For a role where no setter was
		// called, the result contains parts such as "&roleLevel=0" and "&zoneName=null".
		return "gameName=" + gameName + "&roleID=" + roleID
				+ "&roleName=" + roleName + "&roleLevel=" + roleLevel 
				+ "&roleCreateTime=" + roleCreateTime
				+ "&roleCapacity=" + roleCapacity + "&vcBalance="
				+ vcBalance + "&vipLevel=" + vipLevel
				+ "&zoneID=" + zoneID + "&zoneName="
				+ zoneName + "&guildID=" + guildID
				+ "&guildName=" + guildName
				+ "&guildLevel=" + guildLevel
				+ "&guildLeaderID=" + guildLeaderID
				+ "&partyroleID=" + partyroleID
				+ "&partyroleName=" + partyroleName
				+ "&professionID=" + professionID
				+ "&profession=" + profession
				+ "&gender="+gender+"&power="+power;
	}
}
