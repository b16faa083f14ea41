package app.hash

/** Type that R8 merged into [HashTableUtil]; it declares no member of its own. */
interface AuthUserState
