/*
 * Holds one used-car search filter: raw query values in bracket or code form, the selected index
 * of each filter list, and readable names derived from them. toSubscribeCondition serializes only
 * the @Expose fields to JSON, while toSubscribeString chains the *NameByParam helpers into an
 * underscore-separated label. Most of those helpers write the name they derive back into a
 * matching name field, so calling them changes state. switchType keeps the type flags mutually
 * exclusive, and checkNull reports whether no filter value is set. Lookups read the code and name
 * arrays of CarFilterOptions in parallel by index.
 */
package com.ixmetia.car.bean;

import android.text.TextUtils;

import com.ixmetia.car.utils.CarFilterOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Locale;

/**
 * 筛选条件
 */

public class FiltrateCondition implements Serializable
{

    public static final long serialVersionUID = 5528496481290795378L;
	
	/**
	 * Set to "2" by switchType position 3 and read by getCarTypeByParam; the two flags below use
	 * "1", set at positions 4 and 5.
	 */
	@Expose
	public String identity;
	@Expose
	public String threbate;
	@Expose
	public String has_promotion;
	
	public String ally_or_user;
	public String user_id;
	public String tag;
	public int ad_mode = 1;
	public int only_section;

	/**
	 * Selected index in each filter list; all start at 0 except model_position. type_position is
	 * set by switchType and indexes CarFilterOptions.sellerTypeNames.
	 */
	public int brand_position = 0;
	//默认-1，不设置
	public int model_position = -1;
	public int type_position = 0;
	public int price_position = 0;
	public int km_num_position = 0;
	public int car_age_position = 0;
	public int car_kind_position = 0;
	public int color_position = 0;
	public int emissions_position = 0;
	public int effluent_position = 0;
	public int gearbox_type_position = 0;
	public int fuel_position = 0;
	public int seat_position = 0;
	public int sort;
	//返回的排序名称
	public String sortName;
	//排除cid
	public String not_car_id;
	@Expose
	public String keywords;
	/**
	 * section, section_name and model_year are exposed, but checkNull does not look at them, so a
	 * filter holding only these still counts as empty.
	 */
	@Expose
	public String section;
	@Expose
	public String section_name;
	@Expose
	public String modelName;
	@Expose
	public String brandName;
	@Expose
	public String brand;
	@Expose
	public String model;
	@Expose
	public String model_year;
	@Expose
	public String chexing;
	@Expose
	public String price;
	@Expose
	public String km_num;
	@Expose
	public String car_age;
	/**
	 * Not exposed, so it never reaches the subscribe JSON even though it sits among exposed
	 * fields.
	 */
	public String not_user_id;
	@Expose
	public String color;
	@Expose
	public String if_personal;
	@Expose
	public String car_certification;
	@Expose
	public String is_prospec;

	/**
	 * Bounds stored by setPrice(int,int); the String overload of setPrice leaves them and
	 * priceName untouched, so they can disagree with price.
	 */
	public int priceLeft;
	public int priceRight;
	public String priceName;
	/**
	 * Written only by setAge, together with car_age and car_age_name.
	 */
	public int carAgeLeft;

	public int carAgeRight;

	/**
	 * getCarKindNameByParam matches either car_kind or body_type against the same carTypeCodes
	 * table.
	 */
	@Expose
	public String car_kind;
	public String car_kind_name;
	@Expose
	public String body_type;
	public String typeName;
	@Expose
	public String car_source_user_type;
	@Expose
	public String emissions;
	public String emissionsName;
	@Expose
	public String effluent;
	public String effluentName;
	@Expose
	public String gearbox_type;
	public String gearbox_type_name;
	@Expose
	public String fuel;
	public String fuelName;
	@Expose
	public String seat;
	public String seatName;
	public String status;
	public String colorName;
	public String km_num_name;
	public String car_age_name;
	@Expose
	public String factory_qa_range_type;
	/**
	 * Written only by setKm, together with km_num and km_num_name.
	 */
	public int kmLeft;
	public int kmRight;
	
	public FiltrateCondition() 
	{
	}

    public void setCar_certification(String car_certification)
    {
        this.car_certification = car_certification;
    }

    public void setIs_prospec(String is_prospec)
    {
        this.is_prospec = is_prospec;
    }

    public void setCar_source_user_type(String car_source_user_type)
    {
        this.car_source_user_type = car_source_user_type;
    }

    public void setIf_personal(String if_personal)
    {
        this.if_personal = if_personal;
    }


