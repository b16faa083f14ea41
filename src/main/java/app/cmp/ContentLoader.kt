/*
 * Fetches the content for one consent screen and publishes its progress on the view model's
 * viewStateLiveData. It posts LoadingState first and then exactly one final state. A failed fetch,
 * an empty success or an unresolved template each post an ErrorState. Otherwise it posts Content
 * carrying the resolved template, base URL, template vars and ready timeout.
 */
package app.cmp

import app.result.Result2
import app.result.failureOrNull
import app.result.successOrNull
import errors.PageLoadError
import errors.PageLoadError.PageLoadErrorFactory
import fr.torralio.cmp.CmpModuleScreen
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import timeutils.secondsToMillis

class ContentLoader(
    private val scope: CoroutineScope,
    private val viewModel: CmpViewModel,
    private val screen: CmpModuleScreen
) {
    suspend fun invoke() {
        viewModel.viewStateLiveData.postValue(ContentState.LoadingState)
        // The timestamp is taken before the fetch, so Content records when loading started.
        val loadingTime = Date()

        when (val cmpUICache = viewModel.cmpNetworkDataSource.fetchContent(screen)) {
            is Result2.Failure -> {
                // A Failure with no error attached still produces an error, built by the factory.
                val error = cmpUICache.failureOrNull ?: PageLoadErrorFactory.create(viewModel.errorBuilder, null)
                viewModel.viewStateLiveData.postValue(ContentState.ErrorState(error))
                return
            }
            else -> {
                // Any non-Failure result without a success value ends with error code 12.
                val content = cmpUICache.successOrNull ?: run {
                    viewModel.viewStateLiveData.postValue(
                        ContentState.ErrorState(
                            PageLoadError(
                                viewModel.errorBuilder,
                                code = 12,
                                userInfo = hashMapOf(
                                    "title_key" to "Impossible d’afficher ce contenu",
                                    "message_key" to "Une erreur est survenue empêchant d’accéder au contenu. Veuillez réessayer ultérieurement.",
                                )
                            )
                        )
                    )
                    return
                }

                // The content is resolved against the configured web view templates. A null result
                // ends with error code 21.
                val baseContent = content.resolveTemplateContent(viewModel.moduleConfiguration.webViewTemplates)
                if (baseContent == null) {
                    viewModel.viewStateLiveData.postValue(
                        ContentState.ErrorState(
                            PageLoadError(
                                viewModel.errorBuilder,
                                code = 21,
                                userInfo = hashMapOf(
                                    "title_key" to "Impossible d’afficher ce contenu",
                                    "message_key" to "Une erreur est survenue empêchant d’accéder au contenu. Veuillez réessayer ultérieurement.",
                                )
                            )
                        )
                    )
                    return
                }

                val webViewBaseUrl = viewModel.moduleConfiguration.webViewBaseUrl
                // The content's own base URL wins, then the configured one, then an empty string.
                val baseUrl = content.baseUrl ?: webViewBaseUrl ?: ""
                val templateVars = content.templateVars
                // Content timeout null and configured timeout 2 gives secondsToMillis(2). When
                // both are null, 500L is used directly, without conversion.
                val delay = content.webviewReadyTimeout?.let(::secondsToMillis)
                    ?: viewModel.moduleConfiguration.webviewReadyTimeout?.let(::secondsToMillis)
                    ?: 500L

                viewModel.viewStateLiveData.postValue(
                    ContentState.Content(
                        loadingTime,
                        content,
                        baseContent,
                        baseUrl,
                        templateVars,
                        delay
                    )
                )
            }
        }
    }
}
