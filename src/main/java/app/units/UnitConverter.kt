/*
 * Converts an amount between two units named by their display strings. Each name is matched
 * against string resources to find a Measure. The source unit turns the amount into a base value,
 * and the target unit turns that base value into the result. A name with no matching resource maps
 * to a default unit instead of failing.
 */
package app.units

import android.app.Application
import measures.Measure
import measures.MeasureUnit
import measures.MeasureUnitGroup

class UnitConverter(val application: Application) {

    /**
     * Both units are looked up on every call, with no cache, so one conversion can take two full
     * passes over the resource strings.
     */
    fun convert(fromResourceString: String, toResourceString: String, amount: Double): Double {
        val fromUnit = unitFromResource(fromResourceString)
        val toUnit = unitFromResource(toResourceString)
        // Going through toBase and then fromBase means each unit needs only its own pair of
        // functions, not one function for every pair of units.
        return amount.let(fromUnit::toBase).let(toUnit::fromBase)
    }

    /**
     * Matching is exact string equality against the resource text for the current configuration,
     * so a changed locale changes which inputs match. Branches are tested from top to bottom and
     * the first equal string wins, so if two resources share the same text, the earlier one is
     * used. The resources are read fresh on each call, with up to sixty lookups before the
     * fallback.
     */
    fun unitFromResource(unitResource: String): Measure {
        val resources = application.resources
        return when (unitResource) {
            // Each branch compares the input with one resource string and returns a unit object
            // held in MeasureUnit or MeasureUnitGroup.
            resources.getString(2132017175) -> MeasureUnit.unitFor2132017175
            resources.getString(2132017233) -> MeasureUnit.unitFor2132017233
            resources.getString(2132017223) -> MeasureUnit.unitFor2132017223
            resources.getString(2132017204) -> MeasureUnit.unitFor2132017204
            resources.getString(2132017327) -> MeasureUnit.unitFor2132017327
            resources.getString(2132017248) -> MeasureUnit.unitFor2132017248
            resources.getString(2132017259) -> MeasureUnit.unitFor2132017259
            resources.getString(2132017214) -> MeasureUnit.unitFor2132017214
            resources.getString(2132017231) -> MeasureUnit.unitFor2132017231
            resources.getString(2132017266) -> MeasureUnit.unitFor2132017266
            resources.getString(2132017269) -> MeasureUnit.unitFor2132017269
            // Some branches take their unit from MeasureUnitGroup instead of MeasureUnit; every
            // branch must still give a Measure to match the return type.
            resources.getString(2132017291) -> MeasureUnitGroup.unitFor2132017291
            resources.getString(2132017295) -> MeasureUnitGroup.unitFor2132017295
            resources.getString(2132017219) -> MeasureUnitGroup.unitFor2132017219
            resources.getString(2132017154) -> MeasureUnitGroup.unitFor2132017154
            resources.getString(2132017294) -> MeasureUnitGroup.unitFor2132017294
            resources.getString(2132017293) -> MeasureUnitGroup.unitFor2132017293
            resources.getString(2132017292) -> MeasureUnitGroup.unitFor2132017292
            resources.getString(2132017296) -> MeasureUnitGroup.unitFor2132017296
            resources.getString(2132017173) -> MeasureUnit.unitFor2132017173
            resources.getString(2132017202) -> MeasureUnit.unitFor2132017202
            resources.getString(2132017228) -> MeasureUnit.unitFor2132017228
            resources.getString(2132017239) -> MeasureUnitGroup.unitFor2132017239
            resources.getString(2132017236) -> MeasureUnitGroup.unitFor2132017236
            resources.getString(2132017208) -> MeasureUnitGroup.unitFor2132017208
            resources.getString(2132017203) -> MeasureUnitGroup.unitFor2132017203
            resources.getString(2132017227) -> MeasureUnit.unitFor2132017227
            resources.getString(2132017235) -> MeasureUnit.unitFor2132017235
            resources.getString(2132017213) -> MeasureUnit.unitFor2132017213
            resources.getString(2132017243) -> MeasureUnit.unitFor2132017243
            resources.getString(2132017251) -> MeasureUnit.unitFor2132017251
            resources.getString(2132017247) -> MeasureUnit.unitFor2132017247
            resources.getString(2132017172) -> MeasureUnit.unitFor2132017172
            resources.getString(2132017230) -> MeasureUnit.unitFor2132017230
            resources.getString(2132017205) -> MeasureUnit.unitFor2132017205
            resources.getString(2132017323) -> MeasureUnit.unitFor2132017323
            resources.getString(2132017234) -> MeasureUnit.unitFor2132017234
            resources.getString(2132017242) -> MeasureUnit.unitFor2132017242
            resources.getString(2132017212) -> MeasureUnit.unitFor2132017212
            resources.getString(2132017282) -> MeasureUnit.unitFor2132017282
            resources.getString(2132017250) -> MeasureUnit.unitFor2132017250
            resources.getString(2132017252) -> MeasureUnit.unitFor2132017252
            resources.getString(2132017222) -> MeasureUnit.unitFor2132017222
            resources.getString(2132017246) -> MeasureUnit.unitFor2132017246
            resources.getString(2132017189) -> MeasureUnit.unitFor2132017189
            resources.getString(2132017324) -> MeasureUnit.unitFor2132017324
            resources.getString(2132017257) -> MeasureUnit.unitFor2132017257
            resources.getString(2132017330) -> MeasureUnit.unitFor2132017330
            resources.getString(2132017190) -> MeasureUnit.unitFor2132017190
            resources.getString(2132017176) -> MeasureUnit.unitFor2132017176
            resources.getString(2132017220) -> MeasureUnit.unitFor2132017220
            resources.getString(2132017232) -> MeasureUnit.unitFor2132017232
            resources.getString(2132017241) -> MeasureUnit.unitFor2132017241
            resources.getString(2132017211) -> MeasureUnit.unitFor2132017211
            resources.getString(2132017268) -> MeasureUnit.unitFor2132017268
            resources.getString(2132017300) -> MeasureUnit.unitFor2132017300
            resources.getString(2132017249) -> MeasureUnit.unitFor2132017249
            resources.getString(2132017245) -> MeasureUnit.unitFor2132017245
            resources.getString(2132017191) -> MeasureUnit.unitFor2132017191
            // This is the last named branch; an unmatched string, misspelled or from another
            // locale, falls through to MeasureUnit.defaultUnit, so convert returns a value rather
            // than failing on an unknown name.
            resources.getString(2132017174) -> MeasureUnit.unitFor2132017174
            else -> MeasureUnit.defaultUnit
        }
    }
}
