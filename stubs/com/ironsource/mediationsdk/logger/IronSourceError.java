// Stand-in for the ad mediation service: a load error.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
