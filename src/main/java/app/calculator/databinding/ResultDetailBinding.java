/*
 * Abstract binding that stores the views of one layout as public final fields, each assigned once
 * from the constructor parameter of the same name. A static inflate() builds the binding for
 * R.layout.fragment_age_calculator and returns it typed as this abstract class.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

/**
 * Leaf binding over 40 views: actualDateView, actualDateCalendarIc, 19 detail texts, 8 detail cards, 3 detail icons,
 * 2 buttons, 5 dividers and ageYears. Super gets a count of 0.
 */
import com.garlano.calculator_kotlin.R;

public abstract class ResultDetailBinding extends ViewDataBinding {

    /**
     * Because it is assigned in a static block rather than by a constant initializer, it is not a
     * compile-time constant, and other classes read it at run time instead of inlining it.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The field order differs from both the constructor and VIEW_ID_MAP, so look fields up by
     * name, not by position.
     */
    public final MaterialButton button2;
    public final MaterialButton button3;
    public final MaterialCardView actualDateView;
    /**
     * button is a MaterialCardView, not a MaterialButton; the two MaterialButtons are button2 and
     * button3.
     */
    public final MaterialCardView button;
    public final MaterialCardView birthdayDateDayContainer;
    /**
     * The day, month and year containers are separate MaterialCardView fields for each of the two
     * dates, six in all.
     */
    public final MaterialCardView actualDateDayContainer;
    public final MaterialCardView actualDateMonthContainer;
    public final MaterialCardView actualDateYearContainer;
    public final MaterialCardView birthdayDateMonthContainer;
    public final MaterialCardView detailCard7;
    public final MaterialCardView birthdayDateYearContainer;
    public final MaterialDivider detailDivider1;
    public final MaterialDivider detailDivider2;
    public final MaterialDivider detailDivider3;
    public final MaterialDivider detailDivider4;
    public final MaterialDivider detailDivider5;
    public final ImageView birthdayDateCalendarIc;
    public final ImageView actualDateClearIc;
    public final ImageView birthdayDateClearIc;
    public final ImageView actualDateCalendarIc;
    /**
     * Each of the two dates keeps its day, month and year in separate TextViews.
     */
    public final TextView actualDateDay;
    public final TextView ageDays;
    public final TextView birthdayDateDay;
    public final TextView birthdayDateMonth;
    public final TextView birthdayDateYear;
    public final TextView detailText14;
    public final TextView detailText15;
    /**
     * selectedIcC1 and selectedIcC2 are TextViews, unlike the ImageView fields that end in Ic.
     */
    public final TextView selectedIcC2;
    public final TextView detailText17;
    public final TextView detailText18;
    public final TextView selectedIcC1;
    public final TextView actualDateMonth;
    public final TextView loadingIndicator;
    public final TextView actualDateYear;
    public final TextView detailText5;
    public final TextView detailText6;
    /**
     * Age is split into ageYears, ageMonths and ageDays, and the next birthday into
     * nextBirthdayMonths and nextBirthdayDays; no field holds next-birthday years.
     */
    public final TextView nextBirthdayMonths;
    public final TextView nextBirthdayDays;
    public final TextView ageMonths;
    public final TextView ageYears;

    /**
     * Subclasses fill the fields by position, so the generic names in ResultDetailContentBinding
     * still land here in this order, with ageYears last.
     */
    public ResultDetailBinding(DataBindingComponent bindingComponent, View root, MaterialCardView actualDateView, ImageView actualDateCalendarIc, TextView actualDateDay, TextView actualDateMonth, TextView loadingIndicator, TextView actualDateYear, TextView detailText5, TextView detailText6, TextView nextBirthdayMonths, TextView nextBirthdayDays, TextView ageMonths, TextView ageDays, MaterialCardView button, ImageView birthdayDateCalendarIc, TextView birthdayDateDay, TextView birthdayDateMonth, TextView birthdayDateYear, TextView detailText14, TextView detailText15, TextView selectedIcC2, TextView detailText17, TextView detailText18, MaterialButton button2, MaterialButton button3, TextView selectedIcC1, MaterialCardView birthdayDateDayContainer, MaterialCardView actualDateDayContainer, MaterialCardView actualDateMonthContainer, MaterialCardView actualDateYearContainer, MaterialCardView birthdayDateMonthContainer, MaterialDivider detailDivider1, MaterialDivider detailDivider2, MaterialDivider detailDivider3, MaterialDivider detailDivider4, MaterialDivider detailDivider5, MaterialCardView detailCard7, ImageView actualDateClearIc, ImageView birthdayDateClearIc, MaterialCardView birthdayDateYearContainer, TextView ageYears) {
        // No observable objects are registered for this binding.
        super(bindingComponent, root, 0);
        this.actualDateView = actualDateView;
        this.actualDateCalendarIc = actualDateCalendarIc;
        this.actualDateDay = actualDateDay;
        this.actualDateMonth = actualDateMonth;
        this.loadingIndicator = loadingIndicator;
        this.actualDateYear = actualDateYear;
        this.detailText5 = detailText5;
        this.detailText6 = detailText6;
        this.nextBirthdayMonths = nextBirthdayMonths;
        this.nextBirthdayDays = nextBirthdayDays;
        this.ageMonths = ageMonths;
        this.ageDays = ageDays;
        this.button = button;
        this.birthdayDateCalendarIc = birthdayDateCalendarIc;
        this.birthdayDateDay = birthdayDateDay;
        this.birthdayDateMonth = birthdayDateMonth;
        this.birthdayDateYear = birthdayDateYear;
        this.detailText14 = detailText14;
        this.detailText15 = detailText15;
        this.selectedIcC2 = selectedIcC2;
        this.detailText17 = detailText17;
        this.detailText18 = detailText18;
        this.button2 = button2;
        this.button3 = button3;
        this.selectedIcC1 = selectedIcC1;
        this.birthdayDateDayContainer = birthdayDateDayContainer;
        this.actualDateDayContainer = actualDateDayContainer;
        this.actualDateMonthContainer = actualDateMonthContainer;
        this.actualDateYearContainer = actualDateYearContainer;
        this.birthdayDateMonthContainer = birthdayDateMonthContainer;
        this.detailDivider1 = detailDivider1;
        this.detailDivider2 = detailDivider2;
        this.detailDivider3 = detailDivider3;
        this.detailDivider4 = detailDivider4;
        this.detailDivider5 = detailDivider5;
        this.detailCard7 = detailCard7;
        this.actualDateClearIc = actualDateClearIc;
        this.birthdayDateClearIc = birthdayDateClearIc;
        this.birthdayDateYearContainer = birthdayDateYearContainer;
        this.ageYears = ageYears;
    }

    /**
     * Delegates to ViewDataBinding.inflateInternal with R.layout.fragment_age_calculator and a
     * null DataBindingComponent. parent and attachToParent are passed as given, so with
     * attachToParent false the view is inflated but not added to parent.
     */
    public static ResultDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_age_calculator, parent, attachToParent, null);
    }
}
