// Stand-in for the Kuaishou ad SDK (com.kwad), which cannot be had: called members only.
package com.kwad.sdk.api;

public interface KsAdVideoPlayConfig {
}
