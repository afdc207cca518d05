package app.units

/** Source the VAT view model is built with; the view model does the arithmetic itself. */
class TaxCalculatorDataSource
