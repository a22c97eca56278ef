/*
 * Fetches the body of the API address from ApiUrls.buildApiUrl(1109) as one string, through a
 * FutureTask. Running future calls the anonymous FetchTask, which calls fetch; get on future then
 * yields the body, or an empty or partial string after an I/O error, since errors are printed, not
 * thrown. Each fetch overwrites the shared url and connection fields.
 */
package com.ixmetia.car.CmAnalysis.eventBury;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.ixmetia.car.utils.ApiUrls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class UrlFetcher
{
	private static final int TIMEOUT_MS = 30000;

	private static final int FLAG = 1;

	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();

	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

	private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

	private URL url;

	private URLConnection connection;

	FetchTask task = new FetchTask()
	{
		@Override
		public String call()
		{
			return fetch();
		}
	};
	/**
	 * A FutureTask runs its callable at most once, so running future again does not fetch again; a
	 * fresh request needs a new UrlFetcher.
	 */
	FutureTask<String> future = new FutureTask<String>(task);
	
	private String fetch()
	{
		BufferedReader reader = null;
		String result = "";
		try
		{
			// 创建连接
			url = new URL(ApiUrls.buildApiUrl(1109));
			connection = HttpInstrumentation.openConnection(url
					.openConnection());

			connection.setReadTimeout(TIMEOUT_MS);
			// 以下请求header
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			// 建立实际的连接
			connection.connect();

			// 获取所有的响应头字段
			Map<String, List<String>> map = connection.getHeaderFields();

			// 遍历所有的响应头字段
			for (String key : map.keySet())
			{
				System.out.println(key + "--->" + map.get(key));
			}

			// 定义BufferedReader输入流来读取URL的响应。用getInputStream()方法来获得UL链接的输入流

			reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

			// Lines are joined with no separator, so the response's line breaks are lost.
			result = "";
			String line;
			// 读取结果
			while ((line = reader.readLine()) != null)
			{
				result += line;
			}
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e2)
		{
			// Lines read before the error stay in result and are returned.
			e2.printStackTrace();
		}
		finally
		{
			try
			{
				if (reader != null)
				{
					reader.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Adds nothing to Callable; as an inner class, each instance is tied to its enclosing
	 * UrlFetcher.
	 */
	public abstract class FetchTask implements Callable<String>
	{
	}

}
