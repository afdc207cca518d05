/*
 * Turns a freshly inflated layout root into its data-binding object. A static SparseIntArray maps
 * sixteen resource layout ids to small case constants. getDataBinder looks an id up and checks the
 * root's tag string against the names that layout accepts. It then has BindingSupport.mapBindings
 * gather the tagged views into an array, casts the entries into a binding constructor, clears
 * tags, records the binding on the root and calls invalidateAll. getLayoutId goes the other way,
 * from a tag string to a resource id by reflection on R.layout, filtered by the same table, which
 * the static initializer fills once.
 */
package com.garlano.calculator_kotlin;

import app.calculator.databinding.ToolbarLayoutContentBinding;
import app.calculator.databinding.MainLayoutContentBinding;
import app.calculator.databinding.CalculatorBinding;
import app.calculator.databinding.CalculatorContentBinding;
import app.calculator.databinding.ResultDetailContentBinding;
import app.calculator.databinding.WrapperContentBinding;
import app.calculator.databinding.InputCardBindingImpl;
import app.calculator.databinding.ScientificBindingImpl;
import app.calculator.databinding.ResultBindingImpl;
import app.calculator.databinding.HistoryItemBindingImpl;
import app.calculator.databinding.SimpleKeypadBindingImpl;
import app.calculator.databinding.KeypadBinding;
import app.calculator.databinding.PortraitKeypadBindingImpl;
import app.calculator.databinding.LandscapeKeypadBindingImpl;
import app.calculator.databinding.ContentListBinding;
import app.calculator.databinding.CardRowBinding;
import app.calculator.databinding.ImageCardContentBinding;
import app.calculator.databinding.ResultRowContentBinding;
import app.calculator.databinding.ImageCardBinding;
import app.calculator.databinding.ShapeListContentBinding;

import layouts.IncludedResultBinding;

