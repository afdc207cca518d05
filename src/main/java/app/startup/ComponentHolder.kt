/*
 * Builds one context evaluator and three arithmetic evaluators numbered 0, 1 and 2. All of them
 * use the application context and share one task executor.
 */
package app.startup

import android.content.Context
import app.executor.TaskExecutor

class ComponentHolder(context: Context,taskExecutor:TaskExecutor) {
    val appContext = context
    val primary:BaseEvaluator=ArithmeticEvaluator(context.applicationContext,taskExecutor,0)

    val secondary=ArithmeticEvaluator(context.applicationContext,taskExecutor,1)

    val taskBuffer:BaseEvaluator=ContextEvaluator(context.applicationContext,taskExecutor)

    val tertiary:BaseEvaluator=ArithmeticEvaluator(context.applicationContext,taskExecutor,2)
}
