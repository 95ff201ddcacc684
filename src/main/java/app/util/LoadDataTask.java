/*
 * Runs one NetworkUtil request on a background thread and reports the result through a
 * ResultCallback on the main thread. The constructor fixes the request type and an optional
 * parameter list. setCallback must be called before the task finishes, since the result handler
 * calls the callback without a null check.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

public class LoadDataTask extends AsyncTask
{
    private Context context;
    private String requestType = "";
    private List paramList = null;
    private ProgressDialog progressDialog;
    private String message = "";

    public interface ResultCallback {
        void onSuccess(String result);
        void onFailure(String error);
    }

    private ResultCallback callback;

    public LoadDataTask(Context context)
    {
        this.context = context;
    }

    public LoadDataTask(Context context, String requestType)
    {
        this.context = context;
        this.requestType = requestType;
    }

    public LoadDataTask(Context context, String requestType, List paramList)
    {
        this.context = context;
        this.requestType = requestType;
        this.paramList = paramList;
    }

    @Override
    public void onPreExecute()
    {
        if(message != null && !message.equals(""))
        {
            progressDialog = ProgressDialog.show(context, "", message);
        }

        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] args)
    {
        // AsyncTask passes execute's arguments here; the array must be a String[] for this cast to
        // succeed.
        return fetchResult((String[]) args);
    }

    public String fetchResult(String... args)
    {
        String result = "";

        // Based on parameters submitted, execute different operation.
        if(paramList != null)
        {
            result = NetworkUtil.request(context, requestType, paramList);
        }
        else
        {
            result = NetworkUtil.request(context, requestType);
        }

        return result;
    }

    @Override
    public void onPostExecute(Object result)
    {
        handleResult((String) result);
    }

    public void handleResult(String result)
    {
        // String concatenation turns a null result into "null>>>" rather than throwing.
        Log.v("result----", result+">>>");

        // Null or empty results go to onFailure, which then receives that same null or empty
        // string.
        if (result != null && !result.equals(""))
            callback.onSuccess(result);
        else
            callback.onFailure(result);

        // Dismissed after the callback returns, so any dialog shown in onPreExecute stays up while
        // the callback runs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
