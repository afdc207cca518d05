package app.units

import repository.AppRepository

/** The settings a calculator screen reads while keys are pressed (haptics), over the repository. */
class ThemeSettings(val repository: AppRepository)