    public void setFactory_qa_range_type(String factory_qa_range_type)
    {
        this.factory_qa_range_type = factory_qa_range_type;
    }


    /**
     * Stores the bounds and both string forms at once: setPrice(5, 10) gives price "[5,10]" and
     * priceName "5-10万", with digits formatted in the default locale.
     */
    public void setPrice(int left,int right){
        priceLeft = left;
        priceRight = right;
        price = String.format(Locale.getDefault(),"[%d,%d]",left,right);
        priceName = String.format(Locale.getDefault(),"%d-%d万",left,right);
    }

    /**
     * Same pattern as setPrice: setKm(3, 6) gives km_num "[3,6]" and km_num_name "3-6万公里".
     */
    public void setKm(int left,int right){
        kmLeft = left;
        kmRight = right;
        km_num = String.format(Locale.getDefault(),"[%d,%d]",left,right);
        km_num_name = String.format(Locale.getDefault(),"%d-%d万公里",left,right);
    }

    /**
     * setAge(1, 3) gives car_age "[1,3]" and car_age_name "1-3年".
     */
    public void setAge(int left,int right){
        carAgeLeft = left;
        carAgeRight = right;
        car_age = String.format(Locale.getDefault(),"[%d,%d]",left,right);
        car_age_name = String.format(Locale.getDefault(),"%d-%d年",left,right);
    }

	public String getSection_name() 
	{
		return section_name;
	}
	
	public String getSection() 
	{
		return section;
	}

	public void setSection(String section) 
	{
		this.section = section;
	}

	public String getBrand() 
	{
		return brand;
	}

	public void setBrand(String brand) 
	{
		this.brand = brand;
	}

	public String getModel() 
	{
		return model;
	}

	public void setModel(String model) 
	{
		this.model = model;
	}

	public String getPrice() 
	{
		return price;
	}

	/**
	 * Sets only the raw bracket string; priceName is refreshed later by getPriceNameByParam, which
	 * parses it.
	 */
	public void setPrice(String price) 
	{
		this.price = price;
	}

	public String getKm_num() 
	{
		return km_num;
	}

	public void setKm_num(String km_num) 
	{
		this.km_num = km_num;
	}

	public String getColor() 
	{
		return color;
	}

	public void setColor(String color) 
	{
		this.color = color;
	}

	public String getGearbox_type()
	{
		return gearbox_type;
	}

	public void setGearbox_type(String gearbox_type)
	{
		this.gearbox_type = gearbox_type;
	}

    public String toSubscribeCondition()
    {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(this);
    }
    
    /**
     * True only when every listed field is null; an empty string counts as set. Position fields
     * and the derived names, apart from brandName and modelName, are not checked.
     */
    public boolean checkNull(){
		return (keywords == null)
			    && brand == null
                && model == null
                && chexing == null
			    && price == null
			    && km_num == null
			    && car_age == null
                && car_kind == null
                && body_type == null
			    && color == null
			    && emissions == null
			    && effluent == null
			    && gearbox_type == null
			    && fuel == null
			    && seat == null
                && car_certification == null
                && is_prospec == null
                && car_source_user_type == null
                && factory_qa_range_type == null
			    && if_personal == null
			    && brandName == null
			    && modelName == null
                && identity == null
                && threbate == null
                && has_promotion == null
                ;
    }
	
	/**
	 * Clears all eight type-related fields, then sets at most one, so picking a type replaces any
	 * earlier choice rather than adding to it. Position 0 and any position above 5 leave them all
	 * null, and is_prospec, car_source_user_type and factory_qa_range_type are only ever cleared
	 * here.
	 */
	public void switchType(int position) {
		type_position = position;
		// The array lookup runs after type_position is stored but before any flag is cleared, so a
		// position outside sellerTypeNames throws ArrayIndexOutOfBoundsException with the old
		// flags still in place.
		typeName = CarFilterOptions.sellerTypeNames[position];
        setCar_certification(null);
        setIs_prospec(null);
        setCar_source_user_type(null);
		setIf_personal(null);
		setFactory_qa_range_type(null);
		identity = null;
		threbate = null;
		has_promotion = null;
		switch (position)
		{
			case 1:
				setCar_certification("1");
			break;
			
			case 2:
				setIf_personal("1");
			break;
			
			case 3:
				identity = "2";
			break;
			
			case 4:
				threbate = "1";
			break;
			case 5:
				has_promotion = "1";
			break;

		  default:
			break;
		}
	}

