/*
 * Immutable pair of months and days left until a next birthday, compared and hashed by both
 * fields.
 */
package calculator.age.results;

public final class NextBirthdayTimeLeft {

    public final int months;
    public final int days;

    public NextBirthdayTimeLeft(int months, int days) {
        this.months = months;
        this.days = days;
    }

    @Override // java.lang.Object
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NextBirthdayTimeLeft)) {
            return false;
        }
        NextBirthdayTimeLeft nextBirthdayTimeLeft = (NextBirthdayTimeLeft) object;
        return this.months == nextBirthdayTimeLeft.months && this.days == nextBirthdayTimeLeft.days;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Works out to 31*months + days, so 2 months and 10 days hash to 72. Both 1 month 0 days
        // and 0 months 31 days hash to 31, yet they are not equal.
        return Integer.hashCode(this.days) + (Integer.hashCode(this.months) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("NextBirthdayTimeLeft(months=");
        sb.append(this.months);
        sb.append(", days=");
        // Produces text such as NextBirthdayTimeLeft(months=2, days=10).
        return sb.append(this.days).append(")").toString();
    }
}
