/*
 * Collects dialog flow values in one of two modes chosen by kind. Kind 0 treats values as UiState
 * and switches the owner's layout between the star row and the feedback text area. Any other kind
 * treats values as FeedbackEvent and either opens the app's store page or builds a feedback email.
 * The email path reads the app version and derives a readable device name from the build model, a
 * cached JSON entry in shared preferences or DeviceName's database. Both event branches dismiss
 * the dialog whether or not an activity handled the intent.
 */
package app.currency.dialog

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.calculator.FeedbackEvent
import app.calculator.FeedbackState
import app.calculator.RateAppEvent
import app.calculator.RatingChangedState
import app.calculator.SendFeedbackEvent
import app.calculator.UiState
import app.ui.hide
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONException
import org.json.JSONObject
import services.DeviceName

class UiStateCollector(val owner: ActionMenuDialog, val kind: Int) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        // Values that are neither RatingChangedState nor FeedbackState, null included, leave the
        // views unchanged.
        val state = value as UiState?
        if (state is RatingChangedState) {
          owner.binding.titleText.text = owner.getString(2132017275)
          owner.binding.improveTextAreaTil.hide()
          owner.binding.star1.visibility = View.VISIBLE
          owner.binding.star2.visibility = View.VISIBLE
          owner.binding.star3.visibility = View.VISIBLE
          owner.binding.star4.visibility = View.VISIBLE
          owner.binding.star5.visibility = View.VISIBLE
          // Rating is a zero-based star index: with rating 2 and five buttons, indices 0, 1 and 2
          // get the first icon and indices 3 and 4 get the second.
          val rating = state.rating
          val starButtons = owner.colorViews
          // Stars up to and including the selected rating get the first icon, the rest the second
          val icons = starButtons.indices.map { if (it <= rating) 2131231073 else 2131231074 }
          // Every entry in colorViews must be an ImageView, or the cast throws.
          starButtons.forEachIndexed { index, button -> (button as ImageView).setImageResource(icons[index]) }
        } else if (state is FeedbackState) {
          owner.binding.titleText.text = owner.getString(2132017274)
          owner.binding.improveTextAreaTil.visibility = View.VISIBLE
          owner.binding.star1.hide()
          owner.binding.star2.hide()
          owner.binding.star3.hide()
          owner.binding.star4.hide()
          owner.binding.star5.hide()
        }
      }
      else -> {
        // Events are matched by equality against RateAppEvent and SendFeedbackEvent; any other
        // value does nothing.
        val event = value as FeedbackEvent?
        if (event == RateAppEvent) {
          val activity = owner.requireActivity()
          val uri = Uri.parse("https://play.google.com/store/apps/details?id=mycalc.calculator.for.free")
          val intent = Intent("android.intent.action.VIEW", uri)
          // The intent is started only if some activity can handle it; the dialog is dismissed
          // either way.
          if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
          }
          owner.dismissAllowingStateLoss()
        } else if (event == SendFeedbackEvent) {
          val email = owner.getString(2132017791)
          val context: Context = owner.requireActivity()
          // Falls back to an empty version name when the package can't be found.
          val versionName: String = try {
            context.applicationContext.packageManager
              .getPackageInfo(context.applicationContext.packageName, 0).versionName!!
          } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
          }
          val subject = owner.getString(2132017200, versionName)
          val model = Build.MODEL
          // Stored before the lookup so that the read of DeviceName.context below normally finds a
          // context.
          DeviceName.context = owner.requireContext().applicationContext
          val codename = Build.DEVICE
          // Capitalizes the first letter of every word of the model
          var deviceName: String?
          if (TextUtils.isEmpty(model)) {
            deviceName = model
          } else {
            // The first letter of each whitespace-separated word is raised, even after leading
            // digits, so "galaxy 5g-note" becomes "Galaxy 5G-note".
            val chars = model.toCharArray()
            val builder = StringBuilder()
            var capitalizeNext = true
            for (ch in chars) {
              if (capitalizeNext && Character.isLetter(ch)) {
                builder.append(Character.toUpperCase(ch))
                capitalizeNext = false
              } else {
                if (Character.isWhitespace(ch)) {
                  capitalizeNext = true
                }
                builder.append(ch)
              }
            }
            deviceName = builder.toString()
          }
          // Without an initialized context, falls back to the current application via reflection
          var appContext: Context? = DeviceName.context
          if (appContext == null) {
            appContext = try {
              Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Application?
            } catch (e: Exception) {
              try {
                Class.forName("android.app.AppGlobals")
                  .getMethod("getInitialApplication").invoke(null) as Application?
              } catch (e1: Exception) {
                throw RuntimeException("DeviceName must be initialized before usage.")
              }
            }
          }
          // Lookups are cached in the private "device_names" preferences under a key of the form
          // "codename:model".
          val sharedPreferences = appContext!!.getSharedPreferences("device_names", 0)
          val key = "$codename:$model"
          val cached = sharedPreferences.getString(key, null)
          // Looks up the cached JSON first, then the device database, then falls back to the build values
          val info: DeviceName.DeviceInfo = run lookup@{
            if (cached != null) {
              try {
                val json = JSONObject(cached)
                val cachedInfo = DeviceName.DeviceInfo()
                cachedInfo.manufacturer = json.getString("manufacturer")
                cachedInfo.marketName = json.getString("market_name")
                cachedInfo.codename = json.getString("codename")
                cachedInfo.model = json.getString("model")
                return@lookup cachedInfo
              } catch (e: JSONException) {
                e.printStackTrace()
              }
            }
            try {
              // use closes the database after the query; a hit is written back as JSON with the
              // same four keys the cache branch reads, so the next lookup is served from
              // preferences.
              DeviceName.Database(appContext).use { database ->
                val found = database.query(codename, model)
                if (found != null) {
                  val json = JSONObject()
                  json.put("manufacturer", found.manufacturer)
                  json.put("codename", found.codename)
                  json.put("model", found.model)
                  json.put("market_name", found.marketName)
                  val editor = sharedPreferences.edit()
                  editor.putString(key, json.toString())
                  editor.apply()
                  return@lookup found
                }
              }
            } catch (e: Exception) {
              // A database failure is only logged, and the build-value fallback below is used.
              e.printStackTrace()
            }
            // When the looked-up pair matches the running device, the build manufacturer is
            // included; otherwise the first two arguments are null.
            if (codename == Build.DEVICE && Build.MODEL == model) {
              val manufacturer = Build.MANUFACTURER
              DeviceName.DeviceInfo(manufacturer, codename, codename, model)
            } else {
              DeviceName.DeviceInfo(null, null, codename, model)
            }
          }
          val marketName = info.marketName
          // A found market name replaces the capitalized model; otherwise the capitalized model
          // stays.
          if (marketName != null) {
            deviceName = marketName
          }
          val body: String
          // Equal only when deviceName ends up identical to the raw model, for example "Pixel 7";
          // that template also receives the model, while the other one omits it.
          if (model == deviceName) {
            val release = Build.VERSION.RELEASE
            body = owner.getString(2132017198, model, deviceName, release, owner.binding.improveTextArea.text)
          } else {
            val release = Build.VERSION.RELEASE
            body = owner.getString(2132017199, deviceName, release, owner.binding.improveTextArea.text)
          }
          val activity = owner.requireActivity()
          // SENDTO with a bare mailto: URI targets email apps; recipient, subject and body are
          // passed as extras.
          val intent = Intent("android.intent.action.SENDTO")
          intent.setData(Uri.parse("mailto:"))
          intent.putExtra("android.intent.extra.EMAIL", arrayOf(email))
          intent.putExtra("android.intent.extra.SUBJECT", subject)
          intent.putExtra("android.intent.extra.TEXT", body)
          if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
          }
          owner.dismissAllowingStateLoss()
        }
      }
    }
  }
}
