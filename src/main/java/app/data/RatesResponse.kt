package app.data

/** Exchange rates: how much of each currency one unit of base buys. */
data class RatesResponse(val base: String?, val rates: HashMap<String, Double>?)
