// Stand-in for myTarget's image reference.
package com.my.target.common.models;

public abstract class ImageData {
    public abstract String getUrl();
}
