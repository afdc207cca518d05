package p.haeg.mediation;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Turns an entity into a table row's values and the row a cursor is on back into the entity. */
public abstract class AbstractAdMapper<T> {
    @NonNull
    public abstract ContentValues toContentValues(T entity);

    @Nullable
    public abstract T fromCursor(Cursor cursor);
}
