// Stand-in for the Facebook SDK's start-up provider: initialises FacebookSdk when the process starts
// (declared in the manifest, as the SDK's own manifest declares it).
package com.facebook.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import com.facebook.FacebookSdk;

public final class FacebookInitProvider extends ContentProvider {
    @Override public boolean onCreate() {
        FacebookSdk.sdkInitialize(getContext());
        return false;
    }

    @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
