package app.rating

import android.text.SpannableString
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import app.deeplink.AppNavigator
import app.rating.prefs.UserDiscoveryModeProvider
import app.typography.SpannableTitleFactory
import com.fenrabex.fr.R

/**
 * Presents the app rating dialog and its follow-up dialogs.
 */
class RatingDialogPresenter : AccountState {
    lateinit var appNavigator: AppNavigator
    var dialogBuilder: AlertDialog.Builder? = null
    lateinit var positiveButtonText: SpannableString
    lateinit var negativeButtonText: SpannableString
    lateinit var initialTitle: SpannableString
    lateinit var positiveResponseTitle: SpannableString
    lateinit var negativeResponseTitle: SpannableString
    /**
     * Shows the appropriate dialog (initial or follow-up) based on user interaction.
     *
     * This function configures and presents an `AlertDialog` that asks users
     * for their opinion on the app and triggers follow-up actions based on their response.
     *
     * @param activity The current [FragmentActivity] context.
     * @param discovery The [UserDiscoveryModeProvider] whose preferences track the dialog.
     * @param response The user's previous response; null for the initial dialog, `true`
     * for "Yes" follow-up, `false` for "No" follow-up.
     */
    override fun showDialog(
        activity: FragmentActivity,
        discovery: UserDiscoveryModeProvider,
        response: Boolean?
    ) {
        if (dialogBuilder == null) {
            dialogBuilder = AlertDialog.Builder(
                ContextThemeWrapper(
                    activity,
                    R.style.Theme_Fenrabex_AlertDialog
                )
            ).apply {
                setCancelable(true)
                positiveButtonText = SpannableTitleFactory.createTitleSpannable(
                    activity,
                    R.style.TextAppearance_Fenrabex_AlertDialog_Button,
                    activity.getString(R.string.rating_response_yes)
                )
                negativeButtonText = SpannableTitleFactory.createTitleSpannable(
                    activity,
                    R.style.TextAppearance_Fenrabex_AlertDialog_Button,
                    activity.getString(R.string.rating_response_no)
                )
                initialTitle = SpannableTitleFactory.createTitleSpannable(
                    activity,
                    R.style.TextAppearance_Fenrabex_AlertDialog_Title,
                    activity.getString(R.string.rating_title_do_you_like_app)
                )
                positiveResponseTitle = SpannableTitleFactory.createTitleSpannable(
                    activity,
                    R.style.TextAppearance_Fenrabex_AlertDialog_Title,
                    activity.getString(R.string.rating_title_rating_rate_us_play_store)
                )
                negativeResponseTitle = SpannableTitleFactory.createTitleSpannable(
                    activity,
                    R.style.TextAppearance_Fenrabex_AlertDialog_Title,
                    activity.getString(R.string.rating_title_rating_feedback)
                )
            }
        }
        dialogBuilder?.run {
            setTitle(
                when (response) {
                    null -> initialTitle
                    true -> positiveResponseTitle
                    false -> negativeResponseTitle
                }
            )
            setPositiveButton(positiveButtonText, PositiveResponseListener(response, this@RatingDialogPresenter, activity, discovery))
            setNegativeButton(negativeButtonText, NegativeResponseListener(response, this@RatingDialogPresenter, activity, discovery))
            setOnCancelListener(DiscoveryCancelListener(discovery))
            create()
        }.also {
            if (response == null)
                it?.setOnShowListener(DiscoveryShowListener(discovery))
        }?.apply {
            window?.setBackgroundDrawableResource(R.drawable.shape_border)
            show()
            window?.setLayout(activity.resources.getDimension(R.dimen.rating_dialog_width).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
