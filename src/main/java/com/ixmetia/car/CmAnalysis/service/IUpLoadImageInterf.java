/*
 * Declares an empty interface with no methods in this package.
 */
package com.ixmetia.car.CmAnalysis.service;

public interface IUpLoadImageInterf {

}
