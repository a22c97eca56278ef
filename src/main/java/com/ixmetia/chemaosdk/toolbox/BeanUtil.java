/*
 * Copies property values between two objects by reflection. Each public getX method on the source
 * is called, and its result is passed to every public setX method on the destination with the same
 * suffix. Matching is by name only, so the value types are not compared before the setter is
 * invoked.
 */
package com.ixmetia.chemaosdk.toolbox;

import java.lang.reflect.Method;

public class BeanUtil {

    private BeanUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

	/**
	 * Returns dstObj after copying. It returns null if either argument is null or if any getter or
	 * setter invocation throws. Values copied before such a failure remain on dstObj.
	 */
	public static Object copyProperties(Object srcObj, Object dstObj) {        
        if (srcObj == null) {
            System.out.print("srcObj is null1");
            return null;
        }
        if (dstObj == null) {
            System.out.print("desObj2 is null1");
            return null;
        }
        Method[] srcMethods = srcObj.getClass().getMethods();
        Method[] destMethods = dstObj.getClass().getMethods();

        for (Method srcMethod : srcMethods) {
            String srcName = srcMethod.getName();
            // strraval is the property suffix, for example "Name" for getName. Non-getters get an
            // empty suffix but are skipped by the check below.
            String strraval = srcName.startsWith("get") ? srcName.substring(3, srcName.length()) : "";
            if (srcName.startsWith("get")) {
                for (Method destMethod : destMethods) {
                    String destName = destMethod.getName();
                    String strsetval = destName.startsWith("set") ? destName.substring(3, destName.length()) : "";

                    // Every setX overload is tried. One whose parameters cannot take the getter's
                    // value throws inside invoke, and that ends the copy with null.
                    if (destName.startsWith("set") && strsetval.equals(strraval)) {
                        Object[] srcMethodArgs = new Object[0];
                        Object[] setObjValue = new Object[1]; // only one
                                                              // parameter
                        try {
                            setObjValue[0] = srcMethod.invoke(srcObj,
                                    srcMethodArgs);
                            destMethod.invoke(dstObj, setObjValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
            }
        }
        return dstObj;
    }
}
