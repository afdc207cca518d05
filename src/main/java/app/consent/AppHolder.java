package app.consent;

import com.garlano.calculator_kotlin.MyCalculatorApp;

/**
 * Holds one app reference, fixed at construction.
 */
public final class AppHolder {

    public final MyCalculatorApp app;

    public AppHolder(MyCalculatorApp app) {
        this.app = app;
    }
}
