package operation

/** What a history entry records: a calculation, or a unit or currency conversion. */
enum class OperationType { CALCULATION, CONVERSION }
