/*
 * Supplies the hosting activity's ViewModelStore, creation extras or factory for kinds 0 to 2, so
 * the dialog's view models are activity-scoped; other kinds return the owner.
 */
package app.currency.dialog

class OwnerStoreProvider(val owner: ActionMenuDialog?, val kind: Int) : Function0<Any> {
  override fun invoke(): Any {
    return when (kind) {
      0 -> (owner as ActionMenuDialog).requireActivity().viewModelStore
      1 -> (owner as ActionMenuDialog).requireActivity().defaultViewModelCreationExtras
      2 -> (owner as ActionMenuDialog).requireActivity().defaultViewModelProviderFactory
      else -> owner as Any
    }
  }
}
