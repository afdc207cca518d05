// Stand-in for AppLovin MAX's MediationAdapterBase: the base of a network's MAX adapter (the type the ad-quality SDK looks for).
package com.applovin.mediation.adapters;

public abstract class MediationAdapterBase {
}
