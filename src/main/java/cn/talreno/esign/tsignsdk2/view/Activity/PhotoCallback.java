package cn.talreno.esign.tsignsdk2.view.Activity;

/** What the self-photo screen tells the screen that embeds it: the photo passed, or it is to be taken again. */
public interface PhotoCallback {
	void onPhotoCaptured();

	void onRetakePhoto();
}
