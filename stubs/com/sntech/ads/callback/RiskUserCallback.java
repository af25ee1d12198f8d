// Stand-in for the SN ads SDK (an ad service): the risk-check answer.
package com.sntech.ads.callback;

public interface RiskUserCallback {
    void onResult(boolean isRiskUser);
}
