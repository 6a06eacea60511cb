/*
 * Unchecked exception thrown by the HRUtils conversions; the wrapping constructors put the cause's
 * toString into the message only and do not pass it on as the cause.
 */
package com.ixmelia.xiyou.utils;

public class HRUtilException extends RuntimeException {

	  private static final long serialVersionUID = 1L;

	  public HRUtilException(String msg)
	  {
	    super(msg);
	  }

	  public HRUtilException()
	  {
	  }

	  public HRUtilException(String msg, Throwable ex)
	  {
	    super(msg + ": " + ex.toString());
	    }

	  public HRUtilException(String msg, Class<?> clazz, Throwable ex)
	  {
	    super(msg + ": " + "[" + clazz.getName() + "]" + "[" + ex.toString() + "]");
	  }
}
