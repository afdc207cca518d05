// Stand-in for myTarget's IAdLoadingError: why no ad was loaded.
package com.my.target.common.models;

public interface IAdLoadingError {
    int getCode();
    String getMessage();
}
