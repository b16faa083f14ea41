/*
 * Keeps the current UserProfile in memory, seeded from the cache service when constructed, and
 * exposes login, logout, receipt updates and refresh as whole-profile replacements. Every change
 * passes through commitUserChange. It runs the replacement, then clears the configuration's Google
 * Play state when the new profile reports Google Play only. It then writes the profile to the
 * cache. Only when the profile differs from before does it track a consent event and call each
 * registered observer with the old and new profiles.
 */
package app.auth

import analytics.event.ConsentEvent
import analytics2.Analytics
import app.auth2.UserCacheService
import configuration.ModuleConfiguration
import logging.Logger
import app.user2.APIUserInfo
import app.user2.AuthCredential
import app.user2.UserProfile
import fr.torralio.user.authentication.models.CacheUserInfo
import fr.torralio.user.subscription.model.ReceiptInfo

class UserSessionManager(
    private val moduleConfiguration: ModuleConfiguration,
    private val userCacheService: UserCacheService,
    private val analyticsTracker: Analytics
) : InternalUserInfoService {

    /**
     * Assigned in init before any method can run, so reads never hit an uninitialized lateinit;
     * each change swaps in a new profile rather than mutating this one.
     */
    private lateinit var user: UserProfile
    /**
     * Removal matches by equals, which for a lambda is identity, so callers must pass the exact
     * lambda they added; one added twice runs twice per change until removed twice.
     */
    private val observers = mutableListOf<((UserProfile, UserProfile) -> Unit)>()

    init {
        // A null result leaves every field at its default: false for flags, an empty services
        // list, 0 quota and null elsewhere.
        val cachedInfo = userCacheService.getUserInfo()
        // premiumService is the only field taken from the configuration instead of the cache, and
        // construction neither saves nor notifies.
        user = UserProfile(
            premiumService = moduleConfiguration.getPremiumService(),
            loginMethod = cachedInfo?.loginMethod,
            id = cachedInfo?.id,
            email = cachedInfo?.email,
            firstName = cachedInfo?.firstName,
            lastName = cachedInfo?.lastName,
            countryCode = cachedInfo?.countryCode,
            postalCode = cachedInfo?.postalCode,
            isBetaTester = cachedInfo?.isBetaTester ?: false,
            isBetaTesterTTS = cachedInfo?.isBetaTesterTTS ?: false,
            cappingEnabled = cachedInfo?.cappingEnabled ?: false,
            cappingMode = cachedInfo?.cappingMode,
            cappingTolerance = cachedInfo?.cappingTolerance,
            webviewInfo = cachedInfo?.webviewInfo,
            analyticsInfo = cachedInfo?.analyticsInfo,
            services = cachedInfo?.services ?: emptyList(),
            isStudent = cachedInfo?.isStudent ?: false,
            isPromoOffer = cachedInfo?.isPromoOffer ?: false,
            isBeneficiary = cachedInfo?.isBeneficiary ?: false,
            subscriptionApp = cachedInfo?.subscriptionApp,
            subscriptionDevice = cachedInfo?.subscriptionDevice,
            subscriptionSource = cachedInfo?.subscriptionSource,
            subscriptionCardExpirationDate = cachedInfo?.subscriptionCardExpirationDate,
            subscriptionOrderDate = cachedInfo?.subscriptionOrderDate,
            subscriptionBeginDate = cachedInfo?.subscriptionBeginDate,
            subscriptionEndDate = cachedInfo?.subscriptionEndDate,
            subscriptionRangeDays = cachedInfo?.subscriptionRangeDays,
            drupalId = cachedInfo?.drupalId,
            canalId = cachedInfo?.canalId,
            userCategory = cachedInfo?.userCategory,
            userClass = cachedInfo?.userClass,
            isGhost = cachedInfo?.ghost ?: false,
            rawMagentoId = cachedInfo?.magentoId,
            rawProductCode = cachedInfo?.productCode,
            rawSelectionCode = cachedInfo?.selectionCode,
            fakeMagentoId = cachedInfo?.fakeMagentoId,
            receiptInfo = cachedInfo?.receiptInfo,
            remainingQuota = cachedInfo?.remainingQuota ?: 0,
            maxOfferedArticles = cachedInfo?.maxOfferedArticles,
            twipeToken = cachedInfo?.twipeToken
        )
    }

    override fun logout() {
        // Logging out an already logged-out profile yields an equal copy, so the cache is
        // rewritten but no event or observer call follows.
        commitUserChange {
            // Premium service, capping mode, fake Magento id and receipt info are kept.
            user = user.copy(
                loginMethod = null,
                id = null,
                email = null,
                firstName = null,
                lastName = null,
                countryCode = null,
                postalCode = null,
                isBetaTester = false,
                isBetaTesterTTS = false,
                cappingEnabled = false,
                cappingTolerance = null,
                webviewInfo = null,
                analyticsInfo = null,
                services = emptyList(),
                isStudent = false,
                isPromoOffer = false,
                isBeneficiary = false,
                subscriptionApp = null,
                subscriptionDevice = null,
                subscriptionSource = null,
                subscriptionCardExpirationDate = null,
                subscriptionOrderDate = null,
                subscriptionBeginDate = null,
                subscriptionEndDate = null,
                subscriptionRangeDays = null,
                drupalId = null,
                canalId = null,
                userCategory = null,
                userClass = null,
                isGhost = false,
                rawMagentoId = null,
                rawProductCode = null,
                rawSelectionCode = null,
                remainingQuota = 0,
                maxOfferedArticles = null,
                twipeToken = null
            )
        }
    }

    override fun updateReceiptInfo(receiptInfo: ReceiptInfo) {
        // Returning early here skips the cache write and the Google Play check that
        // commitUserChange would still perform for an unchanged profile.
        if (receiptInfo == user.receiptInfo) return
        commitUserChange {
            user = user.copy(receiptInfo = receiptInfo)
        }
    }

    override fun login(credentials: AuthCredential, apiUserInfo: APIUserInfo) {
        // With no else branch, this when compiles only while it covers every AuthCredential
        // subtype, so a new credential type needs a branch here.
        val loginMethod = when (credentials) {
            is AuthCredential.EmailCredential -> "email"
            is AuthCredential.CanalCredential -> "canal"
            is AuthCredential.GoogleCredential -> "google"
        }

        commitUserChange {
            // premiumService, fakeMagentoId and receiptInfo are not listed, so they carry over
            // from the current profile. Nullable API flags fall back to false and a null services
            // list to empty, while isGhost and remainingQuota are copied without a fallback.
            user = user.copy(
                loginMethod = loginMethod,
                id = apiUserInfo.id,
                email = apiUserInfo.email,
                firstName = apiUserInfo.firstName,
                lastName = apiUserInfo.lastName,
                countryCode = apiUserInfo.countryCode,
                postalCode = apiUserInfo.postalCode,
                isBetaTester = apiUserInfo.isBetaTester ?: false,
                isBetaTesterTTS = apiUserInfo.isBetaTesterTTS ?: false,
                cappingEnabled = apiUserInfo.cappingEnabled ?: false,
                cappingMode = apiUserInfo.cappingMode,
                cappingTolerance = apiUserInfo.cappingTolerance,
                webviewInfo = apiUserInfo.webviewInfo,
                analyticsInfo = apiUserInfo.analyticsInfo,
                services = apiUserInfo.services ?: emptyList(),
                isStudent = apiUserInfo.isStudent ?: false,
                isPromoOffer = apiUserInfo.isPromoOffer ?: false,
                isBeneficiary = apiUserInfo.isBeneficiary ?: false,
                subscriptionApp = apiUserInfo.subscriptionApp,
                subscriptionDevice = apiUserInfo.subscriptionDevice,
                subscriptionSource = apiUserInfo.subscriptionSource,
                subscriptionCardExpirationDate = apiUserInfo.subscriptionCardExpirationDate,
                subscriptionOrderDate = apiUserInfo.subscriptionOrderDate,
                subscriptionBeginDate = apiUserInfo.subscriptionBeginDate,
                subscriptionEndDate = apiUserInfo.subscriptionEndDate,
                subscriptionRangeDays = apiUserInfo.subscriptionRangeDays,
                drupalId = apiUserInfo.drupalId,
                canalId = apiUserInfo.canalId,
                userCategory = apiUserInfo.userCategory,
                userClass = apiUserInfo.userClass,
                isGhost = apiUserInfo.ghost,
                rawMagentoId = apiUserInfo.magentoId,
                rawProductCode = apiUserInfo.productCode,
                rawSelectionCode = apiUserInfo.selectionCode,
                remainingQuota = apiUserInfo.remainingQuota,
                maxOfferedArticles = apiUserInfo.maxOfferedArticles,
                twipeToken = apiUserInfo.twipeToken
            )
        }
    }

    override fun removeObserver(observer: (before: UserProfile, after: UserProfile) -> Unit) {
        observers.remove(observer)
    }

    override fun getUser(): UserProfile {
        // Callers get a snapshot; since changes replace the field, a reference held from here does
        // not reflect later changes.
        return user
    }

    override fun addObserver(observer: (before: UserProfile, after: UserProfile) -> Unit) {
        observers.add(observer)
    }

    // the cached user (which a migration may have rewritten since), read as at start
    override fun refresh() = commitUserChange { user = UserSessionManager(moduleConfiguration, userCacheService, analyticsTracker).getUser() }

    fun commitUserChange(change: () -> Unit) {
        // Keeping the previous instance lets the check below compare old against new using
        // UserProfile's equals.
        val beforeUser = user
        // The lambda is expected to assign user; if it assigns nothing or an equal profile, the
        // save still happens but notification does not.
        change()
        // Checked after the change and before saving, so the decision is made on the new profile
        // even when nothing else changed.
        if (user.isGooglePlayOnly()) {
            moduleConfiguration.clearGooglePlayState()
        }
        // Written on every call, changed or not, so the next construction or refresh reads exactly
        // this profile.
        userCacheService.saveUserInfo(CacheUserInfo(user))

        if (beforeUser != user) {
            Logger.e("User change")
            user
            // One ConsentEvent is tracked for any profile change, whichever fields differ, before
            // observers are called.
            analyticsTracker.trackEvent(ConsentEvent(), null)
            // Iterating a copy lets an observer add or remove observers during its callback
            // without a ConcurrentModificationException. Observers run synchronously in
            // registration order.
            observers.toMutableList().forEach { it(beforeUser, user) }
        }
    }
}
