// Stand-in for the Megvii ID-card quality SDK result of one camera frame: valid, or the reasons it failed.
package com.megvii.idcardquality;

import android.graphics.Bitmap;

import com.megvii.idcardquality.bean.IDCardAttr;

import java.util.List;

public class IDCardQualityResult {

    public enum IDCardFailedType {
        /** No card-recognition engine is present (the Megvii native engine is not part of this build). */
        QUALITY_ENGINE_UNAVAILABLE,
        /** No card fills the guide box. */
        CARD_NOT_FOUND
    }

    public final IDCardAttr attr;
    public final List<IDCardFailedType> fails;
    private final Bitmap idCardImage;
    private final Bitmap portraitImage;

    public IDCardQualityResult(IDCardAttr attr, List<IDCardFailedType> fails, Bitmap idCardImage,
            Bitmap portraitImage) {
        this.attr = attr;
        this.fails = fails;
        this.idCardImage = idCardImage;
        this.portraitImage = portraitImage;
    }

    public boolean isValid() {
        return fails == null || fails.isEmpty();
    }

    /** The card cut out of the frame, scaled to at most maxWidth pixels wide; null when not valid. */
    public Bitmap croppedImageOfIDCard(int maxWidth) {
        if (idCardImage == null || idCardImage.getWidth() <= maxWidth) {
            return idCardImage;
        }
        int height = Math.round(idCardImage.getHeight() * (maxWidth / (float) idCardImage.getWidth()));
        return Bitmap.createScaledBitmap(idCardImage, maxWidth, height, true);
    }

    public Bitmap croppedImageOfPortrait() {
        return portraitImage;
    }
}
