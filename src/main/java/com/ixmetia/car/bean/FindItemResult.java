/*
 * Extends BaseResult with a data list of FindItem entries, which stays null until setData is
 * called.
 */
package com.ixmetia.car.bean;

import java.util.List;

public class FindItemResult extends BaseResult
{

    private static final long serialVersionUID = -6890871319803469728L;

    private List<FindItem> data;

    public List<FindItem> getData()
    {
        return data;
    }

    public void setData(List<FindItem> data)
    {
        this.data = data;
    }

}
