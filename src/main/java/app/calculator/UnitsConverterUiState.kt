package app.calculator

/** Which converter category the converter sheet shows as picked. */
sealed class UnitsConverterUiState

object CategoryOneState : UnitsConverterUiState()
object CategoryTwoState : UnitsConverterUiState()
object CategoryThreeState : UnitsConverterUiState()
object CategoryFourState : UnitsConverterUiState()
object CategoryFiveState : UnitsConverterUiState()
object CategorySixState : UnitsConverterUiState()
object CategorySevenState : UnitsConverterUiState()
object CategoryEightState : UnitsConverterUiState()
object CategoryNineState : UnitsConverterUiState()
object CategoryTenState : UnitsConverterUiState()
object OtherCategoryState : UnitsConverterUiState()