import androidx.databinding.BindingSupport;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.garlano.calculator_kotlin.view.custom.CustomEditText;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this app's layout resource ids to binding classes. getDataBinder checks the root view's tag to find
 * which layout file was inflated, then builds the matching binding. Layouts not in layoutIds yield
 * null, never an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The case constants run from 1 to 16 with no gaps, and each one has its own case in
     * getDataBinder. None is 0 because SparseIntArray.get returns 0 for a missing key, and both
     * getDataBinder overloads and getLayoutId read a value above 0 as "this layout is known". A
     * layout given 0 would look unknown: getDataBinder would return null for it and getLayoutId
     * would answer 0.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;

    private static final int LAYOUT_ACTIVITYTHEMESELECT = 2;

    private static final int LAYOUT_BASICMAINCONTENT = 3;

    private static final int LAYOUT_FRAGMENTAGECALCULATOR = 4;

    private static final int LAYOUT_FRAGMENTBASIC = 5;

    private static final int LAYOUT_FRAGMENTCURRENCY = 6;

    private static final int LAYOUT_FRAGMENTSCIENTIFIC = 7;

    private static final int LAYOUT_HISTORYBOTTOMSHEET = 8;

    private static final int LAYOUT_HISTORYLISTITEM = 9;

    private static final int LAYOUT_RATEAPPDIALOG = 10;

    /**
     * scientific_main_content is the one layout whose case accepts two different root tags.
     */
    private static final int LAYOUT_SCIENTIFICMAINCONTENT = 11;

    private static final int LAYOUT_SELECTCURRENCYDIALOG = 12;

    private static final int LAYOUT_SELECTUNITMEASUREDIALOGLAYOUT = 13;

    private static final int LAYOUT_SHAPEITEMLAYOUT = 14;

    private static final int LAYOUT_THEMEITEM = 15;

    /**
     * 16 is both the highest constant and the number of entries put into layoutIds below.
     */
    private static final int LAYOUT_THEMESELECTIONBOTTOMSHEET = 16;

    // View tag id under which a created binding is stored on its root view
    private static final int BINDING_TAG_ID = 2131362089;

    /**
     * Keys are R.layout resource ids and values are the case constants above. The field is public
     * and static, and only the static block here writes it. Both getDataBinder overloads and
     * getLayoutId read it. A resource id that is not in it reads back as 0 and is treated as a
     * layout this mapper does not handle.
     */
    public static final SparseIntArray layoutIds;

    static {
        // The initial capacity of 16 equals the number of put calls, so the array does not grow
        // while it is filled. Put order does not matter because SparseIntArray keeps its keys
        // sorted. A repeated key would overwrite the earlier value rather than add an entry.
        layoutIds = new SparseIntArray(16);
        // Each put links one resource id to its case constant. A layout added here without a
        // matching case would fall through the switch in getDataBinder and return null.
        layoutIds.put(R.layout.fragment_currency, LAYOUT_FRAGMENTCURRENCY);
        layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        layoutIds.put(R.layout.basic_main_content, LAYOUT_BASICMAINCONTENT);
        layoutIds.put(R.layout.history_bottom_sheet, LAYOUT_HISTORYBOTTOMSHEET);
        layoutIds.put(R.layout.scientific_main_content, LAYOUT_SCIENTIFICMAINCONTENT);
        layoutIds.put(R.layout.activity_theme_select, LAYOUT_ACTIVITYTHEMESELECT);
        layoutIds.put(R.layout.fragment_basic, LAYOUT_FRAGMENTBASIC);
        layoutIds.put(R.layout.fragment_scientific, LAYOUT_FRAGMENTSCIENTIFIC);
        layoutIds.put(R.layout.history_list_item, LAYOUT_HISTORYLISTITEM);
        layoutIds.put(R.layout.rate_app_dialog, LAYOUT_RATEAPPDIALOG);
        layoutIds.put(R.layout.theme_selection_bottom_sheet, LAYOUT_THEMESELECTIONBOTTOMSHEET);
        layoutIds.put(R.layout.theme_item, LAYOUT_THEMEITEM);
        layoutIds.put(R.layout.shape_item_layout, LAYOUT_SHAPEITEMLAYOUT);
        layoutIds.put(R.layout.fragment_age_calculator, LAYOUT_FRAGMENTAGECALCULATOR);
        layoutIds.put(R.layout.select_unit_measure_dialog_layout, LAYOUT_SELECTUNITMEASUREDIALOGLAYOUT);
        layoutIds.put(R.layout.select_currency_dialog, LAYOUT_SELECTCURRENCYDIALOG);
    }

    /**
     * Builds a new one-element list on each call, holding the mapper of the data binding base
     * adapters library. The data binding runtime can consult that mapper for layouts this class's
     * table does not cover.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single root view. The resource id is first translated through
     * layoutIds. An id that is not in the table gives 0, and the method returns null at the end
     * without looking at the view. For a known id the root must carry a tag, and that tag must
     * equal the string its case accepts. For example, R.layout.fragment_basic maps to 5, so
     * LAYOUT_FRAGMENTBASIC requires "layout/fragment_basic_0". A different tag throws
     * IllegalArgumentException naming both the layout and the tag received.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int localizedLayoutId) {
        // localizedLayoutId is the inflated resource id, not a case constant, and the result of
        // this lookup decides whether any check runs at all.
        int layoutId = layoutIds.get(localizedLayoutId);
        if(layoutId > 0) {
            // getTag() reads the view's plain tag, which holds the layout name string. It is a
            // different slot from the keyed BINDING_TAG_ID slot that later receives the binding.
            final Object tag = view.getTag();
            if(tag == null) {
                // A missing tag on a known layout is an error, while an unknown layout id only
                // yields null.
                throw new RuntimeException("view must have a tag");
            }
            // In every branch the count passed to mapBindings is one more than the highest index read
            // from the array. For example, activity_main reads indexes 0 to 2 with a count of 3.
            // Index 0 is always cast to the root container type.
            switch(layoutId) {
                // activity_main has three slots and no includes, and all three entries go to the
                // constructor, with index 0 as the ConstraintLayout root.
                case  LAYOUT_ACTIVITYMAIN: {
                    // Every accepted tag ends in _0, which is also the form getLayoutId requires.
                    if ("layout/activity_main_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 3, null, ToolbarLayoutContentBinding.VIEW_ID_MAP);
                        ToolbarLayoutContentBinding binding = new ToolbarLayoutContentBinding(null, view,
                                (LinearLayout) bindings[1], (ConstraintLayout) bindings[0],
                                (MaterialToolbar) bindings[2]);
                        // -1L sets all 64 flag bits. It is assigned before invalidateAll() in every branch so
                        // that the first invalidateAll() call sees every flag set.
                        binding.dirtyFlags = -1L;
                        // Clears the layout tag string on the root container once it has been
                        // matched. A second getDataBinder call on the same view would then fail the null-tag
                        // check.
                        binding.rootLayout.setTag(null);
                        // Branches whose constructor receives bindings[0] store the binding
                        // directly in the root's keyed tag, and the other branches use
                        // BindingSupport.setRootTag instead. In both kinds this runs after the
                        // plain tag is cleared and before invalidateAll.
                        view.setTag(BINDING_TAG_ID, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    // Reached when the layout id is known but the root's tag names another layout
                    // or variant; the message quotes the received tag so the mismatch is visible.
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // activity_theme_select has nine slots and passes an includes table, so entries 1,
                // 2 and 3 arrive as ImageCardBinding objects rather than views. The root
                // ConstraintLayout is at 0 and a Toolbar is at 4.
                case  LAYOUT_ACTIVITYTHEMESELECT: {
                    if ("layout/activity_theme_select_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 9, MainLayoutContentBinding.CHILD_INCLUDES,
                                MainLayoutContentBinding.VIEW_ID_MAP);
                        Guideline guideline = (Guideline) bindings[5];
                        MaterialDivider divider = (MaterialDivider) bindings[7];
                        MainLayoutContentBinding binding = new MainLayoutContentBinding(null, view,
                                (ConstraintLayout) bindings[0], (ImageCardBinding) bindings[2],
                                (TextView) bindings[6], (ImageCardBinding) bindings[1],
                                (ImageCardBinding) bindings[3], (RecyclerView) bindings[8],
                                (Toolbar) bindings[4]);
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        // Each included option binding gets this binding as its containing binding. An
                        // include that came back null is skipped rather than dereferenced.
                        ViewDataBinding firstOption = binding.firstRow;
                        if (firstOption != null) {
                            BindingSupport.setContainedBinding(binding, firstOption);
                        }
                        ViewDataBinding secondOption = binding.secondRow;
                        if (secondOption != null) {
                            BindingSupport.setContainedBinding(binding, secondOption);
                        }
                        ViewDataBinding thirdOption = binding.thirdRow;
                        if (thirdOption != null) {
                            BindingSupport.setContainedBinding(binding, thirdOption);
                        }
                        // The binding is stored under BINDING_TAG_ID only after the included
                        // options have been given their containing binding.
                        view.setTag(BINDING_TAG_ID, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for activity_theme_select is invalid. Received: " + tag);
                }
                // basic_main_content has 36 slots and no includes. The constructor receives thirty
                // entries: index 0, index 6 and every index from 8 to 35. Index 0 is the only
                // ConstraintLayout, 8 is the CustomEditText and 6 is a TextView, and the rest are
                // buttons and image views in the constructor's own order.
                case  LAYOUT_BASICMAINCONTENT: {
                    if ("layout/basic_main_content_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 36, null, CalculatorContentBinding.VIEW_ID_MAP);
                        LinearLayout inputLayout = (LinearLayout) bindings[7];
                        Guideline firstGuideline = (Guideline) bindings[1];
                        Guideline secondGuideline = (Guideline) bindings[2];
                        Guideline thirdGuideline = (Guideline) bindings[3];
                        Guideline fourthGuideline = (Guideline) bindings[4];
                        Guideline fifthGuideline = (Guideline) bindings[5];
                        CalculatorContentBinding binding = new CalculatorContentBinding(null, view,
                                (ImageView) bindings[10], (ImageView) bindings[13], (ImageButton) bindings[16],
                                (ImageButton) bindings[18], (Button) bindings[34], (CustomEditText) bindings[8],
                                (ImageButton) bindings[19], (Button) bindings[22], (Button) bindings[32],
                                (Button) bindings[26], (Button) bindings[25], (ImageView) bindings[11],
                                (ImageView) bindings[9], (ConstraintLayout) bindings[0], (ImageButton) bindings[24],
                                (ImageButton) bindings[20], (Button) bindings[23], (Button) bindings[29],
                                (ImageButton) bindings[17], (ImageButton) bindings[35], (ImageButton) bindings[28],
                                (TextView) bindings[6], (ImageView) bindings[15], (Button) bindings[21],
                                (Button) bindings[27], (ImageView) bindings[14], (Button) bindings[31],
                                (Button) bindings[30], (ImageView) bindings[12], (Button) bindings[33]);
                        binding.dirtyFlags = -1L;
                        binding.keypadLayout.setTag(null);
                        view.setTag(BINDING_TAG_ID, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for basic_main_content is invalid. Received: " + tag);
                }
                // fragment_age_calculator has 44 slots. The root NestedScrollView at index 0 is
                // not a constructor argument, so its tag is cleared through a cast of bindings[0].
                case  LAYOUT_FRAGMENTAGECALCULATOR: {
                    if ("layout/fragment_age_calculator_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 44, null, ResultDetailContentBinding.VIEW_ID_MAP);
                        Guideline firstGuideline = (Guideline) bindings[1];
                        Guideline secondGuideline = (Guideline) bindings[2];
                        Guideline thirdGuideline = (Guideline) bindings[3];
                        ResultDetailContentBinding binding = new ResultDetailContentBinding(null, view,
                                (MaterialCardView) bindings[11], (ImageView) bindings[12], (TextView) bindings[6],
                                (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[10],
                                (TextView) bindings[34], (TextView) bindings[35], (TextView) bindings[31],
                                (TextView) bindings[32], (TextView) bindings[28], (TextView) bindings[29],
                                (MaterialCardView) bindings[21], (ImageView) bindings[22], (TextView) bindings[16],
                                (TextView) bindings[18], (TextView) bindings[20], (TextView) bindings[41],
                                (TextView) bindings[42], (TextView) bindings[37], (TextView) bindings[38],
                                (TextView) bindings[39], (MaterialButton) bindings[24], (MaterialButton) bindings[25],
                                (TextView) bindings[14], (MaterialCardView) bindings[15],
                                (MaterialCardView) bindings[5], (MaterialCardView) bindings[7],
                                (MaterialCardView) bindings[9], (MaterialCardView) bindings[17],
                                (MaterialDivider) bindings[30], (MaterialDivider) bindings[33],
                                (MaterialDivider) bindings[36], (MaterialDivider) bindings[40],
                                (MaterialDivider) bindings[43], (MaterialCardView) bindings[26],
                                (ImageView) bindings[13], (ImageView) bindings[23], (MaterialCardView) bindings[19],
                                (TextView) bindings[27]);
                        binding.dirtyFlags = -1L;
                        ((NestedScrollView) bindings[0]).setTag(null);
                        // Every branch whose constructor does not take bindings[0] records the
                        // binding with BindingSupport.setRootTag on the passed view, not with
                        // view.setTag(BINDING_TAG_ID, ...). This branch is the first of them.
                        BindingSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_age_calculator is invalid. Received: " + tag);
                }
                // fragment_basic has two slots: the root at 0 and, at 1, an included binding cast
                // to CalculatorBinding. No view-id map is passed, and no plain child view is read.
                case  LAYOUT_FRAGMENTBASIC: {
                    if ("layout/fragment_basic_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 2, WrapperContentBinding.CHILD_INCLUDES, null);
                        WrapperContentBinding binding = new WrapperContentBinding(null, view,
                                (CalculatorBinding) bindings[1]);
                        binding.dirtyFlags = -1L;
                        // The included content binding gets this binding as its containing binding before
                        // setRootTag(view) and invalidateAll() run. A null include is left as is.
                        ViewDataBinding includedContent = binding.includedContent;
                        if (includedContent != null) {
                            BindingSupport.setContainedBinding(binding, includedContent);
                        }
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        BindingSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_basic is invalid. Received: " + tag);
                }
                // fragment_currency has nine slots, and its root ConstraintLayout at 0 is passed
                // to the constructor, so the binding goes into the keyed tag as in activity_main.
                case  LAYOUT_FRAGMENTCURRENCY: {
                    if ("layout/fragment_currency_0".equals(tag)) {
                        // Slots 1 and 2 are plain row views that are wrapped in
                        // IncludedResultBinding. An empty slot gives a null field instead of a bind
                        // call on null.
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 9, null, InputCardBindingImpl.sViewsWithIds);
                        InputCardBindingImpl binding = new InputCardBindingImpl(null, view,
                                (TextInputEditText) bindings[4], (TextInputLayout) bindings[3],
                                (MaterialCardView) bindings[5], (ImageView) bindings[6],
                                (ConstraintLayout) bindings[0], (MaterialCardView) bindings[7],
                                (TextView) bindings[8],
                                bindings[1] != null ? IncludedResultBinding.bind((View) bindings[1]) : null,
                                bindings[2] != null ? IncludedResultBinding.bind((View) bindings[2]) : null);
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        view.setTag(BINDING_TAG_ID, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_currency is invalid. Received: " + tag);
                }
                // fragment_scientific has the same two-slot shape as fragment_basic. Its include
                // at index 1 is cast to KeypadBinding and its includes table comes from
                // ScientificBindingImpl.sIncludes. It uses the same order of containment, tag
                // clearing and setRootTag.
                case  LAYOUT_FRAGMENTSCIENTIFIC: {
                    if ("layout/fragment_scientific_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 2, ScientificBindingImpl.sIncludes, null);
                        ScientificBindingImpl binding = new ScientificBindingImpl(null, view,
                                (KeypadBinding) bindings[1]);
                        binding.dirtyFlags = -1L;
                        ViewDataBinding includedContent = binding.keypad;
                        if (includedContent != null) {
                            BindingSupport.setContainedBinding(binding, includedContent);
                        }
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        BindingSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_scientific is invalid. Received: " + tag);
                }
                case  LAYOUT_HISTORYBOTTOMSHEET: {
                    if ("layout/history_bottom_sheet_0".equals(tag)) {
                        // Index 1 is the view of the bound calculation. The five text views come
                        // from indexes 2 to 6, in the constructor's own order.
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 7, null, ResultBindingImpl.sViewsWithIds);
                        TextView titleView = (TextView) bindings[1];
                        ResultBindingImpl binding = new ResultBindingImpl(null, view,
                                (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2],
                                (TextView) bindings[6], (TextView) bindings[5]);
                        // Index 1 is not a constructor parameter, so it is assigned to titleView
                        // after construction and before invalidateAll.
                        binding.titleView = titleView;
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        BindingSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for history_bottom_sheet is invalid. Received: " + tag);
                }
                // history_list_item has six slots, and every index from 0 to 5 goes to the
                // constructor, with 4 as a plain View and 5 as a FrameLayout. Because the root
                // ConstraintLayout at 0 is passed, this branch takes the keyed-tag path.
                case  LAYOUT_HISTORYLISTITEM: {
                    if ("layout/history_list_item_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 6, null, HistoryItemBindingImpl.sViewsWithIds);
                        HistoryItemBindingImpl binding = new HistoryItemBindingImpl(null, view,
                                (TextView) bindings[1], (TextView) bindings[2], (ConstraintLayout) bindings[0],
                                (ImageView) bindings[3], (FrameLayout) bindings[5], (View) bindings[4]);
                        binding.dirtyFlags = -1L;
                        binding.contentLayout.setTag(null);
                        view.setTag(BINDING_TAG_ID, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for history_list_item is invalid. Received: " + tag);
                }
                // rate_app_dialog has fifteen slots and a NestedScrollView root at 0. The
                // constructor takes eleven entries: indexes 3, 4 and 6 to 14.
                case  LAYOUT_RATEAPPDIALOG: {
                    if ("layout/rate_app_dialog_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 15, null, SimpleKeypadBindingImpl.sViewsWithIds);
                        LottieAnimationView animationView = (LottieAnimationView) bindings[2];
                        ConstraintLayout contentLayout = (ConstraintLayout) bindings[1];
                        ConstraintLayout feedbackLayout = (ConstraintLayout) bindings[5];
                        SimpleKeypadBindingImpl binding = new SimpleKeypadBindingImpl(null, view,
                                (Button) bindings[14], (TextInputEditText) bindings[7],
                                (TextInputLayout) bindings[6], (TextView) bindings[3], (TextView) bindings[4],
                                (Button) bindings[13], (ImageButton) bindings[8], (ImageButton) bindings[9],
                                (ImageButton) bindings[10], (ImageButton) bindings[11], (ImageButton) bindings[12]);
                        binding.dirtyFlags = -1L;
                        ((NestedScrollView) bindings[0]).setTag(null);
                        BindingSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for rate_app_dialog is invalid. Received: " + tag);
                }
                // A root tagged "layout/scientific_main_content_0" builds
                // PortraitKeypadBindingImpl from 52 slots. A root tagged
                // "layout-land/scientific_main_content_0" builds LandscapeKeypadBindingImpl from
                // 63 slots. Any other tag reaches the throw at the end of the case.
                case  LAYOUT_SCIENTIFICMAINCONTENT: {
                    if ("layout/scientific_main_content_0".equals(tag)) {
                        // The portrait variant has 52 slots. Constructor positions given a literal
                        // null get no view from this array.
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 52, null, PortraitKeypadBindingImpl.sViewsWithIds);
                        LinearLayout inputLayout = (LinearLayout) bindings[8];
                        Guideline firstGuideline = (Guideline) bindings[1];
                        Guideline secondGuideline = (Guideline) bindings[2];
                        Guideline thirdGuideline = (Guideline) bindings[3];
                        Guideline fourthGuideline = (Guideline) bindings[4];
                        Guideline fifthGuideline = (Guideline) bindings[5];
                        Guideline sixthGuideline = (Guideline) bindings[6];
                        PortraitKeypadBindingImpl binding = new PortraitKeypadBindingImpl(null, view,
                                (ImageView) bindings[11], (ImageButton) bindings[47], (ImageView) bindings[14], (ImageButton) bindings[17],
                                (ImageButton) bindings[19], null, null, (ImageButton) bindings[23],
                                (Button) bindings[46], null, (CustomEditText) bindings[9], (ImageButton) bindings[21],
                                (ImageButton) bindings[37], (ImageButton) bindings[48], null, (Button) bindings[29],
                                (Button) bindings[42], (ImageButton) bindings[25], (Button) bindings[34], (Button) bindings[33],
                                null, (ImageView) bindings[12], (ImageView) bindings[10], (ConstraintLayout) bindings[0],
                                (ImageButton) bindings[49], (ImageButton) bindings[50], null, null,
                                null, (ImageButton) bindings[31], (Button) bindings[51], (ImageButton) bindings[26],
                                (Button) bindings[30], (Button) bindings[38], (ImageButton) bindings[18], (ImageButton) bindings[20],
                                (ImageButton) bindings[41], (ImageButton) bindings[36], (ImageButton) bindings[45], (ImageButton) bindings[24],
                                (ImageButton) bindings[27], null, (TextView) bindings[7], (ImageButton) bindings[43],
                                (ImageView) bindings[16], (Button) bindings[28], null, null,
                                null, (Button) bindings[35], (ImageButton) bindings[32], null,
                                null, (ImageView) bindings[15], (Button) bindings[40], (Button) bindings[39],
                                (ImageView) bindings[13], (ImageButton) bindings[22], (Button) bindings[44]);
                        binding.dirtyFlags = -1L;
                        binding.keypadLayout.setTag(null);
                        view.setTag(BINDING_TAG_ID, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    // This check runs only after the portrait tag has failed. Both tags end in _0,
                    // so getLayoutId resolves either of them to R.layout.scientific_main_content.
                    if ("layout-land/scientific_main_content_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 63, null, LandscapeKeypadBindingImpl.sViewsWithIds);
                        LinearLayout inputLayout = (LinearLayout) bindings[5];
                        Guideline firstGuideline = (Guideline) bindings[1];
                        Guideline secondGuideline = (Guideline) bindings[2];
                        Guideline thirdGuideline = (Guideline) bindings[3];
                        // Apart from the leading null, every constructor argument here comes from
                        // the array, with the root ConstraintLayout at 0, the CustomEditText at 6
                        // and a TextView at 4.
                        LandscapeKeypadBindingImpl binding = new LandscapeKeypadBindingImpl(null,
                                view, (ImageView) bindings[8], (ImageButton) bindings[45], (ImageView) bindings[11],
                                (ImageButton) bindings[19], (ImageButton) bindings[39], (ImageButton) bindings[25],
                                (ImageButton) bindings[35], (ImageButton) bindings[58], (Button) bindings[62],
                                (Button) bindings[55], (CustomEditText) bindings[6], (ImageButton) bindings[22],
                                (ImageButton) bindings[49], (ImageButton) bindings[38], (Button) bindings[37],
                                (Button) bindings[31], (Button) bindings[53], (ImageButton) bindings[28],
                                (Button) bindings[41], (Button) bindings[40], (ImageButton) bindings[27],
                                (ImageView) bindings[9], (ImageView) bindings[7], (ConstraintLayout) bindings[0],
                                (ImageButton) bindings[44], (ImageButton) bindings[46], (Button) bindings[16],
                                (Button) bindings[15], (Button) bindings[14], (ImageButton) bindings[33],
                                (Button) bindings[17], (ImageButton) bindings[23], (Button) bindings[32],
                                (Button) bindings[50], (ImageButton) bindings[29], (ImageButton) bindings[21],
                                (ImageButton) bindings[18], (ImageButton) bindings[43], (ImageButton) bindings[20],
                                (ImageButton) bindings[48], (ImageButton) bindings[47], (ImageButton) bindings[56],
                                (TextView) bindings[4], (ImageButton) bindings[60], (ImageView) bindings[13],
                                (Button) bindings[30], (ImageButton) bindings[54], (ImageButton) bindings[24],
                                (ImageButton) bindings[34], (Button) bindings[42], (ImageButton) bindings[59],
                                (ImageButton) bindings[26], (ImageButton) bindings[36], (ImageView) bindings[12],
                                (Button) bindings[52], (Button) bindings[51], (ImageView) bindings[10],
                                (ImageButton) bindings[57], (Button) bindings[61]);
                        binding.dirtyFlags = -1L;
                        binding.keypadLayout.setTag(null);
                        view.setTag(BINDING_TAG_ID, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for scientific_main_content is invalid. Received: " + tag);
                }
                // select_currency_dialog has three slots. The constructor takes only the
                // RecyclerView at index 2, and the tag of the ConstraintLayout root at 0 is
                // cleared through a cast.
                case  LAYOUT_SELECTCURRENCYDIALOG: {
                    if ("layout/select_currency_dialog_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 3, null, ContentListBinding.VIEW_ID_MAP);
                        RecyclerView listView = (RecyclerView) bindings[2];
                        TextView titleView = (TextView) bindings[1];
                        ContentListBinding binding = new ContentListBinding(null, view,
                                listView);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        BindingSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for select_currency_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_SELECTUNITMEASUREDIALOGLAYOUT: {
                    if ("layout/select_unit_measure_dialog_layout_0".equals(tag)) {
                        // The four slots hold the root ConstraintLayout at 0, then a TextView, a
                        // Guideline and a RecyclerView at 1 to 3.
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 4, null,
                                CardRowBinding.VIEW_ID_MAP);
                        TextView titleView = (TextView) bindings[1];
                        Guideline guideline = (Guideline) bindings[2];
                        RecyclerView listView = (RecyclerView) bindings[3];
                        CardRowBinding binding =
                                new CardRowBinding(view, 0, null);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        BindingSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for select_unit_measure_dialog_layout is invalid. Received: " + tag);
                }
                // shape_item_layout has four slots. The constructor takes indexes 3, 1 and 2, and
                // the root at 0 goes through the cast-and-setRootTag path.
                case  LAYOUT_SHAPEITEMLAYOUT: {
                    if ("layout/shape_item_layout_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 4, null, ImageCardContentBinding.VIEW_ID_MAP);
                        ImageCardContentBinding binding = new ImageCardContentBinding(null, view,
                                (ImageView) bindings[3], (MaterialCardView) bindings[1], (ImageView) bindings[2]);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        BindingSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for shape_item_layout is invalid. Received: " + tag);
                }
                // theme_item has eight slots, and every index from 0 to 7 is passed, with 2 as a
                // plain View. Because the root ConstraintLayout at 0 is passed, this is a
                // keyed-tag branch.
                case  LAYOUT_THEMEITEM: {
                    if ("layout/theme_item_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 8, null, ResultRowContentBinding.VIEW_ID_MAP);
                        ResultRowContentBinding binding = new ResultRowContentBinding(null, view,
                                (TextView) bindings[6], (TextView) bindings[4], (ImageView) bindings[7],
                                (TextView) bindings[3], (View) bindings[2], (ConstraintLayout) bindings[0],
                                (MaterialCardView) bindings[1], (TextView) bindings[5]);
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        view.setTag(BINDING_TAG_ID, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for theme_item is invalid. Received: " + tag);
                }
                // theme_selection_bottom_sheet has nine slots and an includes table. The includes
                // arrive at 2, 3 and 4, a ConstraintLayout is at 1 and the CoordinatorLayout root
                // is at 0. The root is the one container the constructor does not receive.
                case  LAYOUT_THEMESELECTIONBOTTOMSHEET: {
                    if ("layout/theme_selection_bottom_sheet_0".equals(tag)) {
                        Object[] bindings = BindingSupport.mapBindings(bindingComponent, view, 9, ShapeListContentBinding.CHILD_INCLUDES,
                                ShapeListContentBinding.VIEW_ID_MAP);
                        Guideline guideline = (Guideline) bindings[5];
                        MaterialDivider divider = (MaterialDivider) bindings[7];
                        ShapeListContentBinding binding = new ShapeListContentBinding(null,
                                view, (ConstraintLayout) bindings[1], (ImageCardBinding) bindings[3],
                                (TextView) bindings[6], (ImageCardBinding) bindings[2],
                                (ImageCardBinding) bindings[4], (RecyclerView) bindings[8]);
                        binding.dirtyFlags = -1L;
                        // Two tags are cleared in this branch: one through the bottomSheet field
                        // and one through the CoordinatorLayout cast at index 0. The first
                        // included option is contained between the two clears, and the other two
                        // options after them.
                        binding.bottomSheet.setTag(null);
                        ViewDataBinding firstOption = binding.firstRow;
                        if (firstOption != null) {
                            BindingSupport.setContainedBinding(binding, firstOption);
                        }
                        ((CoordinatorLayout) bindings[0]).setTag(null);
                        ViewDataBinding secondOption = binding.secondRow;
                        if (secondOption != null) {
                            BindingSupport.setContainedBinding(binding, secondOption);
                        }
                        ViewDataBinding thirdOption = binding.thirdRow;
                        if (thirdOption != null) {
                            BindingSupport.setContainedBinding(binding, thirdOption);
                        }
                        BindingSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for theme_selection_bottom_sheet is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutIds held no positive value for the id. Each of the sixteen cases
        // either returns a binding or throws, and the table holds no value outside 1 to 16.
        return null;
    }

    /**
     * Multi-root overload. It inspects only views[0]. Whenever it does not throw, it returns null:
     * for an empty array, an unknown id, and a known id whose first root has a tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int localizedLayoutId) {
        // An empty array returns before the table lookup, so even a known layout id raises no tag
        // error here.
        if(views.length == 0) {
            return null;
        }
        // The same 0-means-absent rule as in getDataBinder(View) applies, so unknown ids skip the tag check.
        int minId = layoutIds.get(localizedLayoutId);
        if(minId > 0) {
            final Object tag = views[0].getTag();
            // A known layout whose first root has no tag throws, as in getDataBinder(View).
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * The layout id for a root tag such as "layout/activity_main_0" (or its "layout-land/"
     * variant), 0 for a tag that names none of these layouts.
     */
    @Override
    public int getLayoutId(String tag) {
        // A tag passes this guard only if it starts with "layout", contains a '/' and ends with
        // "_0". "layout/activity_main_0" and "layout-land/scientific_main_content_0" both pass,
        // while a null tag or a tag with another suffix returns 0 without reflection. The '/' must
        // come before the trailing "_0", so the substring bounds below cannot cross.
        if (tag == null || !tag.startsWith("layout") || tag.indexOf('/') < 0 || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // The text between the first '/' and the trailing "_0" is looked up as a public field
            // of R.layout, so "layout-land/scientific_main_content_0" gives
            // "scientific_main_content". getInt(null) reads it as a static field.
            int id = R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.length() - 2)).getInt(null);
            // A field that exists in R.layout but is not a key in layoutIds still yields 0, so
            // only the sixteen layouts handled here map to a non-zero id.
            return layoutIds.get(id) > 0 ? id : 0;
        } catch (ReflectiveOperationException e) {
            // A name with no matching public field ends up here through NoSuchFieldException and
            // gives 0 instead of an exception.
            return 0;
        }
    }

    /** These layouts declare no variables, so the only BR id is 0, "_all". */
    @Override
    public String convertBrIdToString(int localId) {
        // Any other id, including a negative one, gives null.
        return localId == 0 ? "_all" : null;
    }
}
