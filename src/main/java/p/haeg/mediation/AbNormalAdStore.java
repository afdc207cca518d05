/*
 * Records abnormal ad displays in a local database and keeps per-key aggregate counts that decide
 * whether further displays are stored. insertAd first resolves the ad's impression id to an
 * aggregate, loading or creating a row in abnormal_agg_table keyed by creative id, unit id, ad
 * type, format and format class. It then checks the count against the configured limit, inserts
 * the ad row and, on success, raises the aggregate's count and seen times in both the table and
 * memory. queryUnsentAds and deleteAds work as a pair to page out rows whose session id differs
 * from the current one.
 */
package p.haeg.mediation;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd;
import com.mibefen.sdk.engine.features.abnormalads.AggAbNormalAd;
import com.mibefen.sdk.storage.AHStorage;
import com.mibefen.sdk.storage.db.entities.DataConvertorAbNormal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AbNormalAdStore {

    /**
     * In-memory aggregates keyed by generated guuid; trackAggregate adds entries, onInserted
     * replaces them, and nothing here removes them.
     */
    public final Map<String, AggAbNormalAd> aggregates;
    /**
     * Maps each impression id already handled to its aggregate's guuid, so the aggregate table is
     * looked up at most once per impression id for this instance.
     */
    public final Map<String, String> impIdToGuuid;
    public final DataConvertorAbNormal converter;
    public final AbNormalAdMapper aggConverter;
    /**
     * Page size for queryUnsentAds; it equals the LIMIT in that query's SQL, and a full page is
     * the signal that more rows remain.
     */
    public final int maxEntries = 1000;

    public AbNormalAdStore() {
        aggregates = new HashMap<>();
        impIdToGuuid =new HashMap<>();
        converter = new DataConvertorAbNormal();
        aggConverter = new AbNormalAdMapper();
    }

    /**
     * Volatile so a thread that sees a non-null instance also sees its fully built maps and
     * converters.
     */
    public static volatile AbNormalAdStore instance = null;

    /**
     * Double-checked lazy creation: the class lock is taken only while no instance exists yet.
     */
    public static AbNormalAdStore getInstance() {
        if (instance == null) {
            synchronized (AbNormalAdStore.class) {
                if (instance == null) {
                    instance = new AbNormalAdStore();
                }
            }
        }
        return instance;
    }

    public void insertAd(@NonNull AbNormalAd ad) {
        // Ads with a display time of -1 or with no creative or impression id are dropped, because
        // those values form the aggregate key and the row's dt.
        if (ad.getDisplay_time() == -1 || TextUtils.isEmpty(ad.getCreative_id()) || TextUtils.isEmpty(ad.getImp_id())) {
            return;
        }
        // Stops when the aggregate has reached the configured limit and its cooldown has not yet
        // passed.
        if (!trackAggregate(ad)) {
            return;
        }
        String guuid = impIdToGuuid.get(ad.getImp_id());
        // trackAggregate has just mapped this impression id, so the lookup is non-null; the row
        // stores the count and last-seen values as they were before this ad is counted.
        ad.setLast_seen(aggregates.get(guuid).getLastSeen());
        ad.setNumber_of_seen(aggregates.get(guuid).getNumberOfAds());
        SqlQueryBuilder insertQuery = new SqlQueryBuilder("abnormal_table", new String[]{"dt"},
                new String[]{String.valueOf(ad.getDisplay_time())}, converter.toContentValues(ad));
        // Counters change only if AHStorage reports INSERTED, so a failed insert leaves the
        // aggregate untouched.
        onInserted(ad, AHStorage.getInstance().insert(insertQuery));
    }

    public final boolean trackAggregate(@NonNull AbNormalAd ad) {
        String impId = ad.getImp_id();
        if (!impIdToGuuid.containsKey(impId)) {
            // Looks up the aggregate by its five key columns, ordered by ascending _id with a
            // limit of 1, so the oldest matching row is used if duplicates exist.
            SqlQueryBuilder selectQuery = new SqlQueryBuilder("abnormal_agg_table", new String[]{"cid", "uid", "adt", "adf", "adfc"},
                    new String[]{ad.getCreative_id(), ad.getUnit_id(), String.valueOf(ad.getAd_type()), String.valueOf(ad.getAd_format())
                            , String.valueOf(ad.getAd_format_class())}, SqlQueryBuilder.ComparisonOperator.EQUAL,
                    SqlQueryBuilder.SortOrder.ASCENDING, "_id", 1);
            AggAbNormalAd aggAbNormalAd = (AggAbNormalAd) AHStorage.getInstance().querySingle(selectQuery, aggConverter);

            if (aggAbNormalAd == null) {
                aggAbNormalAd = new AggAbNormalAd();
                aggAbNormalAd.setGUuid(UUID.randomUUID().toString());
                aggAbNormalAd.setCid(ad.getCreative_id());
                aggAbNormalAd.setUid(ad.getUnit_id());
                aggAbNormalAd.setAdt(ad.getAd_type());
                aggAbNormalAd.setAdf(ad.getAd_format());
                aggAbNormalAd.setAdfc(ad.getAd_format_class());
                // A new aggregate starts at -1 so the first stored ad brings it to 0. Example: -1
                // → 0 on the first insert, leaving last seen unset; 0 → 1 on the second, when last
                // seen becomes the first ad's display time.
                aggAbNormalAd.setNumberOfAds(-1);
                aggAbNormalAd.setPreviousSeen(ad.getDisplay_time());
                // Reuses the select query, now carrying the new row's values, as the insert.
                selectQuery.setValues(aggConverter.toContentValues(aggAbNormalAd));
                AHStorage.getInstance().insert(selectQuery);
            }
            aggregates.put(aggAbNormalAd.getGUuid(), aggAbNormalAd);
            impIdToGuuid.put(impId, aggAbNormalAd.getGUuid());
        }
        // Also reached for impression ids that are already cached, so every call re-applies the
        // limit and cooldown check.
        return canShowAgg(impIdToGuuid.get(impId));
    }

    @NonNull
    public Pair<Boolean, List<AbNormalAd>> queryUnsentAds() {
        // Joins each ad row to its aggregate on the five key columns and keeps only rows whose
        // puuid differs from the current session id, oldest display time first.
        StringBuilder rawQueryBuilder = new StringBuilder("SELECT ad._id, ad.puuid, ad.iuuid, ad.cid, ad.uid,  ad.adt, ad.adf, ad.adfc, ad.ab, ad.anv,  ad.clicked, ad.closed, ad.killed, ad.blocked, ad.blocked_triggers,  ad.clicks, ad.duration, ad.dt, ad.et, ad.rt,  ad.bt,agg.ads, agg.last_seen FROM abnormal_table ad INNER JOIN abnormal_agg_table agg ON ad.cid = agg.cid AND ad.adt = agg.adt AND ad.adf = agg.adf AND ad.adfc = agg.adfc AND ad.uid = agg.uid WHERE ad.puuid !=? ORDER BY ad.dt ASC LIMIT 1000");
        SqlQueryBuilder selectQuery = new SqlQueryBuilder(rawQueryBuilder, new String[]{ProcessSession.getId().toString()});
        List<AbNormalAd> abNormalAds = AHStorage.getInstance().queryList(selectQuery, converter);
        // The flag is true only when the page is full. For example, 1000 rows gives true and 999
        // gives false.
        return new Pair<>(abNormalAds.size() == maxEntries, abNormalAds);
    }

    public void deleteAds(@Nullable List<AbNormalAd> abNormalAds) {
        if (abNormalAds == null || abNormalAds.isEmpty()) {
            return;
        }
        // Expects the list in ascending dt order, as queryUnsentAds returns it, so the first and
        // last items give the earliest and latest display times passed as the two dt conditions.
        long firstItem = abNormalAds.get(0).getDisplay_time();
        long lastItem = abNormalAds.get(abNormalAds.size() - 1).getDisplay_time();
        SqlQueryBuilder deleteQuery = new SqlQueryBuilder("abnormal_table", new String[]{"dt", "dt"},
                new String[]{Long.toString(firstItem), Long.toString(lastItem)});
        AHStorage.getInstance().delete(deleteQuery);
    }

    /**
     * Sets rt to the given timestamp and killed to true on a single row. That row is the most
     * recent by dt among rows from other sessions whose et and rt are -1 and whose blocked is 0.
     */
    public void killAdsBefore(long timestamp) {
        StringBuilder rawQuery = new StringBuilder("et =? AND blocked =? AND rt =? AND puuid !=?");

        ContentValues values = new ContentValues();
        values.put("rt", timestamp);
        values.put("killed", true);

        SqlQueryBuilder.SortOrder sortOrder = SqlQueryBuilder.SortOrder.DESCENDING;
        String column = "dt";
        int maxRows = 1;

        SqlQueryBuilder slowUpdateQuery = new SqlQueryBuilder("abnormal_table", rawQuery,
                new String[]{"-1", "0", "-1", ProcessSession.getId().toString()}, values, sortOrder, column, maxRows);
        AHStorage.getInstance().update(slowUpdateQuery);
    }

    /**
     * Zeroes the aggregate's count in the table by guuid and in memory; the guuid must already be
     * in aggregates.
     */
    public final void resetAggCount(String guuid) {
        ContentValues values = new ContentValues();
        values.put("ads", 0);
        SqlQueryBuilder selectQuery = new SqlQueryBuilder("abnormal_agg_table", new String[]{"guuid"},
                new String[]{guuid}, values);
        AHStorage.getInstance().update(selectQuery);
        aggregates.get(guuid).setNumberOfAds(0);
    }

    /**
     * Unknown guuid returns false. A count below the limit returns true. At or above the limit,
     * the count is reset and the display allowed once the cache expiry has passed since last seen.
     * Example: limit 3, count 3, last seen 10 minutes ago, expiry 5 minutes, so the count is reset
     * and the result is true.
     */
    public final boolean canShowAgg(String guuid) {
        AggAbNormalAd agg = aggregates.get(guuid);
        if (agg == null) {
            return false;
        }
        if (agg.getNumberOfAds() < ConfigManager.INSTANCE.getBlockListConfig().getAbnormalAdsLimit()) {
            return true;
        }
        if ((System.currentTimeMillis() - agg.getLastSeen()) > AdConfig2.getInstance().getCacheExpiryMillis()) {
            resetAggCount(guuid);
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh aggregate rather than editing the cached one, so any field not set below
     * keeps the new object's default in memory.
     */
    public final void onInserted(@NonNull AbNormalAd ad, DbOperationResult result) {
        if (result != DbOperationResult.INSERTED) {
            return;
        }
        String guuid = impIdToGuuid.get(ad.getImp_id());
        int adsCount = aggregates.get(guuid).getNumberOfAds() + 1;

        AggAbNormalAd agg = new AggAbNormalAd();
        agg.setGUuid(guuid);
        agg.setCid(ad.getCreative_id());
        agg.setUid(ad.getUnit_id());
        agg.setAdt(ad.getAd_type());
        agg.setAdf(ad.getAd_format());
        agg.setAdfc(ad.getAd_format_class());
        agg.setNumberOfAds(adsCount); // increment agg counts
        // Skipped only when the new count is 0, the first stored ad of a newly created aggregate.
        if (agg.getNumberOfAds() > 0) {
            agg.setLastSeen(aggregates.get(guuid).getPreviousSeen()); // update last seen to previous seen only if were seen before
        }
        // The current display time becomes previous seen and turns into last seen on the next
        // successful insert.
        agg.setPreviousSeen(ad.getDisplay_time());
        // The update matches on the five key columns rather than on guuid.
        SqlQueryBuilder updateQuery = new SqlQueryBuilder("abnormal_agg_table", new String[]{"cid", "uid", "adt", "adf", "adfc"},
                new String[]{ad.getCreative_id(), ad.getUnit_id(), String.valueOf(ad.getAd_type()), String.valueOf(ad.getAd_format())
                        , String.valueOf(ad.getAd_format_class())}, aggConverter.toContentValues(agg));
        AHStorage.getInstance().update(updateQuery);
        aggregates.put(guuid, agg);
    }
}
