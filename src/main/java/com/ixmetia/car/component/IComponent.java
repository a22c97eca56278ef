/*
 * The contract for detail components: bind a view model, and later detach.
 */
package com.ixmetia.car.component;

import com.ixmetia.car.IViewModel;

public interface IComponent<T extends IViewModel>{
    void bindData(T model);

    void detach();

}
