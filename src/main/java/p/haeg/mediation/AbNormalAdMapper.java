/*
 * Converts an AggAbNormalAd to and from a database row. toContentValues writes its nine values
 * under fixed column keys, and fromCursor reads them back by column position 1 through 9. The
 * table's column order must therefore match that index order, and column 0 is never read.
 */
package p.haeg.mediation;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.features.abnormalads.AggAbNormalAd;

public class AbNormalAdMapper extends AbstractAdMapper<AggAbNormalAd> {

    @NonNull
    public ContentValues toContentValues(AggAbNormalAd ad) {
        ContentValues values = new ContentValues();
        // A null ad yields an empty ContentValues rather than null, so callers always get an
        // object they can use.
        if (ad == null) {
            return values;
        }

        values.put("guuid", ad.getGUuid());
        values.put("cid", ad.getCid());
        values.put("uid", ad.getUid());
        values.put("adt", ad.getAdt());
        values.put("adf", ad.getAdf());
        values.put("adfc", ad.getAdfc());
        values.put("ads", ad.getNumberOfAds());
        values.put("prev_seen", ad.getPreviousSeen());
        values.put("last_seen", ad.getLastSeen());

        return values;
    }

    @Nullable
    @Override
    public AggAbNormalAd fromCursor(Cursor cursor) {
        // Reads whichever row the cursor currently points at, so the caller must have moved it
        // onto a row first; a null or empty cursor gives null.
        if (cursor == null || cursor.getCount() < 1) {
            return null;
        }
        AggAbNormalAd ad = new AggAbNormalAd();

        ad.setGUuid(cursor.getString(1));
        ad.setCid(cursor.getString(2));
        ad.setUid(cursor.getString(3));
        ad.setAdt(cursor.getInt(4));
        ad.setAdf(cursor.getInt(5));
        ad.setAdfc(cursor.getInt(6));
        ad.setNumberOfAds(cursor.getInt(7));
        ad.setPreviousSeen(cursor.getLong(8));
        ad.setLastSeen(cursor.getLong(9));

        return ad;
    }

}
