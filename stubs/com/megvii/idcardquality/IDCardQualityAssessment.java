// Stand-in for the Megvii ID-card quality SDK (a native recognition engine that is not part of this build). No card
// model: the card is the bright region of the NV21 preview frame (the pixels clearly above the frame's mean
// luminance); a frame is valid when that region fills the guide box (cardRect), else it fails with CARD_NOT_FOUND.
// The card image is the guide box cut out of the frame, the portrait (front side) the right third of the card.
package com.megvii.idcardquality;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.megvii.idcardquality.bean.IDCardAttr;

import java.util.Collections;

public class IDCardQualityAssessment {

    /** Loads the engine with its model; the stand-in needs none and is always ready. */
    public boolean init(Context context, byte[] model) {
        return true;
    }

    public IDCardQualityResult getQuality(byte[] frameData, int width, int height, IDCardAttr.IDCardSide side,
            Rect cardRect) {
        IDCardAttr attr = new IDCardAttr();
        attr.side = side;
        Rect box = new Rect(cardRect);
        if (frameData == null || frameData.length < width * height || !box.intersect(0, 0, width, height)
                || box.width() < 8 || box.height() < 8) {
            return notFound(attr);
        }
        long sum = 0;
        for (int i = 0; i < width * height; i++) {
            sum += frameData[i] & 0xff;
        }
        int threshold = (int) (sum / ((long) width * height)) + 40;
        int inside = 0;
        int outside = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((frameData[y * width + x] & 0xff) > threshold) {
                    if (box.contains(x, y)) {
                        inside++;
                    } else {
                        outside++;
                    }
                }
            }
        }
        int area = box.width() * box.height();
        // the card covers at least nine tenths of the box and little lies bright beyond it
        if (inside * 10 < area * 9 || outside * 10 > area) {
            return notFound(attr);
        }
        int[] pixels = new int[area];
        for (int y = 0; y < box.height(); y++) {
            for (int x = 0; x < box.width(); x++) {
                int v = frameData[(box.top + y) * width + box.left + x] & 0xff;
                pixels[y * box.width() + x] = Color.rgb(v, v, v);
            }
        }
        Bitmap card = Bitmap.createBitmap(pixels, box.width(), box.height(), Bitmap.Config.ARGB_8888);
        Bitmap portrait = side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT ? Bitmap.createBitmap(card,
                box.width() * 2 / 3, 0, box.width() - box.width() * 2 / 3, box.height()) : null;
        return new IDCardQualityResult(attr, null, card, portrait);
    }

    private static IDCardQualityResult notFound(IDCardAttr attr) {
        return new IDCardQualityResult(attr,
                Collections.singletonList(IDCardQualityResult.IDCardFailedType.CARD_NOT_FOUND), null, null);
    }

    public void release() {
    }
}
