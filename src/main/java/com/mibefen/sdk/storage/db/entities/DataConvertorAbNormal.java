/*
 * Maps an AbNormalAd to the ContentValues of an abnormal_table row, and builds one back from the
 * cursor's current row. toContentValues writes the ad's fields under short column names and leaves
 * out the id and the two aggregate values. fromCursor reads the same names back, plus _id and,
 * when the columns exist, ads and last_seen. The trigger list crosses as one joined string, and
 * booleans come back from integer columns.
 */
package com.mibefen.sdk.storage.db.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd;

import java.util.ArrayList;
import java.util.List;

import p.haeg.mediation.AbstractAdMapper;

/**
 * An abnormal_table row and its AbNormalAd. The block reasons are kept as their ids joined by "|".
 * Columns are read by name; ads and last_seen are there only when the query joins the aggregate.
 */
public class DataConvertorAbNormal extends AbstractAdMapper<AbNormalAd> {

    @NonNull
    @Override
    public ContentValues toContentValues(AbNormalAd ad) {
        ContentValues values = new ContentValues();
        // A null ad gives empty ContentValues rather than an exception.
        if (ad == null) {
            return values;
        }
        values.put("puuid", ad.getPimp_id());
        values.put("iuuid", ad.getImp_id());
        values.put("cid", ad.getCreative_id());
        values.put("uid", ad.getUnit_id());
        values.put("adt", ad.getAd_type());
        values.put("adf", ad.getAd_format());
        values.put("adfc", ad.getAd_format_class());
        values.put("ab", ad.getAd_network());
        values.put("anv", ad.getAd_network_ver());
        // These four flags are put as booleans; fromCursor reads them with getInt and treats any
        // nonzero value as true.
        values.put("clicked", ad.getClicked());
        values.put("closed", ad.getClosed());
        values.put("killed", ad.getKilled());
        values.put("blocked", ad.getBlocked());
        // Example: triggers [3, 7] become "3|7". An empty list becomes an empty string, which
        // fromCursor reads back as an empty list.
        values.put("blocked_triggers", TextUtils.join("|", ad.getBlocked_triggers()));
        values.put("clicks", ad.getClicks());
        values.put("duration", ad.getDuration());
        values.put("dt", ad.getDisplay_time());
        values.put("et", ad.getEnd_time());
        values.put("rt", ad.getKill_time());
        values.put("bt", ad.getBlock_time());
        return values;
    }

    @Nullable
    @Override
    public AbNormalAd fromCursor(Cursor cursor) {
        // A cursor with no rows gives null. The cursor is never moved here, so the caller must
        // already have placed it on the row to read.
        if (cursor == null || cursor.getCount() < 1) {
            return null;
        }
        AbNormalAd ad = new AbNormalAd();
        // getColumnIndexOrThrow makes every column from _id to bt required: a query missing one
        // throws IllegalArgumentException instead of leaving the field at its default.
        // toContentValues writes no _id, so the id is set only here.
        ad.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        ad.setPimp_id(cursor.getString(cursor.getColumnIndexOrThrow("puuid")));
        ad.setImp_id(cursor.getString(cursor.getColumnIndexOrThrow("iuuid")));
        ad.setCreative_id(cursor.getString(cursor.getColumnIndexOrThrow("cid")));
        ad.setUnit_id(cursor.getString(cursor.getColumnIndexOrThrow("uid")));
        ad.setAd_type(cursor.getInt(cursor.getColumnIndexOrThrow("adt")));
        ad.setAd_format(cursor.getInt(cursor.getColumnIndexOrThrow("adf")));
        ad.setAd_format_class(cursor.getInt(cursor.getColumnIndexOrThrow("adfc")));
        ad.setAd_network(cursor.getInt(cursor.getColumnIndexOrThrow("ab")));
        ad.setAd_network_ver(cursor.getString(cursor.getColumnIndexOrThrow("anv")));
        ad.setClicked(cursor.getInt(cursor.getColumnIndexOrThrow("clicked")) != 0);
        ad.setClosed(cursor.getInt(cursor.getColumnIndexOrThrow("closed")) != 0);
        ad.setKilled(cursor.getInt(cursor.getColumnIndexOrThrow("killed")) != 0);
        ad.setBlocked(cursor.getInt(cursor.getColumnIndexOrThrow("blocked")) != 0);
        List<Integer> triggers = new ArrayList<>();
        String joined = cursor.getString(cursor.getColumnIndexOrThrow("blocked_triggers"));
        // A null or empty column gives an empty list, so an ad with no triggers reads back the
        // same as it was written.
        if (!TextUtils.isEmpty(joined)) {
            // split takes a regex, so the pipe is escaped; an unescaped "|" would split between
            // every character. Example: "3|7" gives the parts "3" and "7", parsed to [3, 7]. Any
            // part that is not a decimal integer, including the empty part in "3||7", makes
            // parseInt throw NumberFormatException.
            for (String id : joined.split("\\|")) {
                triggers.add(Integer.parseInt(id));
            }
        }
        ad.setBlocked_triggers(triggers);
        ad.setClicks(cursor.getInt(cursor.getColumnIndexOrThrow("clicks")));
        ad.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
        ad.setDisplay_time(cursor.getLong(cursor.getColumnIndexOrThrow("dt")));
        ad.setEnd_time(cursor.getLong(cursor.getColumnIndexOrThrow("et")));
        ad.setKill_time(cursor.getLong(cursor.getColumnIndexOrThrow("rt")));
        ad.setBlock_time(cursor.getLong(cursor.getColumnIndexOrThrow("bt")));
        // getColumnIndex returns -1 for an absent column, so a row from a plain query leaves
        // number_of_seen and last_seen unset.
        int ads = cursor.getColumnIndex("ads");
        if (ads >= 0) {
            ad.setNumber_of_seen(cursor.getInt(ads));
        }
        int lastSeen = cursor.getColumnIndex("last_seen");
        if (lastSeen >= 0) {
            ad.setLast_seen(cursor.getLong(lastSeen));
        }
        return ad;
    }
}
