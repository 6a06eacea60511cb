/*
 * Stand-in for the DPay billing SDK's order generator (com.bodong.dpaysdk), which cannot be had:
 * the two methods XiyouActivity implements. The stand-in only keeps it (DPayManager takes no payment).
 */
package com.bodong.dpaysdk;

public interface DPayRechargeGenerator {

	String generateRechargeId();

	String generateRechargeExtra();
}
