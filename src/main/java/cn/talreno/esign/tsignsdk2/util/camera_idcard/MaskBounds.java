/*
 * Copies the owner's mask width, mask height, view width and view height, in that order, into a
 * new array.
 */
package cn.talreno.esign.tsignsdk2.util.camera_idcard;

// 轮廓类：0-3（宽-长-视图宽-长）
class MaskBounds {

    int[] bounds;
    final MaskSurfaceView owner;

    MaskBounds(MaskSurfaceView maskSurfaceView) {
        owner = maskSurfaceView;
        bounds = new int[]{owner.maskWidth, owner.maskHeight, owner.viewWidth, owner.viewHeight};
    }

}
