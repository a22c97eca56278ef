package com.ixmetia.car.finance.model;

/**
 * description:空model
 */

public class EmptyModel {
}
