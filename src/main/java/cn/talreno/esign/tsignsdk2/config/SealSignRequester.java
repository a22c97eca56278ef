/*
 * Starts the two seal-signing requests, sign-task creation and hand signing, and passes their
 * arguments unchanged to TSignNetwork. Each response is handled by a listener that calls back
 * through signCallback.
 */
package cn.talreno.esign.tsignsdk2.config;

import cn.talreno.esign.tsignsdk2.config.listener.SealSignListener;
import cn.talreno.network.TSignNetwork;
import cn.talreno.network.enums.EnumHandSignColor;

public class SealSignRequester extends BaseRequester {

	/**
	 * Holds the same object given to BaseRequester, kept with its SealSignListener type so this
	 * package's listeners can call its signing methods.
	 */
	SealSignListener signCallback;

	public SealSignRequester(SealSignListener backend) {
		super(backend);
		signCallback = backend;
	}

	public void fetchSealData(String token, String fileSealId, String keyword,
			String signKeys) {
		TSignNetwork.createSignTask(token, fileSealId, keyword, signKeys,
				new SealJsonListener(this));
	}

	public void signSeal(String signKeyStr, String token, String fsId,
			String signKeyId, String vaildateCode, EnumHandSignColor radioGetCheckedRadioButtonId) {

		TSignNetwork.createHandSign(signKeyStr, token, fsId, signKeyId,
				vaildateCode, radioGetCheckedRadioButtonId,
				new SealDataListener(this));

	}
}
