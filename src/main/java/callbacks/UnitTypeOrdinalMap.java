/*
 * Fills a table once, at class load, that turns each UnitType's ordinal into a case number from 1
 * to 8, so a switch over UnitType can branch on plain ints.
 */
package callbacks;

import com.garlano.calculator_kotlin.model.objects.unit_converter.UnitType;

// Switch case labels for UnitType, indexed by ordinal.
public abstract class UnitTypeOrdinalMap {
    /**
     * AREA maps to 1 and FREQUENCY to 8. Any ordinal not set below keeps the array default 0.
     */
    public static final int[] $SwitchMap$com$garlano$calculator_kotlin$model$objects$unit_converter$UnitType;

    static {
        int[] mapping = new int[UnitType.values().length];
        // Each store has its own try, so a constant missing from UnitType at run time leaves only
        // its own entry at 0 while the others are still filled.
        try {
            mapping[UnitType.AREA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[UnitType.LENGTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[UnitType.TEMPERATURE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[UnitType.VOLUME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[UnitType.WEIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[UnitType.ENERGY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[UnitType.TIME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[UnitType.FREQUENCY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$garlano$calculator_kotlin$model$objects$unit_converter$UnitType = mapping;
    }
}
