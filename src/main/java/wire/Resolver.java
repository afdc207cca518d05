/*
 * Declares one operation that maps a FactorOperand to a ResolvedValue.
 */
package wire;

public interface Resolver {
   ResolvedValue resolve(FactorOperand operand);
}
