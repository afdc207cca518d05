/*
 * Eleven singleton states: ten numbered converter categories plus a catch-all. Because the class
 * is sealed, a when that covers all eleven needs no else branch, and each object compares by
 * identity.
 */
package app.calculator

/** Which converter category the converter sheet shows as picked. */
sealed class ConverterCategoryState

object CategoryOneState : ConverterCategoryState()
object CategoryTwoState : ConverterCategoryState()
object CategoryThreeState : ConverterCategoryState()
object CategoryFourState : ConverterCategoryState()
object CategoryFiveState : ConverterCategoryState()
object CategorySixState : ConverterCategoryState()
object CategorySevenState : ConverterCategoryState()
object CategoryEightState : ConverterCategoryState()
object CategoryNineState : ConverterCategoryState()
object CategoryTenState : ConverterCategoryState()
object OtherCategoryState : ConverterCategoryState()
