// Stand-in for the Kuaishou ad SDK (com.kwad), which cannot be had: called members only.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
