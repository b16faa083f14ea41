package modules.app.main.features.account.domain.command

// Written from its caller (the old CreateAccountFragment): the sign-up form's account to create.
data class CreateAccountCommand(
    val email: String,
    val password: String,
    val optinNews: Boolean,
    val optinPartners: Boolean
)