    /**
     * Joins fourteen segments with "_" in a fixed order. A null keywords, section_name or car-type
     * result is appended as the text "null", while the other helpers return "" when unset. With
     * only price "[5,10]" set, the result is "null_null__null_5-10万_________". As a side effect,
     * typeName, priceName and the other derived names are rewritten.
     */
    public String toSubscribeString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(keywords).append("_")
                .append(section_name).append("_")
                .append(getBrandModelName()).append("_")
                .append(getCarTypeByParam()).append("_")
                .append(getPriceNameByParam()).append("_")
                .append(getKmNameByParam()).append("_")
                .append(getAgeNameByParam()).append("_")
                .append(getCarKindNameByParam()).append("_")
                .append(getCarColorNameByParam()).append("_")
                .append(getEmissionsNameByParam()).append("_")
                .append(getEffluentNameByParam()).append("_")
                .append(getGearboxTypeNameByParam()).append("_")
                .append(getFuelNameByParam()).append("_")
                .append(getSeatNameByParam());

        return sb.toString();
    }

    /**
     * The placeholder names "品牌" and "不限车型" count as unset. Brand "A" with model "B" gives "A-B",
     * and with model "不限车型" gives "A". If the brand is unset the model is ignored and "" is
     * returned.
     */
    public String getBrandModelName()
    {
        if (!android.text.TextUtils.isEmpty(brandName) && !"品牌".equals(brandName))
        {
            if (!android.text.TextUtils.isEmpty(modelName) && !"不限车型".equals(modelName))
            {
                return brandName + "-" + modelName;
            }
            return brandName;
        }

        return "";
    }

    /**
     * Builds a comma-separated label from whichever flags hold their expected value and overwrites
     * typeName with it, replacing the name switchType took from sellerTypeNames. car_certification
     * "1" plus threbate "1" gives "认证车,可贷款"; with no flag set, typeName becomes null and null is
     * returned.
     */
    public String getCarTypeByParam()
    {
        StringBuilder sb = new StringBuilder();
        if ("1".equals(car_certification))
        {
            sb.append("认证车,");
        }
        if ("1".equals(is_prospec))
        {
            sb.append("准新车,");
        }
        if ("1".equals(if_personal))
        {
            sb.append("个人车,");
        }
        if ("2".equals(identity))
        {
            sb.append("线下门店,");
        }
        if ("1".equals(threbate))
        {
            sb.append("可贷款,");
        }
        if ("1".equals(has_promotion))
        {
            sb.append("商家促销,");
        }
        // Drops the trailing comma left by the last appended label.
        if (sb.length() > 0)
        {
            typeName = sb.substring(0, sb.length() - 1);
        } else
        {
            typeName = null;
        }
        return typeName;
    }

    /**
     * Parses the bracket form that setPrice writes. The "[0,]" test must come first, since that
     * string also contains "[0," and ",]". "[0,10]" and "[,10]" give "10万以下", "[20,]" gives
     * "20万以上" and "[5,10]" gives "5-10万". A null price returns "" and leaves priceName as it was.
     */
    public String getPriceNameByParam()
    {
        if (price == null)
        {
            return "";
        }
        if ("[0,]".equals(price))
        {
            priceName = "价格不限";
        }
        else if (price.contains("[0,") || price.contains("[,"))
        {
            priceName = price.replace("[0,", "").replace("[,", "").replace("]", "万以下");
        }
        else if (price.contains(",]"))
        {
            priceName = price.replace("[", "").replace(",]", "万以上");
        }
        else
        {
            priceName = price.replace("[", "").replace(",", "-").replace("]", "万");
        }
        return priceName;
    }

    /**
     * Same parsing as getPriceNameByParam with mileage units: "[0,6]" gives "6万公里以下" and "[3,6]"
     * gives "3-6万公里".
     */
    public String getKmNameByParam()
    {
        if (km_num == null)
        {
            return "";
        }
        if ("[0,]".equals(km_num))
        {
            km_num_name = "里程不限";
        }
        else if (km_num.contains("[0,") || km_num.contains("[,"))
        {
            km_num_name = km_num.replace("[0,", "").replace("[,", "").replace("]", "万公里以下");
        }
        else if (km_num.contains(",]"))
        {
            km_num_name = km_num.replace("[", "").replace(",]", "万公里以上");
        }
        else
        {
            km_num_name = km_num.replace("[", "").replace(",", "-").replace("]", "万公里");
        }
        return km_num_name;
    }

    /**
     * Same parsing for age: "[3,]" gives "3年以上" and "[0,]" gives "车龄不限".
     */
    public String getAgeNameByParam()
    {
        if (car_age == null)
        {
            return "";
        }
        if ("[0,]".equals(car_age))
        {
            car_age_name = "车龄不限";
        }
        else if (car_age.contains("[0,") || car_age.contains("[,"))
        {
            car_age_name = car_age.replace("[0,", "").replace("[,", "").replace("]", "年以下");
        }
        else if (car_age.contains(",]"))
        {
            car_age_name = car_age.replace("[", "").replace(",]", "年以上");
        }
        else
        {
            car_age_name = car_age.replace("[", "").replace(",", "-").replace("]", "年");
        }
        return car_age_name;
    }

    /**
     * Scans from index 1, so entry 0 of carTypeCodes can never match, and if several entries match
     * the last one wins. With no match, the previous car_kind_name is returned unchanged, which
     * may be null.
     */
    public String getCarKindNameByParam()
    {
        if (android.text.TextUtils.isEmpty(car_kind) && android.text.TextUtils.isEmpty(body_type))
        {
            return "";
        }
        for (int i = 1; i < CarFilterOptions.carTypeCodes.length; i++)
        {
            if (CarFilterOptions.carTypeCodes[i].equals(car_kind) || CarFilterOptions.carTypeCodes[i].equals(body_type))
            {
                car_kind_name = CarFilterOptions.carTypeNames[i];
            }
        }
        return car_kind_name;
    }

    /**
     * Same lookup against colorCodes. colorNames needs at least as many entries as colorCodes, and
     * an unknown code returns the previous colorName.
     */
    public String getCarColorNameByParam()
    {
        if (android.text.TextUtils.isEmpty(color))
        {
            return "";
        }
        for (int i = 1; i < CarFilterOptions.colorCodes.length; i++)
        {
            if (CarFilterOptions.colorCodes[i].equals(color))
            {
                colorName = CarFilterOptions.colorNames[i];
            }
        }
        return colorName;
    }

    /**
     * Index-parallel lookup in displacementCodes and displacementNames from index 1; an unknown
     * code returns the earlier emissionsName.
     */
    public String getEmissionsNameByParam()
    {
        if (android.text.TextUtils.isEmpty(emissions))
        {
            return "";
        }
        for (int i = 1; i < CarFilterOptions.displacementCodes.length; i++)
        {
            if (CarFilterOptions.displacementCodes[i].equals(emissions))
            {
                emissionsName = CarFilterOptions.displacementNames[i];
            }
        }
        return emissionsName;
    }

    /**
     * Same lookup over nationalStandardCodes; with no match, effluentName keeps its earlier value.
     */
    public String getEffluentNameByParam()
    {
        if (android.text.TextUtils.isEmpty(effluent))
        {
            return "";
        }
        for (int i = 1; i < CarFilterOptions.nationalStandardCodes.length; i++)
        {
            if (CarFilterOptions.nationalStandardCodes[i].equals(effluent))
            {
                effluentName = CarFilterOptions.nationalStandardNames[i];
            }
        }
        return effluentName;
    }

    /**
     * Same lookup over transmissionCodes; with no match, gearbox_type_name keeps its earlier
     * value.
     */
    public String getGearboxTypeNameByParam()
    {
        if (android.text.TextUtils.isEmpty(gearbox_type))
        {
            return "";
        }
        for (int i = 1; i < CarFilterOptions.transmissionCodes.length; i++)
        {
            if (CarFilterOptions.transmissionCodes[i].equals(gearbox_type))
            {
                gearbox_type_name = CarFilterOptions.transmissionNames[i];
            }
        }
        return gearbox_type_name;
    }

    /**
     * Same lookup over fuelCodes; with no match, fuelName keeps its earlier value.
     */
    public String getFuelNameByParam()
    {
        if (android.text.TextUtils.isEmpty(fuel))
        {
            return "";
        }
        for (int i = 1; i < CarFilterOptions.fuelCodes.length; i++)
        {
            if (CarFilterOptions.fuelCodes[i].equals(fuel))
            {
                fuelName = CarFilterOptions.fuelNames[i];
            }
        }
        return fuelName;
    }

    /**
     * Same lookup over seatCodes; with no match, seatName keeps its earlier value.
     */
    public String getSeatNameByParam()
    {
        if (android.text.TextUtils.isEmpty(seat))
        {
            return "";
        }
        for (int i = 1; i < CarFilterOptions.seatCodes.length; i++)
        {
            if (CarFilterOptions.seatCodes[i].equals(seat))
            {
                seatName = CarFilterOptions.seatNames[i];
            }
        }
        return seatName;
    }
}
