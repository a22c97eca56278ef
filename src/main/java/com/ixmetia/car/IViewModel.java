/*
 * Lets a view model say whether data can be shown; ComponentFactory binds a component only when
 * this returns true.
 */
package com.ixmetia.car;

public interface IViewModel<T> {

    boolean isGoodModel(T model);

}
