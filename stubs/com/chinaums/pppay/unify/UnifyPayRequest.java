// Stand-in for the ChinaUMS unified-pay SDK (not served by any registry): one pay request.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
  public String payChannel;
  public String payData;
}
