/*
 * Holds the payment parameters that DorrevikPayment.dialog copies field by field into Bundle keys.
 */
package com.dorrevik.to;

/**
 * 支付参数 To对象
 */
public class DorrevikPaymentTO 
{
    public String mid;
    public String gid;
    public String sid;
    public String uif;
    public String utp;
    public String eif;
    public String bakurl;
    public String timestamp;
    public static String verstring;
}
