package callbacks

// The fragment component's generated injector interface for AgeCalculatorFragment.
interface AgeCalculatorFragmentInjector
