/*
 * Plain serializable holder for one price option: a display string, a value, its list position,
 * and the integer fields higher and lower.
 */
package com.ixmetia.car.bean;

import java.io.Serializable;

public class FiltratePrice implements Serializable
{

	private static final long serialVersionUID = 3019125903038248501L;

	public FiltratePrice()
	{
	}
	
	public String priceString;
	public String priceValue;
	public int position;
	public int higher;
	public int lower;


}
