/*
 * Plain, non-Serializable holder of a follow flag and a follower count, both kept as strings.
 */
package com.ixmetia.car.model.dto;

public class Favourite {
	public String is_follow; //是否关注过
	public String followNums; //关注人次
}
