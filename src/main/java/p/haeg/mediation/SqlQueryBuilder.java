/*
 * Holds the parts of a parameterized SQL query: a WHERE clause with ? placeholders, its argument
 * array, sort, limit and ContentValues. Constructors given column names build the clause
 * themselves: buildSelection joins each name with the operator's placeholder using AND, and
 * buildRangeSelection builds a >= and <= pair. The other constructors take a prebuilt
 * StringBuilder. sqlBuilder collects a readable text of column, clause and arguments, and is
 * filled only when the clause is built here.
 */
package p.haeg.mediation;

import android.content.ContentValues;

import androidx.annotation.NonNull;

public class SqlQueryBuilder {

    public enum SortOrder {
        /**
         * getOrderClause uses this keyword text.
         */
        ASCENDING("ASC"), DESCENDING("DESC");

        public final String keyword;

        SortOrder(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return this.keyword;
        }

        // Helper method to get all values
        public static SortOrder[] allOrders() {
            return new SortOrder[]{ASCENDING, DESCENDING};
        }
    }

    public enum ComparisonOperator {
        /**
         * Each symbol already includes the placeholder, so appending a name gives "name=?".
         */
        EQUAL("=?"), NOT_EQUAL("!=?");

        public final String symbol;

        ComparisonOperator(String symbol) {
            this.symbol = symbol;
        }

        public String getSymbol() {
            return this.symbol;
        }

        // Helper method to get all values
        public static ComparisonOperator[] allOperators() {
            return new ComparisonOperator[]{EQUAL, NOT_EQUAL};
        }
    }

    public StringBuilder sqlBuilder;
    public String[] projection;
    public String column;
    public String[] selectionArgs;
    public StringBuilder whereBuilder;
    public String[] args;
    public String limit;

    public String sortColumn;
    public SortOrder order;
    /**
     * Constructors that take no operator use EQUAL.
     */
    public ComparisonOperator operator = ComparisonOperator.EQUAL;
    public ContentValues values;

    public SqlQueryBuilder(@NonNull String column, String[] selectionArgs, String[] args, @NonNull ContentValues values) {
        this.column = column;
        this.values = values;
        this.selectionArgs = selectionArgs;
        this.args = args;
        // buildSelection runs with the default EQUAL operator.
        buildSelection();
    }

    public SqlQueryBuilder(String column, String[] selectionArgs, String[] args, ComparisonOperator operator, SortOrder order, String sortColumn, Integer limit) {
        this.column = column;
        this.selectionArgs = selectionArgs;
        this.args = args;
        // The operator has to be assigned before buildSelection, which reads it; a null operator
        // would throw at getSymbol.
        this.operator = operator;
        this.order = order;
        this.sortColumn = sortColumn;
        // A null limit stays null; 10 becomes "10".
        this.limit = limit != null ? limit.toString() : null;
        buildSelection();
    }
    public void setValues(ContentValues values) {
        this.values = values;
    }

    public SqlQueryBuilder(String column, String[] selectionArgs, String[] args) {
        this.column = column;
        this.selectionArgs = selectionArgs;
        this.args = args;
        // A range needs exactly two column names and two arguments; anything else leaves no
        // clause.
        buildRangeSelection();
    }

    public SqlQueryBuilder(String column, StringBuilder whereBuilder, String[] args, ContentValues values, SortOrder order, String sortColumn, Integer limit) {
        this.column = column;
        this.args = args;
        this.whereBuilder = whereBuilder;
        this.values = values;
        this.order = order;
        this.sortColumn = sortColumn;
        // No clause is built here, so whereBuilder is used as given and sqlBuilder stays null.
        this.limit = limit != null ? limit.toString() : null;
    }

    public SqlQueryBuilder(StringBuilder whereBuilder, String[] args) {
        this.whereBuilder = whereBuilder;
        this.args = args;
    }

    public final void buildSelection() {
        // Null arrays or a length mismatch leave both builders unset, so getWhereClause then
        // returns null.
        if (selectionArgs != null && args != null && selectionArgs.length == args.length) {
            whereBuilder = new StringBuilder("");
            sqlBuilder = new StringBuilder(column);
            for (int i = 0; i < selectionArgs.length; i++) {
                // For example, names {"a","b"} with EQUAL give "a=? AND b=?".
                whereBuilder.append(selectionArgs[i] + operator.getSymbol());
                if (i + 1 < selectionArgs.length) {
                    whereBuilder.append(" AND ");
                }
            }
            appendSelectionArgs();
        }
    }

    public final void appendSelectionArgs() {
        // For example, column "t", clause "a=?" and args {"1"} give "t - a=? [ 1 ]".
        sqlBuilder.append(" - " + whereBuilder.toString() + " [");
        for (String s : args) {
            sqlBuilder.append(" " + s);
        }
        sqlBuilder.append(" ]");
    }

    public final void buildRangeSelection() {
        if (selectionArgs != null && args != null && selectionArgs.length == 2 && args.length == 2) {
            sqlBuilder = new StringBuilder(column);
            whereBuilder = new StringBuilder("");
            // For example, names {"ts","ts"} give "ts>=? AND ts<=?"; args supply the lower bound
            // first, then the upper bound.
            whereBuilder.append(selectionArgs[0]).append(">=?");
            whereBuilder.append(" AND ");
            whereBuilder.append(selectionArgs[1]).append("<=?");
            appendSelectionArgs();
        }
    }

    public String[] getProjection() {
        return projection;
    }

    public ContentValues getValues() {
        return values;
    }

    public String[] getArgs() {
        return args;
    }

    public String getLimit() {
        return limit;
    }

    public String getOrderClause() {
        // A null order falls back to ASC; column "id" with DESCENDING gives "id DESC " with a
        // trailing space.
        return sortColumn + " " + (order != null ? order.getKeyword() : "ASC") + " ";
    }

    public String getWhereClause() {
        // Null when no clause was built or given.
        return whereBuilder != null ? whereBuilder.toString() : null;
    }

    public String getColumn() {
        return column;
    }
}
