// Stand-in for the Megvii ID-card quality SDK (a native recognition engine that is not part of this build). With no
// engine, init() fails and every frame is judged not valid (QUALITY_ENGINE_UNAVAILABLE): no card is ever accepted
// without a real check.
package com.megvii.idcardquality;

import android.content.Context;
import android.graphics.Rect;

import com.megvii.idcardquality.bean.IDCardAttr;

import java.util.Collections;

public class IDCardQualityAssessment {

    /** Loads the engine with its model; false, as no engine is present. */
    public boolean init(Context context, byte[] model) {
        return false;
    }

    public IDCardQualityResult getQuality(byte[] frameData, int width, int height, IDCardAttr.IDCardSide side,
            Rect cardRect) {
        IDCardAttr attr = new IDCardAttr();
        attr.side = side;
        return new IDCardQualityResult(attr,
                Collections.singletonList(IDCardQualityResult.IDCardFailedType.QUALITY_ENGINE_UNAVAILABLE), null, null);
    }

    public void release() {
    }
}
