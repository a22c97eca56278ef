package cn.talreno.esign.tsignsdk2.view.Activity;

/** The self-photo callback as the take-photo signing screen implements it. */
public interface TakePhotoCallback extends PhotoCallback {
}
