/*
 * Immutable result of an age calculation, split into whole years, months and days. Equality,
 * hashing and the text form all use exactly these three fields.
 */
package calculator.age.results;

public final class CalculatedAge {

    public final int years;
    public final int months;
    public final int days;

    public CalculatedAge(int years, int months, int days) {
        this.years = years;
        this.months = months;
        this.days = days;
    }

    @Override // java.lang.Object
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CalculatedAge)) {
            return false;
        }
        CalculatedAge calculatedAge = (CalculatedAge) object;
        // instanceof rejects null and every other class, so equals(null) is false.
        return this.years == calculatedAge.years && this.months == calculatedAge.months && this.days == calculatedAge.days;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Works out to 961*years + 31*months + days. For 1 year, 2 months and 3 days that is 961 +
        // 62 + 3 = 1026.
        return Integer.hashCode(this.days) + (Integer.hashCode(this.months) + Integer.hashCode(this.years) * 31) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("CalculatedAge(years=");
        sb.append(this.years);
        sb.append(", months=");
        sb.append(this.months);
        sb.append(", days=");
        // Produces text such as CalculatedAge(years=30, months=2, days=5).
        return sb.append(this.days).append(")").toString();
    }
}
