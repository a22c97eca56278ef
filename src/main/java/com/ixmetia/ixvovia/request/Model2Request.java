/*
 * Request with no parameters for the factory path and the CAR_CATEGORY_MODEL_GROUP_LIST class,
 * plus serializable holders for a grouped result: each FactoryDTO has an id, a name and a list of
 * ModelDTO entries.
 */
package com.ixmetia.ixvovia.request;

import com.ixmetia.chemaosdk.fapi.BaseRequest;

import java.io.Serializable;
import java.util.ArrayList;

public class Model2Request extends BaseRequest
{
	@Override
	public String getPath()
	{
		return "factory";
	}

	@Override
	public String getPkgName()
	{
		return "pub_lib.car_attribute";
	}

	@Override
	public String getClsName()
	{
		return "CAR_CATEGORY_MODEL_GROUP_LIST";
	}

	public static class FactoryDTO implements Serializable
	{
		/**
		 * A fixed serialVersionUID lets stored instances still deserialize after compatible field
		 * changes.
		 */
		private static final long serialVersionUID = -5515090972744823123L;

		public String factory_id;
		public String factory_name;
		public ArrayList<ModelDTO> model_list;
	}

	public static class ModelDTO implements Serializable
	{
		private static final long serialVersionUID = -7604279855024656319L;

		public String model_id;
		public String alias;
		public String code;
		public String name;
		public String ptype;
	}
}
