/*
 * Opens a payment web page inside a dialog and reports how the payment flow ended to a
 * PaymentListener. The dialog method first checks the INTERNET permission and then copies the
 * payment fields into a Bundle. genUrl turns that Bundle into the page URL by asking the listener
 * for a query string. A DJPayWebViewClient attached to the dialog keeps all navigation inside the
 * dialog and shows a progress dialog while pages load. When the page navigates to REDIRECT_URI,
 * the client hands the parsed parameters to onComplete. A load error goes to onError instead;
 * either outcome closes the dialog.
 */
package com.dorrevik.net.payment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrevik.net.DjDialog;
import com.dorrevik.to.DorrevikPaymentTO;
import com.dorrevik.util.Util;

/**
 * Dorrevik Payment
 * 
 */
public class DorrevikPayment 
{
    

    /**
     * Prefix that marks the end of the payment flow: shouldOverrideUrlLoading treats any URL
     * starting with it as a result to parse, never as a page to load.
     */
    public static final String REDIRECT_URI = "djpayment://success";

    public DorrevikPayment() 
    {

    }

    /**
     * dialog方式打开页面
     * 
     * @param context
     *            Activity
     * @param url
     *            target
     * @param dorrevikPaymentTO
     *            paymentTO
     * @param serviceListener
     *            PaymentListener
     */
    public void dialog(Context context, String url,
            DorrevikPaymentTO dorrevikPaymentTO, PaymentListener serviceListener) 
    {
        // Passes a fresh empty Bundle, so only the eight payment fields written below end up in
        // the parameters.
        dialog(context, url, dorrevikPaymentTO, new Bundle(), serviceListener);
    }

    /**
     * dialog方式打开页面
     * 
     * @param context
     *            Activity
     * @param url
     *            target
     * @param dorrevikPaymentTO
     *            paymentTO
     * @param paymentParam
     *            paylistener param
     * @param serviceListener
     *            PaymentListener
     */
    public void dialog(Context context, String url,
            DorrevikPaymentTO dorrevikPaymentTO, Bundle paymentParam,
            PaymentListener serviceListener) 
    {
        //检查权限
        if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) 
        {
            // Returns right after the alert, so no dialog is created and the listener is never
            // called.
            Util.alert(context,
                    "Application require permission to access the Internet");
            return;
        }

        // Each field is stored under its short key, replacing any entry with the same key in the
        // caller's Bundle; other entries the caller put in stay and reach genUrl with the payment
        // fields.
        paymentParam.putString("mid", dorrevikPaymentTO.mid);
        paymentParam.putString("gid", dorrevikPaymentTO.gid);
        paymentParam.putString("sid", dorrevikPaymentTO.sid);
        paymentParam.putString("uif", dorrevikPaymentTO.uif);
        paymentParam.putString("utp", dorrevikPaymentTO.utp);
        paymentParam.putString("eif", dorrevikPaymentTO.eif);
        paymentParam.putString("bakurl", dorrevikPaymentTO.bakurl);
        paymentParam.putString("timestamp", dorrevikPaymentTO.timestamp);

        // The URL is built before the dialog exists, so the listener's onQueryStringCreate runs
        // once, synchronously, during this call.
        DjDialog dialog = new DjDialog(context, genUrl(url, paymentParam, serviceListener));
        // The client holds the dialog so it can dismiss it when the flow completes or a load
        // fails.
        dialog.setWebViewClient(new DJPayWebViewClient(serviceListener, dialog));
        dialog.show();
    }

    /**
     * 生成url
     * 
     * @param url
     *            target
     * @param paymentParam
     *            param
     * @param listener
     *            PaymentListener
     * @return String url
     */
    private String genUrl(String url, Bundle paymentParam, PaymentListener listener) 
    {
    	DorrevikPaymentTO paymentTO = Util.genDorrevikPaymentTO(paymentParam);
    	// The listener alone decides the query text; genUrl adds no encoding and no separator
    	// beyond a possible '?'.
    	String redrectUrl = listener.onQueryStringCreate(paymentTO);
        if (url.indexOf("?") > -1) 
        {
            url += redrectUrl;
        } 
        else 
        {
            url += ("?" + redrectUrl);
        }
        return url;
    }

    /**
     * dialog 事件
     * 
     */
    private class DJPayWebViewClient extends WebViewClient 
    {
        /**
         * One progress dialog per client, shown at each page start and dismissed at each page
         * finish.
         */
        private ProgressDialog progressDialog;
        private PaymentListener listener;
        private Dialog dialog;

        public DJPayWebViewClient(PaymentListener listener, Dialog dialog) 
        {
            // Built on the payment dialog's context, so the progress window belongs to the same
            // window context as the dialog.
            progressDialog = new ProgressDialog(dialog.getContext());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setMessage("请稍后...");
            this.dialog = dialog;
            this.listener = listener;
        }

        /**
         * 拦截加载URL命令
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) 
        {
        	// The superclass result is discarded; this method's own return value decides how the
        	// WebView handles the URL.
        	super.shouldOverrideUrlLoading(view, url);
            // startsWith lets the redirect carry query parameters, which Util.parseUrl turns into
            // the Bundle given to onComplete.
            if (url.startsWith(REDIRECT_URI)) 
            {
                Bundle values = Util.parseUrl(url);
                listener.onComplete(values);
                
                //结束DOJIALOG窗口
                dialog.dismiss();
            }
            else
            {
                // Any other URL is loaded into the same WebView, so navigation never leaves the
                // dialog.
                view.loadUrl(url);
            }
            // Returning true in both branches tells the WebView that this client has handled the
            // URL itself.
            return true;
        }

        
        /**
         * 错误状态
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) 
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Every reported load error ends the flow: the listener gets an Error carrying the
            // WebView's description, then the dialog closes.
            listener.onError(new Error(description));
            dialog.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) 
        {
            super.onPageStarted(view, url, favicon);
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) 
        {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }
        
       

    }

}
