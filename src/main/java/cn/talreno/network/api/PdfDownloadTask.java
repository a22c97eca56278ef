/*
 * Runnable that starts a DownloadThread from the given URL into the owner handler's localPath,
 * with 60 * 3 as the last argument.
 */
package cn.talreno.network.api;

import cn.talreno.network.util.DownloadThread;

class PdfDownloadTask implements Runnable
{
	final SignDownloadHandler owner;
	final String url;

	PdfDownloadTask(SignDownloadHandler owner, String url)
	{
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run()
	{
		new DownloadThread(owner, url, owner.localPath, 60 * 3).start();
	}
}
