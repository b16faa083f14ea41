/*
 * Signs users in with credentials or with a Google account by turning provider results into calls
 * on the internal auth service. Each failure becomes an AccountError with a numeric code and
 * user-facing title and message keys. Credential login authenticates with the SSO service, then
 * passes the returned email and password to the internal service. Google login reads the account
 * from a sign-in Intent, checks it against the expected email, exchanges the ID token for a
 * refresh token and authenticates with that. When the internal service fails with code 174, the
 * caller gets NeedsOptIn with prefilled data of the type optInSocialUser accepts, and all three
 * public methods run on Dispatchers.Default.
 */
package app.auth

import android.content.Intent
import app.advertising.error.ErrorBuilder
import app.advertising.error.ThrowableError.ThrowableErrorFactory
import app.auth2.SocialApiService
import app.result.Result2 as Result
import app.result.successOrNull
import app.user2.AuthCredential
import app.user2.OptInRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import error.app.AccountError
import fr.torralio.user.authentication.models.SocialOptInUserInfo
import fr.torralio.user.authentication.models.SocialOptInUserInfo.Provider
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own beyond its collaborators; the current user is read through
 * userInfoService each time it is needed.
 */
class SocialLoginManager(
	private val userInfoService: UserInfoService,
	private val internalAuthService: InternalUserAuthService,
	private val userSSOService: SocialApiService,
	private val errorBuilder: ErrorBuilder,
) : UserSsoService {

	/**
	 * A failure from the SSO service, or a success carrying null data, both become
	 * canalConnectFailure, the latter with no underlying error. Otherwise the internal service's
	 * result, with the credential stamped with the current Date, is returned unchanged.
	 */
	override suspend fun authenticateWithCredentials(
		params: Map<String, String>,
	): Result<AccountError, Unit> = withContext(Dispatchers.Default) {
		val authResult = userSSOService.authenticate(params)
		if (authResult is Result.Failure) {
			return@withContext Result.Failure(AccountError.AccountErrorFactory.canalConnectFailure(errorBuilder, authResult.error))
		}
		val credentials = authResult.successOrNull ?: return@withContext Result.Failure(
			AccountError.AccountErrorFactory.canalConnectFailure(
				errorBuilder,
				underlyingError = null
			)
		)

		internalAuthService.authenticate(
			AuthCredential.CanalCredential(
				email = credentials.email,
				updatedAt = Date(),
				password = credentials.password
			)
		)
	}

	/**
	 * Returns Done when the account authenticates directly and NeedsOptIn when it must be created
	 * first. Otherwise the failure code shows which step stopped: 150 for an ApiException, 151 for
	 * no account, 152 for no ID token, 153 for an email mismatch, or a failure passed on from
	 * token exchange or handleGoogleUser.
	 */
	override suspend fun signInFromIntent(
		intent: Intent,
		email: String?,
	): Result<AccountError, SsoResponse> = withContext(Dispatchers.Default) {
		// getResult rethrows the task's ApiException, which is wrapped as the underlying error of
		// code 150 so the original cause is kept.
		val googleUser = try {
			GoogleSignIn.getSignedInAccountFromIntent(intent)
				.getResult(ApiException::class.java)
		} catch (e: ApiException) {
			val auth = ThrowableErrorFactory.from(errorBuilder, e)
			return@withContext Result.Failure(
				AccountError(
					errorBuilder = errorBuilder,
					code = 150,
					userInfo = hashMapOf(
						"title_key" to "Erreur d’authentification",
						"lmd_error_underlying_error_key" to auth
					)
				)
			)
		}

		if (googleUser == null) return@withContext Result.Failure(
			AccountError(
				errorBuilder = errorBuilder,
				code = 151,
				userInfo = hashMapOf(
					"title_key" to "Erreur d’authentification"
				)
			)
		)

		val googleToken = googleUser.idToken
		if (googleToken == null) return@withContext Result.Failure(
			AccountError(
				errorBuilder = errorBuilder,
				code = 152,
				userInfo = hashMapOf(
					"title_key" to "Erreur d’authentification"
				)
			)
		)

		val googleEmail = googleUser.email

		// A null expected email skips the check. For example, expecting a@x while Google returns
		// b@x gives code 153, and so does a null Google email when one was expected.
		if (email != null && email != googleEmail) {
			//if the user has an active subscription he is not allowed to sign-in with his current google account
			//otherwise we inform him he already has an account on this app
			val user = userInfoService.currentUser()

			// Both messages name the expected email; only the branch without an active
			// subscription marks an account conflict on errorBuilder.
			val metaData = if (user.hasActiveSubscription()) {
				val metaData = "Pour pouvoir profiter de votre abonnement sur tous " +
					"vos supports, vous devez vous identifier avec le compte: $email"

				metaData
			} else {
				errorBuilder.markAccountConflict()
				errorBuilder.markAccountConflict()
				"Vous avez déjà un compte Mediapolis associé à cet appareil, " +
					"veuillez vous identifier avec ce compte: $email"
			}

			val accountError = AccountError(
				errorBuilder = errorBuilder,
				code = 153,
				userInfo = hashMapOf(
					"title_key" to "Impossible de vous authentifier",
					"message_key" to metaData
				)
			)

			return@withContext Result.Failure(error = accountError)
		}

		//get refresh token
		val userRefreshToken = when (val tokenResult = userSSOService.exchangeIdToken(googleToken)) {
			is Result.Success -> tokenResult.data
			is Result.Failure -> return@withContext tokenResult
		}

		// The internal service authenticates with the exchanged refresh token; a failed exchange
		// has already been returned unchanged above.
		return@withContext handleGoogleUser(googleUser, userRefreshToken)
	}


	override suspend fun optInSocialUser(
		data: SocialOptInUserInfo,
	): Result<AccountError, Unit> = withContext(Dispatchers.Default) {
		// The when has no else branch, so as an expression it compiles only while GOOGLE covers
		// every Provider value.
		val optInResult = when (data.provider) {
			Provider.GOOGLE -> internalAuthService.optIn(
				body = OptInRequest.SocialOptIn(data)
			)
		}
		// A failed opt-in is returned as is; any success collapses to Unit.
		if (optInResult is Result.Failure) return@withContext optInResult
		Result.Success(Unit)
	}

	private suspend fun handleGoogleUser(
		googleUser: GoogleSignInAccount,
		refreshToken: String,
	): Result<AccountError, SsoResponse> {
		return when (val authResult = internalAuthService.authenticate(
			AuthCredential.GoogleCredential(refreshToken)
		)) {
			is Result.Success -> Result.Success(SsoResponse.Done)

			is Result.Failure -> {
				// Code 174 is the only internal failure that leads to opt-in; every other failure
				// is returned unchanged.
				if (authResult.error.code != 174) {

					return authResult
				}

				// Missing Google fields default to empty strings and rgdp and knownUser start
				// false, so NeedsOptIn always carries non-null values.
				val data = SocialOptInUserInfo(
					provider = Provider.GOOGLE,
					email = googleUser.email ?: "",
					firstname = googleUser.givenName ?: "",
					lastname = googleUser.familyName ?: "",
					rgdp = false,
					knownUser = false,
					idToken = googleUser.idToken ?: "",
					refreshToken = refreshToken
				)

				val currentEmail = userInfoService.currentUser().email

				// The empty-email check runs before the conflict check, so an account without an
				// email fails with 154 even when a current user exists.
				if (data.email.isEmpty()) {
					errorBuilder.markMissingEmail()
					errorBuilder.markMissingEmail()
					val accountError = AccountError(
						errorBuilder = errorBuilder,
						code = 154,
						userInfo = hashMapOf(
							"title_key" to "Erreur d’authentification",
							"message_key" to
								"Une erreur s’est produite lors de la connexion avec Google. " +
								"Veuillez vous rendre dans les paramètres de sécurité de votre compte Google, retirer l’autorisation " +
								"pour «\u00a0Mediapolis\u00a0», puis réessayer."
						)
					)
					return Result.Failure(error = accountError)
				}

				//if the user has an active subscription he is not allowed to sign-in with his current google account
				//otherwise we inform him he already has an account on this app
				if (currentEmail != null && currentEmail != data.email) {
					// This check compares against the stored current user's email rather than the
					// caller's, and a null stored email lets the account through; mismatches fail
					// with 163.
					val metaData: String

					val user = userInfoService.currentUser()

					metaData = if (user.hasActiveSubscription()) {
						"Pour pouvoir profiter de votre abonnement sur tous " +
							"vos supports, vous devez vous identifier avec le compte: $currentEmail"
					} else {
						errorBuilder.markAccountConflict()
						errorBuilder.markAccountConflict()
						"Vous avez déjà un compte Mediapolis associé à cet appareil, " +
							"veuillez vous identifier avec ce compte: $currentEmail"
					}

					val accountError = AccountError(
						errorBuilder = errorBuilder,
						code = 163,
						userInfo = hashMapOf(
							"title_key" to "Impossible de vous authentifier",
							"message_key" to metaData
						)
					)
					return Result.Failure(error = accountError)
				}

				// Reached only after code 174 with a non-empty email that matches the current
				// user's email, or when that email is null.
				return Result.Success(SsoResponse.NeedsOptIn(data))
			}
		}
	}
}
