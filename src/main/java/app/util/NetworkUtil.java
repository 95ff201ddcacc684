/*
 * Makes blocking HTTP calls with HttpURLConnection and returns the body as a UTF-8 string. A null
 * parameter list means GET; otherwise the pairs are form-encoded and POSTed. Any failure, a
 * non-200 status included, gives "", so callers can't tell an error from an empty body.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class NetworkUtil
{
	/**
	 * GETs the url and returns the body, or "" when the request fails.
	 */
	public static String request(Context context, String url)
	{
		return request(context, url, null);
	}

	/**
	 * POSTs the KeyValueHolder pairs as a form when a list is given, else GETs the url. Returns
	 * the body, or "" when the request fails.
	 */
	public static String request(Context context, String url, List params)
	{
		HttpURLConnection connection = null;

		try
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Both limits are 15 seconds; a timeout throws and ends in the catch below.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);

			if(params != null)
			{
				StringBuilder form = new StringBuilder();
				for(Object param : params)
				{
					KeyValueHolder pair = (KeyValueHolder) param;
					// Pairs are joined by &: (a, "1") and (b, "x y") give "a=1&b=x+y".
					if(form.length() > 0)
					{
						form.append('&');
					}
					form.append(URLEncoder.encode(pair.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}

				connection.setRequestMethod("POST");
				// Must be set before getOutputStream, which opens the request body.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}

			// Any status other than 200, such as 201 or a redirect that was not followed, returns
			// "".
			if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				return "";
			}

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for(int read; (read = in.read(buffer)) != -1; )
			{
				body.write(buffer, 0, read);
			}
			in.close();

			return body.toString("UTF-8");
		}
		catch (Exception e)
		{
			// Every exception, from a bad url to a cast of a non-KeyValueHolder item, is only
			// logged.
			e.printStackTrace();
			return "";
		}
		finally
		{
			// Runs on every path, early returns included.
			if(connection != null)
			{
				connection.disconnect();
			}
		}
	}

	public static boolean isNetworkAvailable(Context context)
	{
		return AppUtils.isNetworkAvailable(context);
	}
}
