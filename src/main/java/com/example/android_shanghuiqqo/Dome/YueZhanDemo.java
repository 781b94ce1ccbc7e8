/*
 * Plain data record for one match entry with 22 fields, all strings except the long d. It has
 * three constructors: an empty one, one that fills every field, and a shorter one that fills
 * twelve. Getters return the stored value and setters overwrite it with no checks, so null and
 * empty strings pass through. Flags such as is_referee and counts such as player_qty are kept as
 * strings exactly as given, with no parsing.
 */
package com.example.android_shanghuiqqo.Dome;

public class YueZhanDemo {	
	private String age_grp;
	private String arena;
	private String city;
	/**
	 * The only numeric field. Both filling constructors take it as a long, and it stays 0
	 * otherwise.
	 */
	private long d;
	private String district;
	private String duration;
	private String fee_type;
	private String ftype;
	private String game_queue;
	private String game_scale;
	private String grade;
	private String id;
	private String is_personal_stat;
	private String is_referee;
	private String jersey_color;
	private String player_qty;
	private String province;
	private String t1;
	private String t2;
	private String team;
	private String title;
	/**
	 * Both filling constructors set team_id as their last parameter.
	 */
	private String team_id;

	/**
	 * Parameters follow the order the fields are declared, starting with age_grp. Since twenty-one
	 * of them are strings, a swapped argument still compiles and lands in the wrong field.
	 */
	public YueZhanDemo(String age_grp, String arena, String city, long d,
			String district, String duration, String fee_type, String ftype,
			String game_queue, String game_scale, String grade, String id,
			String is_personal_stat, String is_referee, String jersey_color,
			String player_qty, String province, String t1, String t2,
			String team, String title,String team_id) {
		super();
		this.age_grp = age_grp;
		this.arena = arena;
		this.city = city;
		this.d = d;
		this.district = district;
		this.duration = duration;
		this.fee_type = fee_type;
		this.ftype = ftype;
		this.game_queue = game_queue;
		this.game_scale = game_scale;
		this.grade = grade;
		this.id = id;
		this.is_personal_stat = is_personal_stat;
		this.is_referee = is_referee;
		this.jersey_color = jersey_color;
		this.player_qty = player_qty;
		this.province = province;
		this.t1 = t1;
		this.t2 = t2;
		this.team = team;
		this.title = title;
		this.team_id=team_id;
	}
	
	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	/**
	 * Leaves every string null and d at 0, for callers that fill the record with setters.
	 */
	public YueZhanDemo() {
		super();
	}

	/**
	 * Starts with team rather than age_grp, unlike the full constructor. It leaves city, district,
	 * ftype, game_queue, grade, is_personal_stat, is_referee, jersey_color, player_qty and
	 * province null.
	 */
	public YueZhanDemo(String team, String age_grp, String arena, long d, String duration, 
			String fee_type, String game_scale,String id, 
			String t1, String t2, String title,String team_id) {
		super();
		this.team = team;
		this.age_grp = age_grp;
		this.arena = arena;
		this.d = d;
		this.duration = duration;
		this.fee_type = fee_type;
		this.game_scale = game_scale;
		this.id = id;
		this.t1 = t1;
		this.t2 = t2;
		this.title = title;
		this.team_id=team_id;
	}

	public String getAge_grp() {
		return age_grp;
	}

	public void setAge_grp(String age_grp) {
		this.age_grp = age_grp;
	}

	public String getArena() {
		return arena;
	}

	public void setArena(String arena) {
		this.arena = arena;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * Returns the raw long set by a constructor or setD, with no conversion.
	 */
	public long getD() {
		return d;
	}

	public void setD(long d) {
		this.d = d;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getFee_type() {
		return fee_type;
	}

	public void setFee_type(String fee_type) {
		this.fee_type = fee_type;
	}

	public String getFtype() {
		return ftype;
	}

	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

	public String getGame_queue() {
		return game_queue;
	}

	public void setGame_queue(String game_queue) {
		this.game_queue = game_queue;
	}

	public String getGame_scale() {
		return game_scale;
	}

	public void setGame_scale(String game_scale) {
		this.game_scale = game_scale;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getId() {
		return id;
	}

	/**
	 * id is stored as a string, so comparing two ids needs equals rather than ==.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getIs_personal_stat() {
		return is_personal_stat;
	}

	public void setIs_personal_stat(String is_personal_stat) {
		this.is_personal_stat = is_personal_stat;
	}

	public String getIs_referee() {
		return is_referee;
	}

	public void setIs_referee(String is_referee) {
		this.is_referee = is_referee;
	}

	public String getJersey_color() {
		return jersey_color;
	}

	public void setJersey_color(String jersey_color) {
		this.jersey_color = jersey_color;
	}

	public String getPlayer_qty() {
		return player_qty;
	}

	public void setPlayer_qty(String player_qty) {
		this.player_qty = player_qty;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getT1() {
		return t1;
	}

	public void setT1(String t1) {
		this.t1 = t1;
	}

	public String getT2() {
		return t2;
	}

	public void setT2(String t2) {
		this.t2 = t2;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * setTitle, like every setter here, replaces the value outright and changes no other field.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}
