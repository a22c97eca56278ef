package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

/** A module of the face capture that is set up and released: its last error, Init, IsInit, Release. */
public interface BaseModuleInterface {
	String getLastError();

	boolean Init();

	boolean IsInit();

	boolean Release();
}
