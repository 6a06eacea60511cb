/*
 * Stand-in for the Dorrevik SDK's payment listener (com.dorrevik.net.payment.PaymentListener), which
 * cannot be had: the callbacks DorrevikPayment calls.
 */
package com.dorrevik.net.payment;

import android.os.Bundle;

import com.dorrevik.to.DorrevikPaymentTO;

public interface PaymentListener {

	void onComplete(Bundle values);

	void onError(Error e);

	String onQueryStringCreate(DorrevikPaymentTO paymentTO);
}
