package com.ixmetia.car.bean;

/**
 * A car series of a brand, as the model picker lists it: its id is the model, its name the car type name.
 */
public class CarSeries extends CarType {
	private static final long serialVersionUID = 1L;
}
